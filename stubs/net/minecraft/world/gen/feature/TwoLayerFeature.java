// Stand-in for the game's net.minecraft.world.gen.feature.TwoLayerFeature (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.world.gen.feature;

// The minimum-size check of trees is not modelled, so the sizes are not kept.
public class TwoLayerFeature extends AbstractFeatureSizeType {
    public TwoLayerFeature(int limit, int lowerSize, int upperSize) {
    }
}
