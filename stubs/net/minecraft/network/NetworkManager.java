// Stand-in for the game's net.minecraft.network.NetworkManager (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.network;

// A connection that goes nowhere.
public class NetworkManager {
}
