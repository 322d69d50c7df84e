// Stand-in for the game's net.minecraft.world.gen.feature.NoFeatureConfig (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.world.gen.feature;

import com.mojang.serialization.Codec;

public class NoFeatureConfig implements IFeatureConfig {
    public static final Codec<NoFeatureConfig> field_236558_a_ = Codec.unit(() -> NoFeatureConfig.field_236559_b_);
    public static final NoFeatureConfig field_236559_b_ = new NoFeatureConfig();
}
