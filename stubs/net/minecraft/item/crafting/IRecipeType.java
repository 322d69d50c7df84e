// Stand-in for the game's net.minecraft.item.crafting.IRecipeType (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.item.crafting;

import java.util.Optional;

import net.minecraft.inventory.IInventory;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.Registry;
import net.minecraft.world.World;

public interface IRecipeType<T extends IRecipe<?>> {
    /**
     * Only crafting and smelting exist here; the game also registers blasting, smoking, campfire
     * cooking, stonecutting and smithing types.
     */
    IRecipeType<ICraftingRecipe> field_222149_a = func_222147_a("crafting");
    IRecipeType<FurnaceRecipe> field_222150_b = func_222147_a("smelting");

    static <T extends IRecipe<?>> IRecipeType<T> func_222147_a(final String key) {
        return Registry.func_218322_a(Registry.field_218367_H, new ResourceLocation(key), new IRecipeType<T>() {
            @Override
            public String toString() {
                return key;
            }
        });
    }

    @SuppressWarnings("unchecked")
    default <C extends IInventory> Optional<T> func_222148_a(IRecipe<C> recipe, World world, C inv) {
        return recipe.func_77569_a(inv, world) ? Optional.of((T) recipe) : Optional.empty();
    }
}
