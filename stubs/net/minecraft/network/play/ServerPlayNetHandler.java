// Stand-in for the game's net.minecraft.network.play.ServerPlayNetHandler (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.network.play;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.INetHandler;
import net.minecraft.network.IPacket;
import net.minecraft.network.NetworkManager;
import net.minecraft.server.MinecraftServer;

public class ServerPlayNetHandler implements INetHandler {
    public final NetworkManager field_147371_a;
    public ServerPlayerEntity field_147369_b;

    public ServerPlayNetHandler(MinecraftServer server, NetworkManager networkManager, ServerPlayerEntity player) {
        this.field_147371_a = networkManager;
        this.field_147369_b = player;
        player.field_71135_a = this;
    }

    // Nothing to send packets to.
    public void func_147359_a(IPacket<?> packet) {
    }

    // Teleports the player on the server side (there is no client to confirm it).
    public void func_147364_a(double x, double y, double z, float yaw, float pitch) { field_147369_b.func_70012_b(x, y, z, yaw, pitch); }
}
