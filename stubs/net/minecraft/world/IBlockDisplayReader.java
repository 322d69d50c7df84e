// Stand-in for the game's net.minecraft.world.IBlockDisplayReader (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.world;

import net.minecraft.util.math.BlockPos;

public interface IBlockDisplayReader extends IBlockReader {
    int func_226658_a_(LightType type, BlockPos pos);

    default int func_226659_b_(BlockPos pos, int amount) { return Math.max(func_226658_a_(LightType.SKY, pos) - amount, func_226658_a_(LightType.BLOCK, pos)); }

    default boolean func_226660_f_(BlockPos pos) { return func_226658_a_(LightType.SKY, pos) >= func_201572_C(); }
}
