/*
 * Maps an item stack to the altar upgrade it grants, or null when it grants none, through a fixed
 * chain in get where the first match wins: named items, then forge gem and dust tags, then cup and
 * wand items, then swords. Upgrade is a plain value holder; in the values get builds, PENTACLE
 * entries carry a gain, CUP entries a multiplier, SWORD entries a multiplier above 1 and WAND
 * entries a bonus.
 */
package com.fenlelin.machine;

import com.fenlelin.block.StatueBlock;
import com.fenlelin.registry.ModAccessories;
import com.fenlelin.registry.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.BlockItem;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.tags.ITag;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.ResourceLocation;

public final class AltarItemUpgrades {

	public enum Kind {CUP, PENTACLE, SWORD, WAND}

	public static final class Upgrade {
		public final Kind kind;
		public final int gain;
		public final int bonus;
		public final double multiplier;

		/**
		 * Arguments come in the order kind, gain, multiplier, bonus, unlike the field order, so
		 * new Upgrade(Kind.WAND, 0, 1, 99) has multiplier 1 and bonus 99.
		 */
		Upgrade(Kind kind, int gain, double multiplier, int bonus) {
			this.kind = kind;
			this.gain = gain;
			this.multiplier = multiplier;
			this.bonus = bonus;
		}
	}

	private static final List<ITag.INamedTag<Item>> STRONG = tags("gems/diamond", "gems/emerald", "gems/prismarine", "gems/garnet", "gems/amethyst", "gems/psi", "gems/life_crystal", "gems/bloodstone", "gems/nuummite", "gems/tourmaline", "gems/jasper", "gems/tigers_eye", "gems/malachite", "gems/alexandrite", "gems/moldavite");
	private static final List<ITag.INamedTag<Item>> SIMPLE = tags("gems/quartz", "gems/lapis", "gems/opal", "dusts/redstone", "dusts/salt", "gems/ruby", "gems/sapphire", "gems/peridot", "gems/amber", "gems/topaz", "gems/aquamarine", "fossils");

	private static List<ITag.INamedTag<Item>> tags(String... paths) {
		List<ITag.INamedTag<Item>> result = new ArrayList<>();
		// Optional tags are used so that a tag nobody defines simply matches nothing instead of
		// failing.
		for (String path : paths) result.add(ItemTags.createOptional(new ResourceLocation("forge", path)));
		return result;
	}

	/** Does nothing; the tables are static. */
	public static void init() {}

	public static Upgrade get(ItemStack stack) {
		Item item = stack.func_77973_b();
		if (item instanceof BlockItem && ((BlockItem) item).func_179223_d() instanceof StatueBlock && ((StatueBlock) ((BlockItem) item).func_179223_d()).idol) {
			return new Upgrade(Kind.PENTACLE, 2, 1, 0);
		} else if (item == ModItems.FLYING_OINTMENT.get()) {
			return new Upgrade(Kind.CUP, 1, 1.17, 0);
		} else if (item == ModAccessories.GRIMOIRE.get()) {
			return new Upgrade(Kind.PENTACLE, 2, 1, 0);
		} else if (item == ModItems.CLEAVER_SWORD.get()) {
			return new Upgrade(Kind.SWORD, 0, 1.35, 0);
		} else if (item == ModItems.ATHAME.get()) {
			return new Upgrade(Kind.SWORD, 0, 1.325, 0);
		} else if (item == ModItems.PENTACLE.get()) {
			return new Upgrade(Kind.PENTACLE, 3, 1, 0);
		}
		// Tags are checked in list order, STRONG before SIMPLE, so an item in both lists gets gain
		// 2.
		for (ITag<Item> tag : STRONG) if (stack.func_77973_b().func_206844_a(tag)) return new Upgrade(Kind.PENTACLE, 2, 1, 0);
		for (ITag<Item> tag : SIMPLE) if (stack.func_77973_b().func_206844_a(tag)) return new Upgrade(Kind.PENTACLE, 1, 1, 0);
		if (item == Items.field_151069_bo) {
			return new Upgrade(Kind.CUP, 0, 1.05, 0);
		} else if (item == ModItems.LEONARDS_WAND.get()) {
			return new Upgrade(Kind.WAND, 0, 1, 99);
		} else if (item == ModItems.CADUCEUS.get()) {
			return new Upgrade(Kind.WAND, 0, 1, 113);
		} else if (item == ModItems.THYRSUS.get()) {
			return new Upgrade(Kind.WAND, 0, 1, 92);
		} else if (item == Items.field_151072_bj) {
			return new Upgrade(Kind.WAND, 0, 1, 76);
		}
		// Zero marks no sword match; any match below overwrites it with a value above 1.
		double multiplier = 0;
		if (item == Items.field_151041_m) {
			multiplier = 1.075;
		} else if (item == Items.field_151052_q) {
			multiplier = 1.15;
		} else if (item == Items.field_151040_l) {
			multiplier = 1.225;
		} else if (item == Items.field_151010_B) {
			multiplier = 1.3;
		} else if (item == Items.field_151048_u) {
			multiplier = 1.325;
		}
		ResourceLocation name = item.getRegistryName();
		// These two swords are matched by registry name rather than by an item reference.
		if (new ResourceLocation("fenlelin", "silver_sword").equals(name)) multiplier = 1.3;
		if (new ResourceLocation("fenlelin", "cold_iron_sword").equals(name)) multiplier = 1.225;
		// Callers must handle null, which is returned for any item that none of the checks
		// matched.
		return multiplier > 0 ? new Upgrade(Kind.SWORD, 0, multiplier, 0) : null;
	}

	private AltarItemUpgrades() {
	}
}
