// Stand-in for the game's net.minecraft.world.gen.feature.DecoratedFeature (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.world.gen.feature;

import java.util.Random;

import com.mojang.serialization.Codec;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.ISeedReader;
import net.minecraft.world.gen.ChunkGenerator;

// Places the inner feature at every position the decorator yields.
public class DecoratedFeature extends Feature<DecoratedFeatureConfig> {
    public DecoratedFeature(Codec<DecoratedFeatureConfig> codec) { super(codec); }

    @Override public boolean func_241855_a(ISeedReader world, ChunkGenerator generator, Random rand, BlockPos pos, DecoratedFeatureConfig config) {
        boolean[] placed = {false};
        config.field_214690_b.func_242876_a(new WorldDecoratingHelper(world, generator), rand, pos)
                .forEach(at -> placed[0] |= config.field_214689_a.get().func_242765_a(world, generator, rand, at));
        return placed[0];
    }
}
