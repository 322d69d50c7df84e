/*
 * Applies worn-accessory effects to players taking damage on the server. In the hurt phase the
 * girdle goes first through BarkArmor, which can shrink the amount or block the hit outright.
 * Damage that gets through then goes to AccessoryRules.reduce, which asks wearing about other
 * accessories and pays for each reduction with GrimoireMagiaItem.drain. In the later damage phase,
 * a worn vampiric accessory can cancel the hit entirely.
 */
package com.fenlelin.combat;

import com.fenlelin.item.BarkArmor;
import com.fenlelin.item.GrimoireMagiaItem;
import com.fenlelin.item.LegacyAccessoryItem;
import com.fenlelin.registry.ModAccessories;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.tags.EntityTypeTags;
import net.minecraft.tags.ITag;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotResult;

@Mod.EventBusSubscriber(modid = "fenlelin")
public final class AccessoryEffects {
	/**
	 * Optional tag, so if no data defines it, it matches nothing and no attacker counts as a
	 * demon.
	 */
	public static final ITag.INamedTag<EntityType<?>> DEMONS = EntityTypeTags.createOptional(new ResourceLocation("fenlelin", "demons"));

	private AccessoryEffects() {
	}

	/**
	 * True when Curios finds at least one equipped stack of the item registered for this kind. Any
	 * curio slot counts.
	 */
	public static boolean wearing(LivingEntity wearer, LegacyAccessoryItem.Kind kind) {
		return CuriosApi.getCuriosHelper().findFirstCurio(wearer, ModAccessories.ITEMS.get(kind).get()).isPresent();
	}

	@SubscribeEvent
	public static void hurt(LivingHurtEvent event) {
		// Runs only for players on the server and only for finite positive amounts. Cancelled
		// events are left alone.
		if (event.isCanceled() || event.getEntityLiving().field_70170_p.field_72995_K || !(event.getEntityLiving() instanceof PlayerEntity) || !AccessoryRules.validDamage(event.getAmount()))
			return;
		PlayerEntity player = (PlayerEntity) event.getEntityLiving();
		// With no girdle worn, the empty stack is passed, so BarkArmor.hit always gets a stack.
		ItemStack girdle = CuriosApi.getCuriosHelper().findFirstCurio(player, ModAccessories.ITEMS.get(LegacyAccessoryItem.Kind.GIRDLE).get()).map(SlotResult::getStack).orElse(ItemStack.field_190927_a);
		BarkArmor.Hit hit = BarkArmor.hit(girdle, event.getAmount(), event.getSource().func_76347_k(), event.getSource().func_82725_o(), event.getSource().func_76346_g() != null);
		// The girdle's result is written before the block check, so the later reduction starts
		// from the amount after BarkArmor.
		event.setAmount(hit.damage);
		if (hit.blocked) {
			event.setCanceled(true);
			player.field_70170_p.func_184133_a(null, player.func_233580_cy_(), SoundEvents.field_187897_gY, SoundCategory.PLAYERS, 0.75F, 1.9F);
			return;
		}
		// Both tag checks need a living attacker. Environmental damage is never demonic or
		// cold-iron.
		boolean demon = event.getSource().func_76346_g() instanceof LivingEntity && DEMONS.func_230235_a_(event.getSource().func_76346_g().func_200600_R());
		boolean coldIron = event.getSource().func_76346_g() instanceof LivingEntity && MaterialEffects.COLD_IRON_WEAK.func_230235_a_(event.getSource().func_76346_g().func_200600_R());
		event.setAmount(AccessoryRules.reduce(event.getAmount(), event.getSource().func_76347_k(), event.getSource().func_94541_c(), demon, event.getSource().func_82725_o(), coldIron, kind -> wearing(player, kind), amount -> GrimoireMagiaItem.drain(player, amount)));
	}

	@SubscribeEvent
	public static void damage(LivingDamageEvent event) {
		if (event.isCanceled() || event.getEntityLiving().field_70170_p.field_72995_K || !(event.getEntityLiving() instanceof PlayerEntity) || !AccessoryRules.validDamage(event.getAmount()))
			return;
		PlayerEntity player = (PlayerEntity) event.getEntityLiving();
		// The roll must fall in [0, 0.175), a 17.5% chance. The drain of 50 is attempted only when
		// the accessory is worn and the roll succeeds, so failed rolls cost nothing.
		if (wearing(player, LegacyAccessoryItem.Kind.VAMPIRIC) && AccessoryRules.vampiric(event.getAmount(), player.func_70681_au().nextDouble()) && GrimoireMagiaItem.drain(player, 50)) {
			event.setAmount(0.0F);
			event.setCanceled(true);
			player.func_70691_i(2.0F);
			player.func_195064_c(new EffectInstance(Effects.field_76444_x, 160));
		}
	}

}
