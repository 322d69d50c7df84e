// Stand-in for the game's net.minecraft.dispenser.IDispenseItemBehavior (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.dispenser;

import net.minecraft.item.ItemStack;

public interface IDispenseItemBehavior {
    ItemStack dispense(IBlockSource source, ItemStack stack);
}
