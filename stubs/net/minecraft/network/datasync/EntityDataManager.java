// Stand-in for the game's net.minecraft.network.datasync.EntityDataManager (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.network.datasync;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import net.minecraft.entity.Entity;

public class EntityDataManager {
    private static final Map<Class<?>, Integer> NEXT_ID = new HashMap<>();
    private final Entity entity;
    private final Map<Integer, DataEntry<?>> entries = new HashMap<>();

    public EntityDataManager(Entity entity) { this.entity = entity; }

    // Ids continue from the nearest superclass that created keys, so each entity's ids are distinct.
    public static synchronized <T> DataParameter<T> func_187226_a(Class<? extends Entity> clazz, IDataSerializer<T> serializer) {
        int id;
        if (NEXT_ID.containsKey(clazz)) id = NEXT_ID.get(clazz);
        else {
            id = 0;
            for (Class<?> c = clazz.getSuperclass(); c != null; c = c.getSuperclass())
                if (NEXT_ID.containsKey(c)) { id = NEXT_ID.get(c); break; }
        }
        if (id > 254) throw new IllegalArgumentException("Data parameter id " + id + " exceeds 254");
        NEXT_ID.put(clazz, id + 1);
        return serializer.func_187161_a(id);
    }

    public <T> void func_187214_a(DataParameter<T> key, T value) {
        if (entries.containsKey(key.func_187155_a())) throw new IllegalArgumentException("Data parameter id already used: " + key.func_187155_a());
        entries.put(key.func_187155_a(), new DataEntry<>(value));
    }

    @SuppressWarnings("unchecked")
    private <T> DataEntry<T> entry(DataParameter<T> key) {
        DataEntry<T> entry = (DataEntry<T>) entries.get(key.func_187155_a());
        if (entry == null) throw new NullPointerException("Data parameter " + key + " not defined for " + entity);
        return entry;
    }

    public <T> T func_187225_a(DataParameter<T> key) { return entry(key).value; }

    public <T> void func_187227_b(DataParameter<T> key, T value) {
        DataEntry<T> entry = entry(key);
        if (!Objects.equals(value, entry.value)) {
            entry.value = value;
            entity.func_184206_a(key);
        }
    }

    private static final class DataEntry<T> {
        private T value;

        DataEntry(T value) { this.value = value; }
    }
}
