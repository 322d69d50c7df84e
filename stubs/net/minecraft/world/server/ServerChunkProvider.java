// Stand-in for the game's net.minecraft.world.server.ServerChunkProvider (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.world.server;

import net.minecraft.world.chunk.AbstractChunkProvider;
import net.minecraft.world.gen.ChunkGenerator;

public class ServerChunkProvider extends AbstractChunkProvider {
    public final ChunkManager field_217237_a;
    private final ChunkGenerator generator;

    public ServerChunkProvider(ServerWorld world, ChunkGenerator generator) {
        super(world);
        this.field_217237_a = new ChunkManager(world);
        this.generator = generator;
    }

    public ChunkGenerator func_201711_g() { return generator; }
}
