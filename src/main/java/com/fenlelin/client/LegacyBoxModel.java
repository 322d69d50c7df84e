package com.fenlelin.client;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.entity.model.EntityModel;
import net.minecraft.client.renderer.model.Model;
import net.minecraft.client.renderer.model.ModelRenderer;
import net.minecraft.entity.Entity;
import net.minecraft.util.math.MathHelper;

/**
 * A creature model drawn as a few root boxes with their children. Subclasses build their parts
 * with part() and child() in the constructor and pose them in func_225597_a_. The static helpers
 * are also used by the humanoid models, which extend BipedModel instead.
 */
public abstract class LegacyBoxModel<T extends Entity> extends EntityModel<T> {

    /** Only these are drawn; each draws its own children. */
    private final List<ModelRenderer> roots = new ArrayList<>();

    protected LegacyBoxModel() {
        this.field_78090_t = 64;
        this.field_78089_u = 64;
    }

    /** A root part: a w×h×d box at (x, y, z) relative to the pivot (px, py, pz). */
    protected final ModelRenderer part(int u, int v, float x, float y, float z, int w, int h, int d, float px, float py, float pz) {
        ModelRenderer part = box(this, null, u, v, x, y, z, w, h, d, px, py, pz);
        roots.add(part);
        return part;
    }

    /** A part hung from parent, so it is drawn and moved with it; its pivot is in parent's space. */
    protected final ModelRenderer child(ModelRenderer parent, int u, int v, float x, float y, float z, int w, int h, int d, float px, float py, float pz) {
        return box(this, parent, u, v, x, y, z, w, h, d, px, py, pz);
    }

    /** count w×h×d boxes in a row: the first a root part at the pivot, each next hung from the back of the one before. */
    protected final ModelRenderer[] chain(int count, int u, int v, float x, float y, float z, int w, int h, int d, float px, float py, float pz) {
        ModelRenderer[] chain = new ModelRenderer[count];
        for (int i = 0; i < count; i++)
            chain[i] = i == 0 ? part(u, v, x, y, z, w, h, d, px, py, pz) : child(chain[i - 1], u, v, x, y, z, w, h, d, 0.0F, 0.0F, d);
        return chain;
    }

    static ModelRenderer box(Model owner, ModelRenderer parent, int u, int v, float x, float y, float z, int w, int h, int d, float px, float py, float pz) {
        ModelRenderer part = new ModelRenderer(owner, u, v);
        part.func_78793_a(px, py, pz);
        part.func_228301_a_(x, y, z, w, h, d, 0.0F);
        if (parent != null)
            parent.func_78792_a(part);
        return part;
    }

    /** Two horns on top of an 8×8×8 head, leaning outwards. */
    static void horns(Model owner, ModelRenderer head) {
        box(owner, head, 56, 0, -0.5F, -4.0F, -0.5F, 1, 4, 1, -2.5F, -7.5F, -1.0F).field_78808_h = -0.35F;
        box(owner, head, 56, 0, -0.5F, -4.0F, -0.5F, 1, 4, 1, 2.5F, -7.5F, -1.0F).field_78808_h = 0.35F;
    }

    /** Turns the head by the yaw and pitch in degrees that the renderer passes. */
    static void look(ModelRenderer head, float headYaw, float headPitch) {
        head.field_78796_g = headYaw * ((float) Math.PI / 180F);
        head.field_78795_f = headPitch * ((float) Math.PI / 180F);
    }

    /**
     * Four-legged walk: legs in the order front right, front left, back right, back left, the
     * diagonal pairs swinging together.
     */
    static void walk(float limbSwing, float amount, ModelRenderer frontRight, ModelRenderer frontLeft, ModelRenderer backRight, ModelRenderer backLeft) {
        float swing = MathHelper.func_76134_b(limbSwing * 0.6662F) * 1.4F * amount;
        frontRight.field_78795_f = swing;
        backLeft.field_78795_f = swing;
        frontLeft.field_78795_f = -swing;
        backRight.field_78795_f = -swing;
    }

    @Override
    public void func_225598_a_(MatrixStack stack, IVertexBuilder vertices, int light, int overlay, float red, float green, float blue, float alpha) {
        for (ModelRenderer part : roots)
            part.func_228309_a_(stack, vertices, light, overlay, red, green, blue, alpha);
    }
}
