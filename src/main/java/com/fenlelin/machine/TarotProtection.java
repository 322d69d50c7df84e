/*
 * Tests whether a target holds protective items for a tarot reading.
 */
package com.fenlelin.machine;

import com.fenlelin.item.PoppetItem;

import java.util.UUID;

import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;

public final class TarotProtection {
    /**
     * True when the main or off hand holds Items.field_190929_cY.
     */
    public static boolean heldTotem(final ItemStack main, final ItemStack off) {
        return !main.func_190926_b() && main.func_77973_b() == Items.field_190929_cY
                || !off.func_190926_b() && off.func_77973_b() == Items.field_190929_cY;
    }

    /**
     * Accepts any PoppetItem except the VOODOO kind, and then only if PoppetItem.usable allows it
     * for the target.
     */
    public static boolean poppet(final ItemStack stack, final UUID target) {
        if (!(stack.func_77973_b() instanceof PoppetItem)) return false;
        final PoppetItem.Kind kind = ((PoppetItem) stack.func_77973_b()).kind();
        return kind != PoppetItem.Kind.VOODOO && PoppetItem.usable(stack, kind, target);
    }

    private TarotProtection() {}
}
