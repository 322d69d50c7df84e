// Stand-in for the game's net.minecraft.world.gen.placement.ConfiguredPlacement (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.world.gen.placement;

import java.util.Random;
import java.util.stream.Stream;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.gen.feature.WorldDecoratingHelper;

public class ConfiguredPlacement<DC extends IPlacementConfig> {
    private final Placement<DC> decorator;
    private final DC config;

    public ConfiguredPlacement(Placement<DC> decorator, DC config) {
        this.decorator = decorator;
        this.config = config;
    }

    public Stream<BlockPos> func_242876_a(WorldDecoratingHelper helper, Random rand, BlockPos pos) { return decorator.func_241857_a(helper, rand, config, pos); }
}
