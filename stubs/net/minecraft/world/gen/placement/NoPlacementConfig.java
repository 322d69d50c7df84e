// Stand-in for the game's net.minecraft.world.gen.placement.NoPlacementConfig (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.world.gen.placement;

import com.mojang.serialization.Codec;

public class NoPlacementConfig implements IPlacementConfig {
    public static final Codec<NoPlacementConfig> field_236555_a_ = Codec.unit(() -> NoPlacementConfig.field_236556_b_);
    public static final NoPlacementConfig field_236556_b_ = new NoPlacementConfig();
}
