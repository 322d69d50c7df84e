// Stand-in for the game's net.minecraft.entity.EntityClassification (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.entity;

public enum EntityClassification {
    MONSTER, CREATURE, AMBIENT, WATER_CREATURE, WATER_AMBIENT, MISC
}
