// Stand-in for the game's net.minecraftforge.common.capabilities.Capability (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraftforge.common.capabilities;

/** A capability key; compared by identity. */
public class Capability<T> {
    private final String name;

    public Capability(String name) {
        this.name = name;
    }
}
