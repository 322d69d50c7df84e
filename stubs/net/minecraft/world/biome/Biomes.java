// Stand-in for the game's net.minecraft.world.biome.Biomes (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.world.biome;

import net.minecraft.util.RegistryKey;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.Registry;
import net.minecraft.util.registry.WorldGenRegistries;

// The biome keys, and (instead of the game's BiomeRegistry) a plain Biome per key registered into WorldGenRegistries.
// All keys exist before the registry is touched, so either class may be initialised first.
public abstract class Biomes {
    /**
     * Only some of the game's biome keys are declared, so other vanilla biomes have no key here.
     */
    public static final RegistryKey<Biome> field_76771_b = key("ocean");
    public static final RegistryKey<Biome> field_76772_c = key("plains");
    public static final RegistryKey<Biome> field_76769_d = key("desert");
    public static final RegistryKey<Biome> field_76770_e = key("mountains");
    public static final RegistryKey<Biome> field_76767_f = key("forest");
    public static final RegistryKey<Biome> field_76768_g = key("taiga");
    public static final RegistryKey<Biome> field_76780_h = key("swamp");
    public static final RegistryKey<Biome> field_76781_i = key("river");
    public static final RegistryKey<Biome> field_235254_j_ = key("nether_wastes");
    public static final RegistryKey<Biome> field_76779_k = key("the_end");
    public static final RegistryKey<Biome> field_76774_n = key("snowy_tundra");
    public static final RegistryKey<Biome> field_76789_p = key("mushroom_fields");
    public static final RegistryKey<Biome> field_76787_r = key("beach");
    public static final RegistryKey<Biome> field_76782_w = key("jungle");
    public static final RegistryKey<Biome> field_150583_P = key("birch_forest");
    public static final RegistryKey<Biome> field_150585_R = key("dark_forest");
    public static final RegistryKey<Biome> field_150588_X = key("savanna");
    public static final RegistryKey<Biome> field_150589_Z = key("badlands");

    static {
        register(field_76771_b, Biome.RainType.RAIN, Biome.Category.OCEAN, 0.5f);
        register(field_76772_c, Biome.RainType.RAIN, Biome.Category.PLAINS, 0.8f);
        register(field_76769_d, Biome.RainType.NONE, Biome.Category.DESERT, 2.0f);
        register(field_76770_e, Biome.RainType.RAIN, Biome.Category.EXTREME_HILLS, 0.2f);
        register(field_76767_f, Biome.RainType.RAIN, Biome.Category.FOREST, 0.7f);
        register(field_76768_g, Biome.RainType.RAIN, Biome.Category.TAIGA, 0.25f);
        register(field_76780_h, Biome.RainType.RAIN, Biome.Category.SWAMP, 0.8f);
        register(field_76781_i, Biome.RainType.RAIN, Biome.Category.RIVER, 0.5f);
        register(field_235254_j_, Biome.RainType.NONE, Biome.Category.NETHER, 2.0f);
        register(field_76779_k, Biome.RainType.NONE, Biome.Category.THEEND, 0.5f);
        register(field_76774_n, Biome.RainType.SNOW, Biome.Category.ICY, 0.0f);
        register(field_76789_p, Biome.RainType.RAIN, Biome.Category.MUSHROOM, 0.9f);
        register(field_76787_r, Biome.RainType.RAIN, Biome.Category.BEACH, 0.8f);
        register(field_76782_w, Biome.RainType.RAIN, Biome.Category.JUNGLE, 0.95f);
        register(field_150583_P, Biome.RainType.RAIN, Biome.Category.FOREST, 0.6f);
        register(field_150585_R, Biome.RainType.RAIN, Biome.Category.FOREST, 0.7f);
        register(field_150588_X, Biome.RainType.NONE, Biome.Category.SAVANNA, 1.2f);
        register(field_150589_Z, Biome.RainType.NONE, Biome.Category.MESA, 2.0f);
    }

    private static RegistryKey<Biome> key(String name) { return RegistryKey.func_240903_a_(Registry.field_239720_u_, new ResourceLocation("minecraft", name)); }

    private static void register(RegistryKey<Biome> key, Biome.RainType rain, Biome.Category category, float temperature) {
        // Each biome starts with no features and no mob spawns, unlike the game's biomes, which
        // come with their vanilla features and spawn lists.
        Biome biome = new Biome(rain, category, temperature, new BiomeGenerationSettings.Builder().func_242508_a(), new MobSpawnInfo.Builder().func_242577_b());
        biome.setRegistryName(key.func_240901_a_());
        Registry.func_218322_a(WorldGenRegistries.field_243657_i, key.func_240901_a_(), biome);
    }
}
