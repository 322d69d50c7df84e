/*
 * Holds one bottled brew and the number of bottles left: start copies a validated potion, sets
 * fenlelin_brew in its tag and stores the count, take hands out copies until the count reaches
 * zero and then clears, and save/load persist both values.
 */
package com.fenlelin.machine;

import net.minecraft.item.ItemStack;
import net.minecraft.item.PotionItem;
import net.minecraft.nbt.CompoundNBT;
import net.minecraftforge.common.util.Constants;

public final class BrewBatch {
	
	private ItemStack potion = ItemStack.field_190927_a;
	
	private int remaining;
	
	public boolean started() {
		return !potion.func_190926_b();
	}
	
	public int remaining() {
		return remaining;
	}
	
	public void start(BrewPlan plan) {
		start(plan.potion(), plan.bottles);
	}
	
	public void start(ItemStack output, int bottles) {
		if (started()) {
			throw new IllegalStateException("Already bottled");
		}
		if (!BrewHooks.valid(output, bottles)) {
			throw new IllegalArgumentException("Invalid brew output");
		}
		potion = output.func_77946_l();
		potion.func_196082_o().func_74757_a("fenlelin_brew", true);
		remaining = bottles;
	}
	
	/**
	 * Each call returns a copy; a batch started with 3 bottles returns a bottle and clears on the
	 * third take, and a fourth take returns empty.
	 */
	public ItemStack take() {
		if (!started() || remaining <= 0) {
			return ItemStack.field_190927_a;
		}
		remaining--;
		ItemStack bottle = potion.func_77946_l();
		if (remaining == 0) {
			clear();
		}
		return bottle;
	}
	
	public void clear() {
		potion = ItemStack.field_190927_a;
		remaining = 0;
	}
	
	public CompoundNBT save() {
		CompoundNBT tag = new CompoundNBT();
		tag.func_74768_a("remaining", remaining);
		if (started()) {
			tag.func_218657_a("potion", potion.func_77955_b(new CompoundNBT()));
		}
		return tag;
	}
	
	/**
	 * Clears first, so a rejected tag leaves an empty batch; a tag with no potion is accepted only
	 * when remaining is absent or zero, and a stored potion must be a single PotionItem with the
	 * brew flag and a positive int remaining.
	 */
	public boolean load(CompoundNBT tag) {
		clear();
		if (!tag.func_74764_b("potion")) {
			return !tag.func_74764_b("remaining") || tag.func_74762_e("remaining") == 0;
		}
		ItemStack stored = ItemStack.func_199557_a(tag.func_74775_l("potion"));
		int count = tag.func_74762_e("remaining");
		if (stored.func_77973_b() instanceof PotionItem && stored.func_190916_E() == 1
				&& tag.func_150297_b("remaining", Constants.NBT.TAG_INT) && count > 0
				&& stored.func_77942_o() && stored.func_77978_p().func_74767_n("fenlelin_brew")) {
			potion = stored.func_77946_l();
			remaining = count;
			return true;
		}
		return false;
	}
	
}
