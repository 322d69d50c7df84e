// Stand-in for the game's net.minecraft.dispenser.IBlockSource (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.dispenser;

import net.minecraft.block.BlockState;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.server.ServerWorld;

public interface IBlockSource extends IPosition {
    BlockPos func_180699_d();

    BlockState func_189992_e();

    <T extends TileEntity> T func_150835_j();

    ServerWorld func_197524_h();
}
