package com.fenlelin.client;

import com.fenlelin.entity.ShadowPersonEntity;

import net.minecraft.client.renderer.entity.model.BipedModel;

/**
 * A plain biped. The hat variant is only a different texture; the eyes layer draws this same
 * model again.
 */
public class LegacyShadowPersonModel extends BipedModel<ShadowPersonEntity> {

    public LegacyShadowPersonModel() {
        super(0.0F, 0.0F, 64, 64);
    }
}
