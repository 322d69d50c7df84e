/*
 * Grimoire variant whose storage capacity is RESERVE, one below Integer.MAX_VALUE; its
 * creative-tab entry replaces the inherited listing with a single stack whose power is set to that
 * same value.
 */
package com.fenlelin.item;

import net.minecraft.item.ItemGroup;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;

public final class BastardsGrimoireItem extends GrimoireMagiaItem {
	public static final int RESERVE = Integer.MAX_VALUE - 1;

	@Override
	public int storageCapacity() {
		return RESERVE;
	}

	@Override
	public void func_150895_a(ItemGroup tab, NonNullList<ItemStack> items) {
		// Adds a fully charged grimoire to the tab.
		if (!func_194125_a(tab)) return;
		ItemStack full = new ItemStack(this);
		setPower(full, RESERVE);
		items.add(full);
	}
}
