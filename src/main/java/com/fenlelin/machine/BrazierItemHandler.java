/*
 * Exposes an Inventory through the Forge IItemHandler interface with a slot limit of one item,
 * gated by a BooleanSupplier that is checked on every read, insert and extract. While the supplier
 * returns false, every slot looks empty and refuses items. Each slot method first throws
 * IndexOutOfBoundsException for an index outside 0 to getSlots()-1.
 */
package com.fenlelin.machine;

import java.util.function.BooleanSupplier;

import net.minecraft.inventory.Inventory;
import net.minecraft.item.ItemStack;
import net.minecraftforge.items.IItemHandler;

public final class BrazierItemHandler implements IItemHandler {
    private final Inventory inventory;
    private final BooleanSupplier accessible;

    public BrazierItemHandler(Inventory inventory, BooleanSupplier accessible) {
        this.inventory = inventory;
        this.accessible = accessible;
    }

    private void checkSlot(int slot) {
        if (slot < 0 || slot >= getSlots())
            throw new IndexOutOfBoundsException("Brazier slot: " + slot);
    }

    @Override
    public int getSlots() {return inventory.func_70302_i_();}

    @Override
    public int getSlotLimit(int slot) {
        checkSlot(slot);
        return 1;
    }

    @Override
    public boolean isItemValid(int slot, ItemStack stack) {
        checkSlot(slot);
        return !stack.func_190926_b() && accessible.getAsBoolean();
    }

    @Override
    public ItemStack getStackInSlot(int slot) {
        checkSlot(slot);
        return accessible.getAsBoolean() ? inventory.func_70301_a(slot).func_77946_l() : ItemStack.field_190927_a;
    }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        checkSlot(slot);
        // Items are only accepted into an empty slot; an occupied slot or a refused insert hands
        // the whole stack back.
        if (stack.func_190926_b() || !accessible.getAsBoolean() || !inventory.func_70301_a(slot).func_190926_b())
            return stack;

        if (!simulate) {
            var offered = stack.func_77946_l();
            offered.func_190920_e(1);
            inventory.func_70299_a(slot, offered);
        }

        // Example: offering 5 items to an empty slot stores 1 and returns 4. The same remainder is
        // returned when simulating, and nothing is stored then.
        var remainder = stack.func_77946_l();
        remainder.func_190918_g(1);
        return remainder;
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        checkSlot(slot);
        if (amount <= 0 || !accessible.getAsBoolean())
            return ItemStack.field_190927_a;

        var current = inventory.func_70301_a(slot);
        if (current.func_190926_b())
            return ItemStack.field_190927_a;

        // Never returns more than the slot holds; a simulated extract builds the result without
        // touching the inventory.
        var count = Math.min(amount, current.func_190916_E());
        if (simulate) {
            var result = current.func_77946_l();
            result.func_190920_e(count);
            return result;
        }
        return inventory.func_70298_a(slot, count);
    }
}
