/*
 * Defines a statue block one to four blocks tall, whose stacked blocks share one FACING and carry
 * a PART index counted up from 0 at the base. Placement first checks every position the statue
 * will fill, then the placed-by hook sets the upper parts above the base. Only part 0 gets a
 * StatueTile and an enchanting bonus. Replacing any part with another block clears the other
 * matching parts, and pistons break rather than move it, so the parts go together.
 */
package com.fenlelin.block;

import com.fenlelin.machine.StatueTile;

import javax.annotation.Nullable;

import net.minecraft.block.AbstractBlock;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.block.material.PushReaction;
import net.minecraft.entity.LivingEntity;
import net.minecraft.item.BlockItemUseContext;
import net.minecraft.item.ItemStack;
import net.minecraft.state.DirectionProperty;
import net.minecraft.state.IntegerProperty;
import net.minecraft.state.StateContainer;
import net.minecraft.state.properties.BlockStateProperties;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.Direction;
import net.minecraft.util.Mirror;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.IWorldReader;
import net.minecraft.world.World;
import net.minecraftforge.common.util.Constants;

public final class StatueBlock extends Block {

	public static final DirectionProperty FACING = BlockStateProperties.field_208157_J;

	/**
	 * Index of a block within its statue, with 0 at the base; the range 0 to 3 caps statues at
	 * four blocks.
	 */
	public static final IntegerProperty PART = IntegerProperty.func_177719_a("part", 0, 3);

	/**
	 * Not read anywhere in this class, and neither is material.
	 */
	public final String deity;
	public final String material;
	/**
	 * Selects the lower of the two enchanting bonuses.
	 */
	public final boolean idol;
	/**
	 * Number of stacked blocks, from 1 to 4 as the constructor enforces.
	 */
	public final int height;

	public StatueBlock(final AbstractBlock.Properties properties, final String deity, final String material, final boolean idol, final int height) {
		// Marked not solid whatever properties are passed in.
		super(properties.func_226896_b_());
		// Heights outside 1 to 4 are rejected because PART can index only four blocks.
		if (height < 1 || height > 4) {
			throw new IllegalArgumentException("Statue height must be between one and four");
		}
		this.deity = deity;
		this.material = material;
		this.idol = idol;
		this.height = height;
		this.func_180632_j(this.field_176227_L.func_177621_b().func_206870_a(FACING, Direction.NORTH).func_206870_a(PART, 0));
	}

	@Override
	protected void func_206840_a(final StateContainer.Builder<Block, BlockState> builder) {
		builder.func_206894_a(FACING, PART);
	}

	@Override
	@Nullable
	public BlockState func_196258_a(final BlockItemUseContext context) {
		final World world = context.func_195991_k();
		final BlockPos pos = context.func_195995_a();
		// Every block the statue will occupy must be free and editable
		for (int i = 0; i < this.height; i++) {
			final BlockPos testPos = pos.func_177981_b(i);
			// A position fails if it is outside build height, outside the world border or
			// unloaded, if its current block is not replaceable, or if the statue's collision
			// shape there would hit an entity. When a player places it, the position also fails if
			// that player may not modify or edit it. Returning null cancels the placement.
			if (World.func_189509_E(testPos) || !world.func_175723_af().func_177746_a(testPos) || !world.func_175667_e(testPos)
				|| !world.func_180495_p(testPos).func_196953_a(context) || !world.func_195585_a(null,
					this.func_176223_P().func_196952_d(world, testPos).func_197751_a(testPos.func_177958_n(), testPos.func_177956_o(), testPos.func_177952_p()))
				|| (context.func_195999_j() != null && (!world.func_175660_a(context.func_195999_j(), testPos) || !context.func_195999_j().func_175151_a(testPos, context.func_196000_l(), context.func_195996_i()))))
				return null;
		}
		// All checks passed, so the base faces opposite to the context's horizontal direction and
		// keeps PART 0.
		return this.func_176223_P().func_206870_a(FACING, context.func_195992_f().func_176734_d());
	}
	
	@Override
	public void func_180633_a(final World world, final BlockPos pos, final BlockState state, @Nullable final LivingEntity placer, final ItemStack stack) {
		// Sets parts 1 to height-1 straight above the base with the base's FACING; a one-block
		// statue places nothing here.
		for (int i = 1; i < this.height; i++) {
			world.func_180501_a(pos.func_177981_b(i), state.func_206870_a(StatueBlock.PART, i), Constants.BlockFlags.DEFAULT);
		}
	}

	@Override
	public void func_196243_a(final BlockState state, final World world, final BlockPos pos, final BlockState newState, final boolean isMoving) {
		// Runs only when this block is replaced by a different block, so a change of PART or
		// FACING alone does not tear the statue down.
		if (newState.func_177230_c() != this && state.func_177229_b(StatueBlock.PART) < this.height) {
			// The base is PART blocks below; for example, removing part 2 at y 66 gives a base at
			// y 64.
			final BlockPos base = pos.func_177979_c(state.func_177229_b(StatueBlock.PART));
			for (int i = 0; i < this.height; i++) {
				final BlockPos blockToDestroy = base.func_177981_b(i);
				// The position being removed is skipped.
				if (!blockToDestroy.equals(pos)) {
					final BlockState testState = world.func_180495_p(blockToDestroy);
					// Only a block of this same statue block with the expected PART and the same
					// FACING is cleared, so a neighbouring statue is left alone. Each cleared part
					// enters this method again, and parts already gone fail the check.
					if (this.isMatchingPart(state, testState, i)) {
						world.func_180501_a(blockToDestroy, Blocks.field_150350_a.func_176223_P(), Constants.BlockFlags.DEFAULT);
					}
				}
			}
		}
		super.func_196243_a(state, world, pos, newState, isMoving);
	}
	
	public boolean isMatchingPart(final BlockState state, final BlockState testState, final int i) {
		// i is the offset above the base, and it must be in range, name this block, match the PART
		// value and share the original FACING.
		return i >= 0 && i < this.height && testState.func_203425_a(this) && testState.func_177229_b(StatueBlock.PART) == i && testState.func_177229_b(StatueBlock.FACING) == state.func_177229_b(StatueBlock.FACING);
	}

	@Override
	public boolean hasTileEntity(final BlockState state) {
		// Only the base holds a tile, so a statue of any height has one StatueTile.
		return state.func_177229_b(StatueBlock.PART) == 0;
	}

	@Override
	public TileEntity createTileEntity(final BlockState state, final IBlockReader world) {
		return new StatueTile();
	}

	@Override
	public float getEnchantPowerBonus(final BlockState state, final IWorldReader world, final BlockPos pos) {
		// Only the base adds enchanting power: 1.5 for an idol, 3.5 otherwise, and 0 for every
		// upper part.
		return state.func_177229_b(StatueBlock.PART) == 0 ? this.idol ? 1.5F : 3.5F : 0F;
	}

	@SuppressWarnings("deprecation")
	@Override
	public PushReaction func_149656_h(final BlockState state) {
		// A piston breaks the block instead of pushing it, and the removal logic above then clears
		// the other parts.
		return PushReaction.DESTROY;
	}

	@SuppressWarnings("deprecation")
	@Override
	public BlockState func_185499_a(final BlockState state, final Rotation rotation) {
		return state.func_206870_a(FACING, rotation.func_185831_a(state.func_177229_b(FACING)));
	}

	@SuppressWarnings("deprecation")
	@Override
	public BlockState func_185471_a(final BlockState state, final Mirror mirror) {
		// The mirror is turned into a rotation of FACING and passed to rotate, so only FACING
		// changes and PART is kept.
		return this.func_185499_a(state, mirror.func_185800_a(state.func_177229_b(FACING)));
	}

}
