/*
 * Maps a block state to its red counterpart and passes armor and any unlisted block to
 * ColorBrewRules with red. Blocks with a tile entity never change, and null means leave the block
 * as it is.
 */
package com.fenlelin.potion;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.block.SlabBlock;
import net.minecraft.item.DyeColor;
import net.minecraft.item.ItemStack;
import net.minecraft.state.properties.SlabType;

public final class RubedoRules {
	private RubedoRules() {}
	public static boolean colorArmor(ItemStack stack) { return ColorBrewRules.colorArmor(stack, DyeColor.RED); }
	@Nullable public static BlockState replacement(BlockState state) {
		if (state.hasTileEntity()) return null;
		Block block = state.func_177230_c();
		Block target = null;
		if (block == Blocks.field_150354_m) target = Blocks.field_196611_F;
		else if (block == Blocks.field_150322_A || block == Blocks.field_196583_aj
				|| block == Blocks.field_196585_ak) target = Blocks.field_180395_cM;
		else if (block == Blocks.field_196580_bH) {
			// This source becomes the target block as a double slab, built from the default state
			// with no properties copied.
			return Blocks.field_196578_bE.func_176223_P()
					.func_206870_a(SlabBlock.field_196505_a, SlabType.DOUBLE);
		}
		else if (block == Blocks.field_196640_bx) {
			target = Blocks.field_196578_bE;
		}
		else if (block == Blocks.field_150372_bz) target = Blocks.field_180396_cN;
		else return ColorBrewRules.replacement(state, DyeColor.RED);
		// Otherwise the source's properties go through SporeCloudRules.copyProperties onto the
		// target's default state.
		if (target == null || target == block) return null;
		return SporeCloudRules.copyProperties(state, target.func_176223_P());
	}
}
