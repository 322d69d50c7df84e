/*
 * Spends one item from the input stack to offer a copy of the output stack to the insert
 * predicate, and returns false without touching either stack when either one is empty.
 */
package com.fenlelin.block;

import java.util.function.Predicate;

import net.minecraft.item.ItemStack;

public final class FrostfireConversion {
    public static boolean convert (ItemStack input, ItemStack output, Predicate<ItemStack> insert) {
        if (!input.func_190926_b() && !output.func_190926_b()) {
            input.func_190918_g(1);
            boolean accepted = false;
            try {
                accepted = insert.test(output.func_77946_l());
                return accepted;
            } finally {
                // Gives the spent item back when the predicate rejects the copy or throws, so a
                // failed insert leaves the input count unchanged.
                if (!accepted)
                    input.func_190917_f(1);
            }
        } else
            return false;
    }

    private FrostfireConversion () {}
}
