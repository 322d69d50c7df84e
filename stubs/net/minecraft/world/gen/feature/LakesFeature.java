// Stand-in for the game's net.minecraft.world.gen.feature.LakesFeature (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.world.gen.feature;

import java.util.Random;

import com.mojang.serialization.Codec;

import net.minecraft.block.Blocks;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.ISeedReader;
import net.minecraft.world.gen.ChunkGenerator;

// A plain lake: an ellipsoid bowl of the configured fluid in the 16x8x16 box above the ground under pos, air above it.
public class LakesFeature extends Feature<BlockStateFeatureConfig> {
    public LakesFeature(Codec<BlockStateFeatureConfig> codec) { super(codec); }

    @Override public boolean func_241855_a(ISeedReader world, ChunkGenerator generator, Random rand, BlockPos pos, BlockStateFeatureConfig config) {
        BlockPos ground = pos;
        while (ground.func_177956_o() > 5 && world.func_175623_d(ground)) ground = ground.func_177977_b();
        if (ground.func_177956_o() <= 4) return false;
        BlockPos center = ground.func_177979_c(4).func_177982_a(8, 4, 8);
        // This stub carves one ellipsoid with random radii, unlike the game's lake, which merges
        // four to seven random blobs and gives up where fluid or open space touches the rim.
        double rx = 3 + rand.nextInt(4), ry = 2 + rand.nextInt(2), rz = 3 + rand.nextInt(4);
        for (BlockPos at : BlockPos.func_191531_b(center.func_177958_n() - 7, center.func_177956_o() - 3, center.func_177952_p() - 7, center.func_177958_n() + 7, center.func_177956_o() + 3, center.func_177952_p() + 7))
            if (!world.func_175667_e(at)) return false;
        for (BlockPos at : BlockPos.func_191531_b(center.func_177958_n() - 7, center.func_177956_o() - 3, center.func_177952_p() - 7, center.func_177958_n() + 7, center.func_177956_o() + 3, center.func_177952_p() + 7)) {
            double dx = (at.func_177958_n() - center.func_177958_n()) / rx, dy = (at.func_177956_o() - center.func_177956_o()) / ry, dz = (at.func_177952_p() - center.func_177952_p()) / rz;
            if (dx * dx + dy * dy + dz * dz >= 1) continue;
            world.func_180501_a(at.func_185334_h(), at.func_177956_o() < center.func_177956_o() ? config.field_227270_a_ : Blocks.field_150350_a.func_176223_P(), 2);
        }
        return true;
    }
}
