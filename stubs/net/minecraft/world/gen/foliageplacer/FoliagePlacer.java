// Stand-in for the game's net.minecraft.world.gen.foliageplacer.FoliagePlacer (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.world.gen.foliageplacer;

import java.util.Random;
import java.util.Set;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.gen.feature.FeatureSpread;

public abstract class FoliagePlacer {
    protected final FeatureSpread field_227381_a_;
    protected final FeatureSpread field_236750_g_;

    protected FoliagePlacer(FeatureSpread radius, FeatureSpread offset) {
        this.field_227381_a_ = radius;
        this.field_236750_g_ = offset;
    }

    // The leaf positions around top, the first block above the trunk.
    public abstract Set<BlockPos> foliage(Random rand, BlockPos top);
}
