/*
 * A harmful effect that, on the server, marks its target with one particle and a sound, then kills
 * it. Players take a huge out-of-world hit and any other entity is removed. WednesdayRules.expires
 * decides on which ticks this happens.
 */
package com.fenlelin.potion;

import com.fenlelin.machine.WednesdayRules;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectType;
import net.minecraft.util.DamageSource;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
import net.minecraft.world.server.ServerWorld;

public final class WednesdayEffect extends Effect {
    public WednesdayEffect() {
        super(EffectType.HARMFUL, 0xFF00);
    }

    @Override
    public boolean func_76397_a(int time, int amplifier) {
        // Only the remaining duration goes to WednesdayRules.expires; the amplifier plays no part
        // in the timing.
        return WednesdayRules.expires(time);
    }

    @Override
    public void func_76394_a(LivingEntity entity, int amplifier) {
        // Client worlds return here, which is what makes the ServerWorld cast below hold.
        if (entity.field_70170_p.field_72995_K) return;
        ServerWorld world = (ServerWorld) entity.field_70170_p;
        world.func_195598_a(ParticleTypes.field_197626_s, entity.func_226277_ct_(), entity.func_226278_cu_(), entity.func_226281_cx_(), 1, 0, 0, 0, 0);
        world.func_184133_a(null, entity.func_233580_cy_(), SoundEvents.field_187539_bB, SoundCategory.NEUTRAL, 1, 1);
        // players take lethal out-of-world damage, anything else is removed outright
        if (entity instanceof PlayerEntity) entity.func_70097_a(DamageSource.field_76380_i, 2.1474836E09F);
        else entity.func_70106_y();
    }
}
