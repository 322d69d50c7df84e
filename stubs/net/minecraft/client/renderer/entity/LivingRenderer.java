// Stand-in for the game's net.minecraft.client.renderer.entity.LivingRenderer (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.client.renderer.entity;

import java.util.List;

import com.google.common.collect.Lists;
import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.client.renderer.entity.model.EntityModel;
import net.minecraft.entity.LivingEntity;

public abstract class LivingRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T> implements IEntityRenderer<T, M> {
    protected M field_77045_g;
    protected final List<LayerRenderer<T, M>> field_177097_h = Lists.newArrayList();

    public LivingRenderer(EntityRendererManager renderManager, M model, float shadowSize) {
        super(renderManager);
        this.field_77045_g = model;
        this.field_76989_e = shadowSize;
    }

    public final boolean func_177094_a(LayerRenderer<T, M> layer) {
        return field_177097_h.add(layer);
    }

    @Override
    public M func_217764_d() {
        return field_77045_g;
    }

    protected void func_225620_a_(T entity, MatrixStack matrixStack, float partialTickTime) {
    }

    // Visible body: the model's type for the texture; translucent (seen invisible): translucent cull; otherwise nothing.
    protected RenderType func_230496_a_(T entity, boolean bodyVisible, boolean translucent, boolean glowing) {
        // The game checks translucent before visible and returns an outline type when only glowing
        // is set; this stub ignores glowing and puts visible first.
        if (bodyVisible) return field_77045_g.func_228282_a_(func_110775_a(entity));
        return translucent ? RenderType.func_228644_e_(func_110775_a(entity)) : null;
    }
}
