/*
 * Registers the mod's items with one Forge DeferredRegister under the "fenlelin" namespace, and
 * keeps a RegistryObject handle in a static field for most of them. Each entry is a supplier, so
 * no Item is built while the class initializes. The suppliers run later, when the register fills
 * the item registry, which is why they can read TAB, EMPTY_JAR and ModBlocks entries declared
 * elsewhere or further down. The helpers material and fume build the two most common shapes: plain
 * tab items, and items with a container item. The static block at the end adds tool and armor sets
 * for two metals that have no fields of their own.
 */
package com.fenlelin.registry;

import com.fenlelin.item.AthameItem;
import com.fenlelin.item.BloodBottleItem;
import com.fenlelin.item.BolineItem;
import com.fenlelin.item.BottledFoodItem;
import com.fenlelin.item.BottledFrostfireItem;
import com.fenlelin.item.BottledHellfireItem;
import com.fenlelin.item.CaduceusItem;
import com.fenlelin.item.ChestSigilItem;
import com.fenlelin.item.CleaverSwordItem;
import com.fenlelin.item.GrotesqueStewItem;
import com.fenlelin.item.JuniperKeyItem;
import com.fenlelin.item.KillContractItem;
import com.fenlelin.item.LegacyDyeItem;
import com.fenlelin.item.LeonardsWandItem;
import com.fenlelin.item.MetalArrowItem;
import com.fenlelin.item.ModArmorMaterial;
import com.fenlelin.item.ModItemTier;
import com.fenlelin.item.SealedEvilBoxItem;
import com.fenlelin.item.SkeletonKeyItem;
import com.fenlelin.item.TaglockItem;
import com.fenlelin.item.ThyrsusItem;
import com.fenlelin.item.WaystoneItem;

import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ArmorItem;
import net.minecraft.item.AxeItem;
import net.minecraft.item.BlockItem;
import net.minecraft.item.BlockNamedItem;
import net.minecraft.item.Food;
import net.minecraft.item.HoeItem;
import net.minecraft.item.Item;
import net.minecraft.item.ItemGroup;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.item.PickaxeItem;
import net.minecraft.item.ShovelItem;
import net.minecraft.item.SwordItem;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Registry of all {@link Item} types provided by Fenlelin.
 * <p>
 * Each item is registered lazily via {@link RegistryObject} through
 * the shared {@link DeferredRegister} {@link #ITEMS}.
 * <p>
 * Items belong to the creative tab accessible via {@link #TAB}.
 */
@SuppressWarnings({ "WeakerAccess", "deprecation" })
public final class ModItems {
	// Must stay the first field: the initializers below call ITEMS.register while the class is
	// being initialized in source order, so declaring it further down would leave it null for
	// every field above it. The "fenlelin" namespace prefixes every name registered here.
	public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "fenlelin");
	// This entry sits ahead of TAB's declaration without harm, because KillContractItem::new only
	// runs when the register calls the supplier, not during field initialization.
	public static final RegistryObject<Item> CONTRACT = ITEMS.register("contract", KillContractItem::new);
	/**
	 * ItemGroup for the mod
	 */
	public static final ItemGroup TAB = new ItemGroup("fenlelin") {
		// SILVER_INGOT is declared further down, but it is read inside a method rather than an
		// initializer, so the field is set by the time the tab asks for its icon. The get() call
		// still needs that entry resolved in the item registry, so renaming or removing
		// SILVER_INGOT breaks the tab icon.
		@Override
		public ItemStack func_78016_d() {
			return new ItemStack(SILVER_INGOT.get());
		}
	};
	// Sigils
	public static final RegistryObject<Item> SIGIL_PURITY = ITEMS.register("sigil_purity", () -> new ChestSigilItem(ChestSigilItem.Kind.PURITY));
	// Every sigil shares the ChestSigilItem class and differs only by the Kind constant passed in.
	// A new Kind needs its own entry here with a distinct registry name.
	public static final RegistryObject<Item> SIGIL_FAILURE = ITEMS.register("sigil_failure", () -> new ChestSigilItem(ChestSigilItem.Kind.FAILURE));
	public static final RegistryObject<Item> SIGIL_SENTINEL = ITEMS.register("sigil_sentinel", () -> new ChestSigilItem(ChestSigilItem.Kind.SENTINEL));
	public static final RegistryObject<Item> SIGIL_RUIN = ITEMS.register("sigil_ruin", () -> new ChestSigilItem(ChestSigilItem.Kind.RUIN));
	public static final RegistryObject<Item> SIGIL_BATTLE = ITEMS.register("sigil_battle", () -> new ChestSigilItem(ChestSigilItem.Kind.BATTLE));
	public static final RegistryObject<Item> SIGIL_MENDING = ITEMS.register("sigil_mending", () -> new ChestSigilItem(ChestSigilItem.Kind.MENDING));
	public static final RegistryObject<Item> SIGIL_BINDING = ITEMS.register("sigil_binding", () -> new ChestSigilItem(ChestSigilItem.Kind.BINDING));
	public static final RegistryObject<Item> SIGIL_CLEANSING = ITEMS.register("sigil_cleansing", () -> new ChestSigilItem(ChestSigilItem.Kind.CLEANSING));
	public static final RegistryObject<Item> SIGIL_LUCK = ITEMS.register("sigil_luck", () -> new ChestSigilItem(ChestSigilItem.Kind.LUCK));
	public static final RegistryObject<Item> SIGIL_DISORIENTATION = ITEMS.register("sigil_disorientation", () -> new ChestSigilItem(ChestSigilItem.Kind.DISORIENTATION));
	public static final RegistryObject<Item> SIGIL_SHRIEKING = ITEMS.register("sigil_shrieking", () -> new ChestSigilItem(ChestSigilItem.Kind.SHRIEKING));
	// Built by the material helper like the gems below; only its place in the register's order
	// differs from theirs.
	public static final RegistryObject<Item> AMETHYST = material("amethyst");
	// TOOLS
	public static final RegistryObject<Item> CLEAVER_SWORD = ITEMS.register("cleaver_sword", CleaverSwordItem::new);
	public static final RegistryObject<Item> SKELETON_KEY = ITEMS.register("skeleton_key", SkeletonKeyItem::new);
	// One JuniperKeyItem class serves both the single key and the ring: false goes with
	// "juniper_key" and true with "juniper_key_ring".
	public static final RegistryObject<Item> JUNIPER_KEY = ITEMS.register("juniper_key", () -> new JuniperKeyItem(false));
	public static final RegistryObject<Item> JUNIPER_KEY_RING = ITEMS.register("juniper_key_ring", () -> new JuniperKeyItem(true));
	public static final RegistryObject<Item> LEONARDS_WAND = ITEMS.register("leonards_wand", LeonardsWandItem::new);
	public static final RegistryObject<Item> CADUCEUS = ITEMS.register("caduceus", CaduceusItem::new);
	public static final RegistryObject<Item> THYRSUS = ITEMS.register("thyrsus", ThyrsusItem::new);
	// Gems
	public static final RegistryObject<Item> GARNET = material("garnet");
	public static final RegistryObject<Item> OPAL = material("opal");
	// Other materials (and related recipe items)
	public static final RegistryObject<Item> SILVER_INGOT = material("silver_ingot");
	public static final RegistryObject<Item> COLD_IRON_INGOT = material("cold_iron_ingot");
	public static final RegistryObject<Item> SILVER_PLATE = material("silver_plate");
	public static final RegistryObject<Item> COLD_IRON_PLATE = material("cold_iron_plate");
	public static final RegistryObject<Item> SILVER_NUGGET = material("silver_nugget");
	public static final RegistryObject<Item> COLD_IRON_NUGGET = material("cold_iron_nugget");
	public static final RegistryObject<Item> UNFIRED_JAR = material("unfired_jar");
	// Every fume supplier calls EMPTY_JAR.get(), and every fume entry is registered after this
	// line. This entry must therefore stay registered ahead of all of them.
	public static final RegistryObject<Item> EMPTY_JAR = material("empty_jar");
	public static final RegistryObject<Item> WOOD_ASH = material("wood_ash");
	public static final RegistryObject<Item> TALLOW = material("tallow");
	public static final RegistryObject<Item> FLYING_OINTMENT = material("flying_ointment");
	// One MetalArrowItem class covers both arrows: false goes with "silver_arrow" and true with
	// "cold_iron_arrow".
	public static final RegistryObject<Item> SILVER_ARROW = ITEMS.register("silver_arrow", () -> new MetalArrowItem(false));
	public static final RegistryObject<Item> COLD_IRON_ARROW = ITEMS.register("cold_iron_arrow", () -> new MetalArrowItem(true));
	public static final RegistryObject<Item> SPIRIT_STRING = material("spirit_string");
	public static final RegistryObject<Item> WITCHES_STITCHING = material("witches_stitching");
	public static final RegistryObject<Item> GOLDEN_THREAD = material("golden_thread");
	public static final RegistryObject<Item> DIABOLICAL_VEIN = material("diabolical_vein");
	public static final RegistryObject<Item> PURE_FILAMENT = material("pure_filament");
	public static final RegistryObject<Item> SANGUINE_CLOTH = material("sanguine_cloth");
	public static final RegistryObject<Item> ECTOPLASM = material("ectoplasm");
	public static final RegistryObject<Item> DIMENSIONAL_SAND = material("dimensional_sand");
	// Seeds and "foodstuffs"
	public static final RegistryObject<Item> GARLIC_BREAD = ITEMS.register("garlic_bread", () -> new Item(new Item.Properties().func_200916_a(TAB).func_221540_a(new Food.Builder().func_221456_a(7).func_221454_a(0.8f).func_221453_d())));
	public static final RegistryObject<Item> GARLIC_GRILLED = ITEMS.register("garlic_grilled", () -> new Item(new Item.Properties().func_200916_a(TAB).func_221540_a(new Food.Builder().func_221456_a(4).func_221454_a(0.5f).func_221453_d())));
	public static final RegistryObject<Item> GARLIC = ITEMS.register("garlic", () -> new Item(new Item.Properties().func_200916_a(TAB).func_221540_a(new Food.Builder().func_221456_a(2).func_221454_a(0.2f).func_221453_d())));
	public static final RegistryObject<Item> WHITE_SAGE = material("white_sage");
	// BlockNamedItem ties this item to the crop block. The supplier calls
	// ModBlocks.CROP_GARLIC.get(), so that block must be registered before item suppliers run,
	// which holds because Forge fills blocks before items.
	public static final RegistryObject<Item> GARLIC_SEEDS = ITEMS.register("garlic_seeds", () -> new BlockNamedItem(ModBlocks.CROP_GARLIC.get(), new Item.Properties().func_200916_a(ModItems.TAB)));
	public static final RegistryObject<Item> WHITE_SAGE_SEEDS = ITEMS.register("white_sage_seeds", () -> new BlockNamedItem(ModBlocks.CROP_WHITE_SAGE.get(), new Item.Properties().func_200916_a(ModItems.TAB)));
	// Vessels and infusions (returning an empty jar when used up)
	public static final RegistryObject<Item> OAK_SPIRIT = fume("oak_spirit");
	public static final RegistryObject<Item> SPRUCE_HEART = fume("spruce_heart");
	public static final RegistryObject<Item> BIRCH_SOUL = fume("birch_soul");
	public static final RegistryObject<Item> CLOUDY_OIL = fume("cloudy_oil");
	public static final RegistryObject<Item> ACACIA_RESIN = fume("acacia_resin");
	public static final RegistryObject<Item> CLEANSING_BALM = fume("cleansing_balm");
	public static final RegistryObject<Item> FIERY_UNGUENT = fume("fiery_unguent");
	public static final RegistryObject<Item> DROPLET_OF_WISDOM = fume("droplet_of_wisdom");
	public static final RegistryObject<Item> STONE_ICHOR = fume("stone_ichor");
	public static final RegistryObject<Item> EBB_OF_DEATH = fume("ebb_of_death");
	public static final RegistryObject<Item> LIQUID_WITCHCRAFT = fume("liquid_witchcraft");
	public static final RegistryObject<Item> DEMONIC_ELIXIR = fume("demonic_elixir");
	public static final RegistryObject<Item> HEAVEN_EXTRACT = fume("heaven_extract");
	// Other items
	public static final RegistryObject<Item> LIZARD_LEG = material("lizard_leg");
	public static final RegistryObject<Item> OWLETS_WING = material("owlets_wing");
	public static final RegistryObject<Item> RAVENS_FEATHER = material("ravens_feather");
	public static final RegistryObject<Item> ADDERS_FORK = material("adders_fork");
	public static final RegistryObject<Item> TOE_OF_FROG = material("toe_of_frog");
	public static final RegistryObject<Item> HELLHOUND_HORN = material("hellhound_horn");
	public static final RegistryObject<Item> BOX_OF_SEALED_EVIL = ITEMS.register("box_of_sealed_evil", SealedEvilBoxItem::new);
	public static final RegistryObject<Item> DEMON_HEART = material("demon_heart");
	// Uses the same container-item pattern as fume, but the container is a vanilla entry from
	// Items, so this supplier does not depend on EMPTY_JAR.
	public static final RegistryObject<Item> SNAKE_VENOM = ITEMS.register("snake_venom", () -> new Item(new Item.Properties().func_200916_a(TAB).func_200919_a(Items.field_151069_bo)));
	// Only the block is passed here; unlike BOTTLED_FROSTFIRE, no Item.Properties is built for it
	// in this class. The supplier needs ModBlocks.HELLFIRE to be resolvable when it runs.
	public static final RegistryObject<Item> BOTTLED_HELLFIRE = ITEMS.register("bottled_hellfire", () -> new BottledHellfireItem(ModBlocks.HELLFIRE.get()));
	public static final RegistryObject<Item> STEW_OF_THE_GROTESQUE = ITEMS.register("stew_of_the_grotesque", GrotesqueStewItem::new);
	public static final RegistryObject<Item> PENTACLE = material("pentacle");
	public static final RegistryObject<Item> WAYSTONE = ITEMS.register("waystone", WaystoneItem::new);
	public static final RegistryObject<Item> BONE_NEEDLE = material("bone_needle");
	public static final RegistryObject<Item> ATHAME = ITEMS.register("athame", AthameItem::new);
	public static final RegistryObject<Item> BOLINE = ITEMS.register("boline", BolineItem::new);
	public static final RegistryObject<Item> TAGLOCK = ITEMS.register("taglock", TaglockItem::new);
	// The inner lambda delays reading the Items field until LegacyDyeItem calls it, instead of
	// reading it when this supplier runs.
	public static final RegistryObject<Item> DRAGONS_BLOOD_RESIN = ITEMS.register("dragons_blood_resin", () -> new LegacyDyeItem(() -> Items.field_222078_li));
	public static final RegistryObject<Item> BOTTLE_OF_BLOOD = ITEMS.register("bottle_of_blood", BloodBottleItem::new);
	// Both effects are given as suppliers with chance 1.0f, so both always apply on eating. Each
	// lasts 750 ticks, which is 37.5 seconds at 20 ticks per second, at amplifier 3. func_221451_a
	// and func_221455_b are builder calls that no other food here makes.
	public static final RegistryObject<Item> HEART =
			ITEMS.register("heart", () -> new Item(new Item.Properties().func_200916_a(TAB)
					.func_221540_a(new Food.Builder().func_221456_a(8).func_221454_a(0.8f).func_221451_a().func_221455_b()
							.effect(() -> new EffectInstance(Effects.field_76431_k, 750, 3), 1.0f)
							.effect(() -> new EffectInstance(Effects.field_76438_s, 750, 3), 1.0f)
							.func_221453_d())));
	public static final RegistryObject<Item> SPECTRAL_DUST = material("spectral_dust");
	public static final RegistryObject<Item> HOOF = material("hoof");
	public static final RegistryObject<Item> TONGUE_OF_DOG = material("tongue_of_dog");
	public static final RegistryObject<Item> EYE_OF_OLD = material("eye_of_old");
	public static final RegistryObject<Item> SWIRL_OF_DEPTHS = fume("swirl_of_depths");
	public static final RegistryObject<Item> OIL_OF_VITRIOL = fume("oil_of_vitriol");
	// Dyes
	public static final RegistryObject<Item> INK_CAP_DYE = ITEMS.register("ink_cap_dye", () -> new LegacyDyeItem(() -> Items.field_222083_lx));
	public static final RegistryObject<Item> IRON_GALL_INK = ITEMS.register("iron_gall_ink", () -> new LegacyDyeItem(() -> Items.field_222086_lz));
	public static final RegistryObject<Item> CATECHU_BROWN = ITEMS.register("catechu_brown", () -> new LegacyDyeItem(() -> Items.field_222085_ly));
	// BottledFoodItem takes true for juniper_tea and false for elderberry_jelly.
	public static final RegistryObject<Item> JUNIPER_TEA = ITEMS.register("juniper_tea", () -> new BottledFoodItem(true));
	public static final RegistryObject<Item> ELDERBERRY_JELLY = ITEMS.register("elderberry_jelly", () -> new BottledFoodItem(false));
	public static final RegistryObject<Item> OAK_APPLE_GALL = material("oak_apple_gall");
	public static final RegistryObject<Item> ESSENCE_OF_VITALITY = fume("essence_of_vitality");
	// Uses the same builder as the garlic foods, with 1 and 0.5f, the same values ELDERBERRIES
	// uses.
	public static final RegistryObject<Item> JUNIPER_BERRIES = ITEMS.register("juniper_berries", () -> new Item(new Item.Properties().func_200916_a(TAB).func_221540_a(new Food.Builder().func_221456_a(1).func_221454_a(0.5f).func_221453_d())));
	public static final RegistryObject<Item> OTHERWORLDLY_TEARS = fume("otherworldly_tears");
	// The two-argument EffectInstance gives 100 ticks (5 seconds) at the default amplifier 0. The
	// 0.1f chance means the effect applies on about one eating in ten.
	public static final RegistryObject<Item> ELDERBERRIES = ITEMS.register("elderberries",
			() -> new Item(new Item.Properties().func_200916_a(TAB)
					.func_221540_a(new Food.Builder().func_221456_a(1).func_221454_a(0.5f)
							.effect(() -> new EffectInstance(Effects.field_76428_l, 100), 0.1f)
							.func_221453_d())));
	// Block items
	public static final RegistryObject<Item> STONE_WITCHES_ALTAR = ITEMS.register("stone_witches_altar", () -> new BlockItem(ModBlocks.STONE_WITCHES_ALTAR.get(), new Item.Properties().func_200916_a(ModItems.TAB)));
	// Each block item wraps the ModBlocks entry it names by calling get() inside its supplier, so
	// every one of these depends on the block registry being filled first. All of them go to TAB.
	public static final RegistryObject<Item> DISTILLERY = ITEMS.register("distillery", () -> new BlockItem(ModBlocks.DISTILLERY.get(), new Item.Properties().func_200916_a(ModItems.TAB)));
	public static final RegistryObject<Item> WITCHES_OVEN = ITEMS.register("witches_oven", () -> new BlockItem(ModBlocks.WITCHES_OVEN.get(), new Item.Properties().func_200916_a(ModItems.TAB)));
	// An anonymous subclass lets only this block item return the fixed key
	// "item.fenlelin.salt". The other block items here keep the inherited behavior.
	public static final RegistryObject<Item> SALT = ITEMS.register("salt", () -> new BlockItem(ModBlocks.SALT_BARRIER.get(), new Item.Properties().func_200916_a(ModItems.TAB)) {
		@Override
		public String func_77658_a() {
			return "item.fenlelin.salt";
		}
	});
	public static final RegistryObject<Item> SALT_ORE = ITEMS.register("salt_ore", () -> new BlockItem(ModBlocks.SALT_ORE.get(), new Item.Properties().func_200916_a(ModItems.TAB)));
	public static final RegistryObject<Item> BLOCK_OF_SALT = ITEMS.register("block_of_salt", () -> new BlockItem(ModBlocks.BLOCK_OF_SALT.get(), new Item.Properties().func_200916_a(ModItems.TAB)));
	// Unlike BOTTLED_HELLFIRE, this constructor receives Item.Properties from here, so its tab is
	// set in this class.
	public static final RegistryObject<Item> BOTTLED_FROSTFIRE = ITEMS.register("bottled_frostfire", () -> new BottledFrostfireItem(ModBlocks.FROSTFIRE.get(), new Item.Properties().func_200916_a(ModItems.TAB)));
	
	// The private constructor keeps the class a holder of static registry handles only.
	private ModItems() {
	}
	
	// The supplier builds an item whose properties are TAB plus EMPTY_JAR as container.
	// EMPTY_JAR.get() is evaluated when the supplier runs, not when fume is called during class
	// initialization.
	private static RegistryObject<Item> fume(String name) {
		return ITEMS.register(name, () -> new Item(new Item.Properties().func_200916_a(TAB).func_200919_a(EMPTY_JAR.get())));
	}
	
	// Builds the simplest shape: a plain Item whose only property is membership in TAB.
	private static RegistryObject<Item> material(String name) {
		return ITEMS.register(name, () -> new Item(new Item.Properties().func_200916_a(TAB)));
	}
	
	// Registers five tools, each named after the metal plus a suffix, such as "silver_sword" or
	// "silver_pickaxe", and discards the returned RegistryObjects. The fixed numbers are the same
	// for both metals, so only the ModItemTier differs between the silver and cold iron sets.
	private static void tools(String metal, ModItemTier material) {
		ITEMS.register(metal+"_sword", ()->new SwordItem(material, 3, -2.4f, new Item.Properties().func_200916_a(TAB)));
		ITEMS.register(metal+"_pickaxe", ()->new PickaxeItem(material, 1, -2.8f, new Item.Properties().func_200916_a(TAB)));
		ITEMS.register(metal+"_axe", ()->new AxeItem(material, 5.0f, -3.1f, new Item.Properties().func_200916_a(TAB)));
		ITEMS.register(metal+"_shovel", ()->new ShovelItem(material, 1.5f, -3.0f, new Item.Properties().func_200916_a(TAB)));
		// Both hoe numbers come from the tier's func_200925_d value d: the first is -d and the
		// second is d - 3.0f, so their sum is always -3.0. With d = 2 they are -2 and -1.0f.
		ITEMS.register(metal+"_hoe", ()-> new HoeItem(material, -material.func_200925_d(), material.func_200925_d()-3.0f, new Item.Properties().func_200916_a(TAB)));
	}
	
	// Registers one ArmorItem per slot (HEAD, CHEST, LEGS and FEET) as "_helmet", "_chestplate",
	// "_leggings" and "_boots" after the metal name. All four pieces share one ModArmorMaterial.
	private static void armor(String metal, ModArmorMaterial material) {
		ITEMS.register(metal+"_helmet", ()-> new ArmorItem(material, EquipmentSlotType.HEAD, new Item.Properties().func_200916_a(TAB)));
		ITEMS.register(metal+"_chestplate", ()-> new ArmorItem(material, EquipmentSlotType.CHEST, new Item.Properties().func_200916_a(TAB)));
		ITEMS.register(metal+"_leggings", ()-> new ArmorItem(material, EquipmentSlotType.LEGS, new Item.Properties().func_200916_a(TAB)));
		ITEMS.register(metal+"_boots", ()-> new ArmorItem(material, EquipmentSlotType.FEET, new Item.Properties().func_200916_a(TAB)));
	}
	
	static {
		// Static initializers run in source order, so this block executes after every field above,
		// and its 18 entries (five tools and four armor pieces for each of two metals) come last
		// in ITEMS. No field holds them, so code finds them by registry name, for example
		// "fenlelin:cold_iron_axe".
		tools("silver", ModItemTier.SILVER);
		tools("cold_iron", ModItemTier.COLD_IRON);
		armor("silver", ModArmorMaterial.SILVER);
		armor("cold_iron", ModArmorMaterial.COLD_IRON);
	}
}
