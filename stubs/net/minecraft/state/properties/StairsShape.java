// Stand-in for the game's net.minecraft.state.properties.StairsShape (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.state.properties;

import net.minecraft.util.IStringSerializable;

public enum StairsShape implements IStringSerializable {
    STRAIGHT("straight"),
    INNER_LEFT("inner_left"),
    INNER_RIGHT("inner_right"),
    OUTER_LEFT("outer_left"),
    OUTER_RIGHT("outer_right");

    private final String name;

    StairsShape(String name) { this.name = name; }

    @Override public String func_176610_l() { return name; }

    @Override public String toString() { return name; }
}
