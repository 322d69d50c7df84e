// Stand-in for the game's net.minecraft.world.gen.placement.IPlacementConfig (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.world.gen.placement;

public interface IPlacementConfig {
    NoPlacementConfig field_202468_e = NoPlacementConfig.field_236556_b_;
}
