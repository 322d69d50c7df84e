// Stand-in for the game's net.minecraft.block.Block (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.block;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.BlockItemUseContext;
import net.minecraft.loot.LootContext;
import net.minecraft.loot.LootParameters;
import net.minecraft.state.StateContainer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.Direction;
import net.minecraft.util.IItemProvider;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.util.math.shapes.VoxelShapes;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.IWorld;
import net.minecraft.world.IWorldReader;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.IPlantable;
import net.minecraftforge.common.extensions.IForgeBlock;

public class Block extends AbstractBlock implements IItemProvider, IForgeBlock {
    private static final Map<BlockState, Integer> STATE_IDS = new IdentityHashMap<>();

    protected final StateContainer<Block, BlockState> field_176227_L;
    private BlockState defaultState;

    public Block(AbstractBlock.Properties properties) {
        super(properties);
        StateContainer.Builder<Block, BlockState> builder = new StateContainer.Builder<>(this);
        func_206840_a(builder);
        field_176227_L = builder.func_235882_a_(BlockState::new);
        // Ids are given as each block is built, so unregistered blocks get them too; the game
        // numbers states only for registered blocks, after registration.
        for (BlockState state : field_176227_L.func_177619_a()) STATE_IDS.put(state, STATE_IDS.size());
        func_180632_j(field_176227_L.func_177621_b());
    }

    public static int func_196246_j(BlockState state) {
        Integer id = state == null ? null : STATE_IDS.get(state);
        return id == null ? 0 : id;
    }

    public static VoxelShape func_208617_a(double x1, double y1, double z1, double x2, double y2, double z2) {
        return VoxelShapes.func_197873_a(x1 / 16.0D, y1 / 16.0D, z1 / 16.0D, x2 / 16.0D, y2 / 16.0D, z2 / 16.0D);
    }

    public static boolean func_220055_a(IWorldReader world, BlockPos pos, Direction side) {
        return world.func_180495_p(pos).func_224755_d(world, pos, side);
    }

    // Writes the replacement; an air replacement destroys the block (with drops unless flag 32).
    public static void func_241468_a_(BlockState oldState, BlockState newState, IWorld world, BlockPos pos, int flags, int recursionLeft) {
        if (newState == oldState) return;
        if (newState.func_196958_f()) {
            if (!world.func_201670_d()) world.func_241212_a_(pos, (flags & 32) == 0, null, recursionLeft);
        } else {
            world.func_241211_a_(pos, newState, flags & -33, recursionLeft);
        }
    }

    public static List<ItemStack> func_220077_a(BlockState state, ServerWorld world, BlockPos pos, TileEntity tile, Entity entity, ItemStack tool) {
        LootContext.Builder builder = new LootContext.Builder(world).func_216023_a(world.field_73012_v)
                .func_216015_a(LootParameters.field_237457_g_, Vector3d.func_237489_a_(pos)).func_216015_a(LootParameters.field_216289_i, tool)
                .func_216021_b(LootParameters.field_216281_a, entity).func_216021_b(LootParameters.field_216288_h, tile);
        return state.func_215693_a(builder);
    }

    public static void func_220075_c(BlockState state, World world, BlockPos pos) {
        if (world instanceof ServerWorld) for (ItemStack stack : func_220077_a(state, (ServerWorld) world, pos, null, null, ItemStack.field_190927_a)) func_180635_a(world, pos, stack);
    }

    public static void func_220054_a(BlockState state, World world, BlockPos pos, TileEntity tile, Entity entity, ItemStack tool) {
        if (world instanceof ServerWorld) for (ItemStack stack : func_220077_a(state, (ServerWorld) world, pos, tile, entity, tool)) func_180635_a(world, pos, stack);
    }

    public static void func_180635_a(World world, BlockPos pos, ItemStack stack) {
        // There is no doTileDrops game-rule check here, unlike the game, which drops nothing when
        // that rule is off.
        if (world.field_72995_K || stack.func_190926_b()) return;
        Random rand = world.field_73012_v;
        ItemEntity item = new ItemEntity(world, pos.func_177958_n() + 0.25D + rand.nextDouble() * 0.5D, pos.func_177956_o() + 0.25D + rand.nextDouble() * 0.5D,
                pos.func_177952_p() + 0.25D + rand.nextDouble() * 0.5D, stack);
        item.func_174869_p();
        world.func_217376_c(item);
    }

    public BlockState func_176223_P() { return defaultState; }

    protected final void func_180632_j(BlockState state) { defaultState = state; }

    public StateContainer<Block, BlockState> func_176194_O() { return field_176227_L; }

    protected void func_206840_a(StateContainer.Builder<Block, BlockState> builder) {
    }

    public BlockState func_196258_a(BlockItemUseContext context) { return func_176223_P(); }

    public void func_180633_a(World world, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
    }

    public void func_176199_a(World world, BlockPos pos, Entity entity) {
    }

    public void func_180655_c(BlockState state, World world, BlockPos pos, Random rand) {
    }

    public ItemStack func_185473_a(IBlockReader world, BlockPos pos, BlockState state) { return new ItemStack(this); }

    public void func_190948_a(ItemStack stack, IBlockReader world, List<ITextComponent> tooltip, ITooltipFlag flag) {
    }

    @Override
    public Item func_199767_j() { return Item.func_150898_a(this); }

    public String func_149739_a() {
        ResourceLocation id = getRegistryName();
        return id == null ? "block.unregistered" : "block." + id.func_110624_b() + "." + id.func_110623_a().replace('/', '.');
    }

    @Override
    public String toString() { return "Block{" + getRegistryName() + "}"; }

    // Forge hooks not covered by IForgeBlock's defaults. A bush's own isValidGround (protected, so read from here) accepts its soil first.
    @Override
    public boolean canSustainPlant(BlockState state, IBlockReader world, BlockPos pos, Direction facing, IPlantable plantable) {
        Block plant = plantable.getPlant(world, pos.func_177972_a(facing)).func_177230_c();
        return plant instanceof BushBlock && ((BushBlock) plant).func_200014_a_(state, world, pos) || IForgeBlock.super.canSustainPlant(state, world, pos, facing, plantable);
    }

    public boolean isFireSource(BlockState state, IWorldReader world, BlockPos pos, Direction side) {
        return side == Direction.UP && (this == Blocks.field_150424_aL || this == Blocks.field_196814_hQ);
    }
}
