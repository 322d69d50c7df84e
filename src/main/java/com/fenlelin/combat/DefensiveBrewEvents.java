/*
 * Server-side Forge handlers that apply the mod's potion effects to damage and jumping. The reduce
 * handler changes incoming damage at default priority, scaling it by magic weakness and then
 * reducing it by magic resistance or grace. The shell handler runs at lowest priority and, when
 * shell armor is active and DefensiveBrewEffects.reflect agrees, hits the attacker back. The jump
 * handler can remove the upward motion of a jump under sinking.
 */
package com.fenlelin.combat;

import com.fenlelin.potion.DefensiveBrewEffects;
import com.fenlelin.potion.MagicWeaknessEffect;
import com.fenlelin.registry.ModEffects;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.play.server.SEntityVelocityPacket;
import net.minecraft.potion.EffectInstance;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "fenlelin")
public final class DefensiveBrewEvents {
    /**
     * Magic weakness first raises magic damage. Then the damage is reduced while the matching
     * resistance effect is present. The effect's amplifier sets the reduction.
     */
    @SubscribeEvent
    public static void reduce(LivingDamageEvent event) {
        LivingEntity target = event.getEntityLiving();
        // Canceled, client-side, non-finite and non-positive amounts are left alone, so the
        // helpers only get positive finite damage.
        if (event.isCanceled() || target.field_70170_p.field_72995_K || !Float.isFinite(event.getAmount())
                || event.getAmount() <= 0) {
            return;
        }
        EffectInstance weakness = target.func_70660_b(ModEffects.MAGIC_WEAKNESS.get());
        // The magic flag is passed on, so MagicWeaknessEffect.damage decides which sources it
        // raises.
        if (weakness != null) event.setAmount(MagicWeaknessEffect.damage(event.getAmount(), weakness.func_76458_c(), event.getSource().func_82725_o()));
        // Magic sources look up magic resistance. Every other source looks up grace.
        EffectInstance effect = target.func_70660_b(event.getSource().func_82725_o()
                ? ModEffects.MAGIC_RESISTANCE.get() : ModEffects.GRACE.get());
        // Grace applies only when the source is the DamageSource.field_76379_h instance, compared
        // by identity. Any other non-magic hit is left unchanged even if grace is active.
        if (effect != null && (event.getSource().func_82725_o()
                || event.getSource() == DamageSource.field_76379_h)) {
            event.setAmount(DefensiveBrewEffects.reduced(event.getAmount(), effect.func_76458_c()));
        }
    }

    /**
     * Lowest priority lets this handler see the amount after the other damage handlers have
     * adjusted it.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void shell(LivingDamageEvent event) {
        LivingEntity target = event.getEntityLiving();
        if (event.isCanceled() || target.field_70170_p.field_72995_K) {
            return;
        }
        EffectInstance effect = target.func_70660_b(ModEffects.SHELL_ARMOR.get());
        // The amount, whether the attacker is living, whether the attacker is the target itself,
        // and whether the damage type is "thorns" all go to DefensiveBrewEffects.reflect, which
        // makes the decision.
        if (effect != null && DefensiveBrewEffects.reflect(event.getAmount(),
                event.getSource().func_76346_g() instanceof LivingEntity,
                event.getSource().func_76346_g() == target,
                "thorns".equals(event.getSource().func_76355_l()))) {
            // The reflected amount depends only on the shell armor amplifier, not on the incoming
            // damage.
            event.getSource().func_76346_g().func_70097_a(
                    DamageSource.func_92087_a(target),
                    DefensiveBrewEffects.reflected(effect.func_76458_c()));
        }
    }

    @SubscribeEvent
    public static void jump(LivingEvent.LivingJumpEvent event) {
        LivingEntity target = event.getEntityLiving();
        if (target.field_70170_p.field_72995_K) {
            return;
        }
        EffectInstance effect = target.func_70660_b(ModEffects.SINKING.get());
        if (effect != null && DefensiveBrewEffects.sink(effect.func_76458_c(),
                target.func_70681_au().nextInt(3))) {
            Vector3d motion = target.func_213322_ci();
            // Only the vertical component is zeroed, so horizontal momentum from the jump is kept.
            target.func_213293_j(motion.field_72450_a, 0, motion.field_72449_c);
            target.field_70160_al = true;
            // A player's client moves its own entity, so the new velocity is sent to it
            // explicitly.
            if (target instanceof ServerPlayerEntity) {
                ((ServerPlayerEntity) target).field_71135_a.func_147359_a(new SEntityVelocityPacket(target));
            }
        }
    }

    private DefensiveBrewEvents() {
    }
}
