/*
 * Sets up the client-side rendering for the fenlelin mod and then confirms that it took effect.
 * setup runs on client setup. It registers entity renderer factories for brooms, creatures and the
 * metal arrow straight away, then queues main-thread work that sets block render layers, item
 * model properties, color handlers, container screens and tile entity renderers. verifyRenderers
 * runs on load completion, which Forge fires after client setup. It queues work that looks up the
 * renderers those registrations should have produced and throws IllegalStateException if any is
 * missing. That same queued work also binds the glyph tile renderer, its layer and its block
 * color, so the glyph has them only once loading completes.
 */
package com.fenlelin.client;

import com.fenlelin.block.GlyphBlock;
import com.fenlelin.entity.BroomRules;
import com.fenlelin.item.GrimoireMagiaItem;
import com.fenlelin.item.KillContractItem;
import com.fenlelin.item.LegacyItemVariants;
import com.fenlelin.item.TaglockItem;
import com.fenlelin.item.WitchClothingItem;
import com.fenlelin.machine.DragonsBloodChestTile;
import com.fenlelin.machine.JuniperChestTile;
import com.fenlelin.machine.ModMachines;
import com.fenlelin.registry.ModAccessories;
import com.fenlelin.registry.ModBlocks;
import com.fenlelin.registry.ModBrooms;
import com.fenlelin.registry.ModCandles;
import com.fenlelin.registry.ModClothing;
import com.fenlelin.registry.ModCoquina;
import com.fenlelin.registry.ModCreatures;
import com.fenlelin.registry.ModHerbs;
import com.fenlelin.registry.ModIceBlocks;
import com.fenlelin.registry.ModItems;
import com.fenlelin.registry.ModLegacyDecor;
import com.fenlelin.registry.ModProjectiles;
import com.fenlelin.registry.ModRituals;
import com.fenlelin.registry.ModScornedBricks;
import com.fenlelin.registry.ModSiphoningFlowers;
import com.fenlelin.registry.ModTreeBlocks;
import com.fenlelin.registry.WoodFamily;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ScreenManager;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.RenderTypeLookup;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.tileentity.TileEntityRendererDispatcher;
import net.minecraft.entity.EntityType;
import net.minecraft.item.ItemModelsProperties;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.client.registry.RenderingRegistry;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLLoadCompleteEvent;
import net.minecraftforge.registries.ForgeRegistries;

import org.apache.logging.log4j.LogManager;

/**
 * Subscribes the static handlers below to the mod event bus, and only on the physical client, so a
 * dedicated server never registers this class.
 */
@Mod.EventBusSubscriber(modid = "fenlelin", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientSetup {
	/**
	 * Maps a glyph's TYPE value to an RGB tint. Values 0, 2 and 3 each get their own color, and
	 * every other value, 1 included, falls through to 0xffffff. For example, type 2 returns
	 * 0xbb0000 and type 1 returns 0xffffff.
	 */
	private static int glyphColor(int type) {
		return type == 0 ? 0xe3dc3c : type == 2 ? 0xbb0000 : type == 3 ? 0x770077 : 0xffffff;
	}

	/**
	 * Runs after client setup. It checks the renderer bindings that setup queued and throws when
	 * one is absent or of the wrong class.
	 */
	@SubscribeEvent
	public static void verifyRenderers(FMLLoadCompleteEvent event) {
		// The checks are queued so that they run on the main thread after setup's queued work has
		// bound the chest renderers. Throwing inside this lambda is how a missing renderer is
		// reported.
		event.enqueueWork(() -> {
			// Asks the tile entity renderer dispatcher which renderer it holds for a new
			// JuniperChestTile. The tile is only a lookup key and is never placed in a world.
			if (!(TileEntityRendererDispatcher.field_147556_a.func_147547_b(new JuniperChestTile()) instanceof JuniperChestRenderer))
				throw new IllegalStateException("Missing Juniper Chest renderer");
			LogManager.getLogger().info("Fenlelin Juniper Chest renderer verified");
			// Same lookup for the dragon's blood chest, whose binding also comes from setup's
			// queued work.
			if (!(TileEntityRendererDispatcher.field_147556_a.func_147547_b(new DragonsBloodChestTile()) instanceof DragonsBloodChestRenderer))
				throw new IllegalStateException("Missing Dragon Blood Chest renderer");
			LogManager.getLogger().info("Fenlelin Dragon Blood Chest renderer verified");
			// The glyph's tile renderer, render layer and block color are registered here, after
			// the chest checks, rather than in setup. If either chest check throws, these lines
			// are never reached and the glyph keeps no renderer.
			ClientRegistry.bindTileEntityRenderer(ModMachines.GLYPH.get(), GlyphRenderer::new);
			RenderTypeLookup.setRenderLayer(ModRituals.GLYPH.get(), RenderType.func_228643_e_());
			// The block color handler reads GlyphBlock.TYPE from the block state and passes it to
			// glyphColor. It ignores the world, position and tint index, so every tinted layer of
			// a glyph gets the same color.
			Minecraft.func_71410_x().func_184125_al().func_186722_a((state, world, pos, tint) -> glyphColor(state.func_177229_b(GlyphBlock.TYPE)), ModRituals.GLYPH.get());
			// Renderer map keyed by entity type, filled from the factories registered in setup. A
			// type with no entry yields null, which fails the instanceof test below just as a
			// renderer of the wrong class does.
			final Map<EntityType<?>, EntityRenderer<?>> renderers = Minecraft.func_71410_x().func_175598_ae().field_78729_o;
			// One chained check covers twenty creature types. The first absent or mismatched
			// renderer throws, but the message does not say which one, so on failure compare each
			// registration in setup against this list. Adding a creature means adding it in both
			// places.
			if (!(renderers.get(ModCreatures.BAPHOMET.get()) instanceof CreatureRenderers.Baphomet)
					|| !(renderers.get(ModCreatures.LEONARD.get()) instanceof CreatureRenderers.Leonard)
					|| !(renderers.get(ModCreatures.DEMONESS.get()) instanceof CreatureRenderers.Demoness)
					|| !(renderers.get(ModCreatures.DEMON.get()) instanceof CreatureRenderers.Demon)
					|| !(renderers.get(ModCreatures.GHOST.get()) instanceof CreatureRenderers.Ghost)
					|| !(renderers.get(ModCreatures.CLEAVER.get()) instanceof CreatureRenderers.Cleaver)
					|| !(renderers.get(ModCreatures.BAFOMETYR.get()) instanceof CreatureRenderers.Bafometyr)
					|| !(renderers.get(ModCreatures.SHADOW_PERSON.get()) instanceof CreatureRenderers.ShadowPerson)
					|| !(renderers.get(ModCreatures.LIZARD.get()) instanceof CreatureRenderers.Lizard)
					|| !(renderers.get(ModCreatures.TOAD.get()) instanceof CreatureRenderers.Toad)
					|| !(renderers.get(ModCreatures.SNAKE.get()) instanceof CreatureRenderers.Snake)
					|| !(renderers.get(ModCreatures.RAVEN.get()) instanceof CreatureRenderers.Raven)
					|| !(renderers.get(ModCreatures.OWL.get()) instanceof CreatureRenderers.Owl)
					|| !(renderers.get(ModCreatures.FEUERWURM.get()) instanceof CreatureRenderers.Feuerwurm)
					|| !(renderers.get(ModCreatures.HELLHOUND.get()) instanceof CreatureRenderers.Hellhound)
					|| !(renderers.get(ModCreatures.BLACK_DOG.get()) instanceof CreatureRenderers.BlackDog)
					|| !(renderers.get(ModCreatures.IMP.get()) instanceof CreatureRenderers.Imp)
					|| !(renderers.get(ModCreatures.WEREWOLF.get()) instanceof CreatureRenderers.Werewolf)
					|| !(renderers.get(ModCreatures.DRUDEN.get()) instanceof CreatureRenderers.Druden)
					|| !(renderers.get(ModCreatures.CAMBION.get()) instanceof CreatureRenderers.Cambion))
				throw new IllegalStateException("Missing Fenlelin creature renderer after client setup");
			LogManager.getLogger().info("Fenlelin Lizard, Toad, Snake, Raven, Owl, Feuerwurm, Hellhound, Black Dog, Imp, Cambion, Druden, Werewolf, Shadow Person, Bafometyr, Cleaver, Ghost, Demon and Demoness, Leonard and Baphomet renderers verified");
			// Walks every BroomRules.Kind, mirroring the registration loop in setup, and puts the
			// failing kind in the exception message. The count in the log text below is fixed and
			// is not derived from Kind.values().
			for (final BroomRules.Kind kind : BroomRules.Kind.values())
				if (!(renderers.get(ModBrooms.ENTITIES.get(kind).get()) instanceof BroomRenderer))
					throw new IllegalStateException("Missing broom renderer: " + kind);
			LogManager.getLogger().info("Fenlelin four broom renderers verified");
			// Reads the same renderer map field again. The value is held as Object because only
			// the instanceof test matters.
			final Object metalArrowRenderer = Minecraft.func_71410_x().func_175598_ae().field_78729_o.get(ModProjectiles.METAL_ARROW.get());
			if (!(metalArrowRenderer instanceof MetalArrowRenderer))
				throw new IllegalStateException("Missing Fenlelin metal-arrow renderer after client setup");
			LogManager.getLogger().info("Fenlelin metal-arrow renderer verified after client setup");
		});
	}

	/**
	 * Registers entity renderer factories directly on the event, then queues everything else as
	 * main-thread work. Factories are passed as constructor references, so Forge builds each
	 * renderer later; none is built here.
	 */
	@SubscribeEvent
	public static void setup(FMLClientSetupEvent event) {
		// A single BroomRenderer class serves every kind. ModBrooms.ENTITIES supplies each kind's
		// entity type, so a kind with no entry would fail at the chained get.
		for (final BroomRules.Kind kind : BroomRules.Kind.values())
			RenderingRegistry.registerEntityRenderingHandler(ModBrooms.ENTITIES.get(kind).get(), BroomRenderer::new);
		// Each creature gets its own class from CreatureRenderers. This list must stay in step
		// with the chained check in verifyRenderers, which throws when a type is missing here.
		RenderingRegistry.registerEntityRenderingHandler(ModCreatures.GHOST.get(), CreatureRenderers.Ghost::new);
		RenderingRegistry.registerEntityRenderingHandler(ModCreatures.DEMON.get(), CreatureRenderers.Demon::new);
		RenderingRegistry.registerEntityRenderingHandler(ModCreatures.DEMONESS.get(), CreatureRenderers.Demoness::new);
		RenderingRegistry.registerEntityRenderingHandler(ModCreatures.BAPHOMET.get(), CreatureRenderers.Baphomet::new);
		RenderingRegistry.registerEntityRenderingHandler(ModCreatures.LEONARD.get(), CreatureRenderers.Leonard::new);
		RenderingRegistry.registerEntityRenderingHandler(ModCreatures.CLEAVER.get(), CreatureRenderers.Cleaver::new);
		RenderingRegistry.registerEntityRenderingHandler(ModCreatures.BAFOMETYR.get(), CreatureRenderers.Bafometyr::new);
		RenderingRegistry.registerEntityRenderingHandler(ModCreatures.SHADOW_PERSON.get(), CreatureRenderers.ShadowPerson::new);
		RenderingRegistry.registerEntityRenderingHandler(ModCreatures.LIZARD.get(), CreatureRenderers.Lizard::new);
		RenderingRegistry.registerEntityRenderingHandler(ModCreatures.TOAD.get(), CreatureRenderers.Toad::new);
		RenderingRegistry.registerEntityRenderingHandler(ModCreatures.RAVEN.get(), CreatureRenderers.Raven::new);
		RenderingRegistry.registerEntityRenderingHandler(ModCreatures.OWL.get(), CreatureRenderers.Owl::new);
		RenderingRegistry.registerEntityRenderingHandler(ModCreatures.SNAKE.get(), CreatureRenderers.Snake::new);
		RenderingRegistry.registerEntityRenderingHandler(ModCreatures.FEUERWURM.get(), CreatureRenderers.Feuerwurm::new);
		RenderingRegistry.registerEntityRenderingHandler(ModCreatures.HELLHOUND.get(), CreatureRenderers.Hellhound::new);
		RenderingRegistry.registerEntityRenderingHandler(ModCreatures.IMP.get(), CreatureRenderers.Imp::new);
		RenderingRegistry.registerEntityRenderingHandler(ModCreatures.WEREWOLF.get(), CreatureRenderers.Werewolf::new);
		RenderingRegistry.registerEntityRenderingHandler(ModCreatures.DRUDEN.get(), CreatureRenderers.Druden::new);
		RenderingRegistry.registerEntityRenderingHandler(ModCreatures.CAMBION.get(), CreatureRenderers.Cambion::new);
		RenderingRegistry.registerEntityRenderingHandler(ModCreatures.BLACK_DOG.get(), CreatureRenderers.BlackDog::new);
		// This is the metal arrow renderer that verifyRenderers later requires to be a
		// MetalArrowRenderer.
		RenderingRegistry.registerEntityRenderingHandler(ModProjectiles.METAL_ARROW.get(), MetalArrowRenderer::new);
		// Everything from here on runs later on the main thread, in order. The juniper and
		// dragon's blood chest bindings made in this block are the ones verifyRenderers looks up
		// after load completes.
		event.enqueueWork(() -> {
			// The sword is looked up by registry name instead of through a held registry object.
			// Its fenlelin:legacy_variant value is recomputed from the string form of a text
			// component read off the stack, so changing that text can change the chosen model
			// override.
			ItemModelsProperties.func_239418_a_(ForgeRegistries.ITEMS.getValue(new ResourceLocation("fenlelin:cold_iron_sword")), new ResourceLocation("fenlelin:legacy_variant"),
					(stack, world, entity) -> LegacyItemVariants.sword(stack.func_200301_q().getString()));
			// The eye uses the same property name, but its value comes from LegacyItemVariants.eye
			// rather than sword.
			ItemModelsProperties.func_239418_a_(ModItems.EYE_OF_OLD.get(), new ResourceLocation("fenlelin:legacy_variant"),
					(stack, world, entity) -> LegacyItemVariants.eye(stack.func_200301_q().getString()));
			// Boolean properties return 1 or 0 so that a model override on the property can switch
			// between two models. Here GrimoireMagiaItem.aliceVariant drives fenlelin:alice.
			ItemModelsProperties.func_239418_a_(ModAccessories.GRIMOIRE.get(), new ResourceLocation("fenlelin", "alice"), (stack, world, entity) -> GrimoireMagiaItem.aliceVariant(stack) ? 1 : 0);
			// Most plant, decor and machine blocks in this block share func_228643_e_. The crystal
			// ball, resin block, ice blocks, cauldron and distillery use func_228645_f_. A block
			// left out stays on the default solid layer.
			RenderTypeLookup.setRenderLayer(ModBlocks.SIGIL.get(), RenderType.func_228643_e_());
			RenderTypeLookup.setRenderLayer(ModBlocks.BRAZIER.get(), RenderType.func_228643_e_());
			RenderTypeLookup.setRenderLayer(ModBlocks.CRYSTAL_BALL.get(), RenderType.func_228645_f_());
			// Binds the sigil table container type to its screen; the lambda builds a new screen
			// each time that menu opens on the client.
			ScreenManager.func_216911_a(ModMachines.SIGIL_TABLE_MENU.get(), (container, playerInventory, title) -> new SigilTableScreen(container, playerInventory, title));
			RenderTypeLookup.setRenderLayer(ModBlocks.SIGIL_TABLE.get(), RenderType.func_228643_e_());
			ClientRegistry.bindTileEntityRenderer(ModMachines.DRAGONS_BLOOD_CHEST.get(), DragonsBloodChestRenderer::new);
			ClientRegistry.bindTileEntityRenderer(ModMachines.JUNIPER_CHEST.get(), JuniperChestRenderer::new);
			ClientRegistry.bindTileEntityRenderer(ModMachines.POPPET_SHELF.get(), PoppetShelfRenderer::new);
			RenderTypeLookup.setRenderLayer(ModBlocks.SPANISH_MOSS.get(), RenderType.func_228643_e_());
			RenderTypeLookup.setRenderLayer(ModBlocks.SPANISH_MOSS_END.get(), RenderType.func_228643_e_());
			RenderTypeLookup.setRenderLayer(ModBlocks.FROSTFLOWER.get(), RenderType.func_228643_e_());
			// ModClothing.ITEMS must contain the witches_hat key. The property casts the stack's
			// item to WitchClothingItem, which works only while the item registered under that key
			// is of that class.
			ItemModelsProperties.func_239418_a_(ModClothing.ITEMS.get("witches_hat").get(), new ResourceLocation("fenlelin", "faith"),
					(stack, world, entity) -> ((WitchClothingItem) stack.func_77973_b()).faithVariant(stack) ? 1 : 0);
			ScreenManager.func_216911_a(ModMachines.SPINNING_WHEEL_MENU.get(), (container, playerInventory, title) -> new SpinningWheelScreen(container, playerInventory, title));
			RenderTypeLookup.setRenderLayer(ModBlocks.SPINNING_WHEEL.get(), RenderType.func_228643_e_());
			// Tint index 0 gets the venom color, and any other layer gets 0xffffff, which leaves
			// that layer's texture as drawn.
			Minecraft.func_71410_x().getItemColors().func_199877_a((stack, tint) -> tint == 0 ? 0xE6C44F : 0xffffff, ModItems.SNAKE_VENOM.get());
			RenderTypeLookup.setRenderLayer(ModBlocks.HELLFIRE.get(), RenderType.func_228643_e_());
			ClientRegistry.bindTileEntityRenderer(ModMachines.STATUE.get(), StatueRenderer::new);
			// Legacy decor blocks are looked up by string key, so a missing key fails here rather
			// than being skipped.
			RenderTypeLookup.setRenderLayer(ModLegacyDecor.BLOCKS.get("embittered_brick_witches_altar").get(), RenderType.func_228643_e_());
			RenderTypeLookup.setRenderLayer(ModLegacyDecor.BLOCKS.get("dragons_blood_resin_block").get(), RenderType.func_228645_f_());
			RenderTypeLookup.setRenderLayer(ModIceBlocks.ICE.get(), RenderType.func_228645_f_());
			RenderTypeLookup.setRenderLayer(ModIceBlocks.ICE_STAIRS.get(), RenderType.func_228645_f_());
			RenderTypeLookup.setRenderLayer(ModIceBlocks.ICE_SLAB.get(), RenderType.func_228645_f_());
			RenderTypeLookup.setRenderLayer(ModIceBlocks.ICE_FENCE.get(), RenderType.func_228645_f_());
			// Every entry in the siphoning flower map gets this layer, so a new flower needs no
			// line of its own.
			ModSiphoningFlowers.FLOWERS.values().forEach(flower -> RenderTypeLookup.setRenderLayer(flower.get(), RenderType.func_228643_e_()));
			ItemModelsProperties.func_239418_a_(ModItems.TAGLOCK.get(), new ResourceLocation("fenlelin", "bound"),
					(stack, world, entity) -> TaglockItem.bound(stack) ? 1 : 0);
			// The contract reuses the property name fenlelin:bound, but its value comes from
			// KillContractItem.signed rather than a taglock-style binding.
			ItemModelsProperties.func_239418_a_(ModItems.CONTRACT.get(), new ResourceLocation("fenlelin", "bound"),
					(stack, world, entity) -> KillContractItem.signed(stack) ? 1 : 0);
			// As with the venom, only tint index 0 is colored, here with 0x9E0000.
			Minecraft.func_71410_x().getItemColors().func_199877_a((stack, tint) -> tint == 0 ? 0x9E0000 : 0xffffff, ModItems.BOTTLE_OF_BLOOD.get());
			ClientRegistry.bindTileEntityRenderer(ModMachines.PLACED_ITEM.get(), PlacedItemRenderer::new);
			RenderTypeLookup.setRenderLayer(ModBlocks.EMBERGRASS.get(), RenderType.func_228643_e_());
			RenderTypeLookup.setRenderLayer(ModBlocks.TORCHWOOD.get(), RenderType.func_228643_e_());
			RenderTypeLookup.setRenderLayer(ModCoquina.BLUE_INK_CAP.get(), RenderType.func_228643_e_());
			RenderTypeLookup.setRenderLayer(ModCoquina.ALTAR.get(), RenderType.func_228643_e_());
			RenderTypeLookup.setRenderLayer(ModScornedBricks.ALTAR.get(), RenderType.func_228643_e_());
			RenderTypeLookup.setRenderLayer(ModBlocks.WITCHES_CAULDRON.get(), RenderType.func_228645_f_());
			// The cauldron's block color is the constant 0x3F76E4 for every state, position and
			// tint index.
			Minecraft.func_71410_x().func_184125_al().func_186722_a((state, world, pos, tint) -> 0x3F76E4, ModBlocks.WITCHES_CAULDRON.get());
			// Every herb crop and candle in these maps is given the same layer.
			ModHerbs.CROPS.values().forEach(cont -> RenderTypeLookup.setRenderLayer(cont.get(), RenderType.func_228643_e_()));
			ModCandles.BLOCKS.values().forEach(cont -> RenderTypeLookup.setRenderLayer(cont.get(), RenderType.func_228643_e_()));
			// The three wood families share one split: leaves take func_228641_d_, while sapling,
			// door and trapdoor take func_228643_e_. Elder is not passed through this loop and
			// repeats the same split by hand below.
			for (final WoodFamily family : new WoodFamily[]{ModTreeBlocks.JUNIPER, ModTreeBlocks.CYPRESS, ModTreeBlocks.DRAGONS_BLOOD}) {
				RenderTypeLookup.setRenderLayer(family.leaves.get(), RenderType.func_228641_d_());
				RenderTypeLookup.setRenderLayer(family.sapling.get(), RenderType.func_228643_e_());
				RenderTypeLookup.setRenderLayer(family.door.get(), RenderType.func_228643_e_());
				RenderTypeLookup.setRenderLayer(family.trapdoor.get(), RenderType.func_228643_e_());
			}
			// Potted tree blocks are not part of WoodFamily, so each one is set individually.
			RenderTypeLookup.setRenderLayer(ModTreeBlocks.POTTED_ELDER.get(), RenderType.func_228643_e_());
			RenderTypeLookup.setRenderLayer(ModTreeBlocks.POTTED_JUNIPER.get(), RenderType.func_228643_e_());
			RenderTypeLookup.setRenderLayer(ModTreeBlocks.POTTED_CYPRESS.get(), RenderType.func_228643_e_());
			RenderTypeLookup.setRenderLayer(ModTreeBlocks.POTTED_DRAGONS_BLOOD.get(), RenderType.func_228643_e_());
			RenderTypeLookup.setRenderLayer(ModBlocks.ELDER_SAPLING.get(), RenderType.func_228643_e_());
			RenderTypeLookup.setRenderLayer(ModBlocks.ELDER_DOOR.get(), RenderType.func_228643_e_());
			RenderTypeLookup.setRenderLayer(ModBlocks.ELDER_TRAPDOOR.get(), RenderType.func_228643_e_());
			RenderTypeLookup.setRenderLayer(ModBlocks.ELDER_LEAVES.get(), RenderType.func_228641_d_());
			RenderTypeLookup.setRenderLayer(ModBlocks.STONE_WITCHES_ALTAR.get(), RenderType.func_228643_e_());
			RenderTypeLookup.setRenderLayer(ModBlocks.OBSIDIAN_WITCHES_ALTAR.get(), RenderType.func_228643_e_());
			RenderTypeLookup.setRenderLayer(ModBlocks.NETHER_BRICK_WITCHES_ALTAR.get(), RenderType.func_228643_e_());
			// Oven and distillery screens are bound the same way as the sigil table, building a
			// new screen per opening.
			ScreenManager.func_216911_a(ModMachines.OVEN_MENU.get(), (container, playerInventory, title) -> new OvenScreen(container, playerInventory, title));
			ScreenManager.func_216911_a(ModMachines.DISTILLERY_MENU.get(), (container, playerInventory, title) -> new DistilleryScreen(container, playerInventory, title));
			RenderTypeLookup.setRenderLayer(ModBlocks.DISTILLERY.get(), RenderType.func_228645_f_());
			RenderTypeLookup.setRenderLayer(ModBlocks.WITCHES_OVEN.get(), RenderType.func_228643_e_());
			RenderTypeLookup.setRenderLayer(ModBlocks.CROP_GARLIC.get(), RenderType.func_228643_e_());
			RenderTypeLookup.setRenderLayer(ModBlocks.CROP_WHITE_SAGE.get(), RenderType.func_228643_e_());
			// The ores use func_228641_d_, the same layer as the leaves, rather than the layer the
			// plants use.
			RenderTypeLookup.setRenderLayer(ModBlocks.SILVER_ORE.get(), RenderType.func_228641_d_());
			RenderTypeLookup.setRenderLayer(ModBlocks.AMETHYST_ORE.get(), RenderType.func_228641_d_());
			RenderTypeLookup.setRenderLayer(ModBlocks.GARNET_ORE.get(), RenderType.func_228641_d_());
			RenderTypeLookup.setRenderLayer(ModBlocks.OPAL_ORE.get(), RenderType.func_228641_d_());
			RenderTypeLookup.setRenderLayer(ModBlocks.SALT_ORE.get(), RenderType.func_228641_d_());
			RenderTypeLookup.setRenderLayer(ModBlocks.SALT_BARRIER.get(), RenderType.func_228643_e_());
			RenderTypeLookup.setRenderLayer(ModBlocks.FROSTFIRE.get(), RenderType.func_228643_e_());
		});
	}

	/**
	 * Private constructor; the class only holds static event handlers.
	 */
	private ClientSetup() {
	}
}
