package com.fenlelin.client;

import com.fenlelin.entity.ImpRules;

import net.minecraft.client.renderer.entity.model.BipedModel;
import net.minecraft.entity.LivingEntity;

/** A horned biped. Both arms swing down while the attack timer (10 ticks, status 4) runs. */
public abstract class LegacyHornedModel<T extends LivingEntity> extends BipedModel<T> {

    protected LegacyHornedModel() {
        super(0.0F, 0.0F, 64, 64);
        LegacyBoxModel.horns(this, this.field_78116_c);
    }

    /** The entity's attack timer. */
    protected abstract int attackTimer(T entity);

    @Override
    public void func_225597_a_(T entity, float limbSwing, float amount, float age, float headYaw, float headPitch) {
        super.func_225597_a_(entity, limbSwing, amount, age, headYaw, headPitch);
        if (attackTimer(entity) > 0) {
            // age is ticksExisted plus the partial tick, so the difference is the partial tick.
            float arm = ImpRules.arm(attackTimer(entity), age - entity.field_70173_aa);
            this.field_178723_h.field_78795_f = arm;
            this.field_178724_i.field_78795_f = arm;
        }
    }
}
