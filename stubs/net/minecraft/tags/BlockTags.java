// Stand-in for the game's net.minecraft.tags.BlockTags (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.tags;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.block.Block;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.Registry;

public final class BlockTags {
    static final String[] WOODS = {"oak", "spruce", "birch", "jungle", "acacia", "dark_oak"};
    /**
     * Tag members are fixed here in code, plus any tag files on the classpath, unlike the game,
     * where tags are filled from data packs when they load.
     */
    static final Map<ResourceLocation, List<String>> DEFAULTS = new HashMap<>();
    static {
        List<String> logs = new java.util.ArrayList<>();
        for (String w : WOODS) logs.addAll(Arrays.asList(w + "_log", w + "_wood", "stripped_" + w + "_log", "stripped_" + w + "_wood"));
        for (String w : new String[]{"crimson", "warped"}) logs.addAll(Arrays.asList(w + "_stem", w + "_hyphae", "stripped_" + w + "_stem", "stripped_" + w + "_hyphae"));
        DEFAULTS.put(new ResourceLocation("logs"), logs);
        DEFAULTS.put(new ResourceLocation("leaves"), suffixed("_leaves"));
        DEFAULTS.put(new ResourceLocation("saplings"), suffixed("_sapling"));
        DEFAULTS.put(new ResourceLocation("forge", "ores"), Arrays.asList("coal_ore", "diamond_ore", "emerald_ore", "gold_ore", "nether_gold_ore",
                "iron_ore", "lapis_ore", "ancient_debris", "nether_quartz_ore", "redstone_ore"));
    }
    private static final TagRegistry<Block> REGISTRY = new TagRegistry<>("blocks", () -> Registry.field_212618_g, DEFAULTS);

    public static final ITag.INamedTag<Block> field_200030_g = REGISTRY.func_232937_a_("saplings");
    public static final ITag.INamedTag<Block> field_200031_h = REGISTRY.func_232937_a_("logs");
    public static final ITag.INamedTag<Block> field_206952_E = REGISTRY.func_232937_a_("leaves");

    private BlockTags() {}

    static List<String> suffixed(String suffix) {
        String[] out = new String[WOODS.length];
        for (int i = 0; i < WOODS.length; i++) out[i] = WOODS[i] + suffix;
        return Arrays.asList(out);
    }
    public static ITag.INamedTag<Block> createOptional(ResourceLocation id) { return REGISTRY.createOptional(id); }
}
