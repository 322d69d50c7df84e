package com.fenlelin.client;

import com.fenlelin.entity.LeonardEntity;

import net.minecraft.client.renderer.entity.model.BipedModel;

/**
 * A horned biped with a snout. BipedModel supplies IHasArm, so the held-item layer can place the
 * item in its hand.
 */
public class LegacyLeonardModel extends BipedModel<LeonardEntity> {

    public LegacyLeonardModel() {
        super(0.0F, 0.0F, 64, 64);
        LegacyBoxModel.horns(this, this.field_78116_c);
        LegacyBoxModel.box(this, this.field_78116_c, 24, 32, -1.5F, -1.0F, -3.0F, 3, 3, 3, 0.0F, -3.0F, -4.0F);
    }
}
