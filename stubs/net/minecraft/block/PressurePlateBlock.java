// Stand-in for the game's net.minecraft.block.PressurePlateBlock (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.block;

import java.util.Random;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.state.BooleanProperty;
import net.minecraft.state.StateContainer;
import net.minecraft.state.properties.BlockStateProperties;
import net.minecraft.util.Direction;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

// Powered while an entity (or a living one, for MOBS) stands on it; rechecked every 20 ticks.
public class PressurePlateBlock extends Block {
    public static final BooleanProperty field_176580_a = BlockStateProperties.field_208195_v;
    private final PressurePlateBlock.Sensitivity sensitivity;

    public PressurePlateBlock(PressurePlateBlock.Sensitivity sensitivity, AbstractBlock.Properties properties) {
        super(properties);
        this.sensitivity = sensitivity;
        func_180632_j(field_176227_L.func_177621_b().func_206870_a(field_176580_a, false));
    }

    private boolean pressed(World world, BlockPos pos) {
        Class<? extends Entity> type = sensitivity == Sensitivity.MOBS ? LivingEntity.class : Entity.class;
        // The game tests a smaller box on the plate's top and, for EVERYTHING, skips entities that
        // do not trigger plates; this tests the whole block grown by 0.125.
        return !world.func_217357_a(type, new AxisAlignedBB(pos).func_186662_g(0.125D)).isEmpty();
    }

    @Override
    public void func_196262_a(BlockState state, World world, BlockPos pos, Entity entity) {
        if (world.field_72995_K || state.func_177229_b(field_176580_a) || !pressed(world, pos)) return;
        world.func_180501_a(pos, state.func_206870_a(field_176580_a, true), 3);
        world.func_205220_G_().func_205360_a(pos, this, 20);
    }

    @Override
    public void func_225534_a_(BlockState state, ServerWorld world, BlockPos pos, Random rand) {
        if (!state.func_177229_b(field_176580_a)) return;
        if (pressed(world, pos)) world.func_205220_G_().func_205360_a(pos, this, 20);
        else world.func_180501_a(pos, state.func_206870_a(field_176580_a, false), 3);
    }

    @Override
    public int func_180656_a(BlockState state, IBlockReader world, BlockPos pos, Direction side) { return state.func_177229_b(field_176580_a) ? 15 : 0; }

    @Override
    protected void func_206840_a(StateContainer.Builder<Block, BlockState> builder) { builder.func_206894_a(field_176580_a); }

    public enum Sensitivity {
        EVERYTHING, MOBS
    }
}
