/*
 * Nine-slot shelf handler that reports each change through a callback and can spend a poppet held
 * in any slot.
 */
package com.fenlelin.machine;

import com.fenlelin.item.PoppetItem;

import java.util.UUID;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraftforge.items.ItemStackHandler;

/** Nine-slot shelf storage; loading clamps the size and stack counts. */
public final class ShelfInventory extends ItemStackHandler {
    private final Runnable changed;

    public ShelfInventory(Runnable changed) { super(9); this.changed = changed; }

    @Override protected void onContentsChanged(int slot) { changed.run(); }

    @Override
    @javax.annotation.Nonnull
    public ItemStack insertItem(int slot, @javax.annotation.Nonnull ItemStack stack, boolean simulate) {
        // The base handler may keep the stack it is given, so a copy keeps the caller's object out
        // of the slot.
        return super.insertItem(slot, stack.func_77946_l(), simulate);
    }

    @Override public void deserializeNBT(CompoundNBT tag) {
        // Forcing Size to 9 on a copy of the tag keeps saved data from resizing the handler.
        CompoundNBT fixed = tag.func_74737_b(); fixed.func_74768_a("Size", 9);
        super.deserializeNBT(fixed);
        for (int slot = 0; slot < getSlots(); slot++) {
            ItemStack stack = getStackInSlot(slot);
            // A saved count of 80 for an item that stacks to 64 loads as 64.
            if (!stack.func_190926_b() && stack.func_190916_E() > stack.func_77976_d()) stack.func_190920_e(stack.func_77976_d());
        }
    }

    /** Spends from the first slot, in slot order, whose poppet accepts the spend. */
    public boolean spend(PoppetItem.Kind kind, java.util.UUID owner) {
        for (int slot = 0; slot < getSlots(); slot++) {
            ItemStack copy = getStackInSlot(slot).func_77946_l();
            // Spending works on a copy; only an accepted spend is written back, which also fires
            // the callback.
            if (PoppetItem.spend(copy, kind, owner)) { setStackInSlot(slot, copy); return true; }
        }
        return false;
    }
}
