// Stand-in for the game's net.minecraft.world.ISeedReader (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.world;

public interface ISeedReader extends IServerWorld {
}
