// Stand-in for the game's net.minecraft.world.TickPriority (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.world;

public enum TickPriority {
    EXTREMELY_HIGH, VERY_HIGH, HIGH, NORMAL, LOW, VERY_LOW, EXTREMELY_LOW
}
