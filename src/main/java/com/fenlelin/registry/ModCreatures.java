/*
 * Registers the mod's creatures in one static holder: deferred registers for entity types and
 * sounds, spawn egg items placed in the shared item register, and a config spec of natural spawn
 * weights and structure toggles. Lifecycle handlers then use these handles in turn. attributes
 * supplies the attribute sets when types are created, and placements installs spawn predicates for
 * most types. biomes adds weighted spawn entries while each biome loads, and verify later checks
 * eggs and attributes before asking the machine classes to check their pools. structureCreature
 * and structureCreatureEnabled let the structure spawn rules turn their own creature enum into a
 * type and an on/off answer drawn from the same config.
 */
package com.fenlelin.registry;

import com.fenlelin.entity.BafometyrEntity;
import com.fenlelin.entity.BaphometEntity;
import com.fenlelin.entity.BlackDogEntity;
import com.fenlelin.entity.BlackDogRules;
import com.fenlelin.entity.CambionEntity;
import com.fenlelin.entity.CleaverEntity;
import com.fenlelin.entity.DemonEntity;
import com.fenlelin.entity.DemonessEntity;
import com.fenlelin.entity.DrudenEntity;
import com.fenlelin.entity.FeuerwurmEntity;
import com.fenlelin.entity.GhostEntity;
import com.fenlelin.entity.HellhoundEntity;
import com.fenlelin.entity.ImpEntity;
import com.fenlelin.entity.LegacyBirdEntity;
import com.fenlelin.entity.LeonardEntity;
import com.fenlelin.entity.LizardEntity;
import com.fenlelin.entity.OwlEntity;
import com.fenlelin.entity.RavenEntity;
import com.fenlelin.entity.ShadowPersonEntity;
import com.fenlelin.entity.SnakeEntity;
import com.fenlelin.entity.ToadEntity;
import com.fenlelin.entity.WerewolfEntity;
import com.fenlelin.entity.WerewolfRules;
import com.fenlelin.machine.CallOfTheWild;
import com.fenlelin.machine.GreaterHellmouth;
import com.fenlelin.machine.Hellmouth;
import com.fenlelin.machine.SpiritualRift;
import com.fenlelin.world.StructureSpawnRules;

import net.minecraft.block.Block;
import net.minecraft.block.Blocks;
import net.minecraft.entity.EntityClassification;
import net.minecraft.entity.EntitySpawnPlacementRegistry;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.ai.attributes.GlobalEntityTypeAttributes;
import net.minecraft.entity.passive.AnimalEntity;
import net.minecraft.item.Item;
import net.minecraft.item.SpawnEggItem;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.registry.Registry;
import net.minecraft.world.Difficulty;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.biome.MobSpawnInfo;
import net.minecraft.world.gen.Heightmap;
import net.minecraftforge.common.BiomeDictionary;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.world.BiomeLoadingEvent;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.fml.event.lifecycle.FMLLoadCompleteEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

import org.apache.logging.log4j.LogManager;

/**
 * Static fields initialize in textual order, so the two registers must stay above every entry that
 * calls register or sound on them; moving an entry above them would make that call hit a null
 * field during class initialization.
 */
public final class ModCreatures {
	/**
	 * Entries reach the game only once this register is attached to the mod event bus; the second
	 * argument is the namespace every entity id here is registered under.
	 */
	public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITIES, "fenlelin");
	/**
	 * Shared by every sound() call below, which is why it has to be assigned before the first
	 * sound field.
	 */
	public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "fenlelin");

	/**
	 * The final builder call repeats "fenlelin:" plus the registry name, so keep the two in
	 * step when renaming. func_233606_a_(8) is the same for every type.
	 */
	public static final RegistryObject<EntityType<LizardEntity>> LIZARD = ENTITIES.register("lizard", () -> EntityType.Builder.func_220322_a(LizardEntity::new, EntityClassification.CREATURE).func_220321_a(0.3F, 0.3F).func_233606_a_(8).func_206830_a("fenlelin:lizard"));
	public static final RegistryObject<EntityType<ToadEntity>> TOAD = ENTITIES.register("toad", () -> EntityType.Builder.func_220322_a(ToadEntity::new, EntityClassification.CREATURE).func_220321_a(1.0F, 0.3F).func_233606_a_(8).func_206830_a("fenlelin:toad"));
	public static final RegistryObject<EntityType<OwlEntity>> OWL = ENTITIES.register("owl", () -> EntityType.Builder.func_220322_a(OwlEntity::new, EntityClassification.CREATURE).func_220321_a(0.4F, 0.9F).func_233606_a_(8).func_206830_a("fenlelin:owl"));
	public static final RegistryObject<EntityType<RavenEntity>> RAVEN = ENTITIES.register("raven", () -> EntityType.Builder.func_220322_a(RavenEntity::new, EntityClassification.CREATURE).func_220321_a(0.4F, 0.4F).func_233606_a_(8).func_206830_a("fenlelin:raven"));
	public static final RegistryObject<EntityType<SnakeEntity>> SNAKE = ENTITIES.register("snake", () -> EntityType.Builder.func_220322_a(SnakeEntity::new, EntityClassification.CREATURE).func_220321_a(1F, 0.3F).func_233606_a_(8).func_206830_a("fenlelin:snake"));
	/**
	 * Chains that include func_220320_c() are feuerwurm, hellhound, shadow person, bafometyr,
	 * demon, demoness, baphomet, leonard, cleaver, ghost, imp and black dog; druden, werewolf and
	 * cambion leave it out, so copy the chain from the matching group when adding a type.
	 */
	public static final RegistryObject<EntityType<FeuerwurmEntity>> FEUERWURM = ENTITIES.register("feuerwurm", () -> EntityType.Builder.func_220322_a(FeuerwurmEntity::new, EntityClassification.MONSTER).func_220321_a(1.45F, 0.85F).func_220320_c().func_233606_a_(8).func_206830_a("fenlelin:feuerwurm"));
	public static final RegistryObject<EntityType<HellhoundEntity>> HELLHOUND = ENTITIES.register("hellhound", () -> EntityType.Builder.func_220322_a(HellhoundEntity::new, EntityClassification.MONSTER).func_220321_a(1.0F, 1.25F).func_220320_c().func_233606_a_(8).func_206830_a("fenlelin:hellhound"));
	public static final RegistryObject<EntityType<ShadowPersonEntity>> SHADOW_PERSON = ENTITIES.register("shadow_person", () -> EntityType.Builder.func_220322_a(ShadowPersonEntity::new, EntityClassification.MONSTER).func_220321_a(1.0F, 2.25F).func_220320_c().func_233606_a_(8).func_206830_a("fenlelin:shadow_person"));
	public static final RegistryObject<EntityType<BafometyrEntity>> BAFOMETYR = ENTITIES.register("bafometyr", () -> EntityType.Builder.func_220322_a(BafometyrEntity::new, EntityClassification.MONSTER).func_220321_a(.8F, 2.0F).func_220320_c().func_233606_a_(8).func_206830_a("fenlelin:bafometyr"));
	public static final RegistryObject<EntityType<DemonEntity>> DEMON = ENTITIES.register("demon", () -> EntityType.Builder.func_220322_a(DemonEntity::new, EntityClassification.MONSTER).func_220321_a(1.425F, 3.8F).func_220320_c().func_233606_a_(8).func_206830_a("fenlelin:demon"));
	public static final RegistryObject<EntityType<DemonessEntity>> DEMONESS = ENTITIES.register("demoness", () -> EntityType.Builder.func_220322_a(DemonessEntity::new, EntityClassification.MONSTER).func_220321_a(1.425F, 3.8F).func_220320_c().func_233606_a_(8).func_206830_a("fenlelin:demoness"));
	public static final RegistryObject<EntityType<BaphometEntity>> BAPHOMET = ENTITIES.register("baphomet", () -> EntityType.Builder.func_220322_a(BaphometEntity::new, EntityClassification.MONSTER).func_220321_a(1.0F, 3.6F).func_220320_c().func_233606_a_(8).func_206830_a("fenlelin:baphomet"));
	/**
	 * Goes into ModItems.ITEMS rather than ENTITIES, so it is registered with the items. The egg
	 * receives the RegistryObject as a supplier, so the entity type is looked up when first
	 * needed, not when the item is built. verify checks this egg on its own before the other eggs.
	 */
	public static final RegistryObject<Item> BAPHOMET_EGG = ModItems.ITEMS.register("baphomet_spawn_egg", () -> new ForgeSpawnEggItem(BAPHOMET, 0x472F22, 0x690303, new Item.Properties().func_200916_a(ModItems.TAB)));
	public static final RegistryObject<EntityType<LeonardEntity>> LEONARD = ENTITIES.register("leonard", () -> EntityType.Builder.func_220322_a(LeonardEntity::new, EntityClassification.MONSTER).func_220321_a(1.0F, 3.8F).func_220320_c().func_233606_a_(8).func_206830_a("fenlelin:leonard"));
	public static final RegistryObject<EntityType<CleaverEntity>> CLEAVER = ENTITIES.register("cleaver", () -> EntityType.Builder.func_220322_a(CleaverEntity::new, EntityClassification.MONSTER).func_220321_a(1.0F, 2.5F).func_220320_c().func_233606_a_(8).func_206830_a("fenlelin:cleaver"));
	public static final RegistryObject<EntityType<GhostEntity>> GHOST = ENTITIES.register("ghost", () -> EntityType.Builder.func_220322_a(GhostEntity::new, EntityClassification.MONSTER).func_220321_a(0.6F, 1.8F).func_220320_c().func_233606_a_(8).func_206830_a("fenlelin:ghost"));
	public static final RegistryObject<EntityType<ImpEntity>> IMP = ENTITIES.register("imp", () -> EntityType.Builder.func_220322_a(ImpEntity::new, EntityClassification.MONSTER).func_220321_a(0.8F, 1.6F).func_220320_c().func_233606_a_(8).func_206830_a("fenlelin:imp"));
	/**
	 * Druden, werewolf and cambion have no func_220320_c() step, unlike the monster types above
	 * them.
	 */
	public static final RegistryObject<EntityType<DrudenEntity>> DRUDEN = ENTITIES.register("druden", () -> EntityType.Builder.func_220322_a(DrudenEntity::new, EntityClassification.MONSTER).func_220321_a(1.425F, 3.7F).func_233606_a_(8).func_206830_a("fenlelin:druden"));
	public static final RegistryObject<EntityType<WerewolfEntity>> WEREWOLF = ENTITIES.register("werewolf", () -> EntityType.Builder.func_220322_a(WerewolfEntity::new, EntityClassification.MONSTER).func_220321_a(1.2F, 3.2F).func_233606_a_(8).func_206830_a("fenlelin:werewolf"));
	public static final RegistryObject<EntityType<CambionEntity>> CAMBION = ENTITIES.register("cambion", () -> EntityType.Builder.func_220322_a(CambionEntity::new, EntityClassification.MONSTER).func_220321_a(0.8F, 2.0F).func_233606_a_(8).func_206830_a("fenlelin:cambion"));
	public static final RegistryObject<EntityType<BlackDogEntity>> BLACK_DOG = ENTITIES.register("black_dog", () -> EntityType.Builder.func_220322_a(BlackDogEntity::new, EntityClassification.MONSTER).func_220321_a(1.08F, 1.53F).func_220320_c().func_233606_a_(8).func_206830_a("fenlelin:black_dog"));

	/**
	 * Every egg follows the Baphomet pattern: the type's RegistryObject, two colour ints for the
	 * egg's two layers, and the shared creative tab from ModItems.TAB; the registry path is the
	 * creature's id plus "_spawn_egg".
	 */
	public static final RegistryObject<Item> LIZARD_EGG = ModItems.ITEMS.register("lizard_spawn_egg", () -> new ForgeSpawnEggItem(LIZARD, 0x568203, 0x70BB, new Item.Properties().func_200916_a(ModItems.TAB)));
	public static final RegistryObject<Item> TOAD_EGG = ModItems.ITEMS.register("toad_spawn_egg", () -> new ForgeSpawnEggItem(TOAD, 0xA9BA9D, 0xC3B091, new Item.Properties().func_200916_a(ModItems.TAB)));
	public static final RegistryObject<Item> OWL_EGG = ModItems.ITEMS.register("owl_spawn_egg", () -> new ForgeSpawnEggItem(OWL, 0xAF813F, 0x6E5127, new Item.Properties().func_200916_a(ModItems.TAB)));
	public static final RegistryObject<Item> RAVEN_EGG = ModItems.ITEMS.register("raven_spawn_egg", () -> new ForgeSpawnEggItem(RAVEN, 0x222222, 0x280638, new Item.Properties().func_200916_a(ModItems.TAB)));
	public static final RegistryObject<Item> SNAKE_EGG = ModItems.ITEMS.register("snake_spawn_egg", () -> new ForgeSpawnEggItem(SNAKE, 0xFF9779, 0x696969, new Item.Properties().func_200916_a(ModItems.TAB)));
	public static final RegistryObject<Item> FEUERWURM_EGG = ModItems.ITEMS.register("feuerwurm_spawn_egg", () -> new ForgeSpawnEggItem(FEUERWURM, 0x7C0902, 0x568203, new Item.Properties().func_200916_a(ModItems.TAB)));
	public static final RegistryObject<Item> HELLHOUND_EGG = ModItems.ITEMS.register("hellhound_spawn_egg", () -> new ForgeSpawnEggItem(HELLHOUND, 0x555555, 0xED2939, new Item.Properties().func_200916_a(ModItems.TAB)));
	/**
	 * Both colour ints are equal here and on the black dog egg, so those eggs show one colour.
	 */
	public static final RegistryObject<Item> SHADOW_PERSON_EGG = ModItems.ITEMS.register("shadow_person_spawn_egg", () -> new ForgeSpawnEggItem(SHADOW_PERSON, 0x000000, 0x000000, new Item.Properties().func_200916_a(ModItems.TAB)));
	public static final RegistryObject<Item> BAFOMETYR_EGG = ModItems.ITEMS.register("bafometyr_spawn_egg", () -> new ForgeSpawnEggItem(BAFOMETYR, 0xF5F5DC, 0x9F8170, new Item.Properties().func_200916_a(ModItems.TAB)));
	public static final RegistryObject<Item> DEMON_EGG = ModItems.ITEMS.register("demon_spawn_egg", () -> new ForgeSpawnEggItem(DEMON, 0x555555, 0xED2939, new Item.Properties().func_200916_a(ModItems.TAB)));
	public static final RegistryObject<Item> DEMONESS_EGG = ModItems.ITEMS.register("demoness_spawn_egg", () -> new ForgeSpawnEggItem(DEMONESS, 0x555555, 0xED2939, new Item.Properties().func_200916_a(ModItems.TAB)));
	public static final RegistryObject<Item> LEONARD_EGG = ModItems.ITEMS.register("leonard_spawn_egg", () -> new ForgeSpawnEggItem(LEONARD, 0x472F22, 0xE8C91A, new Item.Properties().func_200916_a(ModItems.TAB)));
	public static final RegistryObject<Item> CLEAVER_EGG = ModItems.ITEMS.register("cleaver_spawn_egg", () -> new ForgeSpawnEggItem(CLEAVER, 0x5C4033, 0x483C32, new Item.Properties().func_200916_a(ModItems.TAB)));
	public static final RegistryObject<Item> GHOST_EGG = ModItems.ITEMS.register("ghost_spawn_egg", () -> new ForgeSpawnEggItem(GHOST, 0x00, 0x8F9779, new Item.Properties().func_200916_a(ModItems.TAB)));
	public static final RegistryObject<Item> IMP_EGG = ModItems.ITEMS.register("imp_spawn_egg", () -> new ForgeSpawnEggItem(IMP, 0x660000, 0x555D50, new Item.Properties().func_200916_a(ModItems.TAB)));
	public static final RegistryObject<Item> DRUDEN_EGG = ModItems.ITEMS.register("druden_spawn_egg", () -> new ForgeSpawnEggItem(DRUDEN, 0x228B22, 0x8A3324, new Item.Properties().func_200916_a(ModItems.TAB)));
	public static final RegistryObject<Item> WEREWOLF_EGG = ModItems.ITEMS.register("werewolf_spawn_egg", () -> new ForgeSpawnEggItem(WEREWOLF, 0x9F8170, 0x954535, new Item.Properties().func_200916_a(ModItems.TAB)));
	public static final RegistryObject<Item> CAMBION_EGG = ModItems.ITEMS.register("cambion_spawn_egg", () -> new ForgeSpawnEggItem(CAMBION, 0xC41E3A, 0x483C32, new Item.Properties().func_200916_a(ModItems.TAB)));
	public static final RegistryObject<Item> BLACK_DOG_EGG = ModItems.ITEMS.register("black_dog_spawn_egg", () -> new ForgeSpawnEggItem(BLACK_DOG, 0x000000, 0x000000, new Item.Properties().func_200916_a(ModItems.TAB)));

	/**
	 * Each call registers immediately into SOUNDS through sound(), so these fields run after
	 * SOUNDS is assigned and in the order written.
	 */
	public static final RegistryObject<SoundEvent> TOAD_IDLE = sound("toad_idle");
	public static final RegistryObject<SoundEvent> TOAD_HURT = sound("toad_hurt");
	public static final RegistryObject<SoundEvent> TOAD_DEATH = sound("toad_death");
	/**
	 * Field name and id differ here: the field ends in IDLE but the id ends in "_living", and the
	 * id, not the field name, is the registry path to use when referring to the sound elsewhere.
	 */
	public static final RegistryObject<SoundEvent> BAFOMETYR_IDLE = sound("bafometyr_living");
	public static final RegistryObject<SoundEvent> BAFOMETYR_HURT = sound("bafometyr_hurt");
	public static final RegistryObject<SoundEvent> BAFOMETYR_DEATH = sound("bafometyr_death");
	public static final RegistryObject<SoundEvent> CLEAVER_IDLE = sound("cleaver_living");
	public static final RegistryObject<SoundEvent> CLEAVER_HURT = sound("cleaver_hurt");
	public static final RegistryObject<SoundEvent> CLEAVER_DEATH = sound("cleaver_death");
	public static final RegistryObject<SoundEvent> WEREWOLF_HOWL = sound("werewolf_howl");

	/**
	 * Registers under the fenlelin namespace, with the same path as the sound's id. The calls
	 * above precede this declaration, which Java allows for methods; only SOUNDS must already be
	 * set.
	 */
	private static RegistryObject<SoundEvent> sound(final String name) {
		// The supplier builds the SoundEvent only when the register fires, using the same name for
		// the registry entry and for the sound's own id.
		return SOUNDS.register(name, () -> new SoundEvent(new ResourceLocation("fenlelin", name)));
	}

	/**
	 * Declared after sound() but still registered in textual order after the sounds above, since
	 * static fields run top to bottom regardless of where the method sits.
	 */
	public static final RegistryObject<SoundEvent> RAVEN_CRY = sound("raven_cry");
	public static final RegistryObject<SoundEvent> OWL_HOOT = sound("owl_hoot");

	/**
	 * Assigned once at the end of the static block; the value handles below are read through this
	 * spec whenever their get() is called.
	 */
	public static final ForgeConfigSpec SPEC;
	/**
	 * Public so code outside this class can read them; structureCreatureEnabled reads only the
	 * cambion and shadow person flags.
	 */
	public static final ForgeConfigSpec.BooleanValue STRUCTURE_SPAWNS, CAMBION_STRUCTURE_SPAWNS, SHADOW_STRUCTURE_SPAWNS;
	/**
	 * Private, so other classes reach the weights only through structureCreatureEnabled and
	 * biomes; each is read at call time, not cached here.
	 */
	private static final ForgeConfigSpec.IntValue LIZARD_WEIGHT, TOAD_WEIGHT, SNAKE_WEIGHT, RAVEN_WEIGHT, OWL_WEIGHT, FEUERWURM_WEIGHT, HELLHOUND_WEIGHT, BLACK_DOG_WEIGHT, DRUDEN_WEIGHT, WEREWOLF_WEIGHT, BAFOMETYR_WEIGHT, CLEAVER_WEIGHT, GHOST_WEIGHT;

	static {
		final ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();
		// A builder comment attaches to the next defined value, so this text documents
		// lizardWeight in the config file.
		b.comment("Natural creature spawning. Restart to apply. Zero disables natural spawning; eggs and summons remain available.");
		// worldRestart() is repeated before every define because the builder applies it only to
		// the next value. Ranges are inclusive 0 to 1000, and 0 is what biomes and
		// structureCreatureEnabled treat as off; for example, lizardWeight 6 adds a lizard entry
		// of weight 6, while lizardWeight 0 adds none.
		LIZARD_WEIGHT = b.worldRestart().defineInRange("lizardWeight", 6, 0, 1000);
		TOAD_WEIGHT = b.worldRestart().defineInRange("toadWeight", 20, 0, 1000);
		SNAKE_WEIGHT = b.worldRestart().defineInRange("snakeWeight", 20, 0, 1000);
		RAVEN_WEIGHT = b.worldRestart().defineInRange("ravenWeight", 20, 0, 1000);
		OWL_WEIGHT = b.worldRestart().defineInRange("owlWeight", 20, 0, 1000);
		FEUERWURM_WEIGHT = b.worldRestart().defineInRange("feuerwurmWeight", 3, 0, 1000);
		HELLHOUND_WEIGHT = b.worldRestart().defineInRange("hellhoundWeight", 6, 0, 1000);
		BLACK_DOG_WEIGHT = b.worldRestart().defineInRange("blackDogWeight", 3, 0, 1000);
		DRUDEN_WEIGHT = b.worldRestart().defineInRange("drudenWeight", 1, 0, 1000);
		WEREWOLF_WEIGHT = b.worldRestart().defineInRange("werewolfWeight", 1, 0, 1000);
		BAFOMETYR_WEIGHT = b.worldRestart().defineInRange("bafometyrWeight", 1, 0, 1000);
		CLEAVER_WEIGHT = b.worldRestart().defineInRange("cleaverWeight", 1, 0, 1000);
		GHOST_WEIGHT = b.worldRestart().defineInRange("ghostWeight", 3, 0, 1000);
		// This comment, like the one above, belongs only to the value defined right after it, here
		// structureSpawns.
		STRUCTURE_SPAWNS = b.comment("Enable legacy structure spawn pools. Existing zero creature weights also disable structure entries; positive biome weights do not change legacy structure weights.").worldRestart().define("structureSpawns", true);
		// The cambion and shadow person get plain booleans rather than weights, and
		// structureCreatureEnabled reads these directly.
		CAMBION_STRUCTURE_SPAWNS = b.worldRestart().define("cambionStructureSpawns", true);
		SHADOW_STRUCTURE_SPAWNS = b.worldRestart().define("shadowPersonStructureSpawns", true);
		// Built after every define, so any value added later in this block must come before this
		// line to be part of SPEC.
		SPEC = b.build();
	}

	/**
	 * The class only holds static state, so the private constructor keeps it from being
	 * instantiated.
	 */
	private ModCreatures() {
	}

	/**
	 * Puts an attribute entry for all twenty registered types; verify later throws if
	 * GlobalEntityTypeAttributes reports any of them as lacking one, so a new type needs a line
	 * here as well.
	 */
	public static void attributes(final EntityAttributeCreationEvent event) {
		event.put(BAPHOMET.get(), BaphometEntity.attributes().func_233813_a_());
		event.put(LEONARD.get(), LeonardEntity.attributes().func_233813_a_());
		event.put(DEMON.get(), DemonEntity.attributes().func_233813_a_());
		// Demoness reuses DemonEntity.attributes(), so a change to that builder affects both the
		// demon and the demoness.
		event.put(DEMONESS.get(), DemonEntity.attributes().func_233813_a_());
		event.put(LIZARD.get(), LizardEntity.attributes().func_233813_a_());
		event.put(TOAD.get(), ToadEntity.attributes().func_233813_a_());
		event.put(SNAKE.get(), SnakeEntity.attributes().func_233813_a_());
		event.put(FEUERWURM.get(), FeuerwurmEntity.attributes().func_233813_a_());
		event.put(HELLHOUND.get(), HellhoundEntity.attributes().func_233813_a_());
		event.put(IMP.get(), ImpEntity.attributes().func_233813_a_());
		event.put(GHOST.get(), GhostEntity.attributes().func_233813_a_());
		event.put(CLEAVER.get(), CleaverEntity.attributes().func_233813_a_());
		event.put(BAFOMETYR.get(), BafometyrEntity.attributes().func_233813_a_());
		event.put(SHADOW_PERSON.get(), ShadowPersonEntity.attributes().func_233813_a_());
		event.put(WEREWOLF.get(), WerewolfEntity.attributes().func_233813_a_());
		event.put(DRUDEN.get(), DrudenEntity.attributes().func_233813_a_());
		event.put(CAMBION.get(), CambionEntity.attributes().func_233813_a_());
		event.put(BLACK_DOG.get(), BlackDogEntity.attributes().func_233813_a_());
		// Owl and raven share LegacyBirdEntity.attributes and differ only by the boolean: true for
		// the owl, false for the raven.
		event.put(OWL.get(), LegacyBirdEntity.attributes(true).func_233813_a_());
		event.put(RAVEN.get(), LegacyBirdEntity.attributes(false).func_233813_a_());
	}

	public static void verify(final FMLLoadCompleteEvent event) {
		// The checks run as work queued through enqueueWork rather than inline in the event call,
		// and the steps inside run in order, each only if the one before did not throw.
		event.enqueueWork(() -> {
			// func_208076_b(null) gives the type the egg will spawn, compared by identity to the
			// registered type, so an egg wired to another creature fails with its own message.
			if (((SpawnEggItem) BAPHOMET_EGG.get()).func_208076_b(null) != BAPHOMET.get()) throw new IllegalStateException("Incorrect Baphomet spawn egg");
			// The && chain stops at the first type for which func_233837_b_ returns false and
			// throws, covering the same twenty types that attributes fills.
			if (!(GlobalEntityTypeAttributes.func_233837_b_(BAPHOMET.get()) && GlobalEntityTypeAttributes.func_233837_b_(LEONARD.get())
					&& GlobalEntityTypeAttributes.func_233837_b_(DEMONESS.get()) && GlobalEntityTypeAttributes.func_233837_b_(DEMON.get()) && GlobalEntityTypeAttributes.func_233837_b_(GHOST.get()) && GlobalEntityTypeAttributes.func_233837_b_(CLEAVER.get())
					&& GlobalEntityTypeAttributes.func_233837_b_(BAFOMETYR.get()) && GlobalEntityTypeAttributes.func_233837_b_(SHADOW_PERSON.get()) && GlobalEntityTypeAttributes.func_233837_b_(LIZARD.get()) && GlobalEntityTypeAttributes.func_233837_b_(TOAD.get())
					&& GlobalEntityTypeAttributes.func_233837_b_(SNAKE.get()) && GlobalEntityTypeAttributes.func_233837_b_(RAVEN.get()) && GlobalEntityTypeAttributes.func_233837_b_(OWL.get()) && GlobalEntityTypeAttributes.func_233837_b_(FEUERWURM.get())
					&& GlobalEntityTypeAttributes.func_233837_b_(HELLHOUND.get()) && GlobalEntityTypeAttributes.func_233837_b_(BLACK_DOG.get()) && GlobalEntityTypeAttributes.func_233837_b_(IMP.get()) && GlobalEntityTypeAttributes.func_233837_b_(WEREWOLF.get())
					&& GlobalEntityTypeAttributes.func_233837_b_(DRUDEN.get()) && GlobalEntityTypeAttributes.func_233837_b_(CAMBION.get())))
				throw new IllegalStateException("Missing Fenlelin creature attributes");
			// The || chain covers sixteen more eggs; the first egg whose type differs from its
			// creature throws, so the log line below is reached only when every compared egg
			// matches.
			if (((SpawnEggItem) GHOST_EGG.get()).func_208076_b(null) != GHOST.get() || ((SpawnEggItem) CLEAVER_EGG.get()).func_208076_b(null) != CLEAVER.get() || ((SpawnEggItem) BAFOMETYR_EGG.get()).func_208076_b(null) != BAFOMETYR.get()
					|| ((SpawnEggItem) SHADOW_PERSON_EGG.get()).func_208076_b(null) != SHADOW_PERSON.get()
					|| ((SpawnEggItem) LIZARD_EGG.get()).func_208076_b(null) != LIZARD.get() || ((SpawnEggItem) TOAD_EGG.get()).func_208076_b(null) != TOAD.get() || ((SpawnEggItem) SNAKE_EGG.get()).func_208076_b(null) != SNAKE.get()
					|| ((SpawnEggItem) RAVEN_EGG.get()).func_208076_b(null) != RAVEN.get() || ((SpawnEggItem) OWL_EGG.get()).func_208076_b(null) != OWL.get() || ((SpawnEggItem) FEUERWURM_EGG.get()).func_208076_b(null) != FEUERWURM.get()
					|| ((SpawnEggItem) HELLHOUND_EGG.get()).func_208076_b(null) != HELLHOUND.get() || ((SpawnEggItem) BLACK_DOG_EGG.get()).func_208076_b(null) != BLACK_DOG.get() || ((SpawnEggItem) IMP_EGG.get()).func_208076_b(null) != IMP.get()
					|| ((SpawnEggItem) WEREWOLF_EGG.get()).func_208076_b(null) != WEREWOLF.get() || ((SpawnEggItem) DRUDEN_EGG.get()).func_208076_b(null) != DRUDEN.get() || ((SpawnEggItem) CAMBION_EGG.get()).func_208076_b(null) != CAMBION.get())
				throw new IllegalStateException("Incorrect Fenlelin spawn egg entity");
			// Logged only after both the attribute check and both egg checks passed.
			LogManager.getLogger().info("Fenlelin creature attributes and spawn eggs verified");
			// The four pool checks run after the creature checks and in this order; if one throws,
			// the ones after it do not run.
			CallOfTheWild.verifyPool();
			Hellmouth.verifyPool();
			GreaterHellmouth.verifyPool();
			SpiritualRift.verifyPool();
		});
	}

	/**
	 * Eight enum constants map to types; a null argument throws NullPointerException from the
	 * switch, and any constant not listed reaches the AssertionError, so a new constant needs a
	 * case here and in structureCreatureEnabled.
	 */
	public static EntityType<?> structureCreature(final StructureSpawnRules.Creature creature) {
		switch (creature) {
			case CLEAVER:
				return CLEAVER.get();
			case BAFOMETYR:
				return BAFOMETYR.get();
			case FEUERWURM:
				return FEUERWURM.get();
			case HELLHOUND:
				return HELLHOUND.get();
			case CAMBION:
				return CAMBION.get();
			case SHADOW_PERSON:
				return SHADOW_PERSON.get();
			case GHOST:
				return GHOST.get();
			case BLACK_DOG:
				return BLACK_DOG.get();
			default:
				throw new AssertionError(creature);
		}
	}

	/**
	 * Six creatures count as enabled when their natural weight is above zero, and the cambion and
	 * shadow person use their own flags. STRUCTURE_SPAWNS is not consulted here. For example,
	 * ghostWeight 0 gives false, while cleaverWeight 1 gives true.
	 */
	public static boolean structureCreatureEnabled(final StructureSpawnRules.Creature creature) {
		switch (creature) {
			case CLEAVER:
				return CLEAVER_WEIGHT.get() > 0;
			case BAFOMETYR:
				return BAFOMETYR_WEIGHT.get() > 0;
			case FEUERWURM:
				return FEUERWURM_WEIGHT.get() > 0;
			case HELLHOUND:
				return HELLHOUND_WEIGHT.get() > 0;
			case CAMBION:
				return CAMBION_STRUCTURE_SPAWNS.get();
			case SHADOW_PERSON:
				return SHADOW_STRUCTURE_SPAWNS.get();
			case GHOST:
				return GHOST_WEIGHT.get() > 0;
			case BLACK_DOG:
				return BLACK_DOG_WEIGHT.get() > 0;
			default:
				throw new AssertionError(creature);
		}
	}

	/**
	 * The raw EntityType casts let each typed registry object be passed to func_209343_a with a
	 * lambda over generic parameters; the unchecked warnings they cause are suppressed for the
	 * whole method.
	 */
	@SuppressWarnings("unchecked")
	public static void placements() {
		// Every monster predicate tests the difficulty first; because && short-circuits,
		// MobEntity.func_223315_a is never called on peaceful.
		EntitySpawnPlacementRegistry.func_209343_a((EntityType) CAMBION.get(), EntitySpawnPlacementRegistry.PlacementType.ON_GROUND, Heightmap.Type.MOTION_BLOCKING_NO_LEAVES,
				(type, world, reason, pos, random) -> world.func_175659_aa() != Difficulty.PEACEFUL && MobEntity.func_223315_a(type, world, reason, pos, random));
		EntitySpawnPlacementRegistry.func_209343_a((EntityType) SHADOW_PERSON.get(), EntitySpawnPlacementRegistry.PlacementType.ON_GROUND, Heightmap.Type.MOTION_BLOCKING_NO_LEAVES,
				(type, world, reason, pos, random) -> world.func_175659_aa() != Difficulty.PEACEFUL && MobEntity.func_223315_a(type, world, reason, pos, random));
		EntitySpawnPlacementRegistry.func_209343_a((EntityType) GHOST.get(), EntitySpawnPlacementRegistry.PlacementType.ON_GROUND, Heightmap.Type.MOTION_BLOCKING_NO_LEAVES,
				(type, world, reason, pos, random) -> world.func_175659_aa() != Difficulty.PEACEFUL && MobEntity.func_223315_a(type, world, reason, pos, random));
		// Cleaver and bafometyr test only the difficulty, so no MobEntity rule is applied at the
		// position for them.
		EntitySpawnPlacementRegistry.func_209343_a((EntityType) CLEAVER.get(), EntitySpawnPlacementRegistry.PlacementType.ON_GROUND, Heightmap.Type.MOTION_BLOCKING_NO_LEAVES,
				(type, world, reason, pos, random) -> world.func_175659_aa() != Difficulty.PEACEFUL);
		EntitySpawnPlacementRegistry.func_209343_a((EntityType) BAFOMETYR.get(), EntitySpawnPlacementRegistry.PlacementType.ON_GROUND, Heightmap.Type.MOTION_BLOCKING_NO_LEAVES,
				(type, world, reason, pos, random) -> world.func_175659_aa() != Difficulty.PEACEFUL);
		// WerewolfRules.canSpawn receives two values read from the world and must return true
		// before the generic monster rule runs.
		EntitySpawnPlacementRegistry.func_209343_a((EntityType) WEREWOLF.get(), EntitySpawnPlacementRegistry.PlacementType.ON_GROUND, Heightmap.Type.MOTION_BLOCKING_NO_LEAVES,
				(type, world, reason, pos, random) -> world.func_175659_aa() != Difficulty.PEACEFUL
						&& WerewolfRules.canSpawn(world.func_201672_e().func_72935_r(), world.func_201672_e().func_242414_af())
						&& MobEntity.func_223315_a(type, world, reason, pos, random));
		EntitySpawnPlacementRegistry.func_209343_a((EntityType) DRUDEN.get(), EntitySpawnPlacementRegistry.PlacementType.ON_GROUND, Heightmap.Type.MOTION_BLOCKING_NO_LEAVES,
				(type, world, reason, pos, random) -> world.func_175659_aa() != Difficulty.PEACEFUL && MobEntity.func_223315_a(type, world, reason, pos, random));
		// The black dog spawns only when BlackDogRules.vanishes returns false for two world values
		// and a fixed false third argument.
		EntitySpawnPlacementRegistry.func_209343_a((EntityType) BLACK_DOG.get(), EntitySpawnPlacementRegistry.PlacementType.ON_GROUND, Heightmap.Type.MOTION_BLOCKING_NO_LEAVES,
				(type, world, reason, pos, random) -> world.func_175659_aa() != Difficulty.PEACEFUL
						&& !BlackDogRules.vanishes(world.func_201672_e().func_72935_r(), world.func_201672_e().func_72896_J(), false)
						&& MobEntity.func_223315_a(type, world, reason, pos, random));
		// Feuerwurm, hellhound and imp share an extra world check,
		// world.func_201672_e().func_230315_m_().func_236040_e_(), placed between the difficulty
		// check and the monster rule.
		EntitySpawnPlacementRegistry.func_209343_a((EntityType) FEUERWURM.get(), EntitySpawnPlacementRegistry.PlacementType.ON_GROUND, Heightmap.Type.MOTION_BLOCKING_NO_LEAVES,
				(type, world, reason, pos, random) -> world.func_175659_aa() != Difficulty.PEACEFUL && world.func_201672_e().func_230315_m_().func_236040_e_()
						&& MobEntity.func_223315_a(type, world, reason, pos, random));
		EntitySpawnPlacementRegistry.func_209343_a((EntityType) HELLHOUND.get(), EntitySpawnPlacementRegistry.PlacementType.ON_GROUND, Heightmap.Type.MOTION_BLOCKING_NO_LEAVES,
				(type, world, reason, pos, random) -> world.func_175659_aa() != Difficulty.PEACEFUL && world.func_201672_e().func_230315_m_().func_236040_e_()
						&& MobEntity.func_223315_a(type, world, reason, pos, random));
		EntitySpawnPlacementRegistry.func_209343_a((EntityType) IMP.get(), EntitySpawnPlacementRegistry.PlacementType.ON_GROUND, Heightmap.Type.MOTION_BLOCKING_NO_LEAVES,
				(type, world, reason, pos, random) -> world.func_175659_aa() != Difficulty.PEACEFUL && world.func_201672_e().func_230315_m_().func_236040_e_()
						&& MobEntity.func_223315_a(type, world, reason, pos, random));
		// Lizard, toad and raven use the animal rule as a method reference with no difficulty
		// test, so the difficulty plays no part in their predicate.
		EntitySpawnPlacementRegistry.func_209343_a((EntityType) LIZARD.get(), EntitySpawnPlacementRegistry.PlacementType.ON_GROUND, Heightmap.Type.MOTION_BLOCKING_NO_LEAVES, AnimalEntity::func_223316_b);
		EntitySpawnPlacementRegistry.func_209343_a((EntityType) TOAD.get(), EntitySpawnPlacementRegistry.PlacementType.ON_GROUND, Heightmap.Type.MOTION_BLOCKING_NO_LEAVES, AnimalEntity::func_223316_b);
		// The owl negates the same func_72935_r() flag that the werewolf and black dog rules
		// receive, then applies the animal rule.
		EntitySpawnPlacementRegistry.func_209343_a((EntityType) OWL.get(), EntitySpawnPlacementRegistry.PlacementType.ON_GROUND, Heightmap.Type.MOTION_BLOCKING_NO_LEAVES,
				(type, world, reason, pos, random) -> !world.func_201672_e().func_72935_r() && AnimalEntity.func_223316_b(type, world, reason, pos, random));
		EntitySpawnPlacementRegistry.func_209343_a((EntityType) RAVEN.get(), EntitySpawnPlacementRegistry.PlacementType.ON_GROUND, Heightmap.Type.MOTION_BLOCKING_NO_LEAVES, AnimalEntity::func_223316_b);
		// Snake also accepts sand or red sand below, under the same light level the animal rule uses.
		EntitySpawnPlacementRegistry.func_209343_a((EntityType) SNAKE.get(), EntitySpawnPlacementRegistry.PlacementType.ON_GROUND, Heightmap.Type.MOTION_BLOCKING_NO_LEAVES,
				(type, world, reason, pos, random) -> {
					// The block below is looked up on every call, even when the animal rule would
					// pass on its own.
					final Block below = world.func_180495_p(pos.func_177977_b()).func_177230_c();
					// With && binding tighter than ||, the predicate is animalRule OR (sand-type
					// block AND value above 8). If the animal rule fails, a sand block with 9
					// passes, while the same block with 8 fails.
					return AnimalEntity.func_223316_b(type, world, reason, pos, random)
							|| (below == Blocks.field_150354_m || below == Blocks.field_196611_F) && world.func_226659_b_(pos, 0) > 8;
				});
	}

	/**
	 * Runs for each biome as it loads and only appends entries; a null biome name adds nothing.
	 * The key built from the biome registry and the name is what BiomeDictionary is queried with.
	 * Each creature's test is independent, so one biome can receive several entries, but a
	 * creature is added at most once per biome because its tags are ORed.
	 */
	public static void biomes(final BiomeLoadingEvent event) {
		if (event.getName() == null) return;
		final RegistryKey<Biome> key = RegistryKey.func_240903_a_(Registry.field_239720_u_, event.getName());
		// Example: a biome tagged FOREST and SPOOKY gets druden, werewolf, ghost and black dog in
		// the monster list and lizard, raven and owl in the creature list, each at its configured
		// weight.
		if (DRUDEN_WEIGHT.get() > 0 && (BiomeDictionary.hasType(key, BiomeDictionary.Type.FOREST) || BiomeDictionary.hasType(key, BiomeDictionary.Type.DENSE) || BiomeDictionary.hasType(key, BiomeDictionary.Type.CONIFEROUS)
				|| BiomeDictionary.hasType(key, BiomeDictionary.Type.MAGICAL) || BiomeDictionary.hasType(key, BiomeDictionary.Type.SPOOKY)))
			event.getSpawns().getSpawner(EntityClassification.MONSTER).add(new MobSpawnInfo.Spawners(DRUDEN.get(), DRUDEN_WEIGHT.get(), 1, 3));
		if (WEREWOLF_WEIGHT.get() > 0 && (BiomeDictionary.hasType(key, BiomeDictionary.Type.FOREST) || BiomeDictionary.hasType(key, BiomeDictionary.Type.CONIFEROUS) || BiomeDictionary.hasType(key, BiomeDictionary.Type.SNOWY)
				|| BiomeDictionary.hasType(key, BiomeDictionary.Type.MAGICAL) || BiomeDictionary.hasType(key, BiomeDictionary.Type.SPOOKY)))
			event.getSpawns().getSpawner(EntityClassification.MONSTER).add(new MobSpawnInfo.Spawners(WEREWOLF.get(), WEREWOLF_WEIGHT.get(), 1, 4));
		if (LIZARD_WEIGHT.get() > 0 && (BiomeDictionary.hasType(key, BiomeDictionary.Type.FOREST) || BiomeDictionary.hasType(key, BiomeDictionary.Type.SWAMP) || BiomeDictionary.hasType(key, BiomeDictionary.Type.JUNGLE)))
			event.getSpawns().getSpawner(EntityClassification.CREATURE).add(new MobSpawnInfo.Spawners(LIZARD.get(), LIZARD_WEIGHT.get(), 1, 2));
		if (SNAKE_WEIGHT.get() > 0 && (BiomeDictionary.hasType(key, BiomeDictionary.Type.PLAINS) || BiomeDictionary.hasType(key, BiomeDictionary.Type.HILLS) || BiomeDictionary.hasType(key, BiomeDictionary.Type.SANDY)))
			event.getSpawns().getSpawner(EntityClassification.CREATURE).add(new MobSpawnInfo.Spawners(SNAKE.get(), SNAKE_WEIGHT.get(), 1, 4));
		if (RAVEN_WEIGHT.get() > 0 && (BiomeDictionary.hasType(key, BiomeDictionary.Type.PLAINS) || BiomeDictionary.hasType(key, BiomeDictionary.Type.WASTELAND) || BiomeDictionary.hasType(key, BiomeDictionary.Type.SPOOKY)))
			event.getSpawns().getSpawner(EntityClassification.CREATURE).add(new MobSpawnInfo.Spawners(RAVEN.get(), RAVEN_WEIGHT.get(), 1, 4));
		if (OWL_WEIGHT.get() > 0 && (BiomeDictionary.hasType(key, BiomeDictionary.Type.FOREST) || BiomeDictionary.hasType(key, BiomeDictionary.Type.DENSE) || BiomeDictionary.hasType(key, BiomeDictionary.Type.SPOOKY)))
			event.getSpawns().getSpawner(EntityClassification.CREATURE).add(new MobSpawnInfo.Spawners(OWL.get(), OWL_WEIGHT.get(), 1, 4));
		// Nether-tagged biomes receive cleaver and bafometyr with group sizes 0 to 1 and feuerwurm
		// and hellhound with 1 to 3, each only while its weight is above zero.
		if (CLEAVER_WEIGHT.get() > 0 && BiomeDictionary.hasType(key, BiomeDictionary.Type.NETHER)) event.getSpawns().getSpawner(EntityClassification.MONSTER).add(new MobSpawnInfo.Spawners(CLEAVER.get(), CLEAVER_WEIGHT.get(), 0, 1));
		if (BAFOMETYR_WEIGHT.get() > 0 && BiomeDictionary.hasType(key, BiomeDictionary.Type.NETHER)) event.getSpawns().getSpawner(EntityClassification.MONSTER).add(new MobSpawnInfo.Spawners(BAFOMETYR.get(), BAFOMETYR_WEIGHT.get(), 0, 1));
		if (FEUERWURM_WEIGHT.get() > 0 && BiomeDictionary.hasType(key, BiomeDictionary.Type.NETHER)) event.getSpawns().getSpawner(EntityClassification.MONSTER).add(new MobSpawnInfo.Spawners(FEUERWURM.get(), FEUERWURM_WEIGHT.get(), 1, 3));
		if (HELLHOUND_WEIGHT.get() > 0 && BiomeDictionary.hasType(key, BiomeDictionary.Type.NETHER)) event.getSpawns().getSpawner(EntityClassification.MONSTER).add(new MobSpawnInfo.Spawners(HELLHOUND.get(), HELLHOUND_WEIGHT.get(), 1, 3));
		// Ghost entries use a group size of 0 to 2, unlike the black dog's 1 to 3 over the same
		// five tags.
		if (GHOST_WEIGHT.get() > 0 && (BiomeDictionary.hasType(key, BiomeDictionary.Type.PLAINS) || BiomeDictionary.hasType(key, BiomeDictionary.Type.WASTELAND)
				|| BiomeDictionary.hasType(key, BiomeDictionary.Type.FOREST) || BiomeDictionary.hasType(key, BiomeDictionary.Type.SPOOKY) || BiomeDictionary.hasType(key, BiomeDictionary.Type.MAGICAL)))
			event.getSpawns().getSpawner(EntityClassification.MONSTER).add(new MobSpawnInfo.Spawners(GHOST.get(), GHOST_WEIGHT.get(), 0, 2));
		if (BLACK_DOG_WEIGHT.get() > 0 && (BiomeDictionary.hasType(key, BiomeDictionary.Type.PLAINS) || BiomeDictionary.hasType(key, BiomeDictionary.Type.WASTELAND) || BiomeDictionary.hasType(key, BiomeDictionary.Type.FOREST)
				|| BiomeDictionary.hasType(key, BiomeDictionary.Type.SPOOKY) || BiomeDictionary.hasType(key, BiomeDictionary.Type.MAGICAL)))
			event.getSpawns().getSpawner(EntityClassification.MONSTER).add(new MobSpawnInfo.Spawners(BLACK_DOG.get(), BLACK_DOG_WEIGHT.get(), 1, 3));
		// Toads go into the creature list for swamp, wet or jungle biomes, in groups of 1 to 4.
		if (TOAD_WEIGHT.get() > 0 && (BiomeDictionary.hasType(key, BiomeDictionary.Type.SWAMP) || BiomeDictionary.hasType(key, BiomeDictionary.Type.WET) || BiomeDictionary.hasType(key, BiomeDictionary.Type.JUNGLE)))
			event.getSpawns().getSpawner(EntityClassification.CREATURE).add(new MobSpawnInfo.Spawners(TOAD.get(), TOAD_WEIGHT.get(), 1, 4));
	}

}
