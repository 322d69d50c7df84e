// Stand-in for the game's net.minecraftforge.eventbus.api.EventPriority (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraftforge.eventbus.api;

public enum EventPriority {
    HIGHEST, HIGH, NORMAL, LOW, LOWEST
}
