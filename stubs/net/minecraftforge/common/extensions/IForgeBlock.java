// Stand-in for the game's net.minecraftforge.common.extensions.IForgeBlock (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraftforge.common.extensions;

import java.util.Arrays;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.block.FireBlock;
import net.minecraft.block.ITileEntityProvider;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.pathfinding.PathNodeType;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.Direction;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.registry.Registry;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.IWorld;
import net.minecraft.world.IWorldReader;
import net.minecraftforge.common.IPlantable;
import net.minecraftforge.common.PlantType;

/**
 * Forge's block hooks, implemented by Block. Block must not redeclare getFlammability/getFireSpreadSpeed:
 * mod interfaces extending IForgeBlock override them with defaults.
 */
public interface IForgeBlock {
    default Block getBlock() {
        return (Block) this;
    }

    default boolean hasTileEntity(BlockState state) {
        return this instanceof ITileEntityProvider;
    }

    default TileEntity createTileEntity(BlockState state, IBlockReader world) {
        return this instanceof ITileEntityProvider ? ((ITileEntityProvider) this).func_196283_a_(world) : null;
    }

    default int getFlammability(BlockState state, IBlockReader world, BlockPos pos, Direction face) {
        return ((FireBlock) Blocks.field_150480_ab).getActualFlammability(state);
    }

    default int getFireSpreadSpeed(BlockState state, IBlockReader world, BlockPos pos, Direction face) {
        return ((FireBlock) Blocks.field_150480_ab).getActualEncouragement(state);
    }

    default boolean isFlammable(BlockState state, IBlockReader world, BlockPos pos, Direction face) {
        return getFlammability(state, world, pos, face) > 0;
    }

    /** Soil rules by plant type, decided by the soil block's vanilla id. */
    default boolean canSustainPlant(BlockState state, IBlockReader world, BlockPos pos, Direction facing, IPlantable plantable) {
        PlantType type = plantable.getPlantType(world, pos.func_177972_a(facing));
        if (type == PlantType.CROP) return vanillaId(this, "farmland");
        if (type == PlantType.DESERT) return vanillaId(this, "sand", "red_sand", "terracotta");
        if (type == PlantType.NETHER) return vanillaId(this, "soul_sand");
        if (type == PlantType.BEACH) return vanillaId(this, "grass_block", "dirt", "coarse_dirt", "podzol", "sand", "red_sand");
        if (type == PlantType.WATER) return vanillaId(this, "water", "ice");
        if (type == PlantType.CAVE) return !state.func_196958_f();
        return vanillaId(this, "grass_block", "dirt", "coarse_dirt", "podzol", "farmland");
    }

    /** A tree grown on grass, mycelium, podzol or farmland turns that soil to dirt. */
    default void onPlantGrow(BlockState state, IWorld world, BlockPos pos, BlockPos source) {
        if (vanillaId(this, "grass_block", "mycelium", "podzol", "farmland"))
            world.func_180501_a(pos, Registry.field_212618_g.func_82594_a(new ResourceLocation("dirt")).func_176223_P(), 2);
    }

    default float getEnchantPowerBonus(BlockState state, IWorldReader world, BlockPos pos) {
        return vanillaId(this, "bookshelf") ? 1 : 0;
    }

    default PathNodeType getAiPathNodeType(BlockState state, IBlockReader world, BlockPos pos, MobEntity entity) {
        return null;
    }

    default ItemStack getPickBlock(BlockState state, RayTraceResult target, IBlockReader world, BlockPos pos, PlayerEntity player) {
        return getBlock().func_185473_a(world, pos, state);
    }

    default boolean isLadder(BlockState state, IWorldReader world, BlockPos pos, LivingEntity entity) {
        // Always false here, while Forge's default reports blocks in the climbable tag as ladders.
        return false;
    }

    private static boolean vanillaId(Object block, String... paths) {
        ResourceLocation id = ((Block) block).getRegistryName();
        return id != null && id.func_110624_b().equals("minecraft") && Arrays.asList(paths).contains(id.func_110623_a());
    }
}
