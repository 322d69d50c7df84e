/*
 * Chooses an arrow texture for each entity on every draw and leaves the geometry and drawing to
 * ArrowRenderer.
 */
package com.fenlelin.client;

import com.fenlelin.entity.MetalArrowEntity;

import net.minecraft.client.renderer.entity.ArrowRenderer;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.util.ResourceLocation;

/** Draws the one metal-arrow type with the silver or the cold-iron texture, by the synced flag. */
public final class MetalArrowRenderer extends ArrowRenderer<MetalArrowEntity> {
    private static final ResourceLocation SILVER = new ResourceLocation("fenlelin", "textures/entity/silver_arrow.png");
    private static final ResourceLocation COLD_IRON = new ResourceLocation("fenlelin", "textures/entity/cold_iron_arrow.png");

    public MetalArrowRenderer(EntityRendererManager manager) {
        super(manager);
    }

    @Override
    public ResourceLocation func_110775_a(MetalArrowEntity entity) {
        // Silver is the fallback for every arrow whose flag reads false.
        return entity.isColdIron() ? COLD_IRON : SILVER;
    }
}
