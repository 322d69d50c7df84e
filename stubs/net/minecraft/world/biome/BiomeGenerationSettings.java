// Stand-in for the game's net.minecraft.world.biome.BiomeGenerationSettings (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.world.biome;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.world.gen.feature.ConfiguredFeature;

/**
 * Holds only the feature lists per stage, while the game's class also holds a surface builder,
 * carvers and structure starts.
 */
public class BiomeGenerationSettings {
    private final List<List<Supplier<ConfiguredFeature<?, ?>>>> features;

    BiomeGenerationSettings(List<List<Supplier<ConfiguredFeature<?, ?>>>> features) { this.features = features; }

    public List<List<Supplier<ConfiguredFeature<?, ?>>>> func_242498_c() { return features; }

    public static class Builder {
        protected final List<List<Supplier<ConfiguredFeature<?, ?>>>> field_242504_c = new ArrayList<>();

        public BiomeGenerationSettings.Builder func_242510_a(int stage, Supplier<ConfiguredFeature<?, ?>> feature) {
            func_242509_a(stage);
            field_242504_c.get(stage).add(feature);
            return this;
        }

        protected void func_242509_a(int stage) {
            while (field_242504_c.size() <= stage) field_242504_c.add(new ArrayList<>());
        }

        public BiomeGenerationSettings func_242508_a() {
            List<List<Supplier<ConfiguredFeature<?, ?>>>> copy = new ArrayList<>();
            for (List<Supplier<ConfiguredFeature<?, ?>>> stage : field_242504_c) copy.add(Collections.unmodifiableList(new ArrayList<>(stage)));
            return new BiomeGenerationSettings(Collections.unmodifiableList(copy));
        }
    }
}
