/*
 * Hooks damage, death and VoodooEvent to use up poppets that reduce or cancel harm. Every use goes
 * through spend, which tries the player's inventory slots in order and falls back to the poppet
 * shelf network. Damage handling has two independent parts. First, a poppet kind chosen from the
 * damage source rescales the amount. Then the attacking entity decides which retaliation poppets,
 * such as BINDING, CLUMSY, SPIRIT or WASTING, are spent, so one hit can use up several poppets.
 */
package com.fenlelin.combat;

import com.fenlelin.api.event.VoodooEvent;
import com.fenlelin.item.PoppetItem;
import com.fenlelin.machine.PoppetShelfNetwork;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.tags.EntityTypeTags;
import net.minecraft.tags.ITag;
import net.minecraft.util.DamageSource;
import net.minecraft.util.Hand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvents;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Applies poppet protection from poppets in the player's inventory or the poppet shelf network. */
@Mod.EventBusSubscriber(modid = "fenlelin")
public final class PoppetEffects {
    /**
     * This optional entity-type tag marks the attackers that a SPIRIT poppet guards against.
     */
    private static final ITag.INamedTag<EntityType<?>> SPIRITS =
            EntityTypeTags.createOptional(new ResourceLocation("fenlelin", "spirits"));

    /**
     * The first slot whose stack PoppetItem.spend accepts for this kind and the player's UUID
     * wins. A sound plays if that left the stack empty, and func_70296_d() is called on the
     * inventory. The shelf network is tried only when no inventory stack matched.
     */
    static boolean spend(PlayerEntity player, PoppetItem.Kind kind) {
        for (int slot = 0; slot < player.field_71071_by.func_70302_i_(); slot++) {
            ItemStack stack = player.field_71071_by.func_70301_a(slot);
            if (PoppetItem.spend(stack, kind, player.func_110124_au())) {
                if (stack.func_190926_b()) player.func_184185_a(SoundEvents.field_187635_cQ, 1, 1);
                player.field_71071_by.func_70296_d();
                return true;
            }
        }
        return PoppetShelfNetwork.spend(player, kind);
    }

    /**
     * Sources are compared by identity against the DamageSource constants. Two constants both map
     * to FLAME, and any other source gives null, so no poppet is used.
     */
    public static PoppetItem.Kind protection(DamageSource source) {
        if (source == DamageSource.field_76379_h) return PoppetItem.Kind.EARTH;
        if (source == DamageSource.field_76370_b || source == DamageSource.field_76372_a)
            return PoppetItem.Kind.FLAME;
        if (source == DamageSource.field_76366_f) return PoppetItem.Kind.HUNGER;
        if (source == DamageSource.field_76369_e) return PoppetItem.Kind.WATER;
        return null;
    }

    /**
     * For 10 damage, EARTH gives 2.5, FLAME and SPIRIT give 6, and HUNGER and WATER give 0. Any
     * other kind leaves the amount unchanged.
     */
    public static float protectedDamage(PoppetItem.Kind kind, float amount) {
        if (kind == PoppetItem.Kind.EARTH) return amount / 4.0F;
        if (kind == PoppetItem.Kind.FLAME || kind == PoppetItem.Kind.SPIRIT) return amount * 0.6F;
        if (kind == PoppetItem.Kind.HUNGER || kind == PoppetItem.Kind.WATER) return 0.0F;
        return amount;
    }

    @SubscribeEvent(priority = EventPriority.LOW)
    public static void damage(LivingDamageEvent event) {
        // Skips non-players, worlds whose field_72995_K is set, and amounts of zero or less.
        if (!(event.getEntityLiving() instanceof PlayerEntity)
                || event.getEntityLiving().field_70170_p.field_72995_K || event.getAmount() <= 0.0F) return;
        PlayerEntity player = (PlayerEntity) event.getEntityLiving();
        PoppetItem.Kind protection = protection(event.getSource());
        // The null check short-circuits before spend, so no poppet is used up when the source maps
        // to no kind.
        if (protection != null && spend(player, protection)) {
            event.setAmount(protectedDamage(protection, event.getAmount()));
            if (protection == PoppetItem.Kind.HUNGER) player.func_195064_c(
                    new EffectInstance(Effects.field_76443_y, 100, 1));
            if (protection == PoppetItem.Kind.WATER) {
                player.func_195064_c(new EffectInstance(Effects.field_76427_o, 200));
                // WATER zeroes the amount and also cancels the event, but the retaliation checks
                // below still run.
                event.setCanceled(true);
            }
        }

        // Retaliation is separate from the reduction above. For a mob attacker, BINDING, CLUMSY
        // and SPIRIT are each tried in turn. For a player attacker, WASTING applies instead.
        Entity source = event.getSource().func_76346_g();
        if (source instanceof MobEntity) {
            MobEntity mob = (MobEntity) source;
            if (spend(player, PoppetItem.Kind.BINDING)) {
                mob.func_195064_c(new EffectInstance(Effects.field_76421_d, 500, 2));
                mob.func_184185_a(SoundEvents.field_187748_db, 5, 1);
            }
            ItemStack held = mob.func_184614_ca();
            // The held item is checked before spending, so a CLUMSY poppet is never used on an
            // empty hand. The stack is copied into the dropped item before the hand is cleared.
            if (!held.func_190926_b() && spend(player, PoppetItem.Kind.CLUMSY)) {
                mob.func_199701_a_(held.func_77946_l());
                mob.func_184611_a(Hand.MAIN_HAND, ItemStack.field_190927_a);
                mob.func_184185_a(SoundEvents.field_187736_dY, 2, 1);
            }
            // The SPIRIT reduction applies to the amount as it stands now. For example, 10 fire
            // damage from a tagged mob with both FLAME and SPIRIT poppets becomes 6 and then 3.6.
            if (SPIRITS.func_230235_a_(mob.func_200600_R()) && spend(player, PoppetItem.Kind.SPIRIT)) {
                event.setAmount(protectedDamage(PoppetItem.Kind.SPIRIT, event.getAmount()));
                player.func_184185_a(SoundEvents.field_187525_aO, 2, 1);
            }
        } else if (source instanceof PlayerEntity && spend(player, PoppetItem.Kind.WASTING)) {
            ((PlayerEntity) source).func_195064_c(new EffectInstance(Effects.field_76438_s, 200, 1));
            source.func_184185_a(SoundEvents.field_187899_gZ, 2, 1);
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void voodoo(VoodooEvent event) {
        // A player target spends from the inventory and then the shelf network, while any other
        // entity can only be protected through the shelf network. Running at LOWEST priority means
        // the cancel comes after all other handlers.
        if (event.getTarget().field_70170_p.field_72995_K) return;
        boolean protectedTarget = event.getTarget() instanceof PlayerEntity
                ? spend((PlayerEntity) event.getTarget(), PoppetItem.Kind.VOODOO_PROTECTION)
                : PoppetShelfNetwork.spend(event.getTarget(), PoppetItem.Kind.VOODOO_PROTECTION);
        if (protectedTarget) event.setCanceled(true);
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void death(LivingDeathEvent event) {
        if (!(event.getEntityLiving() instanceof PlayerEntity)
                || event.getEntityLiving().field_70170_p.field_72995_K) return;
        PlayerEntity player = (PlayerEntity) event.getEntityLiving();
        if (spend(player, PoppetItem.Kind.DEATH)) {
            event.setCanceled(true);
            // The death is cancelled and health is set to at most 4. If func_110138_aP() is 20 the
            // player is left with 4, and if it is 3 they are left with 3.
            player.func_70606_j(Math.min(4, player.func_110138_aP()));
            player.func_195064_c(new EffectInstance(Effects.field_76437_t, 1000, 1));
            player.func_184185_a(SoundEvents.field_191244_bn, 2, 1);
        }
    }

    private PoppetEffects() {
    }
}
