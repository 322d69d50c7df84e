package com.fenlelin.client.model.bauble;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.model.Model;
import net.minecraft.client.renderer.model.ModelRenderer;

/**
 * A belt round the waist with up to four bark plates in front. It is drawn in the wearer's body
 * space, where the body runs from y 0 at the neck to y 12 at the hips.
 */
public class ModelGirdleOfTheDryad extends Model {
    /** How many bark plates to draw, 0 to 4; DryadGirdleRenderer sets it before every draw. */
    public int bark;

    private final ModelRenderer belt;
    private final ModelRenderer[] plates = new ModelRenderer[4];

    public ModelGirdleOfTheDryad() {
        this(0.0F);
    }

    /** inflate grows every box, so the girdle can sit over armour. */
    protected ModelGirdleOfTheDryad(float inflate) {
        super(RenderType::func_228640_c_);
        this.field_78090_t = 32;
        this.field_78089_u = 32;
        this.belt = new ModelRenderer(this, 0, 0);
        this.belt.func_228301_a_(-4.0F, 9.0F, -2.0F, 8, 3, 4, inflate + 0.1F);
        for (int i = 0; i < this.plates.length; i++) {
            this.plates[i] = new ModelRenderer(this, 0, 8);
            this.plates[i].func_228301_a_(-4.0F + 2 * i, 8.5F, -3.1F - inflate, 2, 4, 1, 0.0F);
        }
    }

    @Override
    public void func_225598_a_(MatrixStack stack, IVertexBuilder vertices, int light, int overlay, float red, float green, float blue, float alpha) {
        this.belt.func_228309_a_(stack, vertices, light, overlay, red, green, blue, alpha);
        for (int i = 0; i < Math.min(this.bark, this.plates.length); i++)
            this.plates[i].func_228309_a_(stack, vertices, light, overlay, red, green, blue, alpha);
    }
}
