// Stand-in for the game's net.minecraft.state.StateHolder (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.state;

import com.google.common.collect.ImmutableMap;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * If the current value is not among the allowed values this stub keeps it, unlike the game, which
 * throws when it cycles such a value.
 */
public abstract class StateHolder<O, S> {
    protected final O field_235892_c_;
    private final ImmutableMap<Property<?>, Comparable<?>> values;
    private Map<Property<?>, Map<Comparable<?>, S>> table;

    protected StateHolder(O owner, ImmutableMap<Property<?>, Comparable<?>> values) {
        this.field_235892_c_ = owner;
        this.values = values;
    }

    public <T extends Comparable<T>> S func_235896_a_(Property<T> property) {
        T current = func_177229_b(property);
        Iterator<T> it = property.func_177700_c().iterator();
        while (it.hasNext()) {
            if (it.next().equals(current)) return func_206870_a(property, it.hasNext() ? it.next() : property.func_177700_c().iterator().next());
        }
        return func_206870_a(property, current);
    }

    public Collection<Property<?>> func_235904_r_() { return values.keySet(); }

    public boolean func_235901_b_(Property<?> property) { return values.containsKey(property); }

    public <T extends Comparable<T>> T func_177229_b(Property<T> property) {
        Comparable<?> value = values.get(property);
        if (value == null) throw new IllegalArgumentException("Property " + property + " is not part of " + field_235892_c_);
        return property.func_177699_b().cast(value);
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>, V extends T> S func_206870_a(Property<T> property, V value) {
        Comparable<?> current = values.get(property);
        if (current == null) throw new IllegalArgumentException("Property " + property + " cannot be set, not part of " + field_235892_c_);
        if (current.equals(value)) return (S) this;
        S s = table.get(property).get(value);
        if (s == null) throw new IllegalArgumentException("Property " + property + " cannot take value " + value + " on " + field_235892_c_);
        return s;
    }

    /**
     * Unlike the game, calling this a second time silently rebuilds the table, where the game
     * throws if the table is already set.
     */
    void func_235899_a_(Map<Map<Property<?>, Comparable<?>>, S> states) {
        table = new HashMap<>();
        for (Property<?> property : values.keySet()) {
            Map<Comparable<?>, S> row = new HashMap<>();
            for (Comparable<?> v : property.func_177700_c()) {
                Map<Property<?>, Comparable<?>> key = new HashMap<>(values);
                key.put(property, v);
                row.put(v, states.get(key));
            }
            table.put(property, row);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override public String toString() {
        String props = values.entrySet().stream().map(e -> e.getKey().func_177701_a() + "=" + ((Property) e.getKey()).func_177702_a((Comparable) e.getValue())).collect(Collectors.joining(","));
        return field_235892_c_ + (props.isEmpty() ? "" : "[" + props + "]");
    }
}
