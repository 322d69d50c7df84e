/*
 * Applies per-tick effects for continuous rituals: Sands of Time moves the world's day time
 * forward by five ticks every tick, and Perception reveals every living entity within 20 blocks of
 * the center once every 100 game ticks.
 */
package com.fenlelin.machine;

import net.minecraft.entity.LivingEntity;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.server.ServerWorld;

public final class ContinuousRitualEffects {
    public static long acceleratedTime(long time) {
        // Saturates at Long.MAX_VALUE instead of wrapping to a negative time.
        return time > Long.MAX_VALUE - 5L ? Long.MAX_VALUE : time + 5L;
    }

    public static boolean perceptionDue(long gameTime) {
        // floorMod keeps the 100-tick schedule on multiples of 100 even for negative times.
        return Math.floorMod(gameTime, 100L) == 0L;
    }

    public static AxisAlignedBB perceptionBounds(BlockPos center) {
        // Grows the unit box by 20 in every direction, giving a cube 41 blocks across.
        return new AxisAlignedBB(center).func_186662_g(20D);
    }

    static EffectInstance revealed() {
        // Lasts 110 ticks, longer than the 100-tick pulse, so the effect does not lapse between
        // pulses.
        return new EffectInstance(Effects.field_188423_x, 110, 0, false, false);
    }

    static void reveal(LivingEntity entity) {
        entity.func_195063_d(Effects.field_76441_p);
        entity.func_195064_c(revealed());
    }

    public static void tick(RitualEffect effect, ServerWorld world, BlockPos center) {
        if (effect == RitualEffect.SANDS_OF_TIME) {
            world.func_241114_a_(acceleratedTime(world.func_72820_D()));
        } else if (effect == RitualEffect.PERCEPTION && perceptionDue(world.func_82737_E())) {
            for (LivingEntity entity : world.func_217357_a(LivingEntity.class, perceptionBounds(center))) {
                reveal(entity);
            }
        }
    }

    private ContinuousRitualEffects() {
    }
}
