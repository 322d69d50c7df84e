// Stand-in for the game's net.minecraft.world.LightType (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.world;

public enum LightType {
    SKY, BLOCK
}
