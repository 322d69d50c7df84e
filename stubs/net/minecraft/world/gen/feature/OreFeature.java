// Stand-in for the game's net.minecraft.world.gen.feature.OreFeature (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.world.gen.feature;

import java.util.Random;

import com.mojang.serialization.Codec;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.ISeedReader;
import net.minecraft.world.gen.ChunkGenerator;

// A plain vein: up to size tries in a small box around pos, each replacing a block the target test accepts.
public class OreFeature extends Feature<OreFeatureConfig> {
    public OreFeature(Codec<OreFeatureConfig> codec) { super(codec); }

    @Override public boolean func_241855_a(ISeedReader world, ChunkGenerator generator, Random rand, BlockPos pos, OreFeatureConfig config) {
        int reach = Math.max(1, (int) Math.cbrt(config.field_202444_c));
        boolean placed = false;
        for (int i = 0; i < config.field_202444_c; i++) {
            BlockPos at = pos.func_177982_a(rand.nextInt(2 * reach + 1) - reach, rand.nextInt(2 * reach + 1) - reach, rand.nextInt(2 * reach + 1) - reach);
            if (at.func_177956_o() < 0 || at.func_177956_o() >= world.func_217301_I() || !world.func_175667_e(at)) continue;
            if (config.field_202442_a.func_215181_a(world.func_180495_p(at), rand)) placed |= world.func_180501_a(at, config.field_202443_b, 2);
        }
        return placed;
    }
}
