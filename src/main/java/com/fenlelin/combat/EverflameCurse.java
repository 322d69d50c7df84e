/*
 * Sets fires around a cursed player on the server. apply scans the cube of radius RADIUS around
 * the player's block, giving each position a 10% ignition roll. Only positions that win the roll
 * are tested with allowed, which checks loaded chunk, height, air above a flammable block, and the
 * player's build and interaction rights. Each chosen position is checked again right before fire
 * is placed.
 */
package com.fenlelin.combat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.DoubleSupplier;
import java.util.function.Predicate;

import net.minecraft.block.Blocks;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.server.ServerWorld;

public final class EverflameCurse {
    public static final int RADIUS = 2;

    public static boolean ignitionRoll(double roll) {
        // Accepts rolls in [0, 0.1), a 10% chance for each position.
        return roll >= 0.0 && roll < 0.1;
    }

    public static boolean eligible(boolean loaded, boolean air, boolean flammable,
                                   boolean mayBuild, boolean mayInteract) {
        return loaded && air && flammable && mayBuild && mayInteract;
    }

    public static List<BlockPos> candidates(BlockPos center, DoubleSupplier random,
                                            Predicate<BlockPos> eligible) {
        List<BlockPos> result = new ArrayList<>();
        // With RADIUS 2 the cube is 5x5x5, 125 positions. The roll comes first, so one random
        // value is used per position and eligible is only tested on winners.
        for (BlockPos pos : BlockPos.func_218278_a(center.func_177982_a(-RADIUS, -RADIUS, -RADIUS),
                center.func_177982_a(RADIUS, RADIUS, RADIUS))) {
            if (ignitionRoll(random.getAsDouble()) && eligible.test(pos)) {
                // A copy is stored because the iterator reuses one mutable position.
                result.add(pos.func_185334_h());
            }
        }
        return result;
    }

    private static boolean allowed(ServerWorld world, PlayerEntity player, BlockPos pos) {
        // Unloaded positions, y at or below 0, and y at or above the world height are refused
        // before any block lookup.
        if (!world.func_175667_e(pos) || pos.func_177956_o() <= 0 || pos.func_177956_o() >= world.func_217301_I()) {
            return false;
        }
        // The block below must be flammable on its upper face. The player needs the edit ability
        // flag plus both world and player edit permission at the position.
        return eligible(true, world.func_175623_d(pos),
                world.func_180495_p(pos.func_177977_b())
                        .isFlammable(world, pos.func_177977_b(), Direction.UP),
                player.field_71075_bZ.field_75099_e,
                world.func_175660_a(player, pos)
                        && player.func_175151_a(pos, Direction.DOWN, ItemStack.field_190927_a));
    }

    public static void apply(PlayerEntity player) {
        // Only living, non-spectator players in a server world ignite anything.
        if (!(player.field_70170_p instanceof ServerWorld) || !player.func_70089_S() || player.func_175149_v()) {
            return;
        }
        ServerWorld world = (ServerWorld) player.field_70170_p;
        for (BlockPos pos : candidates(player.func_233580_cy_(),
                () -> player.func_70681_au().nextDouble(), p -> allowed(world, player, p))) {
            // The list was built before any fire was placed, so each position is checked again
            // against the current world.
            if (allowed(world, player, pos)) {
                world.func_175656_a(pos, Blocks.field_150480_ab.func_176223_P());
            }
        }
    }

    private EverflameCurse() {
    }
}
