// Stand-in for the game's net.minecraft.world.gen.feature.DecoratedFeatureConfig (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.world.gen.feature;

import java.util.function.Supplier;
import java.util.stream.Stream;

import com.mojang.serialization.Codec;

import net.minecraft.world.gen.placement.ConfiguredPlacement;

public class DecoratedFeatureConfig implements IFeatureConfig {
    /**
     * This codec decodes to null, unlike the game's, which stores the feature and decorator.
     */
    public static final Codec<DecoratedFeatureConfig> field_236491_a_ = Codec.unit(() -> null);
    public final Supplier<ConfiguredFeature<?, ?>> field_214689_a;
    public final ConfiguredPlacement<?> field_214690_b;

    public DecoratedFeatureConfig(Supplier<ConfiguredFeature<?, ?>> feature, ConfiguredPlacement<?> decorator) {
        this.field_214689_a = feature;
        this.field_214690_b = decorator;
    }

    @Override public Stream<ConfiguredFeature<?, ?>> func_241856_an_() { return field_214689_a.get().func_242768_d(); }
}
