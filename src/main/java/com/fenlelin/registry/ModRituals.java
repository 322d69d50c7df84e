/*
 * Registers the chalk sound in a sound-event register owned by this class. The glyph block, four
 * chalk items and purifying earth go through the shared block and item registers. The chalks
 * differ only by the int passed to ChalkItem. Unlike purifying earth, the glyph block gets no
 * BlockItem here.
 */
package com.fenlelin.registry;

import com.fenlelin.block.GlyphBlock;
import com.fenlelin.block.PurifyingEarthBlock;
import com.fenlelin.item.ChalkItem;

import net.minecraft.block.Block;
import net.minecraft.item.BlockItem;
import net.minecraft.item.Item;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

/** Ritual chalks, the glyph block, purifying earth and the chalk sound. */
public final class ModRituals {
	public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "fenlelin");

	/**
	 * The registry name and the ResourceLocation inside the event both resolve to
	 * "fenlelin:chalk_scribble" and must stay equal.
	 */
	public static final RegistryObject<SoundEvent> CHALK_SOUND = SOUNDS.register("chalk_scribble", () -> new SoundEvent(new ResourceLocation("fenlelin", "chalk_scribble")));

	/** Glyph block drawn by the chalks. */
	public static final RegistryObject<Block> GLYPH = ModBlocks.BLOCKS.register("glyph", GlyphBlock::new);

	/**
	 * ChalkItem values: focal 0, ritual 1, fiery 2, phasing 3. The declaration order here differs
	 * from the numeric order.
	 */
	public static final RegistryObject<Item> RITUAL_CHALK = ModItems.ITEMS.register("ritual_chalk", () -> new ChalkItem(1));
	public static final RegistryObject<Item> FOCAL_CHALK = ModItems.ITEMS.register("focal_chalk", () -> new ChalkItem(0));
	public static final RegistryObject<Item> FIERY_CHALK = ModItems.ITEMS.register("fiery_chalk", () -> new ChalkItem(2));
	public static final RegistryObject<Item> PHASING_CHALK = ModItems.ITEMS.register("phasing_chalk", () -> new ChalkItem(3));

	public static final RegistryObject<Block> PURIFYING_EARTH = ModBlocks.BLOCKS.register("purifying_earth", PurifyingEarthBlock::new);
	/**
	 * PURIFYING_EARTH.get() runs inside the supplier, so it is read only when the item is built,
	 * after the block above.
	 */
	public static final RegistryObject<Item> PURIFYING_EARTH_ITEM = ModItems.ITEMS.register("purifying_earth", () -> new BlockItem(PURIFYING_EARTH.get(), new Item.Properties().func_200916_a(ModItems.TAB)));

	public static void init() {
	}

	private ModRituals() {
	}
}
