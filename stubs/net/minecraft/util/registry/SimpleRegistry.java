// Stand-in for the game's net.minecraft.util.registry.SimpleRegistry (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.util.registry;

import com.mojang.serialization.Lifecycle;
import net.minecraft.util.RegistryKey;

public class SimpleRegistry<T> extends MutableRegistry<T> {
    public SimpleRegistry(RegistryKey<? extends Registry<T>> key, Lifecycle lifecycle) { super(key, lifecycle); }

    @Override public <V extends T> V func_218381_a(RegistryKey<T> key, V value, Lifecycle lifecycle) { return store(key, value); }
}
