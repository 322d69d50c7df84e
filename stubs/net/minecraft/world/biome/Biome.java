// Stand-in for the game's net.minecraft.world.biome.Biome (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.world.biome;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.entity.EntityClassification;
import net.minecraft.world.gen.GenerationStage;
import net.minecraft.world.gen.feature.ConfiguredFeature;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.world.BiomeGenerationSettingsBuilder;
import net.minecraftforge.common.world.MobSpawnInfoBuilder;
import net.minecraftforge.event.world.BiomeLoadingEvent;
import net.minecraftforge.registries.ForgeRegistryEntry;

/**
 * Keeps only rain type, category, temperature, features and spawns, while the game's Biome also
 * has downfall, temperature modifier, depth, scale and ambience.
 */
public final class Biome extends ForgeRegistryEntry<Biome> {
    private final Biome.RainType precipitation;
    private final Biome.Category category;
    private final float temperature;
    private BiomeGenerationSettings generation;
    private MobSpawnInfo spawns;

    public Biome(Biome.RainType precipitation, Biome.Category category, float temperature, BiomeGenerationSettings generation, MobSpawnInfo spawns) {
        this.precipitation = precipitation;
        this.category = category;
        this.temperature = temperature;
        this.generation = generation;
        this.spawns = spawns;
    }

    public Biome.RainType func_201851_b() { return precipitation; }

    public BiomeGenerationSettings func_242440_e() { return generation; }

    public MobSpawnInfo func_242433_b() { return spawns; }

    // Forge's biome loading: the biome goes through BiomeLoadingEvent and keeps the edited features and spawns.
    public void postLoadingEvent() {
        BiomeGenerationSettingsBuilder gen = new BiomeGenerationSettingsBuilder(generation.func_242498_c());
        Map<EntityClassification, List<MobSpawnInfo.Spawners>> lists = new LinkedHashMap<>();
        for (EntityClassification c : EntityClassification.values()) lists.put(c, spawns.func_242559_a(c));
        MobSpawnInfoBuilder spawnBuilder = new MobSpawnInfoBuilder(lists);
        MinecraftForge.EVENT_BUS.post(new BiomeLoadingEvent(getRegistryName(), category, gen, spawnBuilder));
        BiomeGenerationSettings.Builder features = new BiomeGenerationSettings.Builder();
        for (GenerationStage.Decoration stage : GenerationStage.Decoration.values())
            for (Supplier<ConfiguredFeature<?, ?>> feature : gen.getFeatures(stage)) features.func_242510_a(stage.ordinal(), feature);
        MobSpawnInfo.Builder mobs = new MobSpawnInfo.Builder();
        for (EntityClassification c : EntityClassification.values()) for (MobSpawnInfo.Spawners s : spawnBuilder.getSpawner(c)) mobs.func_242575_a(c, s);
        // Generation and spawns are reassigned here, whereas the game's Biome sets them once in
        // final fields, so each call replaces what earlier calls built.
        generation = features.func_242508_a();
        spawns = mobs.func_242577_b();
    }

    public enum Category {
        NONE("none"), TAIGA("taiga"), EXTREME_HILLS("extreme_hills"), JUNGLE("jungle"), MESA("mesa"), PLAINS("plains"), SAVANNA("savanna"),
        ICY("icy"), THEEND("the_end"), BEACH("beach"), FOREST("forest"), OCEAN("ocean"), DESERT("desert"), RIVER("river"), SWAMP("swamp"),
        MUSHROOM("mushroom"), NETHER("nether");

        private final String name;

        Category(String name) { this.name = name; }
    }

    public enum RainType {
        NONE, RAIN, SNOW
    }
}
