package com.fenlelin.client;

import com.fenlelin.entity.DrudenEntity;

import net.minecraft.client.renderer.entity.model.BipedModel;

/**
 * A plain biped. BipedModel supplies IHasArm for the held-item layer; the eyes layer draws this
 * same model again.
 */
public class LegacyDrudenModel extends BipedModel<DrudenEntity> {

    public LegacyDrudenModel() {
        super(0.0F, 0.0F, 64, 64);
    }
}
