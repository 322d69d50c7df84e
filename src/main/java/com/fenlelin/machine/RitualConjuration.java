/*
 * Conjures the mob chosen by a ritual effect in two steps. prepare builds the entity and checks
 * that its box at the target position fits inside the world border and height range, lies in
 * loaded blocks, and passes the world's collision and liquid tests; it returns null otherwise.
 * spawn then positions, finalises and adds that same entity. prepare never adds anything to the
 * world, so only spawn changes it. particles draws the effect's burst.
 */
package com.fenlelin.machine;

import com.fenlelin.registry.ModCreatures;

import java.util.Random;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.SpawnReason;
import net.minecraft.entity.boss.WitherEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.Difficulty;
import net.minecraft.world.server.ServerWorld;

public final class RitualConjuration {

    /**
     * The box must lie between y 0 and 256 and within the given x and z limits, which prepare
     * takes from the world border.
     */
    static boolean fits(AxisAlignedBB box, double minX, double maxX, double minZ, double maxZ) {
        return box.field_72338_b >= 0.0 && box.field_72337_e <= 256.0 && box.field_72340_a >= minX && box.field_72336_d <= maxX && box.field_72339_c >= minZ && box.field_72334_f <= maxZ;
    }
    /**
     * Even odds between DEMON and DEMONESS.
     */
    static boolean demonVariant(Random random) {return random.nextBoolean();}
    /**
     * Only rolls in [0, 0.1) bless, so a nextFloat roll blesses about one witch in ten.
     */
    static boolean blessed(float roll) {return roll >= 0.0F && roll < 0.1F;}
    /**
     * Duration is 5 * 60 * 20 = 6000 ticks, with amplifier 2 and both flags off.
     */
    static EffectInstance blessing() {return new EffectInstance(Effects.field_76428_l, 5 * 60 * 20, 2, false, false);}

    public static MobEntity prepare(RitualEffect effect, ServerWorld world, BlockPos pos) {
        // No mob is made for non-conjuration effects or on peaceful difficulty.
        if (!effect.conjuration() || world.func_175659_aa() == Difficulty.PEACEFUL) return null;
        // Any conjuration effect not matched by the earlier branches falls through to
        // EntityType.field_200760_az.
        MobEntity entity = effect == RitualEffect.CONJURE_WITCH ? EntityType.field_200759_ay.func_200721_a(world) : effect == RitualEffect.CONJURE_BAPHOMET
                ? ModCreatures.BAPHOMET.get().func_200721_a(world) : effect == RitualEffect.CONJURE_LEONARD
                ? ModCreatures.LEONARD.get().func_200721_a(world) : effect == RitualEffect.CONJURE_DEMON
                ? (demonVariant(world.field_73012_v) ? ModCreatures.DEMON.get() : ModCreatures.DEMONESS.get()).func_200721_a(world)
                : effect == RitualEffect.CONJURE_IMP ? ModCreatures.IMP.get().func_200721_a(world) : EntityType.field_200760_az.func_200721_a(world);
        if (entity == null) return null;
        // Centred on the block in x and z with its feet at the block's y, so the box tested below
        // is where spawn will place it.
        entity.func_70012_b(pos.func_177958_n() + 0.5, pos.func_177956_o(), pos.func_177952_p() + 0.5, 0, 0);
        AxisAlignedBB box = entity.func_174813_aQ();
        if (!fits(box, world.func_175723_af().func_177726_b(), world.func_175723_af().func_177728_d(), world.func_175723_af().func_177736_c(), world.func_175723_af().func_177733_e())
                || !world.func_175707_a(new BlockPos(box.field_72340_a, box.field_72338_b, box.field_72339_c), new BlockPos(box.field_72336_d, box.field_72337_e, box.field_72334_f))
                || !world.func_226669_j_(entity) || world.func_72953_d(box))
            return null;
        return entity;
    }

    public static boolean spawn(RitualEffect effect, ServerWorld world, BlockPos pos, MobEntity entity) {
        // Same position as in prepare, with a random yaw from 0 to 359.
        entity.func_70012_b(pos.func_177958_n() + 0.5, pos.func_177956_o(), pos.func_177952_p() + 0.5, world.field_73012_v.nextInt(360), 0);
        entity.func_213386_a(world, world.func_175649_E(pos), SpawnReason.MOB_SUMMONED, null, null);
        // A wither gets func_82206_m instead of a blessing; only CONJURE_WITCH mobs can be
        // blessed.
        if (entity instanceof WitherEntity)
            ((WitherEntity) entity).func_82206_m();
        else if (effect == RitualEffect.CONJURE_WITCH && blessed(world.field_73012_v.nextFloat()))
            entity.func_195064_c(blessing());
        // When the world refuses the entity, no criteria trigger fires and false is returned.
        if (!world.func_217376_c(entity))
            return false;
        // Every server player within the entity's box grown by 50 blocks is passed to the criteria
        // trigger.
        for (ServerPlayerEntity player : world.func_217357_a(ServerPlayerEntity.class, entity.func_174813_aQ().func_186662_g(50)))
            CriteriaTriggers.field_192133_m.func_192229_a(player, entity);
        return true;
    }

    public static void particles(RitualEffect effect, ServerWorld world, BlockPos pos) {
        // Witch conjurations use 15 particles of one type, while every other effect uses 25 of
        // another, both with 0.5 spread and 0.1 speed.
        world.func_195598_a(effect == RitualEffect.CONJURE_WITCH ? ParticleTypes.field_197623_p : ParticleTypes.field_197631_x,
                pos.func_177958_n() + 0.5, pos.func_177956_o() + 0.5, pos.func_177952_p() + 0.5, effect == RitualEffect.CONJURE_WITCH ? 15 : 25, 0.5, 0.5, 0.5, 0.1);
    }

    private RitualConjuration() {}
}
