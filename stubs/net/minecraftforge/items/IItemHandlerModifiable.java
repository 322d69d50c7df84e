// Stand-in for the game's net.minecraftforge.items.IItemHandlerModifiable (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraftforge.items;

import net.minecraft.item.ItemStack;

public interface IItemHandlerModifiable extends IItemHandler {
    void setStackInSlot(int slot, ItemStack stack);
}
