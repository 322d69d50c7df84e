// Stand-in for the game's net.minecraft.world.gen.feature.FeatureSpreadConfig (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.world.gen.feature;

import net.minecraft.world.gen.placement.IPlacementConfig;

public class FeatureSpreadConfig implements IPlacementConfig, IFeatureConfig {
    private final FeatureSpread spread;

    public FeatureSpreadConfig(int count) { this.spread = FeatureSpread.func_242252_a(count); }

    public FeatureSpread func_242799_a() { return spread; }
}
