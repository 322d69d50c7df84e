// Stand-in for the game's net.minecraft.loot.ConstantRange (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.loot;

import java.util.Random;

public final class ConstantRange implements IRandomRange {
    private final int value;

    public ConstantRange(int value) { this.value = value; }

    @Override public int func_186511_a(Random rand) { return value; }
}
