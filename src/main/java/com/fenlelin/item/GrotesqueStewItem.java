/*
 * A food item that hands back a bowl after eating and, on the server, calls PledgeEffects.eat for
 * players. The builder sets 8 food points, a 1.25 value and five effects, each built fresh by a
 * supplier. func_77654_b lets the superclass consume the stack first, then chooses the return
 * value case by case. Players for whom func_184812_l_ holds get the result unchanged. An emptied
 * stack becomes a new bowl stack. A stack with items left stays in hand, and the bowl goes into
 * the inventory or is dropped.
 */
package com.fenlelin.item;

import com.fenlelin.combat.PledgeEffects;
import com.fenlelin.registry.ModItems;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.Food;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.world.World;

public final class GrotesqueStewItem extends Item {
    public GrotesqueStewItem() {
        super(new Properties()
                .func_200916_a(ModItems.TAB)
                .func_200919_a(Items.field_151054_z)
                .func_221540_a(new Food.Builder()
                        .func_221456_a(8)
                        .func_221454_a(1.25f)
                        .func_221455_b()
                        .effect(() -> new EffectInstance(Effects.field_76431_k, 750, 3), 1)
                        .effect(() -> new EffectInstance(Effects.field_76437_t, 750, 3), 1)
                        .effect(() -> new EffectInstance(Effects.field_76419_f, 750, 3), 1)
                        .effect(() -> new EffectInstance(Effects.field_76438_s, 750, 3), 1)
                        .effect(() -> new EffectInstance(Effects.field_76436_u, 750, 3), 1)
                        .func_221453_d()
                )
        );
    }

    @Override
    public ItemStack func_77654_b(ItemStack stack, World world, LivingEntity user) {
        // The superclass call runs first, so the count and food effects are already applied when
        // the branches below inspect result.
        ItemStack result = super.func_77654_b(stack, world, user);
        // The pledge hook is server-only and comes before the return branches, so creative users
        // trigger it as well.
        if (!world.field_72995_K && user instanceof PlayerEntity) {
            PledgeEffects.eat((PlayerEntity) user);
        }
        if (user instanceof PlayerEntity && ((PlayerEntity) user).func_184812_l_()) {
            return result;
        } else if (result.func_190926_b()) {
            return new ItemStack(Items.field_151054_z);
        } else {
            if (!world.field_72995_K && user instanceof PlayerEntity) {
                PlayerEntity player = (PlayerEntity) user;
                ItemStack bowl = new ItemStack(Items.field_151054_z);
                // If func_70441_a returns false, the bowl is dropped through func_71019_a instead.
                if (!player.field_71071_by.func_70441_a(bowl)) {
                    player.func_71019_a(bowl, false);
                }
            }
            return result;
        }
    }
}
