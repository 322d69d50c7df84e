// Stand-in for the game's net.minecraft.client.renderer.entity.ArrowRenderer (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.entity.projectile.AbstractArrowEntity;

public abstract class ArrowRenderer<T extends AbstractArrowEntity> extends EntityRenderer<T> {
    public ArrowRenderer(EntityRendererManager renderManager) {
        super(renderManager);
    }
}
