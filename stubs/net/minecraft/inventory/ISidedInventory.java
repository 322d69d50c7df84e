// Stand-in for the game's net.minecraft.inventory.ISidedInventory (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.inventory;

import net.minecraft.item.ItemStack;
import net.minecraft.util.Direction;

public interface ISidedInventory extends IInventory {
    int[] func_180463_a(Direction side);

    boolean func_180462_a(int index, ItemStack stack, Direction side);

    boolean func_180461_b(int index, ItemStack stack, Direction side);
}
