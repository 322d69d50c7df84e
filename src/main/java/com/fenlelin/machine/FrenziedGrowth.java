/*
 * Turns five vanilla blocks near a point into the elder, cypress or juniper saplings, for a caster
 * with edit ability. target maps a block to its replacement, and positions gives the cube to scan.
 * complete checks each position's height, loading and permissions before swapping.
 */
package com.fenlelin.machine;

import com.fenlelin.registry.ModBlocks;
import com.fenlelin.registry.ModTreeBlocks;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.util.Constants;

public final class FrenziedGrowth {
	private FrenziedGrowth() {
	}

	static Target target(Block block) {
		if (block == Blocks.field_196674_t || block == Blocks.field_196676_v) {
			return Target.ELDER;
		}
		if (block == Blocks.field_196675_u || block == Blocks.field_196678_w) {
			return Target.CYPRESS;
		}
		if (block == Blocks.field_196679_x) {
			return Target.JUNIPER;
		}
		return Target.NONE;
	}

	static Iterable<BlockPos> positions(BlockPos center) {
		// Inclusive corners 16 blocks out on each axis give a 33 by 33 by 33 cube, 35937
		// positions.
		return BlockPos.func_218278_a(center.func_177982_a(-16, -16, -16), center.func_177982_a(16, 16, 16));
	}

	public static void complete(ServerWorld world, BlockPos center, PlayerEntity caster) {
		if (!caster.field_71075_bZ.field_75099_e) return;
		for (BlockPos pos : positions(center)) {
			// Positions outside heights 0 to 255 or in unloaded chunks are skipped.
			if (pos.func_177956_o() < 0 || pos.func_177956_o() >= 256 || !world.func_175667_e(pos)) continue;
			Target target = target(world.func_180495_p(pos).func_177230_c());
			// Each position is checked separately, so protected blocks inside the cube stay
			// unchanged.
			if (target == Target.NONE || !world.func_175660_a(caster, pos) || !caster.func_175151_a(pos, Direction.UP, ItemStack.field_190927_a)) continue;
			Block block = target == Target.ELDER ? ModBlocks.ELDER_SAPLING.get() : target == Target.CYPRESS ? ModTreeBlocks.CYPRESS.sapling.get() : ModTreeBlocks.JUNIPER.sapling.get();
			BlockState sapling = block.func_176223_P();
			// A sapling is placed only where it can survive. The default flags update
			// neighbours and clients.
			if (sapling.func_196955_c(world, pos)) world.func_180501_a(pos, sapling, Constants.BlockFlags.DEFAULT);
		}
	}

	enum Target {
		NONE, ELDER, CYPRESS, JUNIPER
	}
}
