// Stand-in for the game's net.minecraft.network.play.server.SChunkDataPacket (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.network.play.server;

import net.minecraft.network.INetHandler;
import net.minecraft.network.IPacket;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.world.chunk.Chunk;

public class SChunkDataPacket implements IPacket<INetHandler> {
    private final ChunkPos pos;
    private final int availableSections;

    public SChunkDataPacket(Chunk chunk, int availableSections) {
        // Unlike the game's packet, this one copies no block or biome data.
        this.pos = chunk.func_76632_l();
        this.availableSections = availableSections;
    }
}
