// Stand-in for the game's net.minecraft.entity.MoverType (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.entity;

public enum MoverType {
    SELF, PLAYER, PISTON, SHULKER_BOX, SHULKER
}
