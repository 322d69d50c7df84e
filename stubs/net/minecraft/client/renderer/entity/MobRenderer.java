// Stand-in for the game's net.minecraft.client.renderer.entity.MobRenderer (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.entity.model.EntityModel;
import net.minecraft.entity.MobEntity;

public abstract class MobRenderer<T extends MobEntity, M extends EntityModel<T>> extends LivingRenderer<T, M> {
    public MobRenderer(EntityRendererManager renderManager, M model, float shadowSize) {
        super(renderManager, model, shadowSize);
    }
}
