// Stand-in for the game's net.minecraft.stats.StatType (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.stats;

import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Map;
import net.minecraft.util.registry.Registry;
import net.minecraftforge.registries.ForgeRegistryEntry;

public class StatType<T> extends ForgeRegistryEntry<StatType<?>> implements Iterable<Stat<T>> {
    private final Map<T, Stat<T>> map = new IdentityHashMap<>();

    /**
     * The registry argument is ignored in this stub, unlike the game, which keeps it.
     */
    public StatType(Registry<T> registry) {}

    public Stat<T> func_199076_b(T value) { return map.computeIfAbsent(value, v -> new Stat<>(this, v)); }
    @Override public Iterator<Stat<T>> iterator() { return map.values().iterator(); }
}
