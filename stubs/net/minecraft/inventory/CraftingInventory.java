// Stand-in for the game's net.minecraft.inventory.CraftingInventory (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.inventory;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.container.Container;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;

public class CraftingInventory implements IInventory {
    private final NonNullList<ItemStack> stacks;
    private final int width;
    private final int height;
    private final Container container;

    /**
     * A null container is allowed here and skipped on changes, while the game's class notifies its
     * container unconditionally.
     */
    public CraftingInventory(Container container, int width, int height) {
        this.stacks = NonNullList.func_191197_a(width * height, ItemStack.field_190927_a);
        this.container = container;
        this.width = width;
        this.height = height;
    }

    @Override
    public int func_70302_i_() {
        return stacks.size();
    }

    @Override
    public boolean func_191420_l() {
        for (ItemStack stack : stacks) if (!stack.func_190926_b()) return false;
        return true;
    }

    @Override
    public ItemStack func_70301_a(int index) {
        return index >= func_70302_i_() ? ItemStack.field_190927_a : stacks.get(index);
    }

    @Override
    public ItemStack func_70304_b(int index) {
        return ItemStackHelper.func_188383_a(stacks, index);
    }

    @Override
    public ItemStack func_70298_a(int index, int count) {
        ItemStack stack = ItemStackHelper.func_188382_a(stacks, index, count);
        if (!stack.func_190926_b() && container != null) container.func_75130_a(this);
        return stack;
    }

    @Override
    public void func_70299_a(int index, ItemStack stack) {
        stacks.set(index, stack);
        if (container != null) container.func_75130_a(this);
    }

    @Override
    public void func_70296_d() {
    }

    @Override
    public boolean func_70300_a(PlayerEntity player) {
        return true;
    }

    @Override
    public void func_174888_l() {
        stacks.clear();
    }

    public int func_174923_h() {
        return height;
    }

    public int func_174922_i() {
        return width;
    }
}
