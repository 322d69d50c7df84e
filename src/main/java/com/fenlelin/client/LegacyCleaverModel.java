package com.fenlelin.client;

import com.fenlelin.entity.CleaverEntity;

import net.minecraft.client.renderer.entity.model.BipedModel;
import net.minecraft.util.math.MathHelper;

/**
 * A biped whose right arm chops while the attack timer runs: 20 ticks after a hit (status 4), and
 * without end once enraged (status 5).
 */
public class LegacyCleaverModel extends BipedModel<CleaverEntity> {

    public LegacyCleaverModel() {
        super(0.0F, 0.0F, 64, 64);
    }

    @Override
    public void func_225597_a_(CleaverEntity entity, float limbSwing, float amount, float age, float headYaw, float headPitch) {
        super.func_225597_a_(entity, limbSwing, amount, age, headYaw, headPitch);
        if (entity.attackTimer() > 0)
            this.field_178723_h.field_78795_f = -2.0F + 1.5F * MathHelper.func_76135_e(MathHelper.func_76126_a(age * 0.3F));
    }
}
