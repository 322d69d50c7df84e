/*
 * A skeleton key that can never be enchanted or repaired, with its durability taken from
 * configuration. Static helpers price a block and charge for a use: pay finds the first grimoire
 * with enough power, checks levels, key and grimoire through canPay, drains the grimoire, and only
 * then takes the levels and one point of key durability.
 */
package com.fenlelin.item;

import com.fenlelin.config.ToolConfig;
import com.fenlelin.registry.ModItems;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

public final class SkeletonKeyItem extends Item {

	/**
	 * The level price is flat: ten levels per use, whatever the block's power cost.
	 */
	public static final int LEVEL_COST = 10;

	public SkeletonKeyItem() {
		super(new Properties().func_200916_a(ModItems.TAB).func_200918_c(10).setNoRepair());
	}

	@Override
	public int getMaxDamage(ItemStack stack) {
		// Read from the config on every call, so it overrides the 10 set in the constructor.
		return ToolConfig.SKELETON_KEY_USES.get();
	}

	@Override
	public boolean func_77616_k(ItemStack stack) {
		return false;
	}

	@Override
	public boolean func_82789_a(ItemStack stack, ItemStack repair) {
		return false;
	}

	@Override
	public boolean isBookEnchantable(ItemStack stack, ItemStack book) {
		return false;
	}

	@Override
	public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) {
		return false;
	}

	public static int cost(net.minecraft.block.Block block) {
		// The first match wins, so a block that is both a container and a door costs 1000;
		// anything unmatched costs 250.
		if (block instanceof net.minecraft.block.ContainerBlock) return 1000;
		if (block instanceof net.minecraft.block.TrapDoorBlock) return 750;
		if (block instanceof net.minecraft.block.DoorBlock) return 500;
		return 250;
	}

	public static ItemStack carried(net.minecraft.entity.player.PlayerEntity player) {
		// Returns the first key in slot order, or the empty stack when none is carried.
		for (int i = 0; i < player.field_71071_by.func_70302_i_(); i++) {
			ItemStack stack = player.field_71071_by.func_70301_a(i);
			if (!stack.func_190926_b() && stack.func_77973_b() instanceof SkeletonKeyItem) return stack;
		}
		return ItemStack.field_190927_a;
	}

	/**
	 * Scans slots in order and returns the first grimoire that covers the whole cost; power is
	 * never combined across books.
	 */
	public static ItemStack powerSource(net.minecraft.entity.player.PlayerEntity player, int cost) {
		for (int i = 0; i < player.field_71071_by.func_70302_i_(); i++) {
			ItemStack stack = player.field_71071_by.func_70301_a(i);
			if (canPower(stack, cost)) return stack;
		}
		return ItemStack.field_190927_a;
	}

	public static boolean canPower(ItemStack book, int cost) {
		// A cost of zero or below never counts as powered.
		return cost > 0 && !book.func_190926_b() && book.func_77973_b() instanceof GrimoireMagiaItem && GrimoireMagiaItem.power(book) >= cost;
	}

	/** Enough levels, a skeleton key and a grimoire holding enough power. */
	public static boolean canPay(int levels, ItemStack key, ItemStack book, int cost) {
		return levels >= LEVEL_COST && !key.func_190926_b() && key.func_77973_b() instanceof SkeletonKeyItem && canPower(book, cost);
	}

	/** Server side only: drains the grimoire, then takes the levels and one
	 point of the key's durability. */
	public static boolean pay(net.minecraft.entity.player.PlayerEntity player, ItemStack key, int cost) {
		if (player.field_70170_p.field_72995_K) return false;
		ItemStack book = powerSource(player, cost);
		if (!canPay(player.field_71068_ca, key, book, cost)) return false;
		// If the drain fails, no levels or durability have been taken yet.
		if (!GrimoireMagiaItem.drain(book, cost)) return false;
		player.func_82242_a(-LEVEL_COST);
		// The break callback does nothing, so no break effect is sent for the key.
		key.func_222118_a(1, player, entity -> {});
		player.field_71071_by.func_70296_d();
		return true;
	}
}
