package com.fenlelin.block;

import com.fenlelin.machine.DragonsBloodSigilTile;

import java.util.Random;

import net.minecraft.block.AbstractBlock;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.block.TrapDoorBlock;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.World;

/**
 * Trapdoor holding a DragonsBloodSigilTile in its single block. Sigil handling goes through
 * DragonsBloodSigils, as for DragonsBloodDoor.
 */
public final class DragonsBloodTrapdoor extends TrapDoorBlock {
    public DragonsBloodTrapdoor() {
        super(AbstractBlock.Properties.func_200950_a(Blocks.field_196636_cW));
    }

    @Override
    public boolean hasTileEntity(BlockState state) {
        // Every state carries the tile, whether open, closed, top or bottom.
        return true;
    }

    @Override
    public TileEntity createTileEntity(BlockState state, IBlockReader world) {
        return new DragonsBloodSigilTile();
    }

    @Override
    public ActionResultType func_225533_a_(BlockState state, World world, BlockPos pos, PlayerEntity player, Hand hand, BlockRayTraceResult rtr) {
        if (player.func_175149_v()) return ActionResultType.PASS;
        // Sigil handling runs before super on every use that passes the check above. The
        // trapdoor's normal response from super still follows.
        DragonsBloodSigils.activate(state, world, pos, player, hand, rtr);
        return super.func_225533_a_(state, world, pos, player, hand, rtr);
    }

    @Override
    public void func_180655_c(BlockState state, World world, BlockPos pos, Random rand) {
        DragonsBloodSigils.particles(state, world, pos);
    }
}
