// Stand-in for the game's net.minecraft.world.gen.feature.BlockStateFeatureConfig (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.world.gen.feature;

import com.mojang.serialization.Codec;

import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;

public class BlockStateFeatureConfig implements IFeatureConfig {
    /**
     * Decodes any input to one fixed state, unlike the game's codec.
     */
    public static final Codec<BlockStateFeatureConfig> field_236455_a_ = Codec.unit(() -> new BlockStateFeatureConfig(Blocks.field_150355_j.func_176223_P()));
    public final BlockState field_227270_a_;

    public BlockStateFeatureConfig(BlockState state) { this.field_227270_a_ = state; }
}
