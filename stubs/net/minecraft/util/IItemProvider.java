// Stand-in for the game's net.minecraft.util.IItemProvider (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.util;

import net.minecraft.item.Item;

public interface IItemProvider {
    Item func_199767_j();
}
