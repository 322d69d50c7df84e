/*
 * Places its block from a bottle: the item sits in the mod tab with a glass bottle as container,
 * and after a successful server-side placement by a non-creative player an empty bottle refills
 * the used hand if the stack is spent, otherwise goes to the inventory, falling to the ground when
 * that is full.
 */
package com.fenlelin.item;

import com.fenlelin.registry.ModItems;

import net.minecraft.block.Block;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.BlockItem;
import net.minecraft.item.BlockItemUseContext;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.util.ActionResultType;

public final class BottledHellfireItem extends BlockItem {
	public BottledHellfireItem(Block block) {
		super(block, new Item.Properties().func_200916_a(ModItems.TAB).func_200919_a(Items.field_151069_bo));
	}
	
	@Override
	public String func_77658_a() {
		// Fixed item key used instead of the block's own.
		return "item.fenlelin.bottled_hellfire";
	}
	
	@Override
	public ActionResultType func_195942_a(BlockItemUseContext context) {
		ActionResultType result = super.func_195942_a(context);
		PlayerEntity player = context.func_195999_j();
		if (result.func_226246_a_() && !context.func_195991_k().field_72995_K && player != null && !player.func_184812_l_()) {
			ItemStack bottle = new ItemStack(Items.field_151069_bo);
			if (context.func_195996_i().func_190926_b()) player.func_184611_a(context.func_221531_n(), bottle);
			else if (!player.field_71071_by.func_70441_a(bottle)) player.func_71019_a(bottle, false);
		}
		return result;
	}
}
