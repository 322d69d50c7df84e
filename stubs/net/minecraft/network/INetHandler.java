// Stand-in for the game's net.minecraft.network.INetHandler (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.network;

public interface INetHandler {
}
