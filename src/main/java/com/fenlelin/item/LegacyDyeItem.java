/*
 * An item with no behavior of its own for func_111207_a: it passes the same stack, player, target
 * and hand to another item, which it gets from a supplier on each call.
 */
package com.fenlelin.item;

import com.fenlelin.registry.ModItems;

import java.util.function.Supplier;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Hand;

public final class LegacyDyeItem extends Item {
	/**
	 * The supplier is read at call time, so the target item need not exist when this item is
	 * constructed.
	 */
	private final Supplier<Item> vanilla;

	public LegacyDyeItem(Supplier<Item> vanilla) {
		super(new Properties().func_200916_a(ModItems.TAB));
		this.vanilla = vanilla;
	}

	@Override
	public ActionResultType func_111207_a(ItemStack stack, PlayerEntity player, LivingEntity target, Hand hand) {
		return vanilla.get().func_111207_a(stack, player, target, hand);
	}
}
