// Stand-in for the game's net.minecraft.util.registry.DynamicRegistries (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.util.registry;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.util.RegistryKey;

public abstract class DynamicRegistries {
    public abstract <E> Optional<MutableRegistry<E>> func_230521_a_(RegistryKey<? extends Registry<E>> key);

    public <E> MutableRegistry<E> func_243612_b(RegistryKey<? extends Registry<E>> key) {
        return this.<E>func_230521_a_(key).orElseThrow(() -> new IllegalStateException("No registry for " + key));
    }
    public static DynamicRegistries.Impl func_239770_b_() { return new Impl(); }

    public static final class Impl extends DynamicRegistries {
        private final Map<RegistryKey<?>, MutableRegistry<?>> registries = new HashMap<>();

        /**
         * Only biomes and configured features are held, as the shared global registries; the
         * game's builtin set copies every world-gen registry.
         */
        public Impl() {
            registries.put(Registry.field_239720_u_, (MutableRegistry<?>) WorldGenRegistries.field_243657_i);
            registries.put(Registry.field_243552_au, (MutableRegistry<?>) WorldGenRegistries.field_243653_e);
        }

        @SuppressWarnings("unchecked")
        @Override public <E> Optional<MutableRegistry<E>> func_230521_a_(RegistryKey<? extends Registry<E>> key) {
            return Optional.ofNullable((MutableRegistry<E>) registries.get(key));
        }
    }
}
