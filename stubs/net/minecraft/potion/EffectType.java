// Stand-in for the game's net.minecraft.potion.EffectType (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.potion;

public enum EffectType {
    BENEFICIAL,
    HARMFUL,
    NEUTRAL
}
