// Stand-in for the game's net.minecraft.item.ItemModelsProperties (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.util.ResourceLocation;

/** A plain registry of per-item model property functions. */
public class ItemModelsProperties {
    private static final Map<Item, Map<ResourceLocation, IItemPropertyGetter>> field_239415_f_ = new HashMap<>();

    public static void func_239418_a_(Item item, ResourceLocation name, IItemPropertyGetter getter) {
        synchronized (field_239415_f_) {
            field_239415_f_.computeIfAbsent(item, k -> new HashMap<>()).put(name, getter);
        }
    }
}
