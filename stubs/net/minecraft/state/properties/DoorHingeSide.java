// Stand-in for the game's net.minecraft.state.properties.DoorHingeSide (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.state.properties;

import net.minecraft.util.IStringSerializable;

public enum DoorHingeSide implements IStringSerializable {
    LEFT("left"),
    RIGHT("right");

    private final String name;

    DoorHingeSide(String name) { this.name = name; }

    @Override public String func_176610_l() { return name; }

    @Override public String toString() { return name; }
}
