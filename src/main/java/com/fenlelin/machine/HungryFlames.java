/*
 * Shows flame particles on every call, and every 40 game ticks turns one item from each nearby
 * dropped stack into its smelting result. tick finds the recipe for a single unit and plan decides
 * the result from a random roll. tick then reduces the stack and adds either the product or an
 * experience orb, undoing the reduction when the new entity cannot be added.
 */
package com.fenlelin.machine;

import net.minecraft.entity.Entity;
import net.minecraft.entity.item.ExperienceOrbEntity;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.inventory.Inventory;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipeType;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.server.ServerWorld;

/** Smelts dropped items near the flames one at a time; a failed roll yields experience instead of the product. */
public final class HungryFlames {
    /**
     * floorMod keeps negative times valid; tick 80 is due, tick 81 is not.
     */
    public static boolean due(long gameTime) { return Math.floorMod(gameTime, 40L) == 0L; }

    public static AxisAlignedBB bounds(BlockPos center) {
        return new AxisAlignedBB(center).func_186662_g(3.0D);
    }

    static final class Outcome {
        final ItemStack remaining, product;
        final int experience;
        Outcome(ItemStack remaining, ItemStack product, int experience) {
            this.remaining = remaining; this.product = product; this.experience = experience;
        }
    }

    /**
     * Rejected stacks return null before the roll is checked, so an out-of-range roll throws only
     * for an accepted stack. A roll below 0.7 gives a copy of cooked and no experience. A roll of
     * 0.7 or more gives no product and 2 experience.
     */
    static Outcome plan(ItemStack input, ItemStack cooked, double roll) {
        if (input.func_190926_b() || input.func_77973_b().hasContainerItem(input)
            || cooked.func_190926_b() || cooked.func_190916_E() > cooked.func_77976_d()) return null;
        if (!Double.isFinite(roll) || roll < 0 || roll >= 1) throw new IllegalArgumentException("Invalid smelting roll");
        ItemStack remaining = input.func_77946_l();
        remaining.func_190918_g(1);
        return new Outcome(remaining, roll < .7D ? cooked.func_77946_l() : ItemStack.field_190927_a, roll < .7D ? 0 : 2);
    }

    public static void tick(ServerWorld world, BlockPos center) {
        world.func_195598_a(ParticleTypes.field_197631_x, center.func_177958_n() + .5D,
            center.func_177956_o() + .25D, center.func_177952_p() + .5D, 1, 2D, .25D, 2D, .05D);
        if (!due(world.func_82737_E())) return;
        for (ItemEntity entity : world.func_217357_a(ItemEntity.class, bounds(center))) {
            if (!entity.func_70089_S()) continue;
            // Works on copies, so the entity's own stack changes only through the explicit set
            // further down.
            ItemStack input = entity.func_92059_d().func_77946_l();
            if (input.func_190926_b() || input.func_77973_b().hasContainerItem(input)) continue;
            // The recipe is matched against a one-item inventory, so a stack of any size looks up
            // the same result.
            ItemStack unit = input.func_77946_l(); unit.func_190920_e(1);
            Inventory inventory = new Inventory(unit);
            ItemStack cooked = world.func_199532_z().func_215371_a(IRecipeType.field_222150_b, inventory, world)
                .map(recipe -> recipe.func_77572_b(inventory)).orElse(ItemStack.field_190927_a);
            if (cooked.func_190926_b()) continue;
            Outcome result = plan(input, cooked, world.field_73012_v.nextDouble());
            if (result == null) continue;
            Entity output = result.product.func_190926_b()
                ? new ExperienceOrbEntity(world, entity.func_226277_ct_(), entity.func_226278_cu_(),
                    entity.func_226281_cx_(), result.experience)
                : new ItemEntity(world, entity.func_226277_ct_(), entity.func_226278_cu_(),
                    entity.func_226281_cx_(), result.product);
            if (output instanceof ItemEntity) { ItemEntity drop = (ItemEntity) output; drop.func_174869_p(); }
            // The stack is reduced before the output is added; if adding fails, it is restored
            // below.
            entity.func_92058_a(result.remaining);
            if (!world.func_217376_c(output)) {
                // The output could not be added, so give the original stack back.
                if (entity.func_70089_S() && ItemStack.func_77989_b(entity.func_92059_d(), result.remaining))
                    entity.func_92058_a(input);
                continue;
            }
            // A stack that has reached zero leaves an empty entity, which is then removed.
            if (entity.func_92059_d().func_190926_b()) entity.func_70106_y();
        }
    }

    private HungryFlames() {}
}
