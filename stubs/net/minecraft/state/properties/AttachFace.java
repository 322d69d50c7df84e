// Stand-in for the game's net.minecraft.state.properties.AttachFace (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.state.properties;

import net.minecraft.util.IStringSerializable;

public enum AttachFace implements IStringSerializable {
    FLOOR("floor"),
    WALL("wall"),
    CEILING("ceiling");

    private final String name;

    AttachFace(String name) { this.name = name; }

    @Override public String func_176610_l() { return name; }

    @Override public String toString() { return name; }
}
