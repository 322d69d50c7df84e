// Stand-in for the game's net.minecraft.inventory.IInventoryChangedListener (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.inventory;

public interface IInventoryChangedListener {
    void func_76316_a(IInventory inventory);
}
