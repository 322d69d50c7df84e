// Stand-in for the game's net.minecraft.util.registry.DefaultedRegistry (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.util.registry;

import com.mojang.serialization.Lifecycle;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.ResourceLocation;

public class DefaultedRegistry<T> extends SimpleRegistry<T> {
    private final ResourceLocation defaultKey;

    public DefaultedRegistry(String defaultKey, RegistryKey<? extends Registry<T>> key, Lifecycle lifecycle) {
        super(key, lifecycle);
        this.defaultKey = new ResourceLocation(defaultKey);
    }

    @Override public ResourceLocation func_177774_c(T value) {
        ResourceLocation id = super.func_177774_c(value);
        return id == null ? defaultKey : id;
    }
    @Override public T func_82594_a(ResourceLocation id) {
        T v = super.func_82594_a(id);
        return v == null ? super.func_82594_a(defaultKey) : v;
    }
    @Override public T func_148745_a(int id) {
        T v = super.func_148745_a(id);
        return v == null ? super.func_82594_a(defaultKey) : v;
    }
}
