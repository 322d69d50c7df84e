package com.fenlelin.client;

import com.fenlelin.entity.BaphometEntity;

import net.minecraft.client.renderer.entity.model.BipedModel;

/**
 * A horned, goat-snouted biped. BipedModel supplies IHasArm for the held-item layer, which shows
 * the staff.
 */
public class LegacyBaphometModel extends BipedModel<BaphometEntity> {

    public LegacyBaphometModel() {
        super(0.0F, 0.0F, 64, 64);
        LegacyBoxModel.horns(this, this.field_78116_c);
        LegacyBoxModel.box(this, this.field_78116_c, 24, 32, -1.5F, -1.0F, -4.0F, 3, 3, 4, 0.0F, -3.0F, -4.0F);
    }
}
