// Stand-in for the game's net.minecraft.loot.LootTables (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.loot;

import net.minecraft.util.ResourceLocation;

/**
 * Only the ids are declared here. The game's LootTables also adds each id to its set of built-in
 * tables when it registers it, and throws if an id is registered twice.
 */
public class LootTables {
    public static final ResourceLocation field_186421_c = new ResourceLocation("minecraft", "chests/end_city_treasure");
    public static final ResourceLocation field_186422_d = new ResourceLocation("minecraft", "chests/simple_dungeon");
    public static final ResourceLocation field_215814_e = new ResourceLocation("minecraft", "chests/village/village_weaponsmith");
    public static final ResourceLocation field_186424_f = new ResourceLocation("minecraft", "chests/abandoned_mineshaft");
    public static final ResourceLocation field_186425_g = new ResourceLocation("minecraft", "chests/nether_bridge");
    public static final ResourceLocation field_186426_h = new ResourceLocation("minecraft", "chests/stronghold_library");
    public static final ResourceLocation field_186427_i = new ResourceLocation("minecraft", "chests/stronghold_crossing");
    public static final ResourceLocation field_186428_j = new ResourceLocation("minecraft", "chests/stronghold_corridor");
    public static final ResourceLocation field_186429_k = new ResourceLocation("minecraft", "chests/desert_pyramid");
    public static final ResourceLocation field_186430_l = new ResourceLocation("minecraft", "chests/jungle_temple");
    public static final ResourceLocation field_186431_m = new ResourceLocation("minecraft", "chests/jungle_temple_dispenser");
    public static final ResourceLocation field_191192_o = new ResourceLocation("minecraft", "chests/woodland_mansion");
}
