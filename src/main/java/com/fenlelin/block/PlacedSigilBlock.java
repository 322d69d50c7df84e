/*
 * Defines a thin, light-emitting sigil that lies flat against any face of a supporting block and
 * owns a PlacedSigilTile. On placement, FACING comes from the clicked face and VARIATION is
 * derived from the block position. Placing it from a ChestSigilItem installs that item's kind and
 * the placer's id in the tile. Right-clicking with a bound TaglockItem toggles the taglock's bound
 * id in the tile's target list. The block turns into air when its support stops holding it, and
 * pistons destroy it.
 */
package com.fenlelin.block;

import com.fenlelin.item.ChestSigilItem;
import com.fenlelin.item.TaglockItem;
import com.fenlelin.machine.PlacedSigilTile;

import java.util.Random;

import net.minecraft.block.AbstractBlock;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.material.PushReaction;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.BlockItemUseContext;
import net.minecraft.item.ItemStack;
import net.minecraft.particles.RedstoneParticleData;
import net.minecraft.pathfinding.PathNodeType;
import net.minecraft.state.DirectionProperty;
import net.minecraft.state.IntegerProperty;
import net.minecraft.state.StateContainer;
import net.minecraft.state.properties.BlockStateProperties;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.Mirror;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.shapes.ISelectionContext;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.IWorld;
import net.minecraft.world.IWorldReader;
import net.minecraft.world.World;
import net.minecraftforge.registries.ForgeRegistries;

public final class PlacedSigilBlock extends Block {

	/**
	 * Side of the support block the sigil lies on; the support itself is the block opposite this
	 * direction.
	 */
	public static final DirectionProperty FACING = BlockStateProperties.field_208155_H;
	/**
	 * Ten values, matching exactly the 0..9 range that variation() produces.
	 */
	public static final IntegerProperty VARIATION = IntegerProperty.func_177719_a("variation", 0, 9);

	public PlacedSigilBlock() {
		super(AbstractBlock.Properties.func_200945_a(Material.field_151594_q).func_200943_b(0.8F).func_200947_a(SoundType.field_185854_g).func_200942_a().func_226896_b_().func_222380_e()
				.func_235838_a_(state -> 4));
		// Default state points UP with variation 0; placement and onBlockAdded replace both values
		// with real ones.
		func_180632_j(field_176227_L.func_177621_b().func_206870_a(FACING, Direction.UP).func_206870_a(VARIATION, 0));
	}

	// Position-derived texture variant in the range 0..9
	public static int variation(BlockPos pos) {
		// The sum is built in long so huge coordinates cannot overflow int before abs. Example:
		// (3, -7, 5) gives 3 - 7 + 10 = 6, so variant 6; (-4, 0, -3) gives -10, abs 10, so variant
		// 0.
		return (int) (Math.abs((long) pos.func_177958_n() + pos.func_177956_o() + 2L * pos.func_177952_p()) % 10);
	}

	@Override
	protected void func_206840_a(StateContainer.Builder<Block, BlockState> builder) {
		builder.func_206894_a(FACING, VARIATION);
	}

	@Override
	public BlockState func_196258_a(BlockItemUseContext context) {
		// Facing is the face the player clicked, so the sigil lies on that face of the clicked
		// block.
		return func_176223_P().func_206870_a(FACING, context.func_196000_l()).func_206870_a(VARIATION, variation(context.func_195995_a()));
	}

	@Override
	public void func_220082_b(BlockState state, World world, BlockPos pos, BlockState previous, boolean moving) {
		// Covers states that arrive without getStateForPlacement. Resetting only on a mismatch
		// stops the setBlockState call from re-entering here forever, and running it on the server
		// only keeps the client from diverging.
		if (!world.field_72995_K && (int) state.func_177229_b(VARIATION) != variation(pos)) {
			// Flag 2 sends the corrected state to clients without a neighbour update.
			world.func_180501_a(pos, state.func_206870_a(VARIATION, variation(pos)), 2);
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean hasTileEntity(BlockState state) {
		return true;
	}

	@Override
	public TileEntity createTileEntity(BlockState state, IBlockReader world) {
		return new PlacedSigilTile();
	}

	@Override
	public boolean func_196260_a(BlockState state, IWorldReader world, BlockPos pos) {
		Direction face = state.func_177229_b(FACING);
		// Example: facing UP means the support is the block below, and its top face must be solid.
		BlockPos support = pos.func_177972_a(face.func_176734_d());
		return world.func_180495_p(support).func_224755_d(world, support, face);
	}

	@Override
	public BlockState func_196271_a(BlockState state, Direction face, BlockState other, IWorld world, BlockPos pos, BlockPos otherPos) {
		// Only a change on the support side is checked; when the support no longer holds the
		// sigil, it is replaced with air.
		return face == state.func_177229_b(FACING).func_176734_d() && !func_196260_a(state, world, pos) ? Blocks.field_150350_a.func_176223_P() : state;
	}

	@SuppressWarnings("deprecation")
	@Override
	public PushReaction func_149656_h(BlockState state) {
		return PushReaction.DESTROY;
	}

	@Override
	public PathNodeType getAiPathNodeType(BlockState state, IBlockReader world, BlockPos pos, MobEntity entity) {
		return PathNodeType.OPEN;
	}

	@Override
	public BlockState func_185499_a(BlockState state, Rotation rotation) {
		return state.func_206870_a(FACING, rotation.func_185831_a(state.func_177229_b(FACING)));
	}

	@Override
	public BlockState func_185471_a(BlockState state, Mirror mirror) {
		return state.func_185907_a(mirror.func_185800_a(state.func_177229_b(FACING)));
	}

	@SuppressWarnings("deprecation")
	@Override
	public VoxelShape func_220053_a(BlockState state, IBlockReader world, BlockPos pos, ISelectionContext context) {
		switch (state.func_177229_b(FACING)) {
		case DOWN:
			// Each case is a 0.16-pixel sheet pressed against the support side; the default case
			// is UP, lying on the floor of the cell.
			return func_208617_a(0, 15.84, 0, 16, 16, 16);
		case EAST:
			return func_208617_a(0, 0, 0, 0.16, 16, 16);
		case WEST:
			return func_208617_a(15.84, 0, 0, 16, 16, 16);
		case NORTH:
			return func_208617_a(0, 0, 15.84, 16, 16, 16);
		case SOUTH:
			return func_208617_a(0, 0, 0, 16, 16, 0.16);
		default:
			return func_208617_a(0, 0, 0, 16, 0.16, 16);
		}
	}

	@Override
	public void func_180633_a(World world, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
		// All four checks must pass, so placing by other means, or on the client, leaves the tile
		// without a kind or owner.
		if (!world.field_72995_K && placer != null && stack.func_77973_b() instanceof ChestSigilItem
				&& world.func_175625_s(pos) instanceof PlacedSigilTile) {
			((PlacedSigilTile) world.func_175625_s(pos)).install(((ChestSigilItem) stack.func_77973_b()).kind,
					placer.func_110124_au());
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public ActionResultType func_225533_a_(BlockState state, World world, BlockPos pos, PlayerEntity player, Hand hand,
			BlockRayTraceResult hit) {
		ItemStack held = player.func_184586_b(hand);
		// An unbound taglock falls through to PASS, so it acts as any other held item.
		if (held.func_77973_b() instanceof TaglockItem && TaglockItem.bound(held)) {
			if (!world.field_72995_K && world.func_175625_s(pos) instanceof PlacedSigilTile) {
				PlacedSigilTile tile = (PlacedSigilTile) world.func_175625_s(pos);
				// toggle reports whether the id was accepted; only then is the tile marked dirty
				// so the change gets saved.
				boolean changed = tile.data.targets.toggle(held.func_77978_p().func_74779_i("boundId"));
				if (changed) {
					tile.func_70296_d();
				}
				// The second argument true shows the message above the hotbar instead of in chat.
				player.func_146105_b(new TranslationTextComponent(
						changed ? "message.fenlelin.chest_sigil_toggled" : "message.fenlelin.chest_sigil_invalid"),
						true);
			}
			// The result is non-PASS on both sides, so the click is consumed even though only the
			// server changes the tile.
			return ActionResultType.func_233537_a_(world.field_72995_K);
		}
		return ActionResultType.PASS;
	}

	@Override
	public ItemStack getPickBlock(BlockState state, RayTraceResult hit, IBlockReader world, BlockPos pos, PlayerEntity player) {
		TileEntity tile = world.func_175625_s(pos);
		// With no tile or no installed kind, the empty stack means pick-block gives nothing.
		if (tile instanceof PlacedSigilTile && ((PlacedSigilTile) tile).kind() != null) {
			return new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(((PlacedSigilTile) tile).kind().id())));
		}
		return ItemStack.field_190927_a;
	}

	@Override
	public void func_180655_c(BlockState state, World world, BlockPos pos, Random random) {
		Direction face = state.func_177229_b(FACING);
		// Offsetting 0.49 against the facing puts the particle just off the sigil surface. For
		// example, facing UP gives y = pos.y + 0.01 at the centre of the cell.
		double x = pos.func_177958_n() + 0.5 - face.func_82601_c() * 0.49;
		double y = pos.func_177956_o() + 0.5 - face.func_96559_d() * 0.49;
		double z = pos.func_177952_p() + 0.5 - face.func_82599_e() * 0.49;
		world.func_195594_a(RedstoneParticleData.field_197564_a, x, y, z, 0, 0, 0);
	}
}
