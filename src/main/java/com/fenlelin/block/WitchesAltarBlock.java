/*
 * Defines altar blocks that start unformed. A carpet used on the top of one merges a 3x2 or 2x3
 * patch of unformed altar blocks into one altar, and the block at the patch's inner (1,1) offset
 * becomes the core holding an AltarTile. TYPE marks each block as unformed (0), member (1) or core
 * (2), and COLOR stores the carpet colour plus one. A click on any member finds the core through a
 * 5x5 search and either recolours the altar or shows its power. Removing a member tells the core
 * to dismantle.
 */
package com.fenlelin.block;

import com.fenlelin.machine.AltarTile;

import net.minecraft.block.AbstractBlock;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.block.CarpetBlock;
import net.minecraft.block.material.PushReaction;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.BlockItem;
import net.minecraft.item.ItemStack;
import net.minecraft.state.IntegerProperty;
import net.minecraft.state.StateContainer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.World;
import net.minecraftforge.common.util.Constants;

public final class WitchesAltarBlock extends Block {

	/**
	 * 0 is unformed, 1 is a member of a formed altar and 2 is the core; only type 2 has a tile.
	 */
	public static final IntegerProperty TYPE = IntegerProperty.func_177719_a("type", 0, 2);
	/**
	 * 0 is the uncoloured default, and formed altars hold a carpet colour id plus one, from 1 to
	 * 16.
	 */
	public static final IntegerProperty COLOR = IntegerProperty.func_177719_a("color", 0, 16);

	public WitchesAltarBlock() {
		this(AbstractBlock.Properties.func_200950_a(Blocks.field_150348_b).func_200948_a(2.0F, 6.0F));
	}

	public WitchesAltarBlock(final AbstractBlock.Properties properties) {
		super(properties);
		this.func_180632_j(this.field_176227_L.func_177621_b().func_206870_a(TYPE, 0).func_206870_a(COLOR, 0));
	}

	@Override
	protected void func_206840_a(final StateContainer.Builder<Block, BlockState> builder) {
		builder.func_206894_a(TYPE, COLOR);
	}

	@Override
	public boolean hasTileEntity(final BlockState state) {
		return state.func_177229_b(TYPE) == 2;
	}

	@Override
	public TileEntity createTileEntity(final BlockState state, final IBlockReader world) {
		return new AltarTile();
	}

	@Override
	public PushReaction func_149656_h(final BlockState state) {
		// Pistons cannot move any altar block, formed or not.
		return PushReaction.BLOCK;
	}

	/**
	 * Scans the 5x5 layer centred on startPos at the same height, skipping unloaded positions, and
	 * returns the first AltarTile that claims startPos, or null. In both shapes the core is at
	 * most one block from any member, well inside this range.
	 */
	public static AltarTile core(final World world, final BlockPos startPos) {
		for (final BlockPos pos : BlockPos.func_218278_a(startPos.func_177982_a(-2, 0, -2), startPos.func_177982_a(2, 0, 2))) {
			if (!world.func_175667_e(pos)) {
				continue;
			}
			final TileEntity tile = world.func_175625_s(pos);
			if (tile instanceof AltarTile && ((AltarTile) tile).contains(startPos)) {
				return (AltarTile) tile;
			}
		}
		return null;
	}

	// The interior must be unformed altar blocks and the surrounding ring must hold no altar blocks
	private boolean rectangle(final World world, final BlockPos base, final int width, final int depth) {
		// Checks the rectangle plus a one-block ring. With width 3 and depth 2 that is a 5 by 4 area.
		// Any unloaded position fails the check.
		for (int x = -1; x <= width; x++) {
			for (int z = -1; z <= depth; z++) {
				final BlockPos pos = base.func_177982_a(x, 0, z);
				if (!world.func_175667_e(pos)) {
					return false;
				}
				final BlockState state = world.func_180495_p(pos);
				// Inside means within the width by depth rectangle, and every other position
				// belongs to the ring.
				final boolean inside = x >= 0 && x < width && z >= 0 && z < depth;
				// Inside positions must be this block with TYPE 0. Ring positions must hold no
				// WitchesAltarBlock of any type, so a new altar never touches another altar block
				// and a patch larger than the rectangle cannot form.
				if (inside ? !state.func_203425_a(this) || state.func_177229_b(TYPE) != 0 : state.func_177230_c() instanceof WitchesAltarBlock) {
					return false;
				}
			}
		}
		return true;
	}

	@Override
	public ActionResultType func_225533_a_(final BlockState state, final World world, final BlockPos pos, final PlayerEntity player, final Hand hand, final BlockRayTraceResult hit) {
		final ItemStack stack = player.func_184586_b(hand);
		// The held item's block if it is a block item, otherwise air, so a non-block item never
		// counts as a carpet.
		final Block carpet = stack.func_77973_b() instanceof BlockItem ? ((BlockItem) stack.func_77973_b()).func_179223_d() : Blocks.field_150350_a;
		// Only an empty hand or a carpet goes on, and any other held item leaves the click to
		// normal item use.
		if (!stack.func_190926_b() && !(carpet instanceof CarpetBlock)) {
			return ActionResultType.PASS;
		}
		// The client stops here, and all forming, recolouring and messages happen on the server.
		if (world.field_72995_K) {
			return ActionResultType.SUCCESS;
		}
		final AltarTile core = core(world, pos);
		if (core != null) {
			// A recolour needs a carpet on the top face, and the carpet is used up only if recolor
			// accepts it and the player is not in creative mode.
			if (carpet instanceof CarpetBlock && hit.func_216354_b() == Direction.UP && core.recolor(stack) && !player.field_71075_bZ.field_75098_d) {
				stack.func_190918_g(1);
			}
			// An empty hand shows the core's power, capacity and regeneration.
			if (stack.func_190926_b()) {
				player.func_146105_b(new TranslationTextComponent("altar.fenlelin.power", core.getPower(), core.getCapacity(), core.getRegeneration()), true);
			}
			// The click is consumed even when the carpet was refused or hit a side face.
			return ActionResultType.CONSUME;
		}
		if ((carpet instanceof CarpetBlock) && hit.func_216354_b() == Direction.UP) {
			// 3x2 is tried before 2x3 (depth = 5 - width). Every base offset that puts the clicked
			// block inside the rectangle is tried, and the first match wins.
			for (final int width : new int[] { 3, 2 }) {
				final int depth = 5 - width;
				for (int x = 0; x < width; x++) {
					for (int z = 0; z < depth; z++) {
						// base is the rectangle's minimum corner, and offsetting by (-x, -z) puts
						// the clicked block at (x, z) inside it.
						final BlockPos base = pos.func_177982_a(-x, 0, -z);
						if (!this.rectangle(world, base, width, depth)) {
							continue;
						}
						// Plus one keeps 0 free for the uncoloured default; a carpet with colour
						// id 0 gives COLOR 1.
						final int color = ((CarpetBlock) carpet).func_196547_d().func_196059_a() + 1;
						// The core sits at integer halves of the sides: width 3 and depth 2 give
						// base + (1, 0, 1), and width 2 and depth 3 also give (1, 0, 1).
						final BlockPos corePos = base.func_177982_a(width / 2, 0, depth / 2);
						for (final BlockPos place : BlockPos.func_218278_a(base, base.func_177982_a(width - 1, 0, depth - 1))) {
							// Each block becomes a member, or the core at corePos, all with the
							// carpet colour; setting TYPE 2 is what makes the AltarTile read on
							// the next line.
							world.func_180501_a(place, this.func_176223_P().func_206870_a(TYPE, place.equals(corePos) ? 2 : 1).func_206870_a(COLOR, color), Constants.BlockFlags.DEFAULT);
						}
						final AltarTile tile = (AltarTile) world.func_175625_s(corePos);
						// The tile receives the footprint and the carpet stack before the carpet
						// is shrunk.
						tile.initialize(base, width, depth, stack);
						if (!player.field_71075_bZ.field_75098_d) {
							stack.func_190918_g(1);
						}
						return ActionResultType.CONSUME;
					}
				}
			}
		}
		// Reached when no rectangle fits, when the carpet hit a side face, or when the hand is
		// empty on an unformed block.
		player.func_146105_b(new TranslationTextComponent("altar.fenlelin.form"), true);
		return ActionResultType.CONSUME;
	}

	@Override
	public void func_196243_a(final BlockState state, final World world, final BlockPos pos, final BlockState newState, final boolean isMoving) {
		// Runs only on the server and only when the block becomes a different block, so a TYPE or
		// COLOR change does not dismantle the altar.
		if (!state.func_203425_a(newState.func_177230_c()) && !world.field_72995_K) {
			final AltarTile tile = core(world, pos);
			if (tile != null) {
				// The core is told which position was removed.
				tile.dismantle(pos);
			}
		}
		super.func_196243_a(state, world, pos, newState, isMoving);
	}

}
