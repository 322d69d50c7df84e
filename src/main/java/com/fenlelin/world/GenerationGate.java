/*
 * Wraps another configured feature so that it places only in dimensions the world-generation
 * config allows, and then only with a set probability. wrap builds the gate around a feature.
 * func_241855_a checks the dimension, rolls the chance and hands placement to the wrapped feature.
 * The Config codec lets the same gate be read from data, with the wrapped feature and a chance in
 * 0..1.
 */
package com.fenlelin.world;

import com.fenlelin.config.WorldGenerationConfig;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Random;
import java.util.function.Supplier;
import java.util.stream.Stream;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.ISeedReader;
import net.minecraft.world.gen.ChunkGenerator;
import net.minecraft.world.gen.feature.ConfiguredFeature;
import net.minecraft.world.gen.feature.Feature;
import net.minecraft.world.gen.feature.IFeatureConfig;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

public final class GenerationGate extends Feature<GenerationGate.Config> {

    public static final DeferredRegister<Feature<?>> FEATURES = DeferredRegister.create(ForgeRegistries.FEATURES, "fenlelin");

    /**
     * wrap reads this through get(), so FEATURES must have been registered on the event bus first.
     */
    private static final RegistryObject<Feature<Config>> GATE = FEATURES.register("generation_gate", GenerationGate::new);

    private GenerationGate() {
        super(Config.CODEC);
    }

    public static ConfiguredFeature<?, ?> wrap(ConfiguredFeature<?, ?> feature, double chance) {
        // The lambda captures the given feature, so the supplier always returns that same
        // instance.
        return GATE.get().func_225566_b_(new Config(() -> feature, chance));
    }

    @Override
    public boolean func_241855_a(ISeedReader world, ChunkGenerator generator, Random random, BlockPos pos, Config config) {
        if (!WorldGenerationConfig.get().allowsDimension(world.func_201672_e().func_234923_W_().func_240901_a_().toString())) return false;
        // A chance of zero or below never places. At 1 or above the roll is skipped and no random
        // value is drawn. Otherwise, with chance 0.25, a roll of 0.1 passes and 0.3 fails.
        if (config.chance <= 0.0 || config.chance < 1.0 && random.nextFloat() >= config.chance) return false;
        // The wrapped feature gets the same world, generator, random and position, and its result
        // becomes the gate's result.
        return config.feature.get().func_242765_a(world, generator, random, pos);
    }

    public static final class Config implements IFeatureConfig {

        public static final Codec<Config> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                ConfiguredFeature.field_236264_b_.fieldOf("feature").forGetter(c -> c.feature),
                Codec.doubleRange(0.0, 1.0).fieldOf("chance").forGetter(c -> c.chance))
                .apply(instance, Config::new));

        public final Supplier<ConfiguredFeature<?, ?>> feature;

        public final double chance;

        public Config(Supplier<ConfiguredFeature<?, ?>> feature, double chance) {
            this.feature = feature;
            this.chance = chance;
        }

        @Override
        public Stream<ConfiguredFeature<?, ?>> func_241856_an_() {
            return feature.get().func_242768_d();
        }
    }
}
