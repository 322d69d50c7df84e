// Stand-in for the game's net.minecraft.state.DirectionProperty (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.state;

import java.util.Arrays;
import java.util.Collection;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import net.minecraft.util.Direction;

public class DirectionProperty extends EnumProperty<Direction> {
    protected DirectionProperty(String name, Collection<Direction> values) { super(name, Direction.class, values); }

    public static DirectionProperty func_177714_a(String name, Predicate<Direction> filter) {
        return new DirectionProperty(name, Arrays.stream(Direction.values()).filter(filter).collect(Collectors.toList()));
    }

    public static DirectionProperty func_196962_a(String name, Direction... values) { return new DirectionProperty(name, Arrays.asList(values)); }
}
