// Stand-in for the game's net.minecraft.inventory.container.IContainerProvider (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.inventory.container;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.PlayerInventory;

@FunctionalInterface
public interface IContainerProvider {
    Container createMenu(int windowId, PlayerInventory inventory, PlayerEntity player);
}
