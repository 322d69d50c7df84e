/*
 * Adds two plant variants on one class: a torchwood flag, fixed at construction, picks the sound,
 * the state-based value passed to func_235838_a_ (10 or 0) and every behaviour below. Each
 * override checks the flag first. Torchwood keeps the superclass shape and adds two more ground
 * materials. The other kind uses its own shape, burns living entities on the server, and shows
 * particles on the client.
 */
package com.fenlelin.block;

import java.util.Random;

import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.block.AbstractBlock;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.shapes.ISelectionContext;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.World;

/**
 * A magical plant; torchwood glows and can grow on extra materials, the other kind burns living entities touching it.
 */
public final class MagicalPlantBlock extends BlueInkCapBlock {

	/**
	 * Set once in the constructor and read by every override, so a block instance never changes
	 * kind.
	 */
	private final boolean torchwood;

	public MagicalPlantBlock(final boolean torchwood) {
		super(AbstractBlock.Properties.func_200950_a(Blocks.field_150349_c)
				.func_200947_a(torchwood ? SoundType.field_185848_a : SoundType.field_185850_c)
				.func_235838_a_(state -> torchwood ? 10 : 0));
		this.torchwood = torchwood;
	}

	@ParametersAreNonnullByDefault
	@Override
	protected boolean func_200014_a_(final BlockState state, final IBlockReader worldIn, final BlockPos pos) {
		// The superclass test is tried first; only torchwood also accepts the two listed
		// materials, so the other kind grows only where the superclass allows.
		return super.func_200014_a_(state, worldIn, pos) || torchwood && (state.func_185904_a() == Material.field_151576_e || state.func_185904_a() == Material.field_151595_p);
	}

	//Non-torchwood plants use their own, larger shape
	@SuppressWarnings("deprecation")
	@ParametersAreNonnullByDefault
	@Override
	public VoxelShape func_220053_a(final BlockState state, final IBlockReader source, final BlockPos pos, final ISelectionContext context) {
		// Coordinates are in sixteenths of a block: 1.6 to 14.4 gives a box 12.8 wide, centred
		// since 1.6 + 14.4 = 16, and 14.4 tall from the floor.
		return torchwood ? super.func_220053_a(state, source, pos, context) : Block.func_208617_a(1.6D, 0, 1.6D, 14.4D, 14.4D, 14.4D);
	}

	/**
	 * Sets living entities inside a non-torchwood plant on fire.
	 */
	@ParametersAreNonnullByDefault
	@Override
	public void func_196262_a(final BlockState state, final World world, final BlockPos pos, final Entity entity) {
		// The world side check keeps the fire change on the server, and non-living entities such
		// as dropped items are never affected.
		if (!torchwood && !world.field_72995_K && entity instanceof LivingEntity)
			entity.func_70015_d(10);
	}

	@Override
	@ParametersAreNonnullByDefault
	public void func_180655_c(final BlockState state, final World world, final BlockPos pos, final Random rand) {
		// nextBoolean lets about half the calls spawn a particle, placed at a random point inside
		// the block by adding a value in [0, 1) to each coordinate.
		if (!torchwood && rand.nextBoolean())
			world.func_195594_a(ParticleTypes.field_197631_x, pos.func_177958_n() + rand.nextDouble(), pos.func_177956_o() + rand.nextDouble(), pos.func_177952_p() + rand.nextDouble(), 0, 0, 0);
	}
}
