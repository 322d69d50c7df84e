// Stand-in for the game's net.minecraft.util.IStringSerializable (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.util;

public interface IStringSerializable {
    String func_176610_l();
}
