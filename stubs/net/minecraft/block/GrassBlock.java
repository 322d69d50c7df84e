// Stand-in for the game's net.minecraft.block.GrassBlock (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.block;

import java.util.Random;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.server.ServerWorld;

// Bonemeal sprouts grass on the free grass blocks around it.
public class GrassBlock extends Block implements IGrowable {
    public GrassBlock(AbstractBlock.Properties properties) { super(properties); }

    @Override
    public boolean func_176473_a(IBlockReader world, BlockPos pos, BlockState state, boolean isClient) { return world.func_180495_p(pos.func_177984_a()).func_196958_f(); }

    @Override
    public void func_225535_a_(ServerWorld world, Random rand, BlockPos pos, BlockState state) {
        BlockState grass = Blocks.field_150349_c.func_176223_P();
        // The game makes 128 random-walk attempts and may place biome flowers; this makes 32
        // direct picks and places only plain grass.
        for (int i = 0; i < 32; i++) {
            BlockPos at = pos.func_177982_a(rand.nextInt(7) - 3, 1 + rand.nextInt(3) - 1, rand.nextInt(7) - 3);
            if (world.func_175623_d(at) && world.func_180495_p(at.func_177977_b()).func_203425_a(this) && grass.func_196955_c(world, at)) world.func_180501_a(at, grass, 3);
        }
    }
}
