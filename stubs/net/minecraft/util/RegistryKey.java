// Stand-in for the game's net.minecraft.util.RegistryKey (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.util.registry.Registry;

public class RegistryKey<T> {
    private static final Map<String, RegistryKey<?>> UNIVERSE = new ConcurrentHashMap<>();
    private final ResourceLocation parent, location;

    private RegistryKey(ResourceLocation parent, ResourceLocation location) { this.parent = parent; this.location = location; }

    public static <T> RegistryKey<T> func_240903_a_(RegistryKey<? extends Registry<T>> registry, ResourceLocation location) {
        return create(registry.location, location);
    }
    public static <T> RegistryKey<Registry<T>> func_240904_a_(ResourceLocation location) { return create(new ResourceLocation("root"), location); }
    @SuppressWarnings("unchecked")
    private static <T> RegistryKey<T> create(ResourceLocation parent, ResourceLocation location) {
        return (RegistryKey<T>) UNIVERSE.computeIfAbsent((parent + ":" + location).intern(), k -> new RegistryKey<>(parent, location));
    }

    public ResourceLocation func_240901_a_() { return location; }
    @Override public String toString() { return "ResourceKey[" + parent + " / " + location + "]"; }
}
