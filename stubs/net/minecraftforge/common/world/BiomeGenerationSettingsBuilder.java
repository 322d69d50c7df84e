// Stand-in for the game's net.minecraftforge.common.world.BiomeGenerationSettingsBuilder (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraftforge.common.world;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.world.gen.GenerationStage;
import net.minecraft.world.gen.feature.ConfiguredFeature;

/** The biome's feature lists per decoration stage, as handed to BiomeLoadingEvent; the host reads them back. */
public class BiomeGenerationSettingsBuilder {
    private final List<List<Supplier<ConfiguredFeature<?, ?>>>> features = new ArrayList<>();

    public BiomeGenerationSettingsBuilder(List<List<Supplier<ConfiguredFeature<?, ?>>>> original) {
        for (List<Supplier<ConfiguredFeature<?, ?>>> stage : original) features.add(new ArrayList<>(stage));
    }

    public BiomeGenerationSettingsBuilder func_242513_a(GenerationStage.Decoration stage, ConfiguredFeature<?, ?> feature) {
        getFeatures(stage).add(() -> feature);
        return this;
    }

    public List<Supplier<ConfiguredFeature<?, ?>>> getFeatures(GenerationStage.Decoration stage) {
        while (features.size() <= stage.ordinal()) features.add(new ArrayList<>());
        return features.get(stage.ordinal());
    }
}
