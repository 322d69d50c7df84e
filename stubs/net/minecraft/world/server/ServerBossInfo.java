// Stand-in for the game's net.minecraft.world.server.ServerBossInfo (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.world.server;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.BossInfo;

// The bar's players are kept; nothing is sent anywhere.
public class ServerBossInfo extends BossInfo {
    private final Set<ServerPlayerEntity> players = new LinkedHashSet<>();

    public ServerBossInfo(ITextComponent name, BossInfo.Color color, BossInfo.Overlay overlay) { super(UUID.randomUUID(), name, color, overlay); }

    public void func_186760_a(ServerPlayerEntity player) { players.add(player); }

    public void func_186761_b(ServerPlayerEntity player) { players.remove(player); }

    public void func_201360_b() { players.clear(); }
}
