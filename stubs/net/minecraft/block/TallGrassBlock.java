// Stand-in for the game's net.minecraft.block.TallGrassBlock (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.block;

import java.util.Random;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.server.ServerWorld;

// Growable in kind, but the double-tall plant it would grow into is not modelled, so it never grows.
public class TallGrassBlock extends BushBlock implements IGrowable {
    public TallGrassBlock(AbstractBlock.Properties properties) { super(properties); }

    @Override
    public boolean func_176473_a(IBlockReader world, BlockPos pos, BlockState state, boolean isClient) { return false; }

    @Override
    public void func_225535_a_(ServerWorld world, Random rand, BlockPos pos, BlockState state) {
    }
}
