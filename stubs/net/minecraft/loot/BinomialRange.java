// Stand-in for the game's net.minecraft.loot.BinomialRange (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.loot;

import java.util.Random;

public final class BinomialRange implements IRandomRange {
    private final int n;
    private final float p;

    public BinomialRange(int n, float p) { this.n = n; this.p = p; }

    @Override public int func_186511_a(Random rand) {
        int hits = 0;
        for (int i = 0; i < n; i++) if (rand.nextFloat() < p) hits++;
        return hits;
    }
}
