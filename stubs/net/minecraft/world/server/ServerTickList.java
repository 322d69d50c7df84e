// Stand-in for the game's net.minecraft.world.server.ServerTickList (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.world.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.ITickList;
import net.minecraft.world.NextTickListEntry;
import net.minecraft.world.TickPriority;

// Scheduled ticks: one entry per position and target, run once the world's game time reaches it.
public class ServerTickList<T> implements ITickList<T> {
    private static final Comparator<NextTickListEntry<?>> ORDER = Comparator.<NextTickListEntry<?>>comparingLong(e -> e.field_235017_b_)
            .thenComparing(e -> e.field_82754_f).thenComparingLong(e -> e.order());
    private final ServerWorld world;
    private final Consumer<NextTickListEntry<T>> ticker;
    private final Set<NextTickListEntry<T>> pending = new LinkedHashSet<>();

    public ServerTickList(ServerWorld world, Consumer<NextTickListEntry<T>> ticker) {
        this.world = world;
        this.ticker = ticker;
    }

    public void func_205365_a() {
        long now = world.func_82737_E();
        List<NextTickListEntry<T>> due = new ArrayList<>();
        for (NextTickListEntry<T> e : pending) if (e.field_235017_b_ <= now) due.add(e);
        // A due entry whose position is not loaded is dropped here, while the game keeps it
        // pending; the game also caps each pass at 65536 entries.
        pending.removeAll(due);
        due.sort(ORDER);
        for (NextTickListEntry<T> e : due) if (world.func_175667_e(e.field_180282_a)) ticker.accept(e);
    }

    @Override public void func_205362_a(BlockPos pos, T target, int delay, TickPriority priority) {
        NextTickListEntry<T> entry = new NextTickListEntry<>(pos, target, world.func_82737_E() + delay, priority);
        if (!pending.contains(entry)) pending.add(entry);
    }
}
