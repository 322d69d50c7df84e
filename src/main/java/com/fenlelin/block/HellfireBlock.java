/*
 * A fire-like block that gives off light, has no collision and needs a full-cube block beneath it,
 * which it re-checks on every neighbour update. Living entities inside it are hurt on the server,
 * set alight and given the hellfire effect. Right-clicks are handed to BottledFireCollection with
 * the bottled hellfire item. The block spawns occasional particles and breaks when pushed.
 */
package com.fenlelin.block;

import com.fenlelin.registry.ModEffects;
import com.fenlelin.registry.ModItems;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.material.PushReaction;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.potion.EffectInstance;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.DamageSource;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.world.IWorld;
import net.minecraft.world.IWorldReader;
import net.minecraft.world.World;

public final class HellfireBlock extends Block {
    public HellfireBlock () {
        // Non-solid and passable, breaks instantly, gives light level 15 in every state and drops
        // nothing.
        super(Properties.func_200945_a(Material.field_151581_o).func_200942_a().func_226896_b_().func_200943_b(0).func_200947_a(SoundType.field_185854_g).func_235838_a_(state -> 15).func_222380_e());
    }

    @Override
    public boolean func_196260_a (BlockState state, IWorldReader world, BlockPos pos) {
        // Needs the block below to pass its full-cube test.
        return world.func_180495_p(pos.func_177977_b()).func_200015_d(world, pos.func_177977_b());
    }

    @SuppressWarnings ("deprecation")
    @Override
    public BlockState func_196271_a (BlockState state, Direction face, BlockState neighbor, IWorld world, BlockPos pos, BlockPos other) {
        // Unlike GobletBlock, an update from any side re-checks support, and the block turns to
        // air as soon as it fails.
        return func_196260_a(state, world, pos) ? state : Blocks.field_150350_a.func_176223_P();
    }

    @Override
    public void func_196262_a (BlockState state, World world, BlockPos pos, Entity entity) {
        // Only on the server, and only for living entities: each contact deals 2 fire damage, sets
        // the entity alight for 5 seconds, and applies the hellfire effect for 200 ticks (10
        // seconds).
        if (!world.field_72995_K && entity instanceof LivingEntity) {
            entity.func_70097_a(DamageSource.field_76372_a, 2);
            entity.func_70015_d(5);
            ((LivingEntity) entity).func_195064_c(new EffectInstance(ModEffects.HELLFIRE.get(), 200));
        }
    }

    @Override
    public ActionResultType func_225533_a_ (BlockState state, World world, BlockPos pos, PlayerEntity player, Hand hand, BlockRayTraceResult hit) {
        // The whole click outcome comes from BottledFireCollection.collect, which is given the
        // bottled hellfire item to produce.
        return BottledFireCollection.collect(world, pos, player, hand, hit, ModItems.BOTTLED_HELLFIRE);
    }

    @Override
    public void func_180655_c (BlockState state, World world, BlockPos pos, Random random) {
        // About half of the display ticks spawn one particle at a random point inside the cell.
        if (random.nextBoolean())
            world.func_195594_a(ParticleTypes.field_197631_x, pos.func_177958_n() + random.nextDouble(), pos.func_177956_o() + random.nextDouble(), pos.func_177952_p() + random.nextDouble(), 0, 0, 0);
    }

    @Override
    public PushReaction func_149656_h (BlockState state) {
        // Pistons break the block instead of moving it.
        return PushReaction.DESTROY;
    }
}
