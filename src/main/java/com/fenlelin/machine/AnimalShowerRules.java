/*
 * Random rules for an animal shower: a count from 3 to 10, a horizontal offset from -6 to 5, and a
 * height from 24 to 55.
 */
package com.fenlelin.machine;

import java.util.Random;

public final class AnimalShowerRules {
    public static int count(Random random) {
        var count = 0;
        var target = random.nextInt(8) + 3;
        while (count < target) count++;
        return count;
    }

    public static int offset(Random random) {
        return random.nextInt(12) - 6;
    }

    public static int height(Random random) {
        return 24 + random.nextInt(32);
    }

    private AnimalShowerRules() {}
}
