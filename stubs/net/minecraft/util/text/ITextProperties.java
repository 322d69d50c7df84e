// Stand-in for the game's net.minecraft.util.text.ITextProperties (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.util.text;

public interface ITextProperties {
    String getString();
}
