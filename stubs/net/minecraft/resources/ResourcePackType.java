// Stand-in for the game's net.minecraft.resources.ResourcePackType (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.resources;

public enum ResourcePackType {
    CLIENT_RESOURCES("assets"), SERVER_DATA("data");

    private final String directoryName;

    ResourcePackType(String directoryName) { this.directoryName = directoryName; }

    public String func_198956_a() { return directoryName; }
}
