// Stand-in for the game's net.minecraft.world.chunk.AbstractChunkProvider (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.world.chunk;


import net.minecraft.world.World;

// Every chunk counts as loaded; a chunk object is made when first asked for.
public class AbstractChunkProvider {
    protected final World world;

    public AbstractChunkProvider(World world) { this.world = world; }

    public Chunk func_225313_a(int chunkX, int chunkZ) { return world.func_212866_a_(chunkX, chunkZ); }
}
