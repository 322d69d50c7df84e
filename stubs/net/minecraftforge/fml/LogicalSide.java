// Stand-in for the game's net.minecraftforge.fml.LogicalSide (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraftforge.fml;

public enum LogicalSide {
    CLIENT, SERVER
}
