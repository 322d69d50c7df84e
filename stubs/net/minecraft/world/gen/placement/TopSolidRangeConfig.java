// Stand-in for the game's net.minecraft.world.gen.placement.TopSolidRangeConfig (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.world.gen.placement;

import com.mojang.serialization.Codec;

public class TopSolidRangeConfig implements IPlacementConfig {
    /**
     * Always yields (0, 0, 256), whereas the game's codec reads the three fields.
     */
    public static final Codec<TopSolidRangeConfig> field_236985_a_ = Codec.unit(() -> new TopSolidRangeConfig(0, 0, 256));
    public final int bottomOffset;
    public final int topOffset;
    public final int maximum;

    public TopSolidRangeConfig(int bottomOffset, int topOffset, int maximum) {
        this.bottomOffset = bottomOffset;
        this.topOffset = topOffset;
        this.maximum = maximum;
    }
}
