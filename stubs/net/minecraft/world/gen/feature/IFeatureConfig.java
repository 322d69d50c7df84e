// Stand-in for the game's net.minecraft.world.gen.feature.IFeatureConfig (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.world.gen.feature;

import java.util.stream.Stream;

public interface IFeatureConfig {
    default Stream<ConfiguredFeature<?, ?>> func_241856_an_() { return Stream.empty(); }
}
