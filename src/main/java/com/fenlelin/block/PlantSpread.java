package com.fenlelin.block;

import java.util.Random;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.util.math.BlockPos;

/**
 * Spread-target selection shared by spreading plants.
 */
public final class PlantSpread {

    /**
     * Picks a spread target for the plant at {@code pos}, or {@code null} for no spread.
     * Only one call in 25 proceeds. The call fails if any cell of the 9x3x9 neighbourhood
     * is unavailable or the neighbourhood already holds five of the same plant. A four-step
     * random walk then moves through cells that allow growth; every visited cell and the one
     * below it must be available, and the final cell must allow growth.
     *
     * @param available true where the position may take part in spreading
     * @param samePlant true where that exact plant stands
     * @param canGrow   true where the plant can grow
     */
    @Nullable
    public static BlockPos choose(BlockPos pos, Random rand, Predicate<BlockPos> available, Predicate<BlockPos> samePlant, Predicate<BlockPos> canGrow) {
        // On average, only one call in 25 goes on.
        if (rand.nextInt(25) != 0) {
            return null;
        }
        int neighbours = 0;
        // The 9x3x9 box has 243 cells and includes pos itself, so the plant itself counts if
        // samePlant accepts it.
        for (BlockPos p : BlockPos.func_218278_a(pos.func_177982_a(-4, -1, -4), pos.func_177982_a(4, 1, 4))) {
            if (!available.test(p)) {
                return null;
            }
            // The counter rises only on matching cells, and the fifth match ends the search.
            if (samePlant.test(p) && ++neighbours >= 5) {
                return null;
            }
        }
        BlockPos candidate = pos;
        pos = offset(pos, rand);
        for (int step = 0; step < 4; ++step) {
            if (!available.test(pos) || !available.test(pos.func_177977_b())) {
                return null;
            }
            if (canGrow.test(pos)) {
                candidate = pos;
            }
            // Each step starts from the last cell that allowed growth. A failed step therefore
            // does not carry the walk off.
            pos = offset(candidate, rand);
        }
        // The fifth position comes from the last step and has not been tested yet.
        return available.test(pos) && available.test(pos.func_177977_b()) && canGrow.test(pos) ? pos : null;
    }

    private static BlockPos offset(BlockPos pos, Random rand) {
        // dx and dz are uniform in -1..1. dy is 0 half the time and ±1 a quarter each.
        return pos.func_177982_a(rand.nextInt(3) - 1, rand.nextInt(2) - rand.nextInt(2), rand.nextInt(3) - 1);
    }

    private PlantSpread() {}
}
