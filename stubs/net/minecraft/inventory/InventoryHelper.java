// Stand-in for the game's net.minecraft.inventory.InventoryHelper (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.inventory;

import java.util.Random;

import net.minecraft.entity.item.ItemEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class InventoryHelper {
    private static final Random RANDOM = new Random();

    public static void func_180175_a(World world, BlockPos pos, IInventory inventory) {
        for (int i = 0; i < inventory.func_70302_i_(); i++)
            func_180173_a(world, pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p(), inventory.func_70301_a(i));
    }

    public static void func_180173_a(World world, double x, double y, double z, ItemStack stack) {
        while (!stack.func_190926_b()) {
            ItemStack part = stack.func_77979_a(RANDOM.nextInt(21) + 10);
            // Every piece appears at the block's centre here; the game places each at a random
            // spot inside the block.
            ItemEntity entity = new ItemEntity(world, x + 0.5, y + 0.5, z + 0.5, part);
            entity.func_213293_j(RANDOM.nextGaussian() * 0.05, RANDOM.nextGaussian() * 0.05 + 0.2, RANDOM.nextGaussian() * 0.05);
            world.func_217376_c(entity);
        }
    }
}
