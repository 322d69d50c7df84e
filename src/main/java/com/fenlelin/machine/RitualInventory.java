/*
 * Ten-slot Forge item handler for the altar that holds one item per slot, runs a callback on every
 * content change, and can empty itself in one pass.
 */
package com.fenlelin.machine;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.NonNullList;
import net.minecraftforge.items.ItemStackHandler;

/** Ten-slot altar item handler holding at most one item per slot. */
public final class RitualInventory extends ItemStackHandler {
    private final Runnable changed;

    public RitualInventory(Runnable changed) {
        super(10);
        this.changed = changed;
    }

    @Override
    public int getSlotLimit(int slot) {
        // Inserting a stack of five into an empty slot stores one item and returns the other four
        // as the remainder.
        return 1;
    }

    /**
     * Extracts for real, slot by slot, so the change callback runs once for each non-empty slot;
     * the returned list keeps slot order and skips empty slots.
     */
    public NonNullList<ItemStack> takeAll() {
        NonNullList<ItemStack> taken = NonNullList.func_191196_a();
        for (int i = 0; i < getSlots(); i++) {
            ItemStack stack = extractItem(i, 1, false);
            if (!stack.func_190926_b()) taken.add(stack);
        }
        return taken;
    }

    @Override
    protected void onContentsChanged(int slot) {
        changed.run();
    }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        return super.insertItem(slot, stack.func_77946_l(), simulate);
    }

    @Override
    public void deserializeNBT(CompoundNBT tag) {
        // Always load ten slots and clamp every stored stack to a single item.
        CompoundNBT fixed = tag.func_74737_b();
        // Forge sizes the handler from Size, so saved data of any size loads into ten slots and
        // entries with a slot index of 10 or more are dropped.
        fixed.func_74768_a("Size", 10);
        super.deserializeNBT(fixed);
        for (int i = 0; i < getSlots(); i++) if (!getStackInSlot(i).func_190926_b()) getStackInSlot(i).func_190920_e(1);
    }
}
