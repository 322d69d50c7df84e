// Stand-in for the game's net.minecraft.world.server.ChunkManager (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.world.server;

import java.util.stream.Stream;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.math.ChunkPos;

public class ChunkManager {
    private static final int VIEW_DISTANCE = 10;
    private final ServerWorld world;

    ChunkManager(ServerWorld world) { this.world = world; }

    // Players whose chunk lies within the view distance of the given chunk (on the edge only, when asked).
    public Stream<ServerPlayerEntity> func_219097_a(ChunkPos pos, boolean boundaryOnly) {
        return world.func_217369_A().stream().filter(p -> {
            int d = Math.max(Math.abs((p.func_233580_cy_().func_177958_n() >> 4) - pos.field_77276_a), Math.abs((p.func_233580_cy_().func_177952_p() >> 4) - pos.field_77275_b));
            return boundaryOnly ? d == VIEW_DISTANCE : d <= VIEW_DISTANCE;
        });
    }
}
