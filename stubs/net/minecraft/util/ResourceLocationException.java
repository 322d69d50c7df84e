// Stand-in for the game's net.minecraft.util.ResourceLocationException (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.util;

public class ResourceLocationException extends RuntimeException {
    public ResourceLocationException(String message) { super(message); }
}
