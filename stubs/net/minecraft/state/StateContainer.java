// Stand-in for the game's net.minecraft.state.StateContainer (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.state;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSortedMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class StateContainer<O, S extends StateHolder<O, S>> {
    private final O owner;
    private final ImmutableSortedMap<String, Property<?>> properties;
    private final ImmutableList<S> validStates;

    protected StateContainer(O owner, IFactory<O, S> factory, Map<String, Property<?>> properties) {
        this.owner = owner;
        this.properties = ImmutableSortedMap.copyOf(properties);
        List<Map<Property<?>, Comparable<?>>> combos = new ArrayList<>();
        combos.add(new LinkedHashMap<>());
        for (Property<?> property : this.properties.values()) {
            List<Map<Property<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<Property<?>, Comparable<?>> combo : combos) {
                for (Comparable<?> value : property.func_177700_c()) {
                    Map<Property<?>, Comparable<?>> m = new LinkedHashMap<>(combo);
                    m.put(property, value);
                    next.add(m);
                }
            }
            combos = next;
        }
        Map<Map<Property<?>, Comparable<?>>, S> states = new LinkedHashMap<>();
        for (Map<Property<?>, Comparable<?>> combo : combos) states.put(new HashMap<>(combo), factory.create(owner, ImmutableMap.copyOf(combo)));
        for (S s : states.values()) s.func_235899_a_(states);
        this.validStates = ImmutableList.copyOf(states.values());
    }

    public ImmutableList<S> func_177619_a() { return validStates; }

    public S func_177621_b() { return validStates.get(0); }

    public Property<?> func_185920_a(String name) { return properties.get(name); }

    public interface IFactory<O, S> {
        S create(O owner, ImmutableMap<Property<?>, Comparable<?>> values);
    }

    public static class Builder<O, S extends StateHolder<O, S>> {
        private final O owner;
        private final Map<String, Property<?>> properties = new TreeMap<>();

        public Builder(O owner) { this.owner = owner; }

        public Builder<O, S> func_206894_a(Property<?>... props) {
            for (Property<?> p : props) {
                // Only a repeated name is rejected here. The game's builder also throws for a
                // property name or value name that is not lowercase letters, digits and
                // underscores, and for a property with fewer than two values.
                if (properties.containsKey(p.func_177701_a())) throw new IllegalArgumentException(owner + " declares a property twice: " + p.func_177701_a());
                properties.put(p.func_177701_a(), p);
            }
            return this;
        }

        public StateContainer<O, S> func_235882_a_(IFactory<O, S> factory) { return new StateContainer<>(owner, factory, properties); }
    }
}
