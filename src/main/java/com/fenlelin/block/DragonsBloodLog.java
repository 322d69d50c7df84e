/*
 * Defines a pillar log that adds NATURAL and SLASHED flags to the axis property. Right-clicking a
 * NATURAL, unslashed log with the BOLINE marks it SLASHED, and BlockInteractionCommit carries out
 * the state write along with the tool damage and sound. On each random tick, a log that is both
 * NATURAL and SLASHED has a small chance to drop resin on a neighbouring position. Flammability
 * and fire spread are fixed at 5.
 */
package com.fenlelin.block;

import com.fenlelin.registry.ModItems;

import java.util.Random;

import net.minecraft.block.AbstractBlock;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.block.RotatedPillarBlock;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.state.BooleanProperty;
import net.minecraft.state.StateContainer;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.util.Constants;

public final class DragonsBloodLog extends RotatedPillarBlock {
    public static final BooleanProperty NATURAL = BooleanProperty.func_177716_a("natural");
    public static final BooleanProperty SLASHED = BooleanProperty.func_177716_a("slashed");

    public DragonsBloodLog() {
        super(AbstractBlock.Properties.func_200950_a(Blocks.field_196617_K).func_200944_c());
        // In the default state NATURAL is false, so a log in that state fails the eligibility
        // check below and can't be slashed.
        this.func_180632_j(this.field_176227_L.func_177621_b().func_206870_a(field_176298_M, Direction.Axis.Y).func_206870_a(NATURAL, false).func_206870_a(SLASHED, false));
    }

    @Override
    protected void func_206840_a(StateContainer.Builder<Block, BlockState> builder) {
        // Super registers the axis property, which the default state in the constructor also sets.
        super.func_206840_a(builder);
        builder.func_206894_a(NATURAL, SLASHED);
    }

    @Override
    public ActionResultType func_225533_a_(BlockState state, World world, BlockPos pos, PlayerEntity player, Hand hand, BlockRayTraceResult hit) {
        ItemStack stack = player.func_184586_b(hand);
        // Every condition must hold. The player must fail func_175149_v and have the field_75099_e
        // ability, pos and the hit face must be editable, the held item must be the BOLINE, and
        // the log must be NATURAL and not yet SLASHED, which also blocks slashing it twice.
        boolean eligible = !player.func_175149_v()
            && player.field_71075_bZ.field_75099_e
            && world.func_175660_a(player, pos)
            && player.func_175151_a(pos, hit.func_216354_b(), stack)
            && stack.func_77973_b() == ModItems.BOLINE.get()
            && state.func_177229_b(NATURAL)
            && !state.func_177229_b(SLASHED);
        // The eligibility flag, the side flag, the state write and the side effects are handed
        // over separately, and BlockInteractionCommit.apply decides the returned result.
        return BlockInteractionCommit.apply(eligible, world.field_72995_K, () -> world.func_180501_a(pos, state.func_206870_a(SLASHED, true), Constants.BlockFlags.DEFAULT), () -> {
            // The tool loses one point of durability, and the callback receives the hand that was
            // used.
            stack.func_222118_a(1, player, p -> p.func_213334_d(hand));
            world.func_184133_a(null, pos, SoundEvents.field_187889_gU, SoundCategory.BLOCKS, 1.0F, 1.0F);
        });
    }

    @Override
    public void func_225542_b_(BlockState state, ServerWorld world, BlockPos pos, Random rand) {
        // nextInt(100) <= 7 is true for 0 to 7, which is 8 of 100 outcomes, or an 8% chance per
        // random tick.
        if (state.func_177229_b(NATURAL) && state.func_177229_b(SLASHED) && rand.nextInt(100) <= 7) {
            // A random index from 0 to 3 chooses which neighbouring side receives the drop.
            BlockPos dropPos = pos.func_177972_a(Direction.func_176731_b(rand.nextInt(4)));
            // Nothing drops when func_175667_e rejects the neighbour, and this tick produces no
            // resin.
            if (world.func_175667_e(dropPos)) {
                Block.func_180635_a(world, dropPos, new ItemStack(ModItems.DRAGONS_BLOOD_RESIN.get()));
            }
        }
    }

    @Override
    public int getFlammability(BlockState state, IBlockReader world, BlockPos pos, Direction face) {
        // The same value, 5, is used for both flammability and spread, whatever the state or face.
        return 5;
    }

    @Override
    public int getFireSpreadSpeed(BlockState state, IBlockReader world, BlockPos pos, Direction face) {
        return 5;
    }
}
