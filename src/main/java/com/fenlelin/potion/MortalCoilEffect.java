/*
 * Harmful effect that acts only on the tick where its remaining duration is 1, dealing
 * Integer.MAX_VALUE damage from one fixed source unless the entity's world flag is set.
 */
package com.fenlelin.potion;

import net.minecraft.entity.LivingEntity;
import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectType;
import net.minecraft.util.DamageSource;

public final class MortalCoilEffect extends Effect {
    public MortalCoilEffect() { super(EffectType.HARMFUL, 0x4b3621); }

    @Override
    public boolean func_76397_a(int duration, int amplifier) { return duration == 1; }

    @Override
    public void func_76394_a(LivingEntity entity, int amplifier) {
        if (!entity.field_70170_p.field_72995_K) {
            entity.func_70097_a(DamageSource.field_76376_m, Integer.MAX_VALUE);
        }
    }
}
