// Stand-in for the game's net.minecraft.client.renderer.color.IBlockColor (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.client.renderer.color;

import net.minecraft.block.BlockState;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockDisplayReader;

public interface IBlockColor {
    int getColor(BlockState state, IBlockDisplayReader world, BlockPos pos, int tintIndex);
}
