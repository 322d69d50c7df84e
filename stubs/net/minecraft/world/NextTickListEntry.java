// Stand-in for the game's net.minecraft.world.NextTickListEntry (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.world;

import java.util.Objects;

import net.minecraft.util.math.BlockPos;

public class NextTickListEntry<T> {
    private static long counter;
    private final T target;
    public final BlockPos field_180282_a;
    public final long field_235017_b_;
    public final TickPriority field_82754_f;
    private final long order;

    public NextTickListEntry(BlockPos pos, T target, long scheduledTime, TickPriority priority) {
        this.field_180282_a = pos.func_185334_h();
        this.target = target;
        this.field_235017_b_ = scheduledTime;
        this.field_82754_f = priority;
        this.order = counter++;
    }

    public T func_151351_a() { return target; }

    public long order() { return order; }

    @Override public boolean equals(Object o) {
        return o instanceof NextTickListEntry && field_180282_a.equals(((NextTickListEntry<?>) o).field_180282_a) && target == ((NextTickListEntry<?>) o).target;
    }

    /**
     * Also mixes in the target's identity hash, unlike the game, which hashes the position alone.
     */
    @Override public int hashCode() { return Objects.hash(field_180282_a, System.identityHashCode(target)); }
}
