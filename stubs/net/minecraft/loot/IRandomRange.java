// Stand-in for the game's net.minecraft.loot.IRandomRange (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.loot;

import java.util.Random;

public interface IRandomRange {
    int func_186511_a(Random rand);
}
