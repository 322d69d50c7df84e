/*
 * Defines a door whose lower half carries a DragonsBloodSigilTile, while the upper half has no
 * tile. Clicks and display ticks on either half go through DragonsBloodSigils, which maps an upper
 * half to the block below and finds the shared tile there.
 */
package com.fenlelin.block;

import com.fenlelin.machine.DragonsBloodSigilTile;

import java.util.Random;

import net.minecraft.block.AbstractBlock;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.block.DoorBlock;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.state.properties.DoubleBlockHalf;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.World;

public final class DragonsBloodDoor extends DoorBlock {
    public DragonsBloodDoor() {
        super(AbstractBlock.Properties.func_200950_a(Blocks.field_180413_ao));
    }

    @Override
    public boolean hasTileEntity(BlockState state) {
        // Only the LOWER half reports a tile, so each two-block door has exactly one sigil tile.
        return state.func_177229_b(field_176523_O) == DoubleBlockHalf.LOWER;
    }

    @Override
    public TileEntity createTileEntity(BlockState state, IBlockReader world) {
        // Returns null for the upper half, matching hasTileEntity.
        return this.hasTileEntity(state) ? new DragonsBloodSigilTile() : null;
    }

    @Override
    public ActionResultType func_225533_a_(BlockState state, World world, BlockPos pos, PlayerEntity player, Hand hand, BlockRayTraceResult rtr) {
        // A player for whom func_175149_v is true gets PASS before either the sigil or the door
        // logic runs.
        if (player.func_175149_v()) return ActionResultType.PASS;
        // The sigil handling runs first, then the normal DoorBlock handling runs, and its result
        // is what gets returned.
        DragonsBloodSigils.activate(state, world, pos, player, hand, rtr);
        return super.func_225533_a_(state, world, pos, player, hand, rtr);
    }

    @Override
    public void func_180655_c(BlockState state, World world, BlockPos pos, Random rand) {
        // Runs on every display tick for either half, and emits particles only while the tile has
        // a sigil.
        DragonsBloodSigils.particles(state, world, pos);
    }
}
