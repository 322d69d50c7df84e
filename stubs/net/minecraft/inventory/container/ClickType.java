// Stand-in for the game's net.minecraft.inventory.container.ClickType (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.inventory.container;

public enum ClickType {
    PICKUP,
    QUICK_MOVE,
    SWAP,
    CLONE,
    THROW,
    QUICK_CRAFT,
    PICKUP_ALL
}
