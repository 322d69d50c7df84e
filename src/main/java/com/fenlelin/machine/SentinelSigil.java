/*
 * Summons one to three ghosts near a living, non-spectator player outside peaceful difficulty,
 * each aimed at that player. apply draws a roll of 0 to 2, and spawn turns it into a count and
 * calls a factory and an insert check that many times. A ghost is added only when its box passes
 * fits and its area is loaded.
 */
package com.fenlelin.machine;

import com.fenlelin.entity.GhostEntity;
import com.fenlelin.registry.ModCreatures;

import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.SpawnReason;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.Difficulty;
import net.minecraft.world.server.ServerWorld;

/** Summons ghosts around a player, kept inside the world border and height limits. */
public final class SentinelSigil {
    /**
     * Clamps the roll to 0..2 and adds one: -5 gives 1, 1 gives 2, 7 gives 3.
     */
    static int count(int roll) { return Math.max(0, Math.min(2, roll)) + 1; }

    /**
     * Returns how many entities were made and accepted; a null from the factory or a false from
     * insert counts as a spent attempt, not a retry.
     */
    static <T> int spawn(int roll, java.util.function.Supplier<T> factory, java.util.function.Predicate<T> insert) {
        int inserted = 0;
        for (int i = 0; i < count(roll); i++) {
            T entity = factory.get();
            if (entity != null && insert.test(entity)) inserted++;
        }
        return inserted;
    }

    static boolean fits(AxisAlignedBB box, double minX, double maxX, double minZ, double maxZ) {
        // Infinite or NaN coordinates fail first; the box must then lie between heights 0 and 256
        // and within the given x and z bounds.
        return Double.isFinite(box.field_72340_a) && Double.isFinite(box.field_72336_d) && Double.isFinite(box.field_72338_b)
                && Double.isFinite(box.field_72337_e) && Double.isFinite(box.field_72339_c) && Double.isFinite(box.field_72334_f)
                && box.field_72338_b >= 0 && box.field_72337_e <= 256 && box.field_72340_a >= minX && box.field_72336_d <= maxX
                && box.field_72339_c >= minZ && box.field_72334_f <= maxZ;
    }

    public static void apply(LivingEntity target) {
        if (!(target instanceof PlayerEntity) || !(target.field_70170_p instanceof ServerWorld) || !target.func_70089_S() || target.func_175149_v()) return;
        ServerWorld world = (ServerWorld) target.field_70170_p;
        if (world.func_175659_aa() == net.minecraft.world.Difficulty.PEACEFUL) return;
        spawn(target.func_70681_au().nextInt(3), () -> {
            GhostEntity ghost = ModCreatures.GHOST.get().func_200721_a(world);
            // Ghosts start three blocks above the player, scattered on x and z by Gaussian noise
            // times five.
            if (ghost != null) ghost.func_70012_b(target.func_226277_ct_() + target.func_70681_au().nextGaussian() * 5,
                    target.func_226278_cu_() + 3, target.func_226281_cx_() + target.func_70681_au().nextGaussian() * 5, 0, 0);
            return ghost;
        }, ghost -> {
            AxisAlignedBB box = ghost.func_174813_aQ();
            if (fits(box, world.func_175723_af().func_177726_b(), world.func_175723_af().func_177728_d(),
                    world.func_175723_af().func_177736_c(), world.func_175723_af().func_177733_e())
                    && world.func_175707_a(new BlockPos(box.field_72340_a, box.field_72338_b, box.field_72339_c),
                    new BlockPos(box.field_72336_d, box.field_72337_e, box.field_72334_f))) {
                // The ghost is set up for its local difficulty as a summoned mob and given the
                // player as attack target before it is added.
                ghost.func_213386_a(world, world.func_175649_E(ghost.func_233580_cy_()), net.minecraft.entity.SpawnReason.MOB_SUMMONED, null, null);
                ghost.func_70624_b(target);
                return world.func_217376_c(ghost);
            }
            return false;
        });
    }

    private SentinelSigil() {}
}
