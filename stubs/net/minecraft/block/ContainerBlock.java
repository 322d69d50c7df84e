// Stand-in for the game's net.minecraft.block.ContainerBlock (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.block;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;
import net.minecraft.util.math.BlockPos;

public abstract class ContainerBlock extends Block implements ITileEntityProvider {
    protected ContainerBlock(AbstractBlock.Properties properties) { super(properties); }

    @Override
    public BlockRenderType func_149645_b(BlockState state) { return BlockRenderType.INVISIBLE; }

    @Override
    public boolean func_189539_a(BlockState state, World world, BlockPos pos, int id, int param) {
        TileEntity tile = world.func_175625_s(pos);
        return tile != null && tile.func_145842_c(id, param);
    }
}
