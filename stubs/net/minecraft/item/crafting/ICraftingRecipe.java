// Stand-in for the game's net.minecraft.item.crafting.ICraftingRecipe (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.item.crafting;

import net.minecraft.inventory.CraftingInventory;

public interface ICraftingRecipe extends IRecipe<CraftingInventory> {
    @Override
    default IRecipeType<?> func_222127_g() {
        return IRecipeType.field_222149_a;
    }
}
