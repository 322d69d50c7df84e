// Stand-in for the game's net.minecraft.state.BooleanProperty (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.state;

import com.google.common.collect.ImmutableSet;
import java.util.Collection;
import java.util.Optional;

public class BooleanProperty extends Property<Boolean> {
    private static final ImmutableSet<Boolean> VALUES = ImmutableSet.of(true, false);

    protected BooleanProperty(String name) { super(name, Boolean.class); }

    public static BooleanProperty func_177716_a(String name) { return new BooleanProperty(name); }

    @Override public Collection<Boolean> func_177700_c() { return VALUES; }

    @Override public String func_177702_a(Boolean value) { return value.toString(); }

    @Override public Optional<Boolean> func_185929_b(String value) {
        return "true".equals(value) ? Optional.of(true) : "false".equals(value) ? Optional.of(false) : Optional.empty();
    }
}
