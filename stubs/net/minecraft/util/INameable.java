// Stand-in for the game's net.minecraft.util.INameable (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.util;

import net.minecraft.util.text.ITextComponent;

public interface INameable {
    ITextComponent func_200200_C_();

    default ITextComponent func_145748_c_() { return func_200200_C_(); }
}
