/*
 * Moves every living entity in the seven-block cube around a center block to one target block. The
 * target comes from a lone single-count offering: a waystone's stored position, or the position of
 * the living entity a taglock is bound to. prepare checks the target and every traveler and
 * returns a Plan only when all of them can land; Plan.move then relocates them, and
 * returnedOffering reads the same offering to decide what is handed back.
 */
package com.fenlelin.machine;

import com.fenlelin.item.PoppetItem;
import com.fenlelin.item.TaglockItem;
import com.fenlelin.item.WaystoneItem;

import java.util.List;
import java.util.UUID;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.Inventory;
import net.minecraft.item.ItemStack;
import net.minecraft.util.Direction;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.server.ServerWorld;

/** Ritual movement to a waystone location or a taglocked entity. */
public final class RitualTeleport {
    /**
     * A center of (0, 64, 0) gives a box from (-3, 61, -3) to (4, 68, 4).
     */
    public static AxisAlignedBB bounds(BlockPos center) {
        return new AxisAlignedBB(center).func_186662_g(3);
    }

    /**
     * Returns null for any other item, a waystone with no location, with damage of 3 or more or
     * from another dimension, and a taglock whose entity is not alive in this world.
     */
    public static BlockPos destination(ServerWorld world, ItemStack offering) {
        if (offering.func_77973_b() instanceof WaystoneItem) {
            BlockPos pos = WaystoneItem.location(offering);
            return pos != null && offering.func_77952_i() < 3
                    && world.func_234923_W_().func_240901_a_().equals(WaystoneItem.dimension(offering)) ? pos : null;
        }
        if (offering.func_77973_b() instanceof TaglockItem) {
            UUID id = PoppetItem.binding(offering);
            Entity target = id == null ? null : world.func_217461_a(id);
            return target != null && target.func_70089_S() ? target.func_233580_cy_() : null;
        }
        return null;
    }

    /** Destination is frozen before any movement begins. */
    public static final class Plan {
        private final ServerWorld world;
        private final BlockPos destination;
        private final java.util.List<Entity> travelers;

        Plan(ServerWorld world, BlockPos destination, java.util.List<Entity> travelers) {
            this.world = world;
            this.destination = destination;
            this.travelers = travelers;
        }

        public void move() {
            for (Entity entity : travelers) {
                world.func_184133_a(null, entity.func_233580_cy_(), SoundEvents.field_187534_aX, net.minecraft.util.SoundCategory.PLAYERS, 1.0F, 1.0F);
                // Destination (10, 64, -3) puts the traveler at (10.5, 64, -2.5), centered on the
                // block floor.
                double x = destination.func_177958_n() + 0.5, y = destination.func_177956_o(), z = destination.func_177952_p() + 0.5;
                if (entity instanceof ServerPlayerEntity) {
                    ServerPlayerEntity player = (ServerPlayerEntity) entity;
                    // Players keep their yaw and pitch and are moved through their connection, so
                    // the client learns the new position.
                    player.field_71135_a.func_147364_a(x, y, z, player.field_70177_z, player.field_70125_A);
                } else entity.func_70634_a(x, y, z);
                // Clearing fall distance stops earlier falling from turning into damage on
                // arrival.
                entity.field_70143_R = 0;
                world.func_184133_a(null, destination, SoundEvents.field_187534_aX, net.minecraft.util.SoundCategory.PLAYERS, 1.0F, 1.0F);
            }
        }
    }

    static ItemStack soleOffering(Inventory inputs) {
        ItemStack found = ItemStack.field_190927_a;
        // A second occupied slot, or a count above one, makes the result empty.
        for (int i = 0; i < inputs.func_70302_i_(); i++) if (!inputs.func_70301_a(i).func_190926_b()) {
            if (!found.func_190926_b() || inputs.func_70301_a(i).func_190916_E() != 1) return ItemStack.field_190927_a;
            found = inputs.func_70301_a(i);
        }
        return found;
    }

    /** Validates every moving body before building a plan. */
    public static Plan prepare(ServerWorld world, BlockPos center, Inventory inputs) {
        // The block below the destination must have a solid top face, so travelers land on
        // something.
        BlockPos destination = destination(world, soleOffering(inputs));
        if (destination == null || !WaystoneItem.validPosition(destination) || !world.func_175667_e(destination)
                || !world.func_180495_p(destination.func_177977_b()).func_224755_d(world, destination.func_177977_b(), Direction.UP)) return null;
        java.util.List<Entity> travelers = world.func_175647_a(Entity.class, bounds(center), Entity::func_70089_S);
        if (travelers.isEmpty()) return null;
        boolean complete = travelers.stream().allMatch(entity -> {
            if (entity.func_184218_aH() || entity.func_184207_aI()) return false;
            // The box is shifted to where move will put the entity: from (2.3, 64, 7.7) to block
            // (10, 70, 5) is an offset of (8.2, 6, -2.2).
            AxisAlignedBB box = entity.func_174813_aQ().func_72317_d(destination.func_177958_n() + 0.5 - entity.func_226277_ct_(),
                    destination.func_177956_o() - entity.func_226278_cu_(), destination.func_177952_p() + 0.5 - entity.func_226281_cx_());
            return RitualConjuration.fits(box, world.func_175723_af().func_177726_b(), world.func_175723_af().func_177728_d(),
                    world.func_175723_af().func_177736_c(), world.func_175723_af().func_177733_e())
                    && world.func_175707_a(new BlockPos(box.field_72340_a, box.field_72338_b, box.field_72339_c),
                    new BlockPos(box.field_72336_d, box.field_72337_e, box.field_72334_f))
                    && !world.func_226666_b_(entity, box).findAny().isPresent() && !world.func_72953_d(box);
        });
        // One traveler that cannot land, including any rider or ridden entity, voids the whole
        // plan.
        return complete ? new Plan(world, destination, travelers) : null;
    }

    public static ItemStack returnedOffering(Inventory inputs, boolean creative) {
        ItemStack offering = soleOffering(inputs);
        // A taglock or any other offering yields an empty stack.
        return offering.func_77973_b() instanceof WaystoneItem ? WaystoneItem.afterUse(offering, creative) : ItemStack.field_190927_a;
    }

    private RitualTeleport() {}
}
