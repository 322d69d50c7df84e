// Stand-in for the game's net.minecraft.world.gen.feature.BaseTreeFeatureConfig (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.world.gen.feature;

import com.mojang.serialization.Codec;

import net.minecraft.world.gen.blockstateprovider.BlockStateProvider;
import net.minecraft.world.gen.foliageplacer.FoliagePlacer;
import net.minecraft.world.gen.trunkplacer.AbstractTrunkPlacer;

/**
 * Lacks the game's tree decorators, max water depth and heightmap fields.
 */
public class BaseTreeFeatureConfig implements IFeatureConfig {
    /**
     * Decodes any input to null, unlike the game's codec, which reads and writes every field.
     */
    public static final Codec<BaseTreeFeatureConfig> field_236676_a_ = Codec.unit(() -> null);
    public final BlockStateProvider field_227368_m_;
    public final BlockStateProvider field_227369_n_;
    public final FoliagePlacer field_236677_f_;
    public final AbstractTrunkPlacer field_236678_g_;
    public final AbstractFeatureSizeType field_236679_h_;
    public final boolean ignoreVines;

    protected BaseTreeFeatureConfig(BlockStateProvider trunk, BlockStateProvider leaves, FoliagePlacer foliage, AbstractTrunkPlacer trunkPlacer, AbstractFeatureSizeType size, boolean ignoreVines) {
        this.field_227368_m_ = trunk;
        this.field_227369_n_ = leaves;
        this.field_236677_f_ = foliage;
        this.field_236678_g_ = trunkPlacer;
        this.field_236679_h_ = size;
        this.ignoreVines = ignoreVines;
    }

    public static class Builder {
        private final BlockStateProvider trunk;
        private final BlockStateProvider leaves;
        private final FoliagePlacer foliage;
        private final AbstractTrunkPlacer trunkPlacer;
        private final AbstractFeatureSizeType size;
        private boolean ignoreVines;

        public Builder(BlockStateProvider trunk, BlockStateProvider leaves, FoliagePlacer foliage, AbstractTrunkPlacer trunkPlacer, AbstractFeatureSizeType size) {
            this.trunk = trunk;
            this.leaves = leaves;
            this.foliage = foliage;
            this.trunkPlacer = trunkPlacer;
            this.size = size;
        }

        public BaseTreeFeatureConfig.Builder func_236700_a_() { ignoreVines = true; return this; }

        public BaseTreeFeatureConfig func_225568_b_() { return new BaseTreeFeatureConfig(trunk, leaves, foliage, trunkPlacer, size, ignoreVines); }
    }
}
