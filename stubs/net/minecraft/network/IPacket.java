// Stand-in for the game's net.minecraft.network.IPacket (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.network;

// Packets are plain data here: there is no connection to encode them for.
public interface IPacket<T extends INetHandler> {
}
