// Stand-in for the game's net.minecraft.inventory.IClearable (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.inventory;

public interface IClearable {
    void func_174888_l();
}
