// Stand-in for the game's net.minecraft.world.gen.foliageplacer.BlobFoliagePlacer (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.world.gen.foliageplacer;

import java.util.LinkedHashSet;
import java.util.Random;
import java.util.Set;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.gen.feature.FeatureSpread;

// Height + 1 square layers going down from top + offset: the upper two one block narrower, corners dropped at random.
public class BlobFoliagePlacer extends FoliagePlacer {
    protected final int field_236739_b_;

    public BlobFoliagePlacer(FeatureSpread radius, FeatureSpread offset, int height) {
        super(radius, offset);
        this.field_236739_b_ = height;
    }

    @Override public Set<BlockPos> foliage(Random rand, BlockPos top) {
        Set<BlockPos> leaves = new LinkedHashSet<>();
        int radius = field_227381_a_.func_242259_a(rand), offset = field_236750_g_.func_242259_a(rand);
        for (int layer = 0; layer <= field_236739_b_; layer++) {
            int r = Math.max(0, layer < 2 ? radius - 1 : radius);
            for (int x = -r; x <= r; x++)
                for (int z = -r; z <= r; z++) {
                    if (r > 0 && Math.abs(x) == r && Math.abs(z) == r && (layer < 2 || rand.nextBoolean())) continue;
                    leaves.add(top.func_177982_a(x, offset - layer, z));
                }
        }
        return leaves;
    }
}
