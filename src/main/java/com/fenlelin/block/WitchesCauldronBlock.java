/*
 * Defines a cauldron block that keeps its liquid and brewing progress in a CauldronTile and
 * handles clicks on the server. A held bottle draws a result from the tile, a full water or lava
 * bucket fills it, an empty bucket drains it, and an empty hand shows heat, ingredient count and
 * phase. The FILLED and LAVA properties belong to the block state: the drain reads LAVA from the
 * state, while the status message asks the tile. When the block is replaced by a different block,
 * the tile drops its contents.
 */
package com.fenlelin.block;

import com.fenlelin.machine.CauldronTile;

import net.minecraft.block.AbstractBlock;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.state.BooleanProperty;
import net.minecraft.state.StateContainer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.DrinkHelper;
import net.minecraft.util.Hand;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.shapes.ISelectionContext;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.util.math.shapes.VoxelShapes;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.World;

public final class WitchesCauldronBlock extends Block {

	public static final BooleanProperty FILLED = BooleanProperty.func_177716_a("filled");
	public static final BooleanProperty LAVA = BooleanProperty.func_177716_a("lava");

	/**
	 * Open-top shape: a 5-pixel floor plus four walls 2 pixels thick and 11 pixels high, with the
	 * space above the floor left open.
	 */
	private static final VoxelShape SHAPE = VoxelShapes.func_216384_a(Block.func_208617_a(0, 0, 0, 16, 5, 16),
			Block.func_208617_a(0, 0, 0, 2, 11, 16),
			Block.func_208617_a(14, 0, 0, 16, 11, 16),
			Block.func_208617_a(0, 0, 0, 16, 11, 2),
			Block.func_208617_a(0, 0, 14, 16, 11, 16));

	public WitchesCauldronBlock() {
		// Copies a vanilla block's properties and marks the block not solid, since the shape
		// leaves the centre open.
		super(AbstractBlock.Properties.func_200950_a(Blocks.field_150383_bp).func_226896_b_());
		// Starts not filled and not lava, and nothing in this class sets either property.
		this.func_180632_j(this.field_176227_L.func_177621_b().func_206870_a(FILLED, false).func_206870_a(LAVA, false));
	}

	@Override
	protected void func_206840_a(final StateContainer.Builder<Block, BlockState> builder) {
		builder.func_206894_a(FILLED, LAVA);
	}

	@Override
	public boolean hasTileEntity(final BlockState state) {
		return true;
	}

	@Override
	public TileEntity createTileEntity(final BlockState state, final IBlockReader world) {
		return new CauldronTile();
	}

	@Override
	public VoxelShape func_220053_a(final BlockState state, final IBlockReader world, final BlockPos pos, final ISelectionContext context) {
		return SHAPE;
	}

	@Override
	public ActionResultType func_225533_a_(final BlockState state, final World world, final BlockPos pos, final PlayerEntity player, final Hand hand, final BlockRayTraceResult hit) {
		// The client returns at once, so every tile interaction below runs on the server only.
		if (world.field_72995_K) {
			return ActionResultType.SUCCESS;
		}
		final TileEntity tile = world.func_175625_s(pos);
		// A missing tile, or one of another kind, leaves the click unhandled.
		if (!(tile instanceof CauldronTile)) {
			return ActionResultType.PASS;
		}
		final CauldronTile cauldron = (CauldronTile) tile;
		final ItemStack stack = player.func_184586_b(hand);
		// Used only to choose the pour sound after a successful fill.
		final boolean lava = stack.func_77973_b() == Items.field_151129_at;
		// Sneaking with a bottle skips bottling and falls through to the later branches; the
		// ServerPlayerEntity check is needed because bottle takes one.
		if (stack.func_77973_b() == Items.field_151069_bo && !player.func_225608_bj_() && player instanceof ServerPlayerEntity) {
			final ItemStack result = cauldron.bottle((ServerPlayerEntity) player);
			// An empty result means nothing could be bottled, so the held stack is left unchanged
			// and no sound plays.
			if (!result.func_190926_b()) {
				stack.func_190918_g(1);
				// The last bottle of the stack is replaced by the result; otherwise the result
				// goes into the inventory, and if the inventory is full it is dropped at the
				// player.
				if (stack.func_190926_b()) {
					player.func_184611_a(hand, result);
				} else if (!player.field_71071_by.func_70441_a(result)) {
					player.func_71019_a(result, false);
				}
				world.func_184133_a(null, pos, SoundEvents.field_187615_H, SoundCategory.BLOCKS, 1.0F, 1.0F);
			}
		} else if ((stack.func_77973_b() == Items.field_151131_as || stack.func_77973_b() == Items.field_151129_at) && cauldron.fill(stack.func_77973_b() == Items.field_151129_at)) {
			player.func_184611_a(hand, DrinkHelper.func_242398_a(stack, player, new ItemStack(Items.field_151133_ar)));
			world.func_184133_a(null, pos, lava ? SoundEvents.field_187627_L : SoundEvents.field_187624_K, SoundCategory.BLOCKS, 1.0F, 1.0F);
		} else if (stack.func_77973_b() == Items.field_151133_ar && cauldron.drainClean()) {
			// The returned bucket follows the block state's LAVA flag rather than the tile, and
			// drainClean decides whether draining happens at all.
			player.func_184611_a(hand, DrinkHelper.func_242398_a(stack, player, new ItemStack(state.func_177229_b(LAVA) ? Items.field_151129_at : Items.field_151131_as)));
			world.func_184133_a(null, pos, state.func_177229_b(LAVA) ? SoundEvents.field_187633_N : SoundEvents.field_187630_M, SoundCategory.BLOCKS, 1.0F, 1.0F);
		} else if (stack.func_190926_b()) {
			// Phase text is picked in priority order: lava first, then failed, then brewing, else
			// the instructions.
			player.func_146105_b(new TranslationTextComponent("cauldron.fenlelin.status",
					cauldron.getHeat(),
					cauldron.getIngredientCount(),
					cauldron.isLava() ? new TranslationTextComponent("cauldron.fenlelin.lava") :
						cauldron.isFailed() ? new TranslationTextComponent("cauldron.fenlelin.failed") :
							cauldron.isBrewing() ? new TranslationTextComponent("cauldron.fenlelin.brewing") :
								new TranslationTextComponent("cauldron.fenlelin.instructions")
					),
					true
					);
		}
		return ActionResultType.CONSUME;
	}

	@Override
	public void func_196243_a(final BlockState state, final World world, final BlockPos pos, final BlockState newState, final boolean isMoving) {
		// Changes that keep the same block, such as FILLED or LAVA toggling, keep the contents.
		if (!state.func_203425_a(newState.func_177230_c())) {
			final TileEntity tile = world.func_175625_s(pos);
			// The contents are dropped only on the server, by the tile itself.
			if (!world.field_72995_K && tile instanceof CauldronTile) {
				((CauldronTile) tile).dropContents();
			}
		}
		super.func_196243_a(state, world, pos, newState, isMoving);
	}

}
