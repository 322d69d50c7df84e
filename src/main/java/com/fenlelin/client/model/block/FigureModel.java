package com.fenlelin.client.model.block;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.model.Model;
import net.minecraft.client.renderer.model.ModelRenderer;

/**
 * A standing figure on a plinth, as many blocks tall as its statue block. StatueRenderer lifts the
 * model 1.5 blocks and turns it upside down, so y 24 is the ground and the figure rises towards
 * smaller y, 16 units a block.
 */
public abstract class FigureModel extends Model {
    private final ModelRenderer plinth;
    private final ModelRenderer body;
    private final ModelRenderer head;

    protected FigureModel(int height) {
        super(RenderType::func_228640_c_);
        this.field_78090_t = 64;
        this.field_78089_u = 64;
        int top = 24 - 16 * height;
        // Wider the taller it is: 8 units for a one-block idol up to 14 for a four-block statue.
        int width = 6 + 2 * height;
        this.plinth = box(0, 32, -6.0F, 22.0F, -6.0F, 12, 2, 12);
        this.head = box(0, 0, -4.0F, top, -4.0F, 8, 8, 8);
        this.body = box(0, 16, -width / 2.0F, top + 8, -3.0F, width, 22 - (top + 8), 6);
    }

    private ModelRenderer box(int u, int v, float x, float y, float z, int w, int h, int d) {
        ModelRenderer part = new ModelRenderer(this, u, v);
        part.func_228301_a_(x, y, z, w, h, d, 0.0F);
        return part;
    }

    @Override
    public void func_225598_a_(MatrixStack stack, IVertexBuilder vertices, int light, int overlay, float red, float green, float blue, float alpha) {
        this.plinth.func_228309_a_(stack, vertices, light, overlay, red, green, blue, alpha);
        this.body.func_228309_a_(stack, vertices, light, overlay, red, green, blue, alpha);
        this.head.func_228309_a_(stack, vertices, light, overlay, red, green, blue, alpha);
    }
}
