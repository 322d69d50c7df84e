/*
 * Defines a light-emitting, non-solid block that must rest on a sturdy top face. It runs a
 * self-rescheduling 20-tick loop: the first tick is scheduled on placement, and each tick either
 * removes the block when its support is gone or converts iron-tagged item entities in its cell
 * through FrostfireConversion and schedules the next tick. Living entities whose type is in
 * COLD_IRON_WEAK take damage on contact. Right-clicks go to BottledFireCollection, and pistons
 * destroy the block.
 */
package com.fenlelin.block;

import com.fenlelin.combat.MaterialEffects;
import com.fenlelin.registry.ModItems;

import java.util.Random;

import net.minecraft.block.AbstractBlock;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.material.PushReaction;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.tags.ITag;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.DamageSource;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.world.IWorld;
import net.minecraft.world.IWorldReader;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

public final class FrostfireBlock extends Block {
    /**
     * The tags are optional, so a tag that no data defines just matches nothing.
     */
    private static final ITag.INamedTag<Item> IRON_ORES = ItemTags.createOptional(new ResourceLocation("forge", "ores/iron"));
    private static final ITag.INamedTag<Item> IRON_DUSTS = ItemTags.createOptional(new ResourceLocation("forge", "dusts/iron"));
    private static final ITag.INamedTag<Item> IRON_GRITS = ItemTags.createOptional(new ResourceLocation("forge", "grits/iron"));
    private static final ITag.INamedTag<Item> IRON_CLUSTERS = ItemTags.createOptional(new ResourceLocation("forge", "clusters/iron"));
    private static final ITag.INamedTag<Item> TINY_IRON_DUSTS = ItemTags.createOptional(new ResourceLocation("forge", "dusts/tiny/iron"));

    /**
     * Only the item type is checked, not the count, and the first tag that matches wins. Ores give
     * 1 ingot, clusters 18 nuggets, dusts or grits 1 ingot, and tiny dusts 1 nugget; anything else
     * gives an empty stack.
     */
    private static ItemStack conversionOutput(ItemStack input) {
        if (input.func_190926_b()) return ItemStack.field_190927_a;

        Item item = input.func_77973_b();
        if (IRON_ORES.func_230235_a_(item)) return new ItemStack(ModItems.COLD_IRON_INGOT.get());
        if (IRON_CLUSTERS.func_230235_a_(item)) return new ItemStack(ModItems.COLD_IRON_NUGGET.get(), 18);
        if (IRON_DUSTS.func_230235_a_(item) || IRON_GRITS.func_230235_a_(item)) return new ItemStack(ModItems.COLD_IRON_INGOT.get());
        if (TINY_IRON_DUSTS.func_230235_a_(item)) return new ItemStack(ModItems.COLD_IRON_NUGGET.get());
        return ItemStack.field_190927_a;
    }

    public FrostfireBlock() {
        // Every state emits light level 7, whatever its properties.
        super(AbstractBlock.Properties.func_200945_a(Material.field_151581_o)
            .func_200942_a()
            .func_226896_b_()
            .func_200943_b(0.0F)
            .func_200947_a(SoundType.field_185856_i)
            .func_235838_a_(state -> 7)
            .func_222380_e());
    }

    @Override
    public boolean func_196260_a(BlockState state, IWorldReader world, BlockPos pos) {
        // Survival requires a sturdy top face on the block directly below.
        return world.func_180495_p(pos.func_177977_b()).func_224755_d(world, pos.func_177977_b(), Direction.UP);
    }

    @Override
    public BlockState func_196271_a(BlockState state, Direction facing, BlockState facingState, IWorld world, BlockPos pos, BlockPos facingPos) {
        // When a neighbour update leaves it unsupported, it turns into air instead of staying put.
        return this.func_196260_a(state, world, pos) ? state : Blocks.field_150350_a.func_176223_P();
    }

    @Override
    public void func_220082_b(BlockState state, World world, BlockPos pos, BlockState oldState, boolean isMoving) {
        // Only a real placement starts the tick loop; a state change within the same block would
        // otherwise schedule a second chain.
        if (!world.field_72995_K && !oldState.func_203425_a(this)) {
            world.func_205220_G_().func_205360_a(pos, this, 20);
        }
    }

    @Override
    public void func_225534_a_(BlockState state, ServerWorld world, BlockPos pos, Random rand) {
        // Losing support ends the loop, because the early return skips the reschedule.
        if (!this.func_196260_a(state, world, pos)) {
            world.func_217377_a(pos, false);
            return;
        }

        // Only item entities inside this block's own one-block box are considered.
        for (ItemEntity itemEntity : world.func_217357_a(ItemEntity.class, new AxisAlignedBB(pos))) {
            ItemStack input = itemEntity.func_92059_d();
            ItemStack output = conversionOutput(input);
            // Dead entities and items with no conversion are skipped.
            if (!itemEntity.func_70089_S() || output.func_190926_b()) continue;

            // The callback spawns each output stack at the block's horizontal centre, 0.1 above
            // its floor, and reports whether the world accepted the entity.
            boolean converted = FrostfireConversion.convert(input, output, stack -> {
                ItemEntity dropped = new ItemEntity(world, pos.func_177958_n() + 0.5D, pos.func_177956_o() + 0.1D, pos.func_177952_p() + 0.5D, stack);
                dropped.func_174869_p();
                return world.func_217376_c(dropped);
            });
            if (converted) {
                // The input stack is checked again after conversion: if it is empty the entity is
                // removed, otherwise a copy of the remainder is set back onto it.
                if (input.func_190926_b()) {
                    itemEntity.func_70106_y();
                } else {
                    itemEntity.func_92058_a(input.func_77946_l());
                }

                // Plays one quiet sound for each item entity that was converted this tick.
                world.func_184133_a(null, pos, SoundEvents.field_187646_bt, SoundCategory.BLOCKS, 0.25F, 0.5F);
            }
        }

        // Reached only while support holds, so the block keeps checking every 20 ticks.
        world.func_205220_G_().func_205360_a(pos, this, 20);
    }

    @Override
    public void func_196262_a(BlockState state, World world, BlockPos pos, Entity entity) {
        // Every contact call deals 2 damage, but only when field_72995_K is false, for living
        // entities whose type is in the COLD_IRON_WEAK tag.
        if (!world.field_72995_K && entity instanceof LivingEntity && MaterialEffects.COLD_IRON_WEAK.func_230235_a_(entity.func_200600_R())) {
            entity.func_70097_a(DamageSource.field_76376_m, 2.0F);
        }
    }

    @Override
    public ActionResultType func_225533_a_(BlockState state, World world, BlockPos pos, PlayerEntity player, Hand hand, BlockRayTraceResult hit) {
        // Collection behaviour is shared with other fire blocks; this one yields
        // BOTTLED_FROSTFIRE.
        return BottledFireCollection.collect(world, pos, player, hand, hit, ModItems.BOTTLED_FROSTFIRE);
    }

    @Override
    public void func_180655_c(BlockState state, World world, BlockPos pos, Random rand) {
        // About half of all display ticks spawn one motionless particle at a random point inside
        // the cell.
        if (rand.nextBoolean()) {
            world.func_195594_a(ParticleTypes.field_197601_L, pos.func_177958_n() + rand.nextDouble(), pos.func_177956_o() + rand.nextDouble(), pos.func_177952_p() + rand.nextDouble(), 0.0D, 0.0D, 0.0D);
        }
    }

    @Override
    public PushReaction func_149656_h(BlockState state) {
        // DESTROY makes a piston push break the block instead of moving it.
        return PushReaction.DESTROY;
    }
}
