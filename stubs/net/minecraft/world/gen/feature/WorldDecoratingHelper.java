// Stand-in for the game's net.minecraft.world.gen.feature.WorldDecoratingHelper (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.world.gen.feature;

import net.minecraft.world.ISeedReader;
import net.minecraft.world.gen.ChunkGenerator;
import net.minecraft.world.gen.Heightmap;

public class WorldDecoratingHelper {
    private final ISeedReader world;

    public WorldDecoratingHelper(ISeedReader world, ChunkGenerator generator) {
        this.world = world;
    }

    public int func_242893_a(Heightmap.Type type, int x, int z) { return world.func_201676_a(type, x, z); }
}
