// Stand-in for the game's net.minecraft.state.properties.SlabType (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.state.properties;

import net.minecraft.util.IStringSerializable;

public enum SlabType implements IStringSerializable {
    TOP("top"),
    BOTTOM("bottom"),
    DOUBLE("double");

    private final String name;

    SlabType(String name) { this.name = name; }

    @Override public String func_176610_l() { return name; }

    @Override public String toString() { return name; }
}
