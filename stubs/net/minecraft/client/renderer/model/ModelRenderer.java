// Stand-in for the game's net.minecraft.client.renderer.model.ModelRenderer (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.client.renderer.model;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import it.unimi.dsi.fastutil.objects.ObjectList;

// Keeps its boxes, children, pivot, angles and flags; drawing is a no-op.
public class ModelRenderer {
    private float field_78801_a = 64.0F;
    private float field_78799_b = 32.0F;
    private int field_78803_o;
    private int field_78813_p;
    public float field_78800_c;
    public float field_78797_d;
    public float field_78798_e;
    public float field_78795_f;
    public float field_78796_g;
    public float field_78808_h;
    public boolean field_78809_i;
    public boolean field_78806_j = true;
    public final ObjectList<ModelRenderer.ModelBox> field_78804_l = new ObjectArrayList<>();
    public final ObjectList<ModelRenderer> field_78805_m = new ObjectArrayList<>();

    public ModelRenderer(Model model, int textureOffsetX, int textureOffsetY) {
        this(model.field_78090_t, model.field_78089_u, textureOffsetX, textureOffsetY);
    }

    public ModelRenderer(int textureWidth, int textureHeight, int textureOffsetX, int textureOffsetY) {
        func_78787_b(textureWidth, textureHeight);
        func_78784_a(textureOffsetX, textureOffsetY);
    }

    public void func_78792_a(ModelRenderer child) {
        field_78805_m.add(child);
    }

    public ModelRenderer func_78784_a(int x, int y) {
        field_78803_o = x;
        field_78813_p = y;
        return this;
    }

    public ModelRenderer func_78787_b(int width, int height) {
        field_78801_a = width;
        field_78799_b = height;
        return this;
    }

    public ModelRenderer func_228300_a_(float x, float y, float z, float width, float height, float depth) {
        addBox(x, y, z, width, height, depth, 0, 0, 0, field_78809_i);
        return this;
    }

    public void func_228301_a_(float x, float y, float z, float width, float height, float depth, float delta) {
        addBox(x, y, z, width, height, depth, delta, delta, delta, field_78809_i);
    }

    private void addBox(float x, float y, float z, float width, float height, float depth, float deltaX, float deltaY, float deltaZ, boolean mirror) {
        field_78804_l.add(new ModelBox(field_78803_o, field_78813_p, x, y, z, width, height, depth, deltaX, deltaY, deltaZ, mirror));
    }

    public void func_78793_a(float x, float y, float z) {
        field_78800_c = x;
        field_78797_d = y;
        field_78798_e = z;
    }

    /**
     * Leaves the matrix unchanged; the game translates it by the pivot divided by 16, then rotates
     * it by the z, y and x angles.
     */
    public void func_228307_a_(MatrixStack matrixStack) {
    }

    public void func_228308_a_(MatrixStack matrixStack, IVertexBuilder buffer, int light, int overlay) {
    }

    public void func_228309_a_(MatrixStack matrixStack, IVertexBuilder buffer, int light, int overlay, float red, float green, float blue, float alpha) {
    }

    /**
     * Stores only the bounds, texture origin, grow amounts and mirror flag; the game's box also
     * builds its textured quads from them.
     */
    public static class ModelBox {
        public final float field_78252_a;
        public final float field_78250_b;
        public final float field_78251_c;
        public final float field_78248_d;
        public final float field_78249_e;
        public final float field_78246_f;
        public final int texU;
        public final int texV;
        public final float deltaX;
        public final float deltaY;
        public final float deltaZ;
        public final boolean mirror;

        public ModelBox(int texU, int texV, float x, float y, float z, float width, float height, float depth, float deltaX, float deltaY, float deltaZ, boolean mirror) {
            this.texU = texU;
            this.texV = texV;
            this.field_78252_a = x;
            this.field_78250_b = y;
            this.field_78251_c = z;
            this.field_78248_d = x + width;
            this.field_78249_e = y + height;
            this.field_78246_f = z + depth;
            this.deltaX = deltaX;
            this.deltaY = deltaY;
            this.deltaZ = deltaZ;
            this.mirror = mirror;
        }
    }
}
