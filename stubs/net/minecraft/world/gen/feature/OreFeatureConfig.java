// Stand-in for the game's net.minecraft.world.gen.feature.OreFeatureConfig (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.world.gen.feature;

import java.util.Random;

import com.mojang.serialization.Codec;

import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.world.gen.feature.template.RuleTest;

public class OreFeatureConfig implements IFeatureConfig {
    /**
     * This codec decodes to a fixed config of base stone, stone and size 1, unlike the game's
     * codec, which reads the target, state and size.
     */
    public static final Codec<OreFeatureConfig> field_236566_a_ = Codec.unit(() -> new OreFeatureConfig(FillerBlockType.field_241882_a, Blocks.field_150348_b.func_176223_P(), 1));
    public final RuleTest field_202442_a;
    public final BlockState field_202443_b;
    public final int field_202444_c;

    public OreFeatureConfig(RuleTest target, BlockState state, int size) {
        this.field_202442_a = target;
        this.field_202443_b = state;
        this.field_202444_c = size;
    }

    public static final class FillerBlockType {
        // Overworld base stone: stone, granite, diorite, andesite.
        public static final RuleTest field_241882_a = new RuleTest() {
            @Override public boolean func_215181_a(BlockState state, Random rand) {
                return state.func_203425_a(Blocks.field_150348_b) || state.func_203425_a(Blocks.field_196650_c) || state.func_203425_a(Blocks.field_196654_e) || state.func_203425_a(Blocks.field_196656_g);
            }
        };
    }
}
