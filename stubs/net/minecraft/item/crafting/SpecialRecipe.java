// Stand-in for the game's net.minecraft.item.crafting.SpecialRecipe (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.item.crafting;

import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

public abstract class SpecialRecipe implements ICraftingRecipe {
    private final ResourceLocation field_199561_a;

    public SpecialRecipe(ResourceLocation id) {
        this.field_199561_a = id;
    }

    @Override
    public ResourceLocation func_199560_c() {
        return field_199561_a;
    }

    @Override
    public ItemStack func_77571_b() {
        return ItemStack.field_190927_a;
    }
}
