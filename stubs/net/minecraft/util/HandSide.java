// Stand-in for the game's net.minecraft.util.HandSide (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.util;

public enum HandSide {
    LEFT, RIGHT;

}
