// Stand-in for the game's net.minecraft.client.renderer.entity.model.AgeableModel (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.client.renderer.entity.model;

import java.util.function.Function;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.model.ModelRenderer;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

// The child head/body scaling values only shape the drawing, which is a no-op here.
public abstract class AgeableModel<E extends Entity> extends EntityModel<E> {
    protected AgeableModel(Function<ResourceLocation, RenderType> renderType, boolean scaleHead, float childHeadOffsetY, float childHeadOffsetZ, float childHeadScale, float childBodyScale, float childBodyOffsetY) {
        super(renderType);
    }

    @Override
    public void func_225598_a_(MatrixStack matrixStack, IVertexBuilder buffer, int light, int overlay, float red, float green, float blue, float alpha) {
        // Children are drawn at full size here, because there is no young flag; the game checks
        // that flag and draws children differently.
        for (ModelRenderer part : func_225600_b_()) part.func_228309_a_(matrixStack, buffer, light, overlay, red, green, blue, alpha);
        for (ModelRenderer part : func_225601_a_()) part.func_228309_a_(matrixStack, buffer, light, overlay, red, green, blue, alpha);
    }

    protected abstract Iterable<ModelRenderer> func_225600_b_();

    protected abstract Iterable<ModelRenderer> func_225601_a_();
}
