/*
 * A BlueInkCapBlock variant that copies another block's properties with a different sound. It
 * accepts a wider set of ground blocks than its parent, and it shows occasional particles inside
 * its cell.
 */
package com.fenlelin.block;

import java.util.Random;

import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.World;

public final class FrostflowerBlock extends BlueInkCapBlock {
    public FrostflowerBlock () {
        super(Properties.func_200950_a(Blocks.field_196605_bc).func_200947_a(SoundType.field_185856_i));
    }

    @Override
    protected boolean func_200014_a_ (BlockState state, IBlockReader world, BlockPos pos) {
        // Widens the parent's ground test: the block below also passes when its material is either
        // of two extra materials.
        return super.func_200014_a_(state, world, pos) || state.func_185904_a() == Material.field_151597_y || state.func_185904_a() == Material.field_151596_z;
    }
    
    @Override
    public void func_180655_c (BlockState state, World world, BlockPos pos, Random random) {
        // The nextBoolean gate means only about half of the random display ticks spawn a particle,
        // at a random point inside the block cell with no velocity.
        if (random.nextBoolean())
            world.func_195594_a(ParticleTypes.field_197593_D, pos.func_177958_n() + random.nextDouble(), pos.func_177956_o() + random.nextDouble(), pos.func_177952_p() + random.nextDouble(), 0, 0, 0);
    }
}
