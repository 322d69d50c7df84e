// Stand-in for the game's net.minecraft.client.util.ITooltipFlag (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.client.util;

public interface ITooltipFlag {
}
