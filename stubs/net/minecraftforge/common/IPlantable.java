// Stand-in for the game's net.minecraftforge.common.IPlantable (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraftforge.common;

import net.minecraft.block.BlockState;
import net.minecraft.block.CropsBlock;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockReader;

public interface IPlantable {
    default PlantType getPlantType(IBlockReader world, BlockPos pos) {
        return this instanceof CropsBlock ? PlantType.CROP : PlantType.PLAINS;
    }

    BlockState getPlant(IBlockReader world, BlockPos pos);
}
