// Stand-in for the game's net.minecraft.util.registry.MutableRegistry (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.util.registry;

import com.mojang.serialization.Lifecycle;
import net.minecraft.util.RegistryKey;

public abstract class MutableRegistry<T> extends Registry<T> {
    public MutableRegistry(RegistryKey<? extends Registry<T>> key, Lifecycle lifecycle) { super(key, lifecycle); }

    public abstract <V extends T> V func_218381_a(RegistryKey<T> key, V value, Lifecycle lifecycle);
}
