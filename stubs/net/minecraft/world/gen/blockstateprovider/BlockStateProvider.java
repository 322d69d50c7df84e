// Stand-in for the game's net.minecraft.world.gen.blockstateprovider.BlockStateProvider (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.world.gen.blockstateprovider;

import java.util.Random;

import net.minecraft.block.BlockState;
import net.minecraft.util.math.BlockPos;

public abstract class BlockStateProvider {
    public abstract BlockState func_225574_a_(Random rand, BlockPos pos);
}
