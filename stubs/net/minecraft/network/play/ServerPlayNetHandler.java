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
    private final MinecraftServer server;

    public ServerPlayNetHandler(MinecraftServer server, NetworkManager networkManager, ServerPlayerEntity player) {
        this.field_147371_a = networkManager;
        this.field_147369_b = player;
        this.server = server;
        player.field_71135_a = this;
    }

    // Each server tick. With no client to show the death screen, a dead player asks to respawn at once, as pressing
    // Respawn does.
    public void func_73660_a() {
        if (field_147369_b.func_110143_aJ() <= 0.0F) field_147369_b = server.func_184103_al().func_232644_a_(field_147369_b, false);
    }

    // Nothing to send packets to.
    public void func_147359_a(IPacket<?> packet) {
    }

    // Teleports the player on the server side (there is no client to confirm it).
    public void func_147364_a(double x, double y, double z, float yaw, float pitch) { field_147369_b.func_70012_b(x, y, z, yaw, pitch); }
}
