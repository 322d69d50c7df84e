// Stand-in for the game's net.minecraft.tags.ItemTags (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.tags;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.List;
import net.minecraft.item.DyeColor;
import net.minecraft.item.Item;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.Registry;

public final class ItemTags {
    /**
     * Item tags start as a copy of the block lists with forge:ores dropped and some Forge tags
     * added, all fixed in code rather than loaded from data packs as in the game.
     */
    private static final Map<ResourceLocation, List<String>> DEFAULTS = new HashMap<>(BlockTags.DEFAULTS);
    static {
        DEFAULTS.remove(new ResourceLocation("forge", "ores"));
        String[] wool = new String[DyeColor.values().length];
        for (DyeColor c : DyeColor.values()) wool[c.ordinal()] = c.func_176762_d() + "_wool";
        DEFAULTS.put(new ResourceLocation("wool"), Arrays.asList(wool));
        DEFAULTS.put(new ResourceLocation("forge", "seeds"), Arrays.asList("beetroot_seeds", "melon_seeds", "pumpkin_seeds", "wheat_seeds"));
        DEFAULTS.put(new ResourceLocation("forge", "slimeballs"), Arrays.asList("slime_ball"));
        DEFAULTS.put(new ResourceLocation("forge", "nuggets/gold"), Arrays.asList("gold_nugget"));
        DEFAULTS.put(new ResourceLocation("forge", "nuggets/iron"), Arrays.asList("iron_nugget"));
        DEFAULTS.put(new ResourceLocation("forge", "ores/iron"), Arrays.asList("iron_ore"));
        DEFAULTS.put(new ResourceLocation("forge", "gems/diamond"), Arrays.asList("diamond"));
        DEFAULTS.put(new ResourceLocation("forge", "gems/emerald"), Arrays.asList("emerald"));
        DEFAULTS.put(new ResourceLocation("forge", "dusts/redstone"), Arrays.asList("redstone"));
    }
    private static final TagRegistry<Item> REGISTRY = new TagRegistry<>("items", () -> Registry.field_212630_s, DEFAULTS);

    public static final ITag.INamedTag<Item> field_199904_a = REGISTRY.func_232937_a_("wool");
    public static final ITag.INamedTag<Item> field_200037_g = REGISTRY.func_232937_a_("saplings");

    private ItemTags() {}

    public static ITagCollection<Item> func_199903_a() { return REGISTRY.func_232939_b_(); }
    public static ITag.INamedTag<Item> createOptional(ResourceLocation id) { return REGISTRY.createOptional(id); }
}
