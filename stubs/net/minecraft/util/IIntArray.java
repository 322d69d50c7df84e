// Stand-in for the game's net.minecraft.util.IIntArray (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.util;

public interface IIntArray {
    int func_221476_a(int index);
    void func_221477_a(int index, int value);
    int func_221478_a();
}
