// Stand-in for the game's net.minecraft.client.renderer.color.IItemColor (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.client.renderer.color;

import net.minecraft.item.ItemStack;

public interface IItemColor {
    int getColor(ItemStack stack, int tintIndex);
}
