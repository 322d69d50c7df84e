// Stand-in for the game's net.minecraft.client.gui.IHasContainer (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.client.gui;

import net.minecraft.inventory.container.Container;

public interface IHasContainer<T extends Container> {
}
