// Stand-in for the game's net.minecraftforge.fml.RegistryObject (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraftforge.fml;

import java.util.Objects;
import java.util.function.Supplier;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.IForgeRegistryEntry;

/** Named handle to a registry entry; filled when the entry is registered (or looked up in the registry). */
public final class RegistryObject<T extends IForgeRegistryEntry<? super T>> implements Supplier<T> {
    private final ResourceLocation name;
    private final IForgeRegistry<?> registry;
    private T value;

    public static <T extends IForgeRegistryEntry<T>, U extends T> RegistryObject<U> of(ResourceLocation name, IForgeRegistry<T> registry) {
        return new RegistryObject<>(name, registry);
    }

    private RegistryObject(ResourceLocation name, IForgeRegistry<?> registry) {
        this.name = name;
        this.registry = registry;
    }

    @SuppressWarnings("unchecked")
    public void updateReference(IForgeRegistry<? extends T> registry) {
        value = registry.containsKey(name) ? (T) registry.getValue(name) : null;
    }

    @Override
    public T get() {
        // Forge's get only returns the value set when the registries update. Here, while the value
        // is still null, each call looks the name up in the registry.
        if (value == null) updateReference((IForgeRegistry<? extends T>) cast(registry));
        return Objects.requireNonNull(value, () -> "Registry Object not present: " + name);
    }

    @SuppressWarnings("unchecked")
    private static <X> X cast(Object o) {
        return (X) o;
    }

    public ResourceLocation getId() {
        return name;
    }
}
