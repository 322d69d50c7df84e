// Stand-in for the game's net.minecraft.inventory.Inventory (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;

public class Inventory implements IInventory {
    private final int size;
    private final NonNullList<ItemStack> items;
    private List<IInventoryChangedListener> listeners;

    public Inventory(int size) {
        this.size = size;
        this.items = NonNullList.func_191197_a(size, ItemStack.field_190927_a);
    }

    public Inventory(ItemStack... stacks) {
        this.size = stacks.length;
        this.items = NonNullList.func_193580_a(ItemStack.field_190927_a, stacks);
    }

    public void func_110134_a(IInventoryChangedListener listener) {
        if (listeners == null) listeners = new ArrayList<>();
        listeners.add(listener);
    }

    @Override
    public ItemStack func_70301_a(int index) {
        return index >= 0 && index < items.size() ? items.get(index) : ItemStack.field_190927_a;
    }

    @Override
    public ItemStack func_70298_a(int index, int count) {
        ItemStack stack = ItemStackHelper.func_188382_a(items, index, count);
        if (!stack.func_190926_b()) func_70296_d();
        return stack;
    }

    @Override
    public ItemStack func_70304_b(int index) {
        // An index out of range gives an empty stack here, while the game's class reads the list
        // directly and throws.
        ItemStack stack = func_70301_a(index);
        if (stack.func_190926_b()) return ItemStack.field_190927_a;
        items.set(index, ItemStack.field_190927_a);
        return stack;
    }

    @Override
    public void func_70299_a(int index, ItemStack stack) {
        items.set(index, stack);
        if (!stack.func_190926_b() && stack.func_190916_E() > func_70297_j_()) stack.func_190920_e(func_70297_j_());
        func_70296_d();
    }

    @Override
    public int func_70302_i_() {
        return size;
    }

    @Override
    public boolean func_191420_l() {
        for (ItemStack stack : items) if (!stack.func_190926_b()) return false;
        return true;
    }

    @Override
    public void func_70296_d() {
        // Listeners are notified from a copy, so one that adds a listener during the call does not
        // disturb the loop; the game iterates the live list.
        if (listeners != null) for (IInventoryChangedListener l : new ArrayList<>(listeners)) l.func_76316_a(this);
    }

    @Override
    public boolean func_70300_a(PlayerEntity player) {
        return true;
    }

    @Override
    public void func_174888_l() {
        items.clear();
        func_70296_d();
    }

    @Override
    public String toString() {
        return items.toString();
    }
}
