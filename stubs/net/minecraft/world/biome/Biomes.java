// Stand-in for the game's net.minecraft.world.biome.Biomes (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.world.biome;

import net.minecraft.util.RegistryKey;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.Registry;
import net.minecraft.util.registry.WorldGenRegistries;

// The biome keys, and (instead of the game's BiomeRegistry) a plain Biome per key registered into WorldGenRegistries.
public abstract class Biomes {
    public static final RegistryKey<Biome> field_76771_b = biome("ocean", Biome.RainType.RAIN, Biome.Category.OCEAN, 0.5f);
    public static final RegistryKey<Biome> field_76772_c = biome("plains", Biome.RainType.RAIN, Biome.Category.PLAINS, 0.8f);
    public static final RegistryKey<Biome> field_76769_d = biome("desert", Biome.RainType.NONE, Biome.Category.DESERT, 2.0f);
    public static final RegistryKey<Biome> field_76770_e = biome("mountains", Biome.RainType.RAIN, Biome.Category.EXTREME_HILLS, 0.2f);
    public static final RegistryKey<Biome> field_76767_f = biome("forest", Biome.RainType.RAIN, Biome.Category.FOREST, 0.7f);
    public static final RegistryKey<Biome> field_76768_g = biome("taiga", Biome.RainType.RAIN, Biome.Category.TAIGA, 0.25f);
    public static final RegistryKey<Biome> field_76780_h = biome("swamp", Biome.RainType.RAIN, Biome.Category.SWAMP, 0.8f);
    public static final RegistryKey<Biome> field_76781_i = biome("river", Biome.RainType.RAIN, Biome.Category.RIVER, 0.5f);
    public static final RegistryKey<Biome> field_235254_j_ = biome("nether_wastes", Biome.RainType.NONE, Biome.Category.NETHER, 2.0f);
    public static final RegistryKey<Biome> field_76779_k = biome("the_end", Biome.RainType.NONE, Biome.Category.THEEND, 0.5f);
    public static final RegistryKey<Biome> field_76774_n = biome("snowy_tundra", Biome.RainType.SNOW, Biome.Category.ICY, 0.0f);
    public static final RegistryKey<Biome> field_76789_p = biome("mushroom_fields", Biome.RainType.RAIN, Biome.Category.MUSHROOM, 0.9f);
    public static final RegistryKey<Biome> field_76787_r = biome("beach", Biome.RainType.RAIN, Biome.Category.BEACH, 0.8f);
    public static final RegistryKey<Biome> field_76782_w = biome("jungle", Biome.RainType.RAIN, Biome.Category.JUNGLE, 0.95f);
    public static final RegistryKey<Biome> field_150583_P = biome("birch_forest", Biome.RainType.RAIN, Biome.Category.FOREST, 0.6f);
    public static final RegistryKey<Biome> field_150585_R = biome("dark_forest", Biome.RainType.RAIN, Biome.Category.FOREST, 0.7f);
    public static final RegistryKey<Biome> field_150588_X = biome("savanna", Biome.RainType.NONE, Biome.Category.SAVANNA, 1.2f);
    public static final RegistryKey<Biome> field_150589_Z = biome("badlands", Biome.RainType.NONE, Biome.Category.MESA, 2.0f);

    private static RegistryKey<Biome> biome(String name, Biome.RainType rain, Biome.Category category, float temperature) {
        ResourceLocation id = new ResourceLocation("minecraft", name);
        Biome biome = new Biome(rain, category, temperature, new BiomeGenerationSettings.Builder().func_242508_a(), new MobSpawnInfo.Builder().func_242577_b());
        biome.setRegistryName(id);
        Registry.func_218322_a(WorldGenRegistries.field_243657_i, id, biome);
        return RegistryKey.func_240903_a_(Registry.field_239720_u_, id);
    }
}
