/*
 * Shears that double as a light weapon and a biome recorder. Using the item stores the id of the
 * biome at the player's position under "Biome"; recordedBiome reads it back and the tooltip shows
 * it. Hits cost one durability. Shearing a Forge-shearable entity spawns its drops with a small
 * random push, turning any wool-tagged drop from a sheep into four of a fixed item.
 */
package com.fenlelin.item;

import com.fenlelin.registry.ModItems;
import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.List;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.enchantment.Enchantments;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.Attribute;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.passive.SheepEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.item.ShearsItem;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.ActionResult;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Hand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.Registry;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.World;
import net.minecraftforge.common.IForgeShearable;
import net.minecraftforge.common.util.Constants;

public final class BolineItem extends ShearsItem {
	/**
	 * Immutable and shared by every stack of this item; both entries use ADDITION, so 1.5 is added
	 * to attack damage and 2.4 is taken off attack speed while in the main hand.
	 */
	private final Multimap<Attribute, AttributeModifier> attributes = ImmutableMultimap.of(Attributes.field_233823_f_, new AttributeModifier(field_111210_e, "Weapon modifier", 1.5, AttributeModifier.Operation.ADDITION), Attributes.field_233825_h_, new AttributeModifier(field_185050_h, "Weapon modifier", -2.4, AttributeModifier.Operation.ADDITION));

	public BolineItem() {
		// Durability cap of 131, drained by both hits and shearing below.
		super(new Item.Properties().func_200916_a(ModItems.TAB).func_200918_c(131));
	}

	@Override
	public Multimap<Attribute, AttributeModifier> func_111205_h(EquipmentSlotType slot) {
		return slot == EquipmentSlotType.MAINHAND ? attributes : super.func_111205_h(slot);
	}
	
	@Override
	public ActionResult<ItemStack> func_77659_a(World world, PlayerEntity player, Hand hand) {
		ItemStack stack = player.func_184586_b(hand);
		// Only the server writes the tag; the sided result reports success on the client and
		// consume on the server, so the action is not run twice.
		if (!world.field_72995_K) {
			// Record the biome the player is standing in.
			ResourceLocation biome = world.func_241828_r().func_243612_b(Registry.field_239720_u_)
					.func_177774_c(world.func_226691_t_(player.func_233580_cy_()));
			// A null key leaves any earlier recording in place; otherwise the new id overwrites
			// it.
			if (biome != null) stack.func_196082_o().func_74778_a("Biome", biome.toString());
		}
		return ActionResult.func_233538_a_(stack, world.field_72995_K);
	}

	/**
	 * Returns null unless the stack is a boline holding a non-empty string "Biome" tag; the parse
	 * can also give null for a malformed id, so callers must handle null.
	 */
	public static ResourceLocation recordedBiome(ItemStack stack) {
		if (!(stack.func_77973_b() instanceof BolineItem) || !stack.func_77942_o() || !stack.func_77978_p().func_150297_b("Biome", Constants.NBT.TAG_STRING))
			return null;
		String tagged = stack.func_77978_p().func_74779_i("Biome");
		return tagged.isEmpty() ? null : ResourceLocation.func_208304_a(tagged);
	}

	@Override
	public void func_77624_a(ItemStack stack, World world, List<ITextComponent> lines, ITooltipFlag flag) {
		super.func_77624_a(stack, world, lines, flag);
		// Same checks as recordedBiome except the item-type test, and the line is added only when
		// the stored id parses.
		if (stack.func_77942_o() && stack.func_77978_p().func_150297_b("Biome", Constants.NBT.TAG_STRING)) {
			String tagged = stack.func_77978_p().func_74779_i("Biome");
			if (!tagged.isEmpty()) {
				ResourceLocation biome = ResourceLocation.func_208304_a(tagged);
				if (biome != null) {
					lines.add(new TranslationTextComponent("tooltip.fenlelin.boline_biome", biome.toString()).func_240699_a_(TextFormatting.GRAY));
				}
			}
		}
	}

	@Override
	public boolean func_77644_a(ItemStack stack, LivingEntity target, LivingEntity attacker) {
		// Wear is applied only on the server; returning true on both sides lets the hit count as a
		// normal attack.
		if (!target.field_70170_p.field_72995_K) {
			stack.func_222118_a(1, attacker, entity -> entity.func_213361_c(EquipmentSlotType.MAINHAND));
		}
		return true;
	}

	@Override
	public ActionResultType func_111207_a(ItemStack stack, PlayerEntity player, LivingEntity target, Hand hand) {
		// PASS lets other interaction handling run when this entity cannot be sheared here.
		if (!(target instanceof IForgeShearable)) return ActionResultType.PASS;
		IForgeShearable shearable = (IForgeShearable) target;
		if (!shearable.isShearable(stack, target.field_70170_p, target.func_233580_cy_())) return ActionResultType.PASS;
		if (!target.field_70170_p.field_72995_K) {
			// onSheared receives the stack's level of one enchantment, and each returned stack is
			// spawned 1 block above the entity's position.
			for (ItemStack drop : shearable.onSheared(player, stack, target.field_70170_p, target.func_233580_cy_(), EnchantmentHelper.func_77506_a(Enchantments.field_185308_t, stack))) {
				// The wool swap applies to sheep only; other drops, and every drop from other
				// shearables, pass through as returned.
				ItemStack toDrop = target instanceof SheepEntity && drop.func_77973_b().func_206844_a(ItemTags.field_199904_a) ? new ItemStack(Items.field_151007_F, 4) : drop;
				ItemEntity itemEntity = target.func_70099_a(toDrop, 1);
				if (itemEntity != null) {
					// Horizontal nudges are differences of two floats scaled by 0.1, so within
					// (-0.1, 0.1); vertical is within [0, 0.05).
					itemEntity.func_213317_d(itemEntity.func_213322_ci().func_72441_c((target.func_70681_au().nextFloat() - target.func_70681_au().nextFloat()) * 0.1, target.func_70681_au().nextFloat() * 0.05, (target.func_70681_au().nextFloat() - target.func_70681_au().nextFloat()) * 0.1));
				}
			}
			// One durability per shear, charged once after all drops, with the break callback
			// naming the hand used.
			stack.func_222118_a(1, player, entity -> entity.func_213334_d(hand));
		}
		return ActionResultType.func_233537_a_(target.field_70170_p.field_72995_K);
	}
}
