/*
 * A lockable door that copies another door's properties with extreme blast resistance. It is
 * always placed closed and unpowered and registers its placer with JuniperLocks. On the server a
 * right-click opens or closes it only when JuniperLocks allows access, and otherwise the click is
 * absorbed. Players who are rejected get zero mining progress. Pistons cannot move it.
 */
package com.fenlelin.block;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.block.DoorBlock;
import net.minecraft.block.material.PushReaction;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.BlockItemUseContext;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.World;

@SuppressWarnings ("deprecation")
public final class JuniperDoor extends DoorBlock {
    public JuniperDoor () {
        super(Properties.func_200950_a(Blocks.field_180413_ao).func_200948_a(3, Integer.MAX_VALUE));
    }

    @Override
    public BlockState func_196258_a (BlockItemUseContext context) {
        BlockState state = super.func_196258_a(context);
        // Super yields null when the door cannot be placed, and that null is passed on. Otherwise
        // the placed door is forced closed and unpowered, whatever redstone is nearby.
        return state == null ? null : state.func_206870_a(field_176519_b, false).func_206870_a(field_176522_N, false);
    }

    @Override
    public void func_180633_a (World world, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        super.func_180633_a(world, pos, state, placer, stack);
        JuniperLocks.placed(world, pos, placer);
    }

    @Override
    public ActionResultType func_225533_a_ (BlockState state, World world, BlockPos pos, PlayerEntity player, Hand hand, BlockRayTraceResult hit) {
        // The client always reports SUCCESS, and the lock decision is made on the server. There a
        // denied click returns CONSUME, which ends the interaction without toggling the door.
        if (world.field_72995_K)
            return ActionResultType.SUCCESS;
        else
            return JuniperLocks.access(player, world, pos, true) ? super.func_225533_a_(state, world, pos, player, hand, hit) : ActionResultType.CONSUME;
    }

    @Override
    public float func_180647_a (BlockState state, PlayerEntity player, IBlockReader world, BlockPos pos) {
        // A rejected player gets zero mining progress and so cannot break the door.
        return JuniperLocks.access(player, world, pos, false) ? super.func_180647_a(state, player, world, pos) : 0;
    }

    @Override
    public void func_242663_a (World world, BlockState state, BlockPos pos, boolean open) {} // Only the lock check in func_225533_a_ may open the door

    @Override
    public void func_220069_a (BlockState state, World world, BlockPos pos, Block block, BlockPos from, boolean moving) {} // Neighbour and redstone changes don't toggle the door

    @Override
    public PushReaction func_149656_h (BlockState state) {
        // Pistons can neither push nor pull the door.
        return PushReaction.BLOCK;
    }
}
