// Stand-in for the game's net.minecraft.client.renderer.color.ItemColors (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.client.renderer.color;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.item.Item;
import net.minecraft.util.IItemProvider;

public class ItemColors {
    private final Map<Item, IItemColor> colors = new HashMap<>();

    public void func_199877_a(IItemColor color, IItemProvider... items) {
        for (IItemProvider item : items) colors.put(item.func_199767_j(), color);
    }
}
