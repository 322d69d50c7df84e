// Stand-in for the game's net.minecraftforge.api.distmarker.Dist (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}
