// Stand-in for the game's net.minecraftforge.common.IForgeShearable (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraftforge.common;

import java.util.Collections;
import java.util.List;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public interface IForgeShearable {
    default boolean isShearable(ItemStack item, World world, BlockPos pos) {
        return true;
    }

    default List<ItemStack> onSheared(PlayerEntity player, ItemStack item, World world, BlockPos pos, int fortune) {
        return Collections.emptyList();
    }
}
