// Stand-in for the game's net.minecraftforge.common.util.FakePlayerFactory (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraftforge.common.util;

import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import com.mojang.authlib.GameProfile;

import net.minecraft.world.server.ServerWorld;

public class FakePlayerFactory {
    private static final GameProfile MINECRAFT = new GameProfile(UUID.fromString("41C82C87-7AfB-4024-BA57-13D2C99CAE77"), "[Minecraft]");
    private static final Map<ServerWorld, FakePlayer> PLAYERS = new WeakHashMap<>();

    /** One cached fake player per world. */
    public static FakePlayer getMinecraft(ServerWorld world) {
        synchronized (PLAYERS) {
            return PLAYERS.computeIfAbsent(world, w -> new FakePlayer(w, MINECRAFT));
        }
    }
}
