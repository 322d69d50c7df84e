// Stand-in for the game's net.minecraft.server.management.PlayerList (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.server.management;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;


import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.ServerPlayNetHandler;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayerEntity> players = new ArrayList<>();
    private final Map<UUID, ServerPlayerEntity> byUuid = new HashMap<>();

    public PlayerList(MinecraftServer server) { this.server = server; }

    // A player joins: gets a (silent) connection and enters its world.
    public void func_72355_a(NetworkManager network, ServerPlayerEntity player) {
        new ServerPlayNetHandler(server, network, player);
        players.add(player);
        byUuid.put(player.func_110124_au(), player);
        player.func_71121_q().func_217435_c(player);
    }

    // Respawn: the old player leaves its world and the lists; a new player of the same profile takes its connection, game
    // mode and respawn point, copies from it (Forge's Clone event), joins the overworld at its spawn (no bed or anchor is
    // looked for) and gets Forge's PlayerRespawnEvent.
    public ServerPlayerEntity func_232644_a_(ServerPlayerEntity player, boolean keepEverything) {
        players.remove(player);
        byUuid.remove(player.func_110124_au(), player);
        player.func_71121_q().removePlayer(player, true);
        ServerWorld world = server.func_241755_D_();
        ServerPlayerEntity next = new ServerPlayerEntity(server, world, player.func_146103_bH(), new PlayerInteractionManager(world));
        next.field_71135_a = player.field_71135_a;
        next.field_71135_a.field_147369_b = next;
        next.func_193104_a(player, keepEverything);
        next.field_71134_c.func_73076_a(player.field_71134_c.func_73081_b());
        next.func_242111_a(player.func_241141_L_(), player.func_241140_K_(), 0.0F, false, false);
        players.add(next);
        byUuid.put(next.func_110124_au(), next);
        world.func_217435_c(next);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(next, keepEverything));
        return next;
    }

    public List<ServerPlayerEntity> func_181057_v() { return Collections.unmodifiableList(players); }

    public ServerPlayerEntity func_177451_a(UUID id) { return byUuid.get(id); }

    public ServerPlayerEntity func_152612_a(String name) {
        for (ServerPlayerEntity p : players) if (p.func_146103_bH().getName().equalsIgnoreCase(name)) return p;
        return null;
    }
}
