/*
 * A sword that can throw its target upward and corrode it. On each hit the server rolls 0 to 99,
 * and if corrodes allows it, the target is pushed up and given Corrosion, and the blade loses nine
 * durability. Player targets are also sent their new velocity. The normal sword hit then runs in
 * every case.
 */
package com.fenlelin.item;

import com.fenlelin.registry.ModEffects;
import com.fenlelin.registry.ModItems;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.IItemTier;
import net.minecraft.item.ItemStack;
import net.minecraft.item.SwordItem;
import net.minecraft.item.crafting.Ingredient;
import net.minecraft.network.play.server.SEntityVelocityPacket;
import net.minecraft.potion.EffectInstance;

public final class CleaverSwordItem extends SwordItem {
    /**
     * Gives 333 uses, mining speed 16, 3 attack damage added to the sword's own 3, harvest level 2
     * and enchantability 26. The repair ingredient is empty, so no material matches it.
     */
    public static final IItemTier TIER = new IItemTier() {
        @Override public int func_200926_a() { return 333; }
        @Override public float func_200928_b() { return 16; }
        @Override public float func_200929_c() { return 3; }
        @Override public int func_200925_d() { return 2; }
        @Override public int func_200927_e() { return 26; }
        @Override public Ingredient func_200924_f() { return Ingredient.field_193370_a; }
    };

    public CleaverSwordItem() {
        super(TIER, 3, -2.4F, new Properties().func_200916_a(ModItems.TAB).setNoRepair());
    }

    /**
     * Material repair and enchanting are both refused.
     */
    @Override public boolean func_82789_a(ItemStack stack, ItemStack other) { return false; }
    @Override public boolean func_77616_k(ItemStack stack) { return false; }

    public static boolean corrodes(boolean targetPlayer, boolean attackerPlayer, int roll) {
        // Only rolls 0 to 4 pass, so 5 of every 100 hits; it never passes when both sides are
        // players.
        return (!targetPlayer || !attackerPlayer) && roll >= 0 && roll < 5;
    }

    @Override
    public boolean func_77644_a(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        if (!target.field_70170_p.field_72995_K && corrodes(target instanceof PlayerEntity,
                attacker instanceof PlayerEntity, attacker.func_70681_au().nextInt(100))) {
            // Adds 0.6 of upward motion and flags the change so it is synced.
            target.func_213317_d(target.func_213322_ci().func_72441_c(0, 0.6, 0));
            target.field_70160_al = true;
            // Corrosion lasts 450 ticks at amplifier 1, with ambient and particles off.
            target.func_195064_c(new EffectInstance(ModEffects.CORROSION.get(), 450, 1, false, false));
            // Nine points of wear on top of the usual sword wear, with the break animation for the
            // main hand.
            stack.func_222118_a(9, attacker, entity -> entity.func_213361_c(EquipmentSlotType.MAINHAND));
            // A server player's own client controls its movement, so the new velocity is sent to
            // it directly.
            if (target instanceof ServerPlayerEntity) {
                ((ServerPlayerEntity) target).field_71135_a.func_147359_a(new SEntityVelocityPacket(target));
            }
        }
        // The vanilla hit handling still runs after the corrosion branch.
        return super.func_77644_a(stack, target, attacker);
    }
}
