// Stand-in for the game's net.minecraft.block.FireBlock (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.block;

import it.unimi.dsi.fastutil.objects.Object2IntMap;
import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;
import java.util.Random;
import net.minecraft.state.IntegerProperty;
import net.minecraft.state.StateContainer;
import net.minecraft.state.properties.BlockStateProperties;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IWorld;
import net.minecraft.world.IWorldReader;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

// Fire ages on its scheduled ticks, burns away or ignites flammable neighbours (the blocks' getFlammability)
// and spreads into air next to blocks that encourage it (getFireSpreadSpeed).
public class FireBlock extends AbstractFireBlock {
    public static final IntegerProperty field_176543_a = BlockStateProperties.field_208171_X;
    private final Object2IntMap<Block> encouragements = new Object2IntOpenHashMap<>();
    private final Object2IntMap<Block> flammabilities = new Object2IntOpenHashMap<>();

    public FireBlock(AbstractBlock.Properties properties) {
        super(properties, 1.0F);
        func_180632_j(field_176227_L.func_177621_b().func_206870_a(field_176543_a, 0));
    }

    public void func_180686_a(Block block, int encouragement, int flammability) {
        encouragements.put(block, encouragement);
        flammabilities.put(block, flammability);
    }

    public int getActualFlammability(BlockState state) { return wet(state) ? 0 : flammabilities.getInt(state.func_177230_c()); }

    public int getActualEncouragement(BlockState state) { return wet(state) ? 0 : encouragements.getInt(state.func_177230_c()); }

    private static boolean wet(BlockState state) { return state.func_235901_b_(BlockStateProperties.field_208198_y) && state.func_177229_b(BlockStateProperties.field_208198_y); }

    @Override
    public boolean func_196260_a(BlockState state, IWorldReader world, BlockPos pos) {
        BlockPos below = pos.func_177977_b();
        return world.func_180495_p(below).func_224755_d(world, below, Direction.UP) || areNeighborsFlammable(world, pos);
    }

    @Override
    public BlockState func_196271_a(BlockState state, Direction facing, BlockState facingState, IWorld world, BlockPos pos, BlockPos facingPos) {
        return func_196260_a(state, world, pos) ? state : Blocks.field_150350_a.func_176223_P();
    }

    @Override
    public void func_225534_a_(BlockState state, ServerWorld world, BlockPos pos, Random rand) {
        world.func_205220_G_().func_205360_a(pos, this, 30 + rand.nextInt(10));
        // The game's fire also does nothing here when the doFireTick game rule is off, and it can
        // go out in rain; this tick checks neither.
        if (!state.func_196955_c(world, pos)) {
            world.func_217377_a(pos, false);
            return;
        }
        BlockPos below = pos.func_177977_b();
        boolean infinite = world.func_180495_p(below).func_177230_c().isFireSource(world.func_180495_p(below), world, below, Direction.UP);
        int age = state.func_177229_b(field_176543_a);
        int newAge = Math.min(15, age + rand.nextInt(3) / 2);
        if (age != newAge) {
            state = state.func_206870_a(field_176543_a, newAge);
            world.func_180501_a(pos, state, 4);
        }
        if (!infinite) {
            if (!areNeighborsFlammable(world, pos)) {
                if (!world.func_180495_p(below).func_224755_d(world, below, Direction.UP) || age > 3) world.func_217377_a(pos, false);
                return;
            }
            if (age == 15 && rand.nextInt(4) == 0 && !world.func_180495_p(below).isFlammable(world, below, Direction.UP)) {
                world.func_217377_a(pos, false);
                return;
            }
        }
        // In the game, humid biomes take 50 off these 250/300 odds and halve the spread chance
        // below, and ignited TNT explodes; this stub does none of that.
        for (Direction d : Direction.values()) catchFire(world, pos.func_177972_a(d), d.func_176740_k() == Direction.Axis.Y ? 250 : 300, rand, age, d.func_176734_d());
        int difficulty = world.func_175659_aa().func_151525_a();
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                for (int y = -1; y <= 4; y++) {
                    if (x == 0 && y == 0 && z == 0) continue;
                    BlockPos target = pos.func_177982_a(x, y, z);
                    int encouragement = neighborEncouragement(world, target);
                    if (encouragement <= 0) continue;
                    int chance = (encouragement + 40 + difficulty * 7) / (age + 30);
                    // The game places the kind of fire that suits the target, such as soul fire on
                    // soul soil; this always places this block.
                    if (chance > 0 && rand.nextInt(y > 1 ? 100 + (y - 1) * 100 : 100) <= chance)
                        world.func_180501_a(target, func_176223_P().func_206870_a(field_176543_a, Math.min(15, age + rand.nextInt(5) / 4)), 3);
                }
            }
        }
    }

    private void catchFire(World world, BlockPos pos, int chance, Random rand, int age, Direction face) {
        BlockState target = world.func_180495_p(pos);
        if (rand.nextInt(chance) >= target.getFlammability(world, pos, face)) return;
        if (rand.nextInt(age + 10) < 5) world.func_180501_a(pos, func_176223_P().func_206870_a(field_176543_a, Math.min(15, age + rand.nextInt(5) / 4)), 3);
        else world.func_217377_a(pos, false);
    }

    private boolean areNeighborsFlammable(IWorldReader world, BlockPos pos) {
        for (Direction d : Direction.values()) {
            BlockPos other = pos.func_177972_a(d);
            if (world.func_180495_p(other).isFlammable(world, other, d.func_176734_d())) return true;
        }
        return false;
    }

    private int neighborEncouragement(IWorldReader world, BlockPos pos) {
        if (!world.func_175623_d(pos)) return 0;
        int best = 0;
        for (Direction d : Direction.values()) {
            BlockPos other = pos.func_177972_a(d);
            best = Math.max(best, world.func_180495_p(other).getFireSpreadSpeed(world, other, d.func_176734_d()));
        }
        return best;
    }

    @Override
    protected void func_206840_a(StateContainer.Builder<Block, BlockState> builder) { builder.func_206894_a(field_176543_a); }
}
