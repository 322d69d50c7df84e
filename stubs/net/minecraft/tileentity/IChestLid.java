// Stand-in for the game's net.minecraft.tileentity.IChestLid (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.tileentity;

public interface IChestLid {
    float func_195480_a(float partialTicks);
}
