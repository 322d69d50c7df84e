/*
 * Implements two key recipes chosen by the duplicate flag. In ring mode, two or more keys and
 * nothing else combine into a key ring through JuniperKeyItem.combine. In duplicate mode, exactly
 * one key and one juniper plank yield a one-item copy of the key, and the key is handed back as a
 * remaining item, so only the plank is used up. Both matching and assembly run the static accepts
 * count over every grid slot after a grid-size check.
 */
package com.fenlelin.machine;

import com.fenlelin.item.JuniperKeyItem;
import com.fenlelin.registry.ModItems;
import com.fenlelin.registry.ModTreeBlocks;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.inventory.CraftingInventory;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.item.crafting.IRecipeSerializer;
import net.minecraft.item.crafting.SpecialRecipe;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

public final class JuniperKeyRecipe extends SpecialRecipe {
    private final boolean duplicate;

    public JuniperKeyRecipe(ResourceLocation id, boolean duplicate) {
        super(id);
        this.duplicate = duplicate;
    }

    /**
     * Empty stacks are skipped, and any stack that is neither a key nor, in duplicate mode, the
     * given plank rejects the whole grid. For example, with duplicate on, key plus plank passes
     * and two keys plus plank fails. With it off, two keys pass and a single key fails.
     */
    public static boolean accepts(List<ItemStack> stacks, Item planks, boolean duplicate) {
        int keys = 0;
        int wood = 0;
        for (ItemStack stack : stacks) {
            if (stack.func_190926_b()) continue;
            if (stack.func_77973_b() instanceof JuniperKeyItem) keys++;
            else if (duplicate && stack.func_77973_b() == planks) wood++;
            else return false;
        }
        return duplicate ? keys == 1 && wood == 1 : keys > 1;
    }

    private List<ItemStack> inputs(CraftingInventory inv) {
        List<ItemStack> result = new ArrayList<>();
        for (int i = 0; i < inv.func_70302_i_(); i++) result.add(inv.func_70301_a(i));
        return result;
    }

    public boolean matches(CraftingInventory inv, World world) {
        return func_194133_a(inv.func_174922_i(), inv.func_174923_h())
                && accepts(inputs(inv), duplicate ? ModTreeBlocks.JUNIPER.planks.get().func_199767_j() : Items.field_190931_a, duplicate);
    }

    public ItemStack assemble(CraftingInventory inv) {
        // Re-runs the match itself, with a null world that matches never reads, so a grid that
        // does not match yields an empty stack.
        if (!matches(inv, null)) return ItemStack.field_190927_a;
        if (!duplicate) return JuniperKeyItem.combine(ModItems.JUNIPER_KEY_RING.get(), inputs(inv));
        for (ItemStack stack : inputs(inv))
            if (stack.func_77973_b() instanceof JuniperKeyItem) {
                // Copies the first key found and trims the copy to one item.
                ItemStack result = stack.func_77946_l();
                result.func_190920_e(1);
                return result;
            }
        return ItemStack.field_190927_a;
    }

    public NonNullList<ItemStack> getRemainingItems(CraftingInventory inv) {
        NonNullList<ItemStack> result = NonNullList.func_191197_a(inv.func_70302_i_(), ItemStack.field_190927_a);
        // In duplicate mode each key slot gets a one-item copy back, so the source key survives
        // crafting; in ring mode all remainders are empty and the keys are consumed.
        if (duplicate)
            for (int i = 0; i < inv.func_70302_i_(); i++)
                if (inv.func_70301_a(i).func_77973_b() instanceof JuniperKeyItem) {
                    result.set(i, inv.func_70301_a(i).func_77946_l());
                    result.get(i).func_190920_e(1);
                }
        return result;
    }

    @Override
    public boolean func_194133_a(int width, int height) {
        // Duplication needs a grid of at least 9 slots, such as 3 by 3, while a ring needs at
        // least 2; the product is taken as long to avoid overflow.
        return (long) width * height >= (duplicate ? 9 : 2);
    }

    @Override
    public IRecipeSerializer<?> func_199559_b() {
        return duplicate ? ModMachines.DUPLICATE_KEY_RECIPE.get()
                : ModMachines.KEY_RING_RECIPE.get();
    }

    @Override
    public NonNullList<ItemStack> func_179532_b(CraftingInventory inventory) {
        return getRemainingItems(inventory);
    }

    @Override
    public ItemStack func_77572_b(CraftingInventory inventory) {
        return assemble(inventory);
    }

    @Override
    public boolean func_77569_a(CraftingInventory inventory, World world) {
        return matches(inventory, world);
    }
}
