/*
 * Handles the Mahapadma curse. consume removes it from the curse data of a living, non-spectating
 * player. apply surrounds the player with one of two randomly chosen ice blocks in a small box,
 * then deals overwhelming damage. Blocks are placed only where the world and the player's edit
 * rights allow.
 */
package com.fenlelin.combat;

import com.fenlelin.machine.CurseData;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.block.Blocks;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.server.ServerWorld;

public final class MahapadmaCurse {
    public static boolean consume(CurseData data, boolean alive, boolean spectator) {
        // The check short-circuits, so for a dead or spectating player remove is never called and
        // the curse stays.
        return alive && !spectator && data.remove(CurseData.Kind.MAHAPADMA);
    }

    public static List<BlockPos> candidates(BlockPos center, Predicate<BlockPos> allowed) {
        List<BlockPos> result = new ArrayList<>();
        // The box reaches one block sideways and two up and down, 3 by 5 by 3 or 45 positions, and
        // each kept position is made immutable because the iterated position object is reused.
        for (BlockPos pos : BlockPos.func_218278_a(center.func_177982_a(-1, -2, -1),
                center.func_177982_a(1, 2, 1))) {
            if (allowed.test(pos)) {
                result.add(pos.func_185334_h());
            }
        }
        return result;
    }

    private static boolean allowed(ServerWorld world, PlayerEntity player, BlockPos pos) {
        // A position qualifies when it lies within build height, is loaded, holds a replaceable
        // block, and the player may edit it.
        return pos.func_177956_o() >= 0 && pos.func_177956_o() < world.func_217301_I() && world.func_175667_e(pos)
                && world.func_180495_p(pos).func_185904_a().func_76222_j()
                && player.field_71075_bZ.field_75099_e && world.func_175660_a(player, pos)
                && player.func_175151_a(pos, Direction.DOWN, ItemStack.field_190927_a);
    }

    public static void apply(PlayerEntity player) {
        if (!(player.field_70170_p instanceof ServerWorld) || !player.func_70089_S() || player.func_175149_v()) {
            return;
        }
        ServerWorld world = (ServerWorld) player.field_70170_p;
        // Encase the player in ice, then kill them outright.
        for (BlockPos pos : candidates(player.func_233580_cy_(),
                pos -> allowed(world, player, pos))) {
            if (allowed(world, player, pos)) {
                world.func_175656_a(pos, (player.func_70681_au().nextBoolean()
                        ? Blocks.field_150403_cj : Blocks.field_150432_aD).func_176223_P());
            }
        }
        // Integer.MAX_VALUE becomes float damage far above any player's health.
        player.func_70097_a(DamageSource.field_76376_m, Integer.MAX_VALUE);
    }

    private MahapadmaCurse() {
    }
}
