// Stand-in for the game's net.minecraft.world.IWorldWriter (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.world;


import net.minecraft.block.BlockState;
import net.minecraft.entity.Entity;
import net.minecraft.util.math.BlockPos;

public interface IWorldWriter {
    boolean func_241211_a_(BlockPos pos, BlockState state, int flags, int recursionLeft);

    default boolean func_180501_a(BlockPos pos, BlockState state, int flags) { return func_241211_a_(pos, state, flags, 512); }

    boolean func_217377_a(BlockPos pos, boolean isMoving);

    default boolean func_225521_a_(BlockPos pos, boolean dropBlock, Entity entity) { return func_241212_a_(pos, dropBlock, entity, 512); }

    boolean func_241212_a_(BlockPos pos, boolean dropBlock, Entity entity, int recursionLeft);

    default boolean func_217376_c(Entity entity) { return false; }
}
