/*
 * Decides how one block state is harvested and carries it out through the Target callbacks, which
 * do all world access. kind classifies a state, selected applies a per-kind random chance, and
 * harvest checks selection, then permission, then unchanged state before acting. An APPLE block
 * drops one item, a PUMPKIN block is replaced by a randomly facing state, and a CROP block has its
 * loot copied, its state reset, and its drops released only after the reset is written.
 */
package com.fenlelin.potion;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.block.CarvedPumpkinBlock;
import net.minecraft.block.CropsBlock;
import net.minecraft.block.IGrowable;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.util.Direction;

public final class HarvestRules {
	/**
	 * Each implementation is bound to a single position; expected is the state harvest read before
	 * acting.
	 */
	public interface Target {
		boolean permitted(BlockState expected);

		boolean unchanged(BlockState expected);

		List<ItemStack> loot(BlockState expected, int fortune);

		boolean replace(BlockState expected, BlockState replacement);

		void drop(ItemStack stack);
	}

	public enum Kind {NONE, CROP, APPLE, PUMPKIN}

	/**
	 * Clamps to 0..2: -1 gives 0, 1 gives 1, 5 gives 2.
	 */
	public static int fortune(int amplifier) {
		return Math.max(0, Math.min(2, amplifier));
	}

	/**
	 * States with a block entity are never harvested. CropsBlock is tested first, so crops never
	 * fall through to the broader IGrowable branch. Any other IGrowable is PUMPKIN only when both
	 * further state checks pass.
	 */
	public static Kind kind(BlockState state) {
		if (state.hasTileEntity()) return Kind.NONE;
		Block block = state.func_177230_c();
		if (block instanceof CropsBlock) return ((CropsBlock) block).func_185525_y(state) ? Kind.CROP : Kind.NONE;
		if (block == Blocks.field_196642_W) return Kind.APPLE;
		if (block instanceof IGrowable && state.func_185904_a().func_76222_j() && state.func_204520_s().func_206888_e()) return Kind.PUMPKIN;
		return Kind.NONE;
	}

	/**
	 * APPLE passes 1 time in 10 and PUMPKIN 1 in 4, and only these two draw from random. CROP
	 * always passes and NONE never does.
	 */
	public static boolean selected(Kind kind, Random random) {
		if (kind == Kind.APPLE) return random.nextInt(10) == 0;
		if (kind == Kind.PUMPKIN) return random.nextInt(4) == 0;
		return kind == Kind.CROP;
	}

	/**
	 * Returns true only when an item was dropped or a block was written.
	 */
	public static boolean harvest(BlockState before, int amplifier, Random random, Target target) {
		Kind kind = kind(before);
		if (!selected(kind, random)) return false;
		if (!target.permitted(before)) return false;
		if (!target.unchanged(before)) return false;
		if (kind == Kind.APPLE) {
			target.drop(new ItemStack(Items.field_151034_e));
			return true;
		}
		if (kind == Kind.PUMPKIN) {
			// The facing is picked from four random indices, giving the replacement one of four
			// orientations.
			BlockState pumpkin = Blocks.field_196625_cS.func_176223_P().func_206870_a(CarvedPumpkinBlock.field_196359_a, Direction.func_176731_b(random.nextInt(4)));
			return target.replace(before, pumpkin);
		}
		// Loot is rolled against the pre-harvest state, with empty stacks skipped and the rest
		// copied, before anything changes.
		List<ItemStack> drops = new ArrayList<>();
		for (ItemStack stack : target.loot(before, fortune(amplifier))) if (!stack.func_190926_b()) drops.add(stack.func_77946_l());
		// Keeps every other property of the state and sets the property the crop block supplies to
		// 0.
		BlockState replanted = before.func_206870_a(((CropsBlock) before.func_177230_c()).func_185524_e(), 0);
		// Checked again because rolling loot ran between the first check and the write.
		if (!target.unchanged(before)) return false;
		if (!target.replace(before, replanted)) return false;
		// Items drop only after a successful replace, so a failed write yields nothing.
		for (ItemStack stack : drops) target.drop(stack);
		return true;
	}

	private HarvestRules() {
	}
}
