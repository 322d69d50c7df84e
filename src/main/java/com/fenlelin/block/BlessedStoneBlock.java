/*
 * Defines a block that takes its settings from a vanilla block, gives nothing when broken and adds
 * one translated line to its item tooltip.
 */
package com.fenlelin.block;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.block.AbstractBlock;
import net.minecraft.block.Block;
import net.minecraft.block.Blocks;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.item.ItemStack;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.IBlockReader;

/** Blessed stone: bedrock-like block without drops, with an explanatory tooltip. */
public final class BlessedStoneBlock extends Block {
	public BlessedStoneBlock() {
		// The properties are copied from the referenced vanilla block, and the chained call then
		// turns off drops for this block only.
		super(AbstractBlock.Properties.func_200950_a(Blocks.field_150357_h).func_222380_e());
	}

	@Override
	public void func_190948_a(ItemStack stack, @Nullable IBlockReader world, List<ITextComponent> tooltip, ITooltipFlag flag) {
		// The base tooltip lines go in first, so the translated line always comes last.
		super.func_190948_a(stack, world, tooltip, flag);
		tooltip.add(new TranslationTextComponent("tooltip.fenlelin.blessed_stone"));
	}
}
