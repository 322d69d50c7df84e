// Stand-in for the game's net.minecraftforge.registries.ForgeRegistry (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.Registry;

/**
 * Facade over a vanilla Registry (entries visible through both), or, for Forge-only registries,
 * an insertion-ordered map of its own. onAdd runs for every entry registered through it.
 */
public class ForgeRegistry<V extends IForgeRegistryEntry<V>> implements IForgeRegistry<V> {
    private final ResourceLocation name;
    private final Class<V> superType;
    private final Registry<V> vanilla;
    private final Map<ResourceLocation, V> own;
    private final Consumer<V> onAdd;

    ForgeRegistry(ResourceLocation name, Class<V> superType, Registry<V> vanilla, Consumer<V> onAdd) {
        this.name = name;
        this.superType = superType;
        this.vanilla = vanilla;
        this.own = vanilla == null ? Collections.synchronizedMap(new LinkedHashMap<>()) : null;
        this.onAdd = onAdd;
    }

    @Override
    public ResourceLocation getRegistryName() {
        return name;
    }

    @Override
    public Class<V> getRegistrySuperType() {
        return superType;
    }

    @Override
    public void register(V value) {
        ResourceLocation key = value.getRegistryName();
        if (key == null) throw new NullPointerException("Registry entry has no name: " + value);
        // In a registry with no vanilla backing, a second entry under the same key quietly
        // replaces the first, while Forge refuses an object registered twice.
        if (vanilla != null) Registry.func_218322_a(vanilla, key, value);
        else own.put(key, value);
        if (onAdd != null) onAdd.accept(value);
    }

    @Override
    public boolean containsKey(ResourceLocation key) {
        if (vanilla == null) return own.containsKey(key);
        V value = vanilla.func_82594_a(key);
        return value != null && key.equals(vanilla.func_177774_c(value));
    }

    @Override
    public V getValue(ResourceLocation key) {
        return vanilla != null ? vanilla.func_82594_a(key) : own.get(key);
    }

    @Override
    public ResourceLocation getKey(V value) {
        if (vanilla != null) return vanilla.func_177774_c(value);
        synchronized (own) {
            for (Map.Entry<ResourceLocation, V> e : own.entrySet()) if (e.getValue() == value) return e.getKey();
        }
        return null;
    }

    @Override
    public Set<ResourceLocation> getKeys() {
        Set<ResourceLocation> keys = new LinkedHashSet<>();
        for (V value : getValues()) keys.add(getKey(value));
        return keys;
    }

    @Override
    public Collection<V> getValues() {
        List<V> values = new ArrayList<>();
        if (vanilla != null) for (V value : vanilla) values.add(value);
        else synchronized (own) {
            values.addAll(own.values());
        }
        return values;
    }

    @Override
    public Iterator<V> iterator() {
        return getValues().iterator();
    }
}
