/*
 * Handles two potion effects in combat on the server. Deflection sends incoming projectiles back
 * along a path from CombatBrewRules.deflect and cancels the attack. Volatility makes a qualifying
 * hit set off a blast that damages living entities nearby.
 */
package com.fenlelin.combat;

import com.fenlelin.potion.CombatBrewRules;
import com.fenlelin.registry.ModEffects;

import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.projectile.ProjectileEntity;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.potion.EffectInstance;
import net.minecraft.util.DamageSource;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "fenlelin")
public final class CombatBrewEvents
{
    private CombatBrewEvents() {}

    /** Turns incoming projectiles away from entities under deflection. */
    @SubscribeEvent
    public static void attack(LivingAttackEvent event)
    {
        LivingEntity entity = event.getEntityLiving();
        // Only attacks whose direct source entity is a projectile count. Melee and other damage
        // pass through.
        if (event.isCanceled() || entity.field_70170_p.field_72995_K || !(event.getSource().func_76364_f() instanceof ProjectileEntity)) return;
        EffectInstance deflection = entity.func_70660_b(ModEffects.DEFLECTION.get());
        if (deflection == null) return;

        Entity projectile = event.getSource().func_76364_f();
        // The new motion depends on the effect amplifier, so stronger deflection can bend the
        // projectile differently.
        projectile.func_213317_d(CombatBrewRules.deflect(projectile.func_213322_ci(), deflection.func_76458_c()));
        projectile.field_70160_al = true;
        projectile.field_70133_I = true;
        /* Consume the incoming attack. */
        event.setCanceled(true);
    }

    /**
     * Lowest priority, so the trigger sees the amount after other listeners have changed it.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void damage(LivingDamageEvent event)
    {
        LivingEntity entity = event.getEntityLiving();
        if (event.isCanceled() || !(entity.field_70170_p instanceof ServerWorld) || !CombatBrewRules.trigger(event.getAmount(),
                event.getSource().func_82725_o(), event.getSource().func_76352_a())) return;
        EffectInstance volatility = entity.func_70660_b(ModEffects.VOLATILITY.get());
        if (volatility == null) return;

        ServerWorld world = (ServerWorld) entity.field_70170_p;
        float amount = CombatBrewRules.blast(volatility.func_76458_c());
        // CombatBrewRules.detonate decides whether and when this body runs. World access is
        // captured in the closure.
        CombatBrewRules.detonate(() -> {
            // The search box is the entity's box grown by 3 blocks in every direction, limited to
            // living entities.
            List<LivingEntity> victims = world.func_175647_a(LivingEntity.class,
                    entity.func_174813_aQ().func_186662_g(3.0D), LivingEntity::func_70089_S);
            // Volatility is taken off every affected entity before any damage is dealt. Each
            // damage call goes back into this handler, and the missing effect stops it at the null
            // check, so there is no chain reaction.
            entity.func_195063_d(ModEffects.VOLATILITY.get());
            for (LivingEntity victim : victims) if (victim != entity) victim.func_195063_d(ModEffects.VOLATILITY.get());
            world.func_184133_a(null, entity.func_233580_cy_(), SoundEvents.field_187539_bB, SoundCategory.NEUTRAL, 1.0F, 1.0F);
            world.func_195598_a(ParticleTypes.field_197626_s, entity.func_226277_ct_(), entity.func_226278_cu_(), entity.func_226281_cx_(), 1, 0.0D, 0.0D, 0.0D, 0.0D);
            // The list usually holds the carrier too, so it takes its own blast.
            for (LivingEntity victim : victims) victim.func_70097_a(DamageSource.func_188405_b(entity), amount);
        });
    }
}
