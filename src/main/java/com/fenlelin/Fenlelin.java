/*
 * Entry point that Forge builds once while loading the mod, wiring everything else in two phases.
 * The constructor registers the deferred registers (features, entities, sounds, effects, blocks,
 * items, tile types, menus, recipes, loot serializers) on the mod event bus, adds four COMMON
 * config files, and attaches listeners to both the mod bus and the game bus. The setup method then
 * queues verification and world-generation registration tasks to run later, during common setup.
 * State flows only through the other classes' static members, so this class holds no fields beyond
 * the mod id.
 */
package com.fenlelin;

import com.fenlelin.combat.MaterialEffects;
import com.fenlelin.config.RitualConfig;
import com.fenlelin.config.StructureGenerationConfig;
import com.fenlelin.config.ToolConfig;
import com.fenlelin.config.WorldGenerationConfig;
import com.fenlelin.item.ChestSigilItem;
import com.fenlelin.loot.AthameLoot;
import com.fenlelin.loot.HerbSeedLoot;
import com.fenlelin.machine.BundledRecipeAudit;
import com.fenlelin.machine.CauldronTile;
import com.fenlelin.machine.JuniperChestTile;
import com.fenlelin.machine.LandscapeRitual;
import com.fenlelin.machine.ModMachines;
import com.fenlelin.machine.PlacedItemInteraction;
import com.fenlelin.registry.ModAccessories;
import com.fenlelin.registry.ModBlocks;
import com.fenlelin.registry.ModBrooms;
import com.fenlelin.registry.ModCandles;
import com.fenlelin.registry.ModClothing;
import com.fenlelin.registry.ModCoquina;
import com.fenlelin.registry.ModCreatures;
import com.fenlelin.registry.ModEffects;
import com.fenlelin.registry.ModEnchantments;
import com.fenlelin.registry.ModHerbs;
import com.fenlelin.registry.ModIceBlocks;
import com.fenlelin.registry.ModItems;
import com.fenlelin.registry.ModLegacyDecor;
import com.fenlelin.registry.ModPoppetShelves;
import com.fenlelin.registry.ModPoppets;
import com.fenlelin.registry.ModProjectiles;
import com.fenlelin.registry.ModRituals;
import com.fenlelin.registry.ModScornedBricks;
import com.fenlelin.registry.ModSiphoningFlowers;
import com.fenlelin.registry.ModStatues;
import com.fenlelin.registry.ModTreeBlocks;
import com.fenlelin.registry.ModVillagers;
import com.fenlelin.world.CoquinaGeneration;
import com.fenlelin.world.DragonTree;
import com.fenlelin.world.ElderTrees;
import com.fenlelin.world.GenerationGate;
import com.fenlelin.world.LegacyStructureGeneration;
import com.fenlelin.world.LegacyTrees;
import com.fenlelin.world.ModOreGeneration;
import com.fenlelin.world.MossGeneration;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;

/**
 * Forge finds and builds this class through the annotation, so its value must equal the id in the
 * mod's metadata.
 */
@Mod(Fenlelin.MOD_ID)
public final class Fenlelin {
    /**
     * The config file names below are separate literals, so changing this id does not rename those
     * files.
     */
    public static final String MOD_ID = "fenlelin";

    /**
     * Any register(bus) call on a deferred register must run here, before the registry events
     * fire. Listeners added to the mod event bus receive lifecycle events, while those on
     * MinecraftForge.EVENT_BUS receive game events such as biome loading. With addListener, the
     * event type comes from the parameter of the referenced method.
     */
    public Fenlelin() {
        ModBrooms.init();
        LegacyStructureGeneration.FEATURES.register(FMLJavaModLoadingContext.get().getModEventBus());
        // Registering a spec only declares the file; Forge loads its values later in loading, so
        // reading them inside this constructor would come too early.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, StructureGenerationConfig.SPEC, "fenlelin-structures.toml");
        MinecraftForge.EVENT_BUS.addListener(LegacyStructureGeneration::biomes);
        ModVillagers.register(FMLJavaModLoadingContext.get().getModEventBus());
        ModEnchantments.ENCHANTMENTS.register(FMLJavaModLoadingContext.get().getModEventBus());
        ModCreatures.ENTITIES.register(FMLJavaModLoadingContext.get().getModEventBus());
        ModCreatures.SOUNDS.register(FMLJavaModLoadingContext.get().getModEventBus());
        // Both ModCreatures listeners go on the mod bus, not the game bus, so they receive
        // lifecycle events during loading.
        FMLJavaModLoadingContext.get().getModEventBus().addListener(ModCreatures::attributes);
        FMLJavaModLoadingContext.get().getModEventBus().addListener(ModCreatures::verify);
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, ModCreatures.SPEC, "fenlelin-creatures.toml");
        // Added to the game bus, so it runs during play whenever that event fires, not once at
        // load time.
        MinecraftForge.EVENT_BUS.addListener(ModCreatures::biomes);
        ModProjectiles.ENTITIES.register(FMLJavaModLoadingContext.get().getModEventBus());
        MossGeneration.FEATURES.register(FMLJavaModLoadingContext.get().getModEventBus());
        ModEffects.EFFECTS.register(FMLJavaModLoadingContext.get().getModEventBus());
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, WorldGenerationConfig.SPEC, "fenlelin-worldgen.toml");
        GenerationGate.FEATURES.register(FMLJavaModLoadingContext.get().getModEventBus());
        ModTreeBlocks.init();
        ModSiphoningFlowers.init();
        DragonTree.FEATURES.register(FMLJavaModLoadingContext.get().getModEventBus());
        ModHerbs.init();
        ModCandles.init();
        ModCoquina.init();
        ModScornedBricks.init();
        ModLegacyDecor.init();
        ModClothing.init();
        ModPoppets.init();
        ModAccessories.init();
        ModRituals.init();
        ModRituals.SOUNDS.register(FMLJavaModLoadingContext.get().getModEventBus());
        FMLJavaModLoadingContext.get().getModEventBus().addListener(ModAccessories::slots);
        ModPoppetShelves.init();
        ModStatues.init();
        ModIceBlocks.init();
        CoquinaGeneration.FEATURES.register(FMLJavaModLoadingContext.get().getModEventBus());
        CauldronTile.init();
        LegacyTrees.FEATURES.register(FMLJavaModLoadingContext.get().getModEventBus());
        ModBlocks.BLOCKS.register(FMLJavaModLoadingContext.get().getModEventBus());
        ModItems.ITEMS.register(FMLJavaModLoadingContext.get().getModEventBus());
        ModMachines.TILES.register(FMLJavaModLoadingContext.get().getModEventBus());
        ModMachines.MENUS.register(FMLJavaModLoadingContext.get().getModEventBus());
        ModMachines.RECIPES.register(FMLJavaModLoadingContext.get().getModEventBus());
        HerbSeedLoot.SERIALIZERS.register(FMLJavaModLoadingContext.get().getModEventBus());
        // Common setup fires after the registries are filled, so the queued tasks below can look
        // up the objects registered above.
        FMLJavaModLoadingContext.get().getModEventBus().addListener(this::setup);
        // The biome-loading listeners are kept on the game bus because that event fires on each
        // biome load, not once during startup.
        MinecraftForge.EVENT_BUS.addListener(ModOreGeneration::onBiomeLoading);
        MinecraftForge.EVENT_BUS.addListener(ElderTrees::onBiomeLoading);
        MinecraftForge.EVENT_BUS.addListener(LegacyTrees::onBiomeLoading);
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, RitualConfig.SPEC, "fenlelin-rituals.toml");
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, ToolConfig.SPEC, "fenlelin-tools.toml");
        MaterialEffects.register();
        AthameLoot.register();
        PlacedItemInteraction.register();
        MinecraftForge.EVENT_BUS.addListener(CoquinaGeneration::onBiomeLoading);
        MinecraftForge.EVENT_BUS.addListener(MossGeneration::onBiomeLoading);
    }

    /**
     * Common setup can run on a worker thread alongside other mods, and enqueueWork hands each
     * task to the main thread instead. Each call returns a future, and any failure stays in that
     * future unless a handler reads it.
     */
    private void setup(final FMLCommonSetupEvent event) {
        event.enqueueWork(BundledRecipeAudit::verify)
                .whenComplete((ignored, error) -> {
                    if (error != null) {
                        LogManager.getLogger().error("Fenlelin bundled recipe audit failed", error);
                    }
                });
        // Plain verification tasks come first, and world-generation registration is queued after
        // them.
        event.enqueueWork(ModVillagers::verify);
        event.enqueueWork(JuniperChestTile::verify);
        event.enqueueWork(ChestSigilItem::verify);
        event.enqueueWork(ModCreatures::placements);
        event.enqueueWork(LandscapeRitual::verifyAccess);
        event.enqueueWork(DragonTree::register);
        // Config capture is queued ahead of the generation registrations that follow it.
        event.enqueueWork(WorldGenerationConfig::capture);
        event.enqueueWork(ModOreGeneration::register);
        event.enqueueWork(ElderTrees::register);
        event.enqueueWork(LegacyTrees::register);
        event.enqueueWork(CoquinaGeneration::register);
        event.enqueueWork(MossGeneration::register);
        event.enqueueWork(LegacyStructureGeneration::register);
        event.enqueueWork(ModProjectiles::setup);
    }

}
