// Stand-in for the game's net.minecraft.block.AbstractFireBlock (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.block;

import net.minecraft.entity.Entity;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.shapes.ISelectionContext;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.util.math.shapes.VoxelShapes;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.World;

// Burns what stands in it; a fire that cannot stay where it was put goes out at once.
public abstract class AbstractFireBlock extends Block {
    private final float fireDamage;

    public AbstractFireBlock(AbstractBlock.Properties properties, float fireDamage) {
        super(properties);
        this.fireDamage = fireDamage;
    }

    @Override
    public VoxelShape func_220053_a(BlockState state, IBlockReader world, BlockPos pos, ISelectionContext context) { return VoxelShapes.func_197873_a(0, 0, 0, 1, 1 / 16.0D, 1); }

    @Override
    public void func_196262_a(BlockState state, World world, BlockPos pos, Entity entity) {
        if (!entity.func_230279_az_()) {
            entity.func_70015_d(8);
            entity.func_70097_a(DamageSource.field_76372_a, fireDamage);
        }
    }

    @Override
    public void func_220082_b(BlockState state, World world, BlockPos pos, BlockState oldState, boolean isMoving) {
        if (oldState.func_203425_a(state.func_177230_c())) return;
        // The game first tries to light a nether portal here; this stub never does, only keeping
        // or removing the fire.
        if (!state.func_196955_c(world, pos)) world.func_217377_a(pos, false);
        else world.func_205220_G_().func_205360_a(pos, this, 30 + world.field_73012_v.nextInt(10));
    }
}
