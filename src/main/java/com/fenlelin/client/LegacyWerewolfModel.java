package com.fenlelin.client;

import com.fenlelin.entity.WerewolfEntity;

import net.minecraft.client.renderer.entity.model.BipedModel;

/** A biped with a wolf's snout and ears. The eyes layer draws this same model again. */
public class LegacyWerewolfModel extends BipedModel<WerewolfEntity> {

    public LegacyWerewolfModel() {
        super(0.0F, 0.0F, 64, 64);
        LegacyBoxModel.box(this, this.field_78116_c, 24, 32, -2.0F, -2.0F, -4.0F, 4, 4, 4, 0.0F, -2.0F, -4.0F);
        LegacyBoxModel.box(this, this.field_78116_c, 56, 0, -1.0F, -3.0F, -0.5F, 2, 3, 1, -2.5F, -8.0F, 0.0F);
        LegacyBoxModel.box(this, this.field_78116_c, 56, 0, -1.0F, -3.0F, -0.5F, 2, 3, 1, 2.5F, -8.0F, 0.0F);
    }
}
