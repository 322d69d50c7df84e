// Stand-in for the game's net.minecraft.world.ITickList (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.world;

import net.minecraft.util.math.BlockPos;

public interface ITickList<T> {
    default void func_205360_a(BlockPos pos, T target, int delay) { func_205362_a(pos, target, delay, TickPriority.NORMAL); }

    void func_205362_a(BlockPos pos, T target, int delay, TickPriority priority);
}
