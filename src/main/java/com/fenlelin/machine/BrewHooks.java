/*
 * Turns cauldron ingredients into a prepared potion through two events. CreatePotionEvent lets
 * listeners cancel or change the bottle count and the boost and higher flags before
 * BrewIngredients builds the plan, and PotionCreatedEvent lets them cancel or replace the result.
 * A cancel, a non-positive bottle count, a plan with no effects or an invalid result each yields
 * null. verify checks that both event types report cancellation.
 */
package com.fenlelin.machine;

import com.fenlelin.api.event.WitchesCauldronEvent;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.item.PotionItem;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.BusBuilder;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;

import org.apache.logging.log4j.LogManager;

public final class BrewHooks {
	
	public static final class Prepared {
		
		public final ItemStack potion;
		
		public final int bottles;
		
		Prepared(ItemStack potion, int bottles) {
			this.potion = potion.func_77946_l();
			this.bottles = bottles;
		}
		
	}
	
	public static Prepared prepare(CauldronTile cauldron, PlayerEntity player, List<ItemStack> ingredients,
			boolean alchemist, int leonards) {
		return prepare(cauldron, player, ingredients, alchemist, leonards, event -> MinecraftForge.EVENT_BUS.post(event));
	}
	
	/**
	 * Takes the post function as a parameter; the public overload passes one that posts on
	 * MinecraftForge.EVENT_BUS.
	 */
	static Prepared prepare(CauldronTile cauldron, PlayerEntity player, List<ItemStack> ingredients,
			boolean alchemist, int leonards, Predicate<Event> post) {
		WitchesCauldronEvent.CreatePotionEvent create = new WitchesCauldronEvent.CreatePotionEvent(cauldron, player,
				BrewPlan.bottles(alchemist, leonards), alchemist);
		create.setAllowHigher(leonards > 0);
		// post returns true when a listener canceled the event
		if (post.test(create) || create.getBottles() <= 0) {
			return null;
		}
		// allowsHigher becomes 1 or 0 for the plan and starts on only when at least one Leonard
		// was counted.
		BrewPlan plan = BrewIngredients.plan(ingredients, create.isBoosted(), create.allowsHigher() ? 1 : 0);
		if (plan.effects().isEmpty()) {
			return null;
		}
		WitchesCauldronEvent.PotionCreatedEvent created = new WitchesCauldronEvent.PotionCreatedEvent(cauldron,
				create.getUser(), create.getBottles(), plan.potion());
		if (post.test(created) || !valid(created.getPotionStack(), created.getBottles())) {
			return null;
		}
		// The listener's stack is copied before the brew flag is set, and Prepared copies it
		// again.
		ItemStack result = created.getPotionStack().func_77946_l();
		result.func_196082_o().func_74757_a("fenlelin_brew", true);
		return new Prepared(result, created.getBottles());
	}
	
	public static boolean valid(ItemStack potion, int bottles) {
		return potion != null && !potion.func_190926_b() && potion.func_77973_b() instanceof PotionItem
				&& potion.func_190916_E() == 1 && bottles > 0;
	}
	
	/**
	 * Posts each event on a new bus whose only listener cancels everything; a post reporting no
	 * cancellation means that event type does not carry cancellation, and an exception is thrown.
	 */
	public static void verify() {
		IEventBus bus = BusBuilder.builder().build();
		bus.addListener(event -> event.setCanceled(true));
		if (!bus.post(new WitchesCauldronEvent.CreatePotionEvent(null, null, 3, false))
				|| !bus.post(new WitchesCauldronEvent.PotionCreatedEvent(null, null, 3,
						new ItemStack(Items.field_151068_bn)))) {
			throw new IllegalStateException("Both cauldron hooks must propagate cancellation");
		}
		LogManager.getLogger().info("Verified both cauldron brewing hooks through Forge event dispatch");
	}
	
	private BrewHooks() {
	}
	
}
