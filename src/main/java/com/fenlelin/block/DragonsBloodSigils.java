/*
 * Static helpers that find the DragonsBloodSigilTile behind a door state and route activation and
 * particle display to it. An upper door half is mapped to the position below it, so both halves
 * share the lower half's tile.
 */
package com.fenlelin.block;

import com.fenlelin.machine.DragonsBloodSigilTile;

import net.minecraft.block.BlockState;
import net.minecraft.block.DoorBlock;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.state.properties.DoubleBlockHalf;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.World;

public final class DragonsBloodSigils {
    private DragonsBloodSigils() {
    }

    public static BlockPos base(BlockState state, BlockPos pos) {
        // For an upper DragonsBloodDoor half at y=65, this returns y=64. Other blocks and lower
        // halves keep pos.
        return state.func_177230_c() instanceof DragonsBloodDoor && state.func_177229_b(DoorBlock.field_176523_O) == DoubleBlockHalf.UPPER ? pos.func_177977_b() : pos;
    }

    public static DragonsBloodSigilTile tile(BlockState state, IBlockReader world, BlockPos pos) {
        BlockPos basePos = base(state, pos);
        // Returns null when the base position holds a different block, for example an upper half
        // whose lower half is gone.
        if (world.func_180495_p(basePos).func_177230_c() != state.func_177230_c()) return null;

        TileEntity tile = world.func_175625_s(basePos);
        return tile instanceof DragonsBloodSigilTile ? (DragonsBloodSigilTile) tile : null;
    }

    static void activate(BlockState state, World world, BlockPos pos, PlayerEntity player, Hand hand, BlockRayTraceResult hit) {
        // Activation happens only when field_72995_K is false. A missing tile makes the click do
        // nothing here.
        if (world.field_72995_K) return;
        DragonsBloodSigilTile tile = tile(state, world, pos);
        if (tile != null) tile.activate(player, hand, hit);
    }

    static void particles(BlockState state, World world, BlockPos pos) {
        DragonsBloodSigilTile tile = tile(state, world, pos);
        if (tile != null && tile.hasSigil()) {
            // The particle sits at the block's corner coordinates, with no offset, and gets the
            // arguments 1, 0, 0.
            world.func_195594_a(ParticleTypes.field_197625_r, pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p(), 1.0D, 0.0D, 0.0D);
        }
    }
}
