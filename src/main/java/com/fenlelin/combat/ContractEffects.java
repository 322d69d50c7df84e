/*
 * Turns active player curses into combat and harvest effects on the server. At high priority the
 * hurt handler scales damage first for a cursed attacker and then for a cursed victim. Kill and
 * crop-break handlers at lowest priority give buffs. Each effect depends on active, which reads
 * the player's stored curse data.
 */
package com.fenlelin.combat;

import com.fenlelin.machine.CurseData;

import net.minecraft.block.CropsBlock;
import net.minecraft.entity.passive.AnimalEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.DamageSource;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "fenlelin")
public final class ContractEffects {
	/**
	 * Health restored when a devouring-rage hunter kills an animal.
	 */
	public static final float DEVOURING_HEAL = 3.0F;

	private ContractEffects() {
	}

	public static float berserker(float damage, float health, float maximum) {
		if (!AccessoryRules.validDamage(damage) || !Float.isFinite(health) || !Float.isFinite(maximum) || health <= 0.0F || maximum <= 0.0F)
			return damage;
		// Divides by the health fraction, capped at 1: at 5 of 20 health, 2 damage becomes 8. At
		// or above full health the damage stays the same. The result is capped at Float.MAX_VALUE.
		return (float) Math.min(Float.MAX_VALUE, damage / Math.min(1.0D, (double) health / maximum));
	}

	public static boolean salamandrineSource(DamageSource source) {
		// Matches by identity, so only these three shared source instances count, not other
		// sources of the same kind.
		return source == DamageSource.field_76372_a || source == DamageSource.field_76370_b
				|| source == DamageSource.field_76371_c;
	}

	public static float salamandrine(float damage, DamageSource source) {
		// Thirds the damage, so 6 becomes 2.
		return AccessoryRules.validDamage(damage) && salamandrineSource(source) ? damage / 3.0F : damage;
	}

	public static EffectInstance regeneration() {
		return new EffectInstance(Effects.field_76428_l, 20, 9);
	}

	public static EffectInstance cropStrength() {
		return new EffectInstance(Effects.field_76420_g, 1200, 2);
	}

	/**
	 * Needs the server side, a living player that passes the second status check, and days left on
	 * the curse.
	 */
	private static boolean active(PlayerEntity player, CurseData.Kind kind) {
		return !player.field_70170_p.field_72995_K && player.func_70089_S() && !player.func_175149_v()
				&& PlayerCurses.read(player).remaining(kind) > 0;
	}

	/**
	 * High priority runs before normal-priority listeners such as the accessory handler, so they
	 * see the scaled amount.
	 */
	@SubscribeEvent(priority = EventPriority.HIGH)
	public static void hurt(LivingHurtEvent event) {
		if (event.isCanceled() || event.getEntityLiving().field_70170_p.field_72995_K
				|| !AccessoryRules.validDamage(event.getAmount()))
			return;
		float amount = event.getAmount();
		if (event.getSource().func_76346_g() instanceof PlayerEntity) {
			PlayerEntity attacker = (PlayerEntity) event.getSource().func_76346_g();
			// Berserker scales first, then tolerance: 6 damage from a half-health attacker becomes
			// 12, then 4 against a tolerant victim.
			if (active(attacker, CurseData.Kind.BERSERKER))
				amount = berserker(amount, attacker.func_110143_aJ(),
						attacker.func_110138_aP());
		}
		if (event.getEntityLiving() instanceof PlayerEntity) {
			PlayerEntity victim = (PlayerEntity) event.getEntityLiving();
			if (active(victim, CurseData.Kind.SALAMANDRINE_TOLERANCE))
				amount = salamandrine(amount, event.getSource());
		}
		event.setAmount(amount);
	}

	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void kill(LivingDeathEvent event) {
		// Only animals killed by a player attacker count.
		if (event.isCanceled() || event.getEntityLiving().field_70170_p.field_72995_K
				|| !(event.getEntityLiving() instanceof AnimalEntity)
				|| !(event.getSource().func_76346_g() instanceof PlayerEntity))
			return;
		PlayerEntity hunter = (PlayerEntity) event.getSource().func_76346_g();
		if (active(hunter, CurseData.Kind.DEVOURING_RAGE)) {
			hunter.func_70691_i(DEVOURING_HEAL);
			hunter.func_195064_c(regeneration());
		}
	}

	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void harvest(BlockEvent.BreakEvent event) {
		// Any crop block counts, whatever its growth stage.
		if (event.isCanceled() || !(event.getState().func_177230_c() instanceof CropsBlock))
			return;
		PlayerEntity player = event.getPlayer();
		if (player != null && active(player, CurseData.Kind.DESICCATION))
			player.func_195064_c(cropStrength());
	}
}
