/*
 * Special crafting recipe that matches exactly one LeonardsWandItem and one stack of a single
 * vanilla item type, with nothing else in the grid, in any positions. Its result is
 * LeonardsWandItem.charge applied to those two stacks. The four overridden members delegate to
 * matches, assemble and ModMachines.WAND_RECIPE.
 */
package com.fenlelin.machine;

import com.fenlelin.item.LeonardsWandItem;

import net.minecraft.inventory.CraftingInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.item.crafting.IRecipeSerializer;
import net.minecraft.item.crafting.SpecialRecipe;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

public final class LeonardsWandRecipe extends SpecialRecipe {
	public LeonardsWandRecipe(ResourceLocation id) { super(id); }

	public boolean matches(CraftingInventory inventory, World world) {
		// Grids smaller than 2 by 2 are rejected before any slot is read.
		if (!func_194133_a(inventory.func_174922_i(), inventory.func_174923_h())) return false;
		int wands = 0, potions = 0;
		for (int i = 0; i < inventory.func_70302_i_(); i++) {
			ItemStack stack = inventory.func_70301_a(i);
			// Empty slots are ignored, so the two items may sit anywhere.
			if (stack.func_190926_b()) continue;
			if (stack.func_77973_b() instanceof LeonardsWandItem) wands++;
			else if (stack.func_77973_b() == Items.field_185155_bH) potions++;
			else return false;
		}
		// Two wands, two of the other item, or either one alone all fail this count.
		return wands == 1 && potions == 1;
	}

	public ItemStack assemble(CraftingInventory inventory) {
		// matches never reads its world argument, so null is harmless here. The re-check
		// guarantees charge only sees exactly one of each stack; otherwise the result is empty.
		if (!matches(inventory, null)) return ItemStack.field_190927_a;
		// Both start empty; after a successful match, each holds the only slot of its kind.
		ItemStack wand = ItemStack.field_190927_a, potion = wand;
		for (int i = 0; i < inventory.func_70302_i_(); i++) {
			ItemStack stack = inventory.func_70301_a(i);
			if (stack.func_77973_b() instanceof LeonardsWandItem) wand = stack;
			else if (stack.func_77973_b() == Items.field_185155_bH) potion = stack;
		}
		return LeonardsWandItem.charge(wand, potion);
	}

	/**
	 * A grid under 2 in either dimension never matches.
	 */
	@Override public boolean func_194133_a(int width, int height) { return width >= 2 && height >= 2; }
	@Override public IRecipeSerializer<?> func_199559_b() { return ModMachines.WAND_RECIPE.get(); }
	@Override public ItemStack func_77572_b(CraftingInventory inventory) { return assemble(inventory); }
	@Override public boolean func_77569_a(CraftingInventory inventory, World world) { return matches(inventory, world); }
}
