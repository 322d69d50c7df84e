/*
 * Declares the mod's tile entity types, menu types and recipe serializers in three Forge deferred
 * registers under the "fenlelin" namespace. Each entry is a supplier, so the block lookups and
 * constructors inside run only when Forge fires the matching registry event, and a RegistryObject
 * field can be resolved with get only after that. Tile types are bound to the blocks allowed to
 * hold them. Menu types build client menus from a window id and the player inventory. Serializers
 * are named by the recipe type ids that data files use.
 */
package com.fenlelin.machine;

import com.fenlelin.registry.ModBlocks;
import com.fenlelin.registry.ModCoquina;
import com.fenlelin.registry.ModLegacyDecor;
import com.fenlelin.registry.ModPoppetShelves;
import com.fenlelin.registry.ModRituals;
import com.fenlelin.registry.ModScornedBricks;
import com.fenlelin.registry.ModSiphoningFlowers;
import com.fenlelin.registry.ModStatues;
import com.fenlelin.registry.ModTreeBlocks;

import net.minecraft.block.Block;
import net.minecraft.inventory.container.ContainerType;
import net.minecraft.item.crafting.IRecipeSerializer;
import net.minecraft.item.crafting.SpecialRecipeSerializer;
import net.minecraft.tileentity.TileEntityType;
import net.minecraftforge.common.extensions.IForgeContainerType;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

public final class ModMachines {
	/**
	 * Private and not called anywhere in the class, so it cannot be instantiated from outside; the
	 * class serves only as a holder for static fields.
	 */
	private ModMachines() {}

	/**
	 * The tile type suppliers call get on block RegistryObjects from other registry classes. This
	 * works because Forge fires the block registry event before the tile entity type event, so
	 * those blocks exist when these suppliers run.
	 */
	public static final DeferredRegister<TileEntityType<?>> TILES = DeferredRegister.create(ForgeRegistries.TILE_ENTITIES, "fenlelin");
	/**
	 * The suppression covers only the DRAGONS_BLOOD_SIGIL declaration, although every tile type
	 * here passes null to the builder's build step.
	 */
	@SuppressWarnings("ConstantConditions")
	public static final RegistryObject<TileEntityType<DragonsBloodSigilTile>> DRAGONS_BLOOD_SIGIL = TILES.register("dragons_blood", () -> TileEntityType.Builder.func_223042_a(DragonsBloodSigilTile::new, ModTreeBlocks.DRAGONS_BLOOD.door.get(), ModTreeBlocks.DRAGONS_BLOOD.trapdoor.get()).func_206865_a(null));
	public static final RegistryObject<TileEntityType<BrazierTile>> BRAZIER = TILES.register("brazier", () -> TileEntityType.Builder.func_223042_a(BrazierTile::new, ModBlocks.BRAZIER.get()).func_206865_a(null));
	public static final RegistryObject<TileEntityType<PlacedSigilTile>> PLACED_SIGIL = TILES.register("sigil", () -> TileEntityType.Builder.func_223042_a(PlacedSigilTile::new, ModBlocks.SIGIL.get()).func_206865_a(null));
	public static final RegistryObject<TileEntityType<SigilTableTile>> SIGIL_TABLE = TILES.register("sigil_table", () -> TileEntityType.Builder.func_223042_a(SigilTableTile::new, ModBlocks.SIGIL_TABLE.get()).func_206865_a(null));
	public static final RegistryObject<TileEntityType<DragonsBloodChestTile>> DRAGONS_BLOOD_CHEST = TILES.register("dragons_blood_chest", () -> TileEntityType.Builder.func_223042_a(DragonsBloodChestTile::new, ModBlocks.DRAGONS_BLOOD_CHEST.get()).func_206865_a(null));
	public static final RegistryObject<TileEntityType<JuniperChestTile>> JUNIPER_CHEST = TILES.register("juniper_chest", () -> TileEntityType.Builder.func_223042_a(JuniperChestTile::new, ModBlocks.JUNIPER_CHEST.get()).func_206865_a(null));
	public static final RegistryObject<TileEntityType<GlyphTile>> GLYPH = TILES.register("glyph", () -> TileEntityType.Builder.func_223042_a(GlyphTile::new, ModRituals.GLYPH.get()).func_206865_a(null));
	/**
	 * The valid-block array is built from whatever ModPoppetShelves.BLOCKS holds when this
	 * supplier runs. Blocks added to that map afterwards are not accepted by this tile type.
	 */
	public static final RegistryObject<TileEntityType<PoppetShelfTile>> POPPET_SHELF = TILES.register("poppet_shelf", () -> TileEntityType.Builder.func_223042_a(PoppetShelfTile::new, ModPoppetShelves.BLOCKS.values().stream().map(RegistryObject::get).toArray(Block[]::new)).func_206865_a(null));
	/**
	 * Same pattern as POPPET_SHELF, so the statue blocks in ModStatues.BLOCKS share this single
	 * tile type.
	 */
	public static final RegistryObject<TileEntityType<StatueTile>> STATUE = TILES.register("statue", () -> TileEntityType.Builder.func_223042_a(StatueTile::new, ModStatues.BLOCKS.values().stream().map(RegistryObject::get).toArray(Block[]::new)).func_206865_a(null));

	public static final DeferredRegister<ContainerType<?>> MENUS = DeferredRegister.create(ForgeRegistries.CONTAINERS, "fenlelin");
	public static final DeferredRegister<IRecipeSerializer<?>> RECIPES = DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, "fenlelin");

	/**
	 * Recipe files select these serializers by the "fenlelin:" prefix plus the registered name.
	 * For example, "brazier_curse" rather than "brazier" is the type id for BrazierRecipe.
	 */
	public static final RegistryObject<IRecipeSerializer<IncenseRecipe>> INCENSE_RECIPE = RECIPES.register("incense", IncenseRecipe.Serializer::new);
	public static final RegistryObject<IRecipeSerializer<BrazierRecipe>> BRAZIER_RECIPE = RECIPES.register("brazier_curse", BrazierRecipe.Serializer::new);
	public static final RegistryObject<IRecipeSerializer<SigilRecipe>> SIGIL_RECIPE = RECIPES.register("sigil_table", SigilRecipe.Serializer::new);
	/**
	 * The factory ignores the packet buffer. The client menu is built from the window id and
	 * inventory alone, and it learns machine state through slot and data syncing.
	 */
	public static final RegistryObject<ContainerType<SigilTableMenu>> SIGIL_TABLE_MENU = MENUS.register("sigil_table", () -> IForgeContainerType.create((id, inv, buffer) -> new SigilTableMenu(id, inv)));
	/**
	 * Both key recipes use JuniperKeyRecipe and differ only in the flag: true here for duplicating
	 * a key, false for the key ring below. SpecialRecipeSerializer builds the recipe from its id
	 * alone, so these recipes read no ingredients from their files.
	 */
	public static final RegistryObject<IRecipeSerializer<JuniperKeyRecipe>> DUPLICATE_KEY_RECIPE = RECIPES.register("duplicate_key", () -> new SpecialRecipeSerializer<>(id -> new JuniperKeyRecipe(id, true)));
	public static final RegistryObject<IRecipeSerializer<JuniperKeyRecipe>> KEY_RING_RECIPE = RECIPES.register("juniper_key_ring", () -> new SpecialRecipeSerializer<>(id -> new JuniperKeyRecipe(id, false)));
	public static final RegistryObject<IRecipeSerializer<LeonardsWandRecipe>> WAND_RECIPE = RECIPES.register("leonards_wand", () -> new SpecialRecipeSerializer<>(LeonardsWandRecipe::new));
	public static final RegistryObject<IRecipeSerializer<RitualRecipe>> RITUAL_RECIPE = RECIPES.register("ritual", RitualRecipe.Serializer::new);
	public static final RegistryObject<IRecipeSerializer<SpinningWheelRecipe>> SPINNING_WHEEL_RECIPE = RECIPES.register("spinning_wheel", SpinningWheelRecipe.Serializer::new);
	public static final RegistryObject<TileEntityType<SpinningWheelTile>> SPINNING_WHEEL = TILES.register("spinning_wheel", () -> TileEntityType.Builder.func_223042_a(SpinningWheelTile::new, ModBlocks.SPINNING_WHEEL.get()).func_206865_a(null));
	public static final RegistryObject<ContainerType<SpinningWheelMenu>> SPINNING_WHEEL_MENU = MENUS.register("spinning_wheel", () -> IForgeContainerType.create((id, inv, buffer) -> new SpinningWheelMenu(id, inv)));
	public static final RegistryObject<TileEntityType<SiphoningFlowerTile>> SIPHONING_FLOWER = TILES.register("siphoning_flower", () -> TileEntityType.Builder.func_223042_a(SiphoningFlowerTile::new, ModSiphoningFlowers.FLOWERS.values().stream().map(RegistryObject::get).toArray(Block[]::new)).func_206865_a(null));
	public static final RegistryObject<IRecipeSerializer<OvenRecipe>> OVEN_RECIPE = RECIPES.register("oven", OvenRecipe.Serializer::new);
	public static final RegistryObject<TileEntityType<PlacedItemTile>> PLACED_ITEM = TILES.register("placed_item", () -> TileEntityType.Builder.func_223042_a(PlacedItemTile::new, ModBlocks.PLACED_ITEM.get()).func_206865_a(null));
	public static final RegistryObject<IRecipeSerializer<CauldronRecipe>> CAULDRON_RECIPE = RECIPES.register("cauldron", CauldronRecipe.Serializer::new);
	/**
	 * The registry names for the cauldron, oven and altar carry a "witches_" prefix that the field
	 * names drop, so data refers to "fenlelin:witches_cauldron" and so on.
	 */
	public static final RegistryObject<TileEntityType<CauldronTile>> CAULDRON = TILES.register("witches_cauldron", () -> TileEntityType.Builder.func_223042_a(CauldronTile::new, ModBlocks.WITCHES_CAULDRON.get()).func_206865_a(null));
	public static final RegistryObject<IRecipeSerializer<DistilleryRecipe>> DISTILLERY_RECIPE = RECIPES.register("distillery", DistilleryRecipe.Serializer::new);
	public static final RegistryObject<TileEntityType<DistilleryTile>> DISTILLERY = TILES.register("distillery", () -> TileEntityType.Builder.func_223042_a(DistilleryTile::new, ModBlocks.DISTILLERY.get()).func_206865_a(null));
	public static final RegistryObject<ContainerType<DistilleryMenu>> DISTILLERY_MENU = MENUS.register("distillery", () -> IForgeContainerType.create((id, inv, buffer) -> new DistilleryMenu(id, inv)));
	public static final RegistryObject<TileEntityType<OvenTile>> OVEN = TILES.register("witches_oven", () -> TileEntityType.Builder.func_223042_a(OvenTile::new, ModBlocks.WITCHES_OVEN.get()).func_206865_a(null));
	public static final RegistryObject<ContainerType<OvenMenu>> OVEN_MENU = MENUS.register("witches_oven", () -> IForgeContainerType.create((id, inv, buffer) -> new OvenMenu(id, inv)));
	/**
	 * One altar tile type serves six blocks gathered from four registry classes. The last block is
	 * looked up in ModLegacyDecor.BLOCKS by a string key, so that key must match the map's entry
	 * exactly.
	 */
	public static final RegistryObject<TileEntityType<AltarTile>> ALTAR = TILES.register("witches_altar", () -> TileEntityType.Builder.func_223042_a(AltarTile::new, ModBlocks.STONE_WITCHES_ALTAR.get(), ModBlocks.OBSIDIAN_WITCHES_ALTAR.get(), ModBlocks.NETHER_BRICK_WITCHES_ALTAR.get(), ModCoquina.ALTAR.get(), ModScornedBricks.ALTAR.get(), ModLegacyDecor.BLOCKS.get("embittered_brick_witches_altar").get()).func_206865_a(null));

}
