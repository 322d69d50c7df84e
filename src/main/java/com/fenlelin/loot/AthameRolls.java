package com.fenlelin.loot;

import java.util.Random;

/**
 * Count rolls for athame drops. Looting below zero counts as zero.
 */
public final class AthameRolls {
    public static int material(final Random random, final int maximum, final int looting) {
        // Two independent rolls, 0..maximum and 0..looting. Example: maximum 4, looting 2 gives 0
        // to 6. maximum must be at least 0, or nextInt throws.
        return random.nextInt(maximum + 1) + random.nextInt(Math.max(0, looting) + 1);
    }

    // 20% chance of a head, with looting adding to the count
    public static int head(final Random random, final int looting) {
        // The cast happens before the division. With looting 3, the product is 0..2.99, which
        // truncates to 0..2, then halves to 0 or 1, so the count is 1 or 2. With looting 0 or 1 it
        // is always 1.
        return random.nextFloat() <= 0.8F ? 0 : 1 + (int) (random.nextFloat() * Math.max(0, looting)) / 2;
    }

    private AthameRolls() {
    }
}
