// Stand-in for the game's net.minecraft.block.CropsBlock (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.block;

import java.util.Random;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.state.IntegerProperty;
import net.minecraft.state.StateContainer;
import net.minecraft.state.properties.BlockStateProperties;
import net.minecraft.util.IItemProvider;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

// Crops on farmland age 0..7: on random ticks (faster on more farmland) and by 2..5 per bonemeal.
public class CropsBlock extends BushBlock implements IGrowable {
    public static final IntegerProperty field_176488_a = BlockStateProperties.field_208168_U;

    public CropsBlock(AbstractBlock.Properties properties) {
        super(properties);
        func_180632_j(field_176227_L.func_177621_b().func_206870_a(func_185524_e(), 0));
    }

    @Override
    protected boolean func_200014_a_(BlockState state, IBlockReader world, BlockPos pos) { return state.func_203425_a(Blocks.field_150458_ak); }

    public IntegerProperty func_185524_e() { return field_176488_a; }

    public int func_185526_g() { return 7; }

    protected int func_185527_x(BlockState state) { return state.func_177229_b(func_185524_e()); }

    public BlockState func_185528_e(int age) { return func_176223_P().func_206870_a(func_185524_e(), age); }

    public boolean func_185525_y(BlockState state) { return state.func_177229_b(func_185524_e()) >= func_185526_g(); }

    @Override
    public boolean func_149653_t(BlockState state) { return !func_185525_y(state); }

    @Override
    public void func_225542_b_(BlockState state, ServerWorld world, BlockPos pos, Random rand) {
        // Unlike the game, there is no light check (the game needs a level of at least 9) and no
        // Forge crop-growth events are fired.
        if (!world.isAreaLoaded(pos, 1)) return;
        int age = func_185527_x(state);
        if (age < func_185526_g() && rand.nextInt((int) (25.0F / func_180672_a(this, world, pos)) + 1) == 0) world.func_180501_a(pos, func_185528_e(age + 1), 2);
    }

    public void func_176487_g(World world, BlockPos pos, BlockState state) {
        world.func_180501_a(pos, func_185528_e(Math.min(func_185526_g(), func_185527_x(state) + func_185529_b(world))), 2);
    }

    protected int func_185529_b(World world) { return 2 + world.field_73012_v.nextInt(4); }

    // 1 plus the farmland under the crop (1) and around it (1/4 each).
    protected static float func_180672_a(Block block, IBlockReader world, BlockPos pos) {
        // The game counts moist farmland as 3 (3/4 around) and halves the total beside crops of
        // the same kind; this stub does neither, so nine farmland give 4, 25/4 truncates to 6, +1
        // gives a 1 in 7 chance.
        float chance = 1.0F;
        for (int x = -1; x <= 1; x++)
            for (int z = -1; z <= 1; z++)
                if (world.func_180495_p(pos.func_177982_a(x, -1, z)).func_203425_a(Blocks.field_150458_ak)) chance += x == 0 && z == 0 ? 1.0F : 0.25F;
        return chance;
    }

    protected IItemProvider func_199772_f() { return Items.field_151014_N; }

    @Override
    public ItemStack func_185473_a(IBlockReader world, BlockPos pos, BlockState state) { return new ItemStack(func_199772_f()); }

    @Override
    public boolean func_176473_a(IBlockReader world, BlockPos pos, BlockState state, boolean isClient) { return !func_185525_y(state); }

    @Override
    public void func_225535_a_(ServerWorld world, Random rand, BlockPos pos, BlockState state) { func_176487_g(world, pos, state); }

    @Override
    protected void func_206840_a(StateContainer.Builder<Block, BlockState> builder) { builder.func_206894_a(field_176488_a); }
}
