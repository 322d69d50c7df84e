package com.fenlelin.client;

import com.fenlelin.entity.BafometyrEntity;

import net.minecraft.client.renderer.entity.model.BipedModel;

/**
 * A horned biped. Both arms point forward while the 40-tick attack timer runs, which a fireball
 * starts. The fire layer draws this same model again.
 */
public class LegacyBafometyrModel extends BipedModel<BafometyrEntity> {

    public LegacyBafometyrModel() {
        super(0.0F, 0.0F, 64, 64);
        LegacyBoxModel.horns(this, this.field_78116_c);
    }

    @Override
    public void func_225597_a_(BafometyrEntity entity, float limbSwing, float amount, float age, float headYaw, float headPitch) {
        super.func_225597_a_(entity, limbSwing, amount, age, headYaw, headPitch);
        if (entity.attackTimer() > 0) {
            this.field_178723_h.field_78795_f = -(float) Math.PI / 2F;
            this.field_178724_i.field_78795_f = -(float) Math.PI / 2F;
        }
    }
}
