// Stand-in for the game's net.minecraft.client.renderer.entity.model.BipedModel (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.client.renderer.entity.model;

import java.util.function.Function;

import com.google.common.collect.ImmutableList;
import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.model.ModelRenderer;
import net.minecraft.entity.LivingEntity;
import net.minecraft.util.HandSide;
import net.minecraft.util.ResourceLocation;

// A humanoid of head, headwear, body, two arms and two legs; no pose is computed (drawing is a no-op).
public class BipedModel<T extends LivingEntity> extends AgeableModel<T> implements IHasArm {
    public ModelRenderer field_78116_c;
    public ModelRenderer field_178720_f;
    public ModelRenderer field_78115_e;
    public ModelRenderer field_178723_h;
    public ModelRenderer field_178724_i;
    public ModelRenderer field_178721_j;
    public ModelRenderer field_178722_k;
    public BipedModel.ArmPose field_187075_l = BipedModel.ArmPose.EMPTY;
    public BipedModel.ArmPose field_187076_m = BipedModel.ArmPose.EMPTY;
    public boolean field_228270_o_;

    public BipedModel(float modelSize) {
        this(RenderType::func_228640_c_, modelSize, 0.0F, 64, 32);
    }

    protected BipedModel(float modelSize, float yOffset, int textureWidth, int textureHeight) {
        this(RenderType::func_228640_c_, modelSize, yOffset, textureWidth, textureHeight);
    }

    public BipedModel(Function<ResourceLocation, RenderType> renderType, float modelSize, float yOffset, int textureWidth, int textureHeight) {
        super(renderType, true, 16.0F, 0.0F, 2.0F, 2.0F, 24.0F);
        this.field_78090_t = textureWidth;
        this.field_78089_u = textureHeight;
        field_78116_c = part(0, 0, -4, -8, -4, 8, 8, 8, modelSize, 0, yOffset, 0);
        field_178720_f = part(32, 0, -4, -8, -4, 8, 8, 8, modelSize + 0.5F, 0, yOffset, 0);
        field_78115_e = part(16, 16, -4, 0, -2, 8, 12, 4, modelSize, 0, yOffset, 0);
        field_178723_h = part(40, 16, -3, -2, -2, 4, 12, 4, modelSize, -5, 2 + yOffset, 0);
        field_178724_i = new ModelRenderer(this, 40, 16);
        field_178724_i.field_78809_i = true;
        field_178724_i.func_228301_a_(-1, -2, -2, 4, 12, 4, modelSize);
        field_178724_i.func_78793_a(5, 2 + yOffset, 0);
        field_178721_j = part(0, 16, -2, 0, -2, 4, 12, 4, modelSize, -1.9F, 12 + yOffset, 0);
        field_178722_k = new ModelRenderer(this, 0, 16);
        field_178722_k.field_78809_i = true;
        field_178722_k.func_228301_a_(-2, 0, -2, 4, 12, 4, modelSize);
        field_178722_k.func_78793_a(1.9F, 12 + yOffset, 0);
    }

    private ModelRenderer part(int u, int v, float x, float y, float z, int w, int h, int d, float delta, float px, float py, float pz) {
        ModelRenderer part = new ModelRenderer(this, u, v);
        part.func_228301_a_(x, y, z, w, h, d, delta);
        part.func_78793_a(px, py, pz);
        return part;
    }

    @Override
    protected Iterable<ModelRenderer> func_225600_b_() {
        return ImmutableList.of(field_78116_c);
    }

    @Override
    protected Iterable<ModelRenderer> func_225601_a_() {
        return ImmutableList.of(field_78115_e, field_178723_h, field_178724_i, field_178721_j, field_178722_k, field_178720_f);
    }

    /**
     * Left empty, so every part keeps the angles set at construction; the game's version turns the
     * head by netHeadYaw and headPitch, swings arms and legs from limbSwing and limbSwingAmount,
     * poses the arms by field_187075_l and field_187076_m, and bends the body when field_228270_o_
     * is set.
     */
    @Override
    public void func_225597_a_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
    }

    public void func_178719_a(boolean visible) {
        for (ModelRenderer part : func_225600_b_()) part.field_78806_j = visible;
        for (ModelRenderer part : func_225601_a_()) part.field_78806_j = visible;
    }

    @Override
    public void func_225599_a_(HandSide side, MatrixStack matrixStack) {
        (side == HandSide.LEFT ? field_178724_i : field_178723_h).func_228307_a_(matrixStack);
    }

    public enum ArmPose {
        EMPTY,
        ITEM,
        BLOCK,
        BOW_AND_ARROW,
        THROW_SPEAR,
        CROSSBOW_CHARGE,
        CROSSBOW_HOLD
    }
}
