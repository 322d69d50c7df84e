/*
 * Applies a five-by-five sigil recipe: the result slot is chosen first, and only then is one item
 * taken from each of the 25 matrix slots and the result placed.
 */
package com.fenlelin.machine;

import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.Inventory;
import net.minecraft.item.ItemStack;

/** Crafts sigil recipes into a matching stack or the first empty slot. */
public final class SigilCrafting {
    /**
     * Merging is preferred over an empty slot: with slot 0 empty and slot 3 holding 63 of the same
     * item stacking to 64, slot 3 is chosen; -1 means nowhere fits.
     */
    public static int destination(IInventory target, int slots, ItemStack result) {
        for (int i = 0; i < slots; i++) {
            ItemStack stack = target.func_70301_a(i);
            if (!stack.func_190926_b() && ItemStack.func_179545_c(stack, result) && ItemStack.func_77970_a(stack, result)
                    && stack.func_190916_E() + result.func_190916_E() <= Math.min(stack.func_77976_d(), target.func_70297_j_())) return i;
        }
        for (int i = 0; i < slots; i++) if (target.func_70301_a(i).func_190926_b()) return i;
        return -1;
    }

    /** Consumes the matrix only when the whole result can be stored exactly. */
    public static boolean craft(SigilRecipe recipe, Inventory matrix, IInventory target, int slots) {
        // A null world is passed, which SigilRecipe.matches does not read.
        if (recipe == null || !recipe.func_77569_a(matrix, null)) return false;
        ItemStack result = recipe.func_77572_b(matrix);
        int slot = destination(target, slots, result);
        if (slot < 0) return false;
        for (int i = 0; i < 25; i++) matrix.func_70298_a(i, 1);
        ItemStack existing = target.func_70301_a(slot);
        if (existing.func_190926_b()) target.func_70299_a(slot, result);
        else existing.func_190917_f(result.func_190916_E());
        matrix.func_70296_d(); target.func_70296_d();
        return true;
    }

    private SigilCrafting() {}
}
