// Stand-in for the game's net.minecraft.world.gen.feature.TreeFeature (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.world.gen.feature;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Set;

import com.mojang.serialization.Codec;

import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.block.LeavesBlock;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.ISeedReader;
import net.minecraft.world.gen.ChunkGenerator;

// A plain tree: a straight trunk from the trunk placer's height on soil, the foliage placer's leaves around its top.
public class TreeFeature extends Feature<BaseTreeFeatureConfig> {
    public TreeFeature(Codec<BaseTreeFeatureConfig> codec) { super(codec); }

    @Override public boolean func_241855_a(ISeedReader world, ChunkGenerator generator, Random rand, BlockPos pos, BaseTreeFeatureConfig config) {
        int height = config.field_236678_g_.func_236917_a_(rand);
        if (pos.func_177956_o() < 1 || pos.func_177956_o() + height + 1 > world.func_217301_I() || !soil(world.func_180495_p(pos.func_177977_b()))) return false;
        List<BlockPos> logs = new ArrayList<>();
        for (int i = 0; i < height; i++) logs.add(pos.func_177981_b(i));
        for (BlockPos log : logs) if (!world.func_175667_e(log) || !replaceable(world.func_180495_p(log))) return false;
        Set<BlockPos> leaves = config.field_236677_f_.foliage(rand, pos.func_177981_b(height));
        leaves.removeAll(logs);
        world.func_180501_a(pos.func_177977_b(), Blocks.field_150346_d.func_176223_P(), 19);
        for (BlockPos log : logs) world.func_180501_a(log, config.field_227368_m_.func_225574_a_(rand, log), 19);
        for (BlockPos leaf : leaves) {
            if (!world.func_175667_e(leaf) || !replaceable(world.func_180495_p(leaf))) continue;
            BlockState state = config.field_227369_n_.func_225574_a_(rand, leaf);
            if (state.func_235901_b_(LeavesBlock.field_208494_a)) {
                int distance = 7;
                for (BlockPos log : logs) distance = Math.min(distance, manhattan(log, leaf));
                if (distance >= 7) continue;
                state = state.func_206870_a(LeavesBlock.field_208494_a, distance);
            }
            world.func_180501_a(leaf, state, 19);
        }
        // No tree decorators run in this stub, unlike the game's tree, which applies the config's
        // decorators, such as vines and beehives, after the trunk and leaves.
        return true;
    }

    private static int manhattan(BlockPos a, BlockPos b) {
        return Math.abs(a.func_177958_n() - b.func_177958_n()) + Math.abs(a.func_177956_o() - b.func_177956_o()) + Math.abs(a.func_177952_p() - b.func_177952_p());
    }

    /**
     * Farmland does not count as soil in this stub, though the game's tree accepts it under the
     * trunk.
     */
    private static boolean soil(BlockState state) {
        return state.func_203425_a(Blocks.field_150346_d) || state.func_203425_a(Blocks.field_196658_i) || state.func_203425_a(Blocks.field_196660_k)
                || state.func_203425_a(Blocks.field_196661_l) || state.func_203425_a(Blocks.field_150391_bh);
    }

    private static boolean replaceable(BlockState state) {
        return state.func_196958_f() || state.func_177230_c() instanceof LeavesBlock || state.func_185904_a().func_76222_j() && state.func_204520_s().func_206888_e();
    }
}
