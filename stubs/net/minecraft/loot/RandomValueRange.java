// Stand-in for the game's net.minecraft.loot.RandomValueRange (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.loot;

import java.util.Random;

public class RandomValueRange implements IRandomRange {
    private final float min;
    private final float max;

    public RandomValueRange(float min, float max) { this.min = min; this.max = max; }

    public RandomValueRange(float value) { this(value, value); }

    @Override public int func_186511_a(Random rand) {
        int lo = (int) Math.floor(min), hi = (int) Math.floor(max);
        return lo >= hi ? lo : lo + rand.nextInt(hi - lo + 1);
    }

    public float func_186507_b(Random rand) { return min >= max ? min : min + rand.nextFloat() * (max - min); }
}
