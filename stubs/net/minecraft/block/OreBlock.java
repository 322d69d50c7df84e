// Stand-in for the game's net.minecraft.block.OreBlock (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.block;

import java.util.Random;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IWorldReader;

public class OreBlock extends Block {
    public OreBlock(AbstractBlock.Properties properties) { super(properties); }

    protected int func_220281_a(Random rand) { return 0; }

    @Override
    public int getExpDrop(BlockState state, IWorldReader world, BlockPos pos, int fortune, int silktouch) {
        return silktouch == 0 ? func_220281_a(world instanceof net.minecraft.world.World ? ((net.minecraft.world.World) world).field_73012_v : new Random()) : 0;
    }
}
