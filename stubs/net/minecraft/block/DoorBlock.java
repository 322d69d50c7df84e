// Stand-in for the game's net.minecraft.block.DoorBlock (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.block.material.PushReaction;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.BlockItemUseContext;
import net.minecraft.item.ItemStack;
import net.minecraft.state.BooleanProperty;
import net.minecraft.state.DirectionProperty;
import net.minecraft.state.EnumProperty;
import net.minecraft.state.StateContainer;
import net.minecraft.state.properties.BlockStateProperties;
import net.minecraft.state.properties.DoorHingeSide;
import net.minecraft.state.properties.DoubleBlockHalf;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.Mirror;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.world.IWorld;
import net.minecraft.world.IWorldReader;
import net.minecraft.world.World;

// Two halves; the clicked half toggles OPEN and the other half copies it through its shape update.
public class DoorBlock extends Block {
    public static final DirectionProperty field_176520_a = HorizontalBlock.field_185512_D;
    public static final BooleanProperty field_176519_b = BlockStateProperties.field_208193_t;
    public static final EnumProperty<DoorHingeSide> field_176521_M = BlockStateProperties.field_208142_aq;
    public static final BooleanProperty field_176522_N = BlockStateProperties.field_208195_v;
    public static final EnumProperty<DoubleBlockHalf> field_176523_O = BlockStateProperties.field_208163_P;

    /**
     * There is no shape override here, unlike the game's door, which is a thin panel whose shape
     * follows facing, open and hinge.
     */
    public DoorBlock(AbstractBlock.Properties properties) {
        super(properties);
        func_180632_j(field_176227_L.func_177621_b().func_206870_a(field_176520_a, Direction.NORTH).func_206870_a(field_176519_b, false)
                .func_206870_a(field_176521_M, DoorHingeSide.LEFT).func_206870_a(field_176522_N, false).func_206870_a(field_176523_O, DoubleBlockHalf.LOWER));
    }

    @Override
    public BlockState func_196271_a(BlockState state, Direction facing, BlockState facingState, IWorld world, BlockPos pos, BlockPos facingPos) {
        DoubleBlockHalf half = state.func_177229_b(field_176523_O);
        if (facing.func_176740_k() == Direction.Axis.Y && half == DoubleBlockHalf.LOWER == (facing == Direction.UP)) {
            return facingState.func_203425_a(this) && facingState.func_177229_b(field_176523_O) != half
                    ? state.func_206870_a(field_176520_a, facingState.func_177229_b(field_176520_a)).func_206870_a(field_176519_b, facingState.func_177229_b(field_176519_b))
                    .func_206870_a(field_176521_M, facingState.func_177229_b(field_176521_M)).func_206870_a(field_176522_N, facingState.func_177229_b(field_176522_N))
                    : Blocks.field_150350_a.func_176223_P();
        }
        return half == DoubleBlockHalf.LOWER && facing == Direction.DOWN && !state.func_196955_c(world, pos) ? Blocks.field_150350_a.func_176223_P()
                : super.func_196271_a(state, facing, facingState, world, pos, facingPos);
    }

    @Override
    public BlockState func_196258_a(BlockItemUseContext context) {
        BlockPos pos = context.func_195995_a();
        World world = context.func_195991_k();
        // Unlike the game, the hinge is never chosen from the neighbours or the click position, so
        // every placed door keeps the left hinge.
        if (pos.func_177956_o() >= 255 || !world.func_180495_p(pos.func_177984_a()).func_196953_a(context)) return null;
        boolean powered = world.func_175640_z(pos) || world.func_175640_z(pos.func_177984_a());
        return func_176223_P().func_206870_a(field_176520_a, context.func_195992_f()).func_206870_a(field_176522_N, powered).func_206870_a(field_176519_b, powered)
                .func_206870_a(field_176523_O, DoubleBlockHalf.LOWER);
    }

    @Override
    public void func_180633_a(World world, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        world.func_180501_a(pos.func_177984_a(), state.func_206870_a(field_176523_O, DoubleBlockHalf.UPPER), 3);
    }

    @Override
    public ActionResultType func_225533_a_(BlockState state, World world, BlockPos pos, PlayerEntity player, Hand hand, BlockRayTraceResult hit) {
        if (field_149764_J == Material.field_151573_f) return ActionResultType.PASS;
        // Unlike the game, no open or close sound is played here, in the open method below or on a
        // redstone change.
        world.func_180501_a(pos, state.func_235896_a_(field_176519_b), 10);
        return ActionResultType.func_233537_a_(world.field_72995_K);
    }

    public void func_242663_a(World world, BlockState state, BlockPos pos, boolean open) {
        if (state.func_203425_a(this) && state.func_177229_b(field_176519_b) != open) world.func_180501_a(pos, state.func_206870_a(field_176519_b, open), 10);
    }

    @Override
    public void func_220069_a(BlockState state, World world, BlockPos pos, Block block, BlockPos fromPos, boolean isMoving) {
        boolean powered = world.func_175640_z(pos)
                || world.func_175640_z(pos.func_177972_a(state.func_177229_b(field_176523_O) == DoubleBlockHalf.LOWER ? Direction.UP : Direction.DOWN));
        if (block != this && powered != state.func_177229_b(field_176522_N))
            world.func_180501_a(pos, state.func_206870_a(field_176522_N, powered).func_206870_a(field_176519_b, powered), 2);
    }

    @Override
    public boolean func_196260_a(BlockState state, IWorldReader world, BlockPos pos) {
        BlockPos below = pos.func_177977_b();
        BlockState belowState = world.func_180495_p(below);
        return state.func_177229_b(field_176523_O) == DoubleBlockHalf.LOWER ? belowState.func_224755_d(world, below, Direction.UP) : belowState.func_203425_a(this);
    }

    @Override
    public PushReaction func_149656_h(BlockState state) { return PushReaction.DESTROY; }

    @Override
    public BlockState func_185499_a(BlockState state, Rotation rotation) { return state.func_206870_a(field_176520_a, rotation.func_185831_a(state.func_177229_b(field_176520_a))); }

    @Override
    public BlockState func_185471_a(BlockState state, Mirror mirror) {
        return mirror == Mirror.NONE ? state : state.func_185907_a(mirror.func_185800_a(state.func_177229_b(field_176520_a))).func_235896_a_(field_176521_M);
    }

    @Override
    protected void func_206840_a(StateContainer.Builder<Block, BlockState> builder) { builder.func_206894_a(field_176523_O, field_176520_a, field_176519_b, field_176521_M, field_176522_N); }
}
