// Stand-in for the game's net.minecraft.item.BlockItem (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.item;

import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.world.World;

/** Placement: state for placement, canPlace (valid position, no entity in the way), set, tile data, onBlockPlacedBy, shrink. */
public class BlockItem extends Item {
    @Deprecated
    private final Block field_150939_a;

    public BlockItem(Block block, Item.Properties properties) {
        super(properties);
        this.field_150939_a = block;
    }

    @Override
    public ActionResultType func_195939_a(ItemUseContext context) {
        // Unlike the game, a failed placement does not fall back to eating when the item is food.
        return func_195942_a(new BlockItemUseContext(context));
    }

    public ActionResultType func_195942_a(BlockItemUseContext context) {
        if (!context.func_196011_b()) return ActionResultType.FAIL;
        BlockItemUseContext ctx = func_219984_b_(context);
        if (ctx == null) return ActionResultType.FAIL;
        BlockState state = func_195945_b(ctx);
        if (state == null) return ActionResultType.FAIL;
        if (!func_195941_b(ctx, state)) return ActionResultType.FAIL;
        BlockPos pos = ctx.func_195995_a();
        World world = ctx.func_195991_k();
        PlayerEntity player = ctx.func_195999_j();
        ItemStack stack = ctx.func_195996_i();
        BlockState placed = world.func_180495_p(pos);
        // Unlike the game, the stack's BlockStateTag is not applied and no placed-block trigger
        // fires.
        if (placed.func_203425_a(state.func_177230_c())) {
            func_195943_a(pos, world, player, stack, placed);
            placed.func_177230_c().func_180633_a(world, pos, placed, player, stack);
        }
        // Unlike the game, no sound plays: getPlaceSound gives null here and its result is
        // dropped.
        getPlaceSound(placed, world, pos, player);
        if (player == null || !player.field_71075_bZ.field_75098_d) stack.func_190918_g(1);
        return ActionResultType.func_233537_a_(world.field_72995_K);
    }

    public BlockItemUseContext func_219984_b_(BlockItemUseContext context) {
        return context;
    }

    protected boolean func_195943_a(BlockPos pos, World world, PlayerEntity player, ItemStack stack, BlockState state) {
        return func_179224_a(world, player, pos, stack);
    }

    protected BlockState func_195945_b(BlockItemUseContext context) {
        BlockState state = func_179223_d().func_196258_a(context);
        return state != null && func_195944_a(context, state) ? state : null;
    }

    protected boolean func_195944_a(BlockItemUseContext context, BlockState state) {
        World world = context.func_195991_k();
        BlockPos pos = context.func_195995_a();
        if (!state.func_196955_c(world, pos)) return false;
        VoxelShape shape = state.func_196952_d(world, pos);
        return shape.func_197766_b() || world.func_195585_a(null, shape.func_197751_a(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p()));
    }

    protected boolean func_195941_b(BlockItemUseContext context, BlockState state) {
        return context.func_195991_k().func_180501_a(context.func_195995_a(), state, 11);
    }

    public static boolean func_179224_a(World world, PlayerEntity player, BlockPos pos, ItemStack stack) {
        CompoundNBT data = stack.func_179543_a("BlockEntityTag");
        // The game returns false whenever the world has no server. Here a missing server causes
        // failure only on the client.
        if (data == null || world.func_73046_m() == null && world.field_72995_K) return false;
        TileEntity tile = world.func_175625_s(pos);
        if (tile == null) return false;
        CompoundNBT merged = tile.func_189515_b(new CompoundNBT());
        CompoundNBT before = merged.func_74737_b();
        merged.func_197643_a(data);
        merged.func_74768_a("x", pos.func_177958_n());
        merged.func_74768_a("y", pos.func_177956_o());
        merged.func_74768_a("z", pos.func_177952_p());
        if (merged.equals(before)) return false;
        tile.func_230337_a_(world.func_180495_p(pos), merged);
        tile.func_70296_d();
        return true;
    }

    protected SoundEvent getPlaceSound(BlockState state, World world, BlockPos pos, PlayerEntity player) {
        return null;
    }

    @Override
    public String func_77658_a() {
        return func_179223_d().func_149739_a();
    }

    public Block func_179223_d() {
        return field_150939_a;
    }

    public void func_195946_a(Map<Block, Item> map, Item item) {
        map.put(func_179223_d(), item);
    }

    public void removeFromBlockToItemMap(Map<Block, Item> map, Item item) {
        map.remove(func_179223_d());
    }
}
