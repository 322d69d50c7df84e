/*
 * Declares a Forge deferred register for potion effects and queues one supplier per effect on it
 * while the class initialises. Each supplier runs when that register fires, so every effect is
 * built once, and a RegistryObject field resolves to its Effect only after that. Most effects come
 * from their own classes or from static factory methods. Fear, hellfire and corrosion are
 * anonymous Effect subclasses built here, and the last two tick on their bearer themselves.
 */
package com.fenlelin.registry;

import com.fenlelin.potion.ArachnophobiaEffect;
import com.fenlelin.potion.BlightEffect;
import com.fenlelin.potion.CitrinitasEffect;
import com.fenlelin.potion.CombatBrewRules;
import com.fenlelin.potion.DefensiveBrewEffects;
import com.fenlelin.potion.DesertificationEffect;
import com.fenlelin.potion.FertilityEffect;
import com.fenlelin.potion.HarvestEffect;
import com.fenlelin.potion.HellworldEffect;
import com.fenlelin.potion.IceworldEffect;
import com.fenlelin.potion.InfluenceBrewEffect;
import com.fenlelin.potion.InstantBrewEffect;
import com.fenlelin.potion.MagicWeaknessEffect;
import com.fenlelin.potion.MendingEffect;
import com.fenlelin.potion.MortalCoilEffect;
import com.fenlelin.potion.PesticideEffect;
import com.fenlelin.potion.RhinoHideEffect;
import com.fenlelin.potion.RubedoEffect;
import com.fenlelin.potion.RuinEffect;
import com.fenlelin.potion.SporeCloudEffect;
import com.fenlelin.potion.TargetedBrewEffect;
import com.fenlelin.potion.UtilityBrewEffect;
import com.fenlelin.potion.WednesdayEffect;

import net.minecraft.entity.LivingEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectType;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Every fenlelin effect, registered under its lower-case field name. The fields are typed
 * RegistryObject&lt;Effect&gt; because BrewIngredients passes them on as Supplier&lt;Effect&gt;.
 */
public final class ModEffects {
	/**
	 * Every name registered below becomes an id of the form fenlelin:name. The entries are created
	 * only once this register has been attached to the mod event bus and its registry event has
	 * fired.
	 */
	public static final DeferredRegister<Effect> EFFECTS = DeferredRegister.create(ForgeRegistries.POTIONS, "fenlelin");

	// Terrain brews.
	public static final RegistryObject<Effect> HELLWORLD = EFFECTS.register("hellworld", HellworldEffect::new);
	/**
	 * Constructor references keep these lazy: no effect object exists until the register fires,
	 * and each supplier is called once to make its instance.
	 */
	public static final RegistryObject<Effect> ICEWORLD = EFFECTS.register("iceworld", IceworldEffect::new);
	public static final RegistryObject<Effect> CITRINITAS = EFFECTS.register("citrinitas", CitrinitasEffect::new);
	public static final RegistryObject<Effect> RUBEDO = EFFECTS.register("rubedo", RubedoEffect::new);
	public static final RegistryObject<Effect> ARACHNOPHOBIA = EFFECTS.register("arachnophobia", ArachnophobiaEffect::new);
	public static final RegistryObject<Effect> DESERTIFICATION = EFFECTS.register("desertification", DesertificationEffect::new);
	public static final RegistryObject<Effect> SPORE_CLOUD = EFFECTS.register("spore_cloud", SporeCloudEffect::new);
	public static final RegistryObject<Effect> BLIGHT = EFFECTS.register("blight", BlightEffect::new);
	public static final RegistryObject<Effect> MENDING = EFFECTS.register("mending", MendingEffect::new);
	public static final RegistryObject<Effect> FERTILITY = EFFECTS.register("fertility", FertilityEffect::new);
	public static final RegistryObject<Effect> HARVEST = EFFECTS.register("harvest", HarvestEffect::new);
	public static final RegistryObject<Effect> RUIN = EFFECTS.register("ruin", RuinEffect::new);
	public static final RegistryObject<Effect> PESTICIDE = EFFECTS.register("pesticide", PesticideEffect::new);

	// Instant brews.
	public static final RegistryObject<Effect> WOLFSBANE = EFFECTS.register("wolfsbane", () -> new TargetedBrewEffect(true));
	/**
	 * Shares TargetedBrewEffect with wolfsbane, and the constructor flag is the only difference.
	 * Each lambda builds a separate instance, because one Effect object cannot be registered under
	 * two names.
	 */
	public static final RegistryObject<Effect> DEVIANTS_DECOMPOSURE = EFFECTS.register("deviants_decomposure", () -> new TargetedBrewEffect(false));
	public static final RegistryObject<Effect> FRIENDSHIP = EFFECTS.register("friendship", () -> new InfluenceBrewEffect(true));
	public static final RegistryObject<Effect> RAGE = EFFECTS.register("rage", () -> new InfluenceBrewEffect(false));
	public static final RegistryObject<Effect> HOLY_WATER = EFFECTS.register("holy_water", () -> new InstantBrewEffect(true));
	public static final RegistryObject<Effect> REVEALING = EFFECTS.register("revealing", () -> new InstantBrewEffect(false));
	/**
	 * The seven UtilityBrewEffect registrations each pass a different Kind constant. Adding a kind
	 * needs both a new constant and its own line here.
	 */
	public static final RegistryObject<Effect> ABSENCE = EFFECTS.register("absence", () -> new UtilityBrewEffect(UtilityBrewEffect.Kind.ABSENCE));
	public static final RegistryObject<Effect> PURIFICATION = EFFECTS.register("purification", () -> new UtilityBrewEffect(UtilityBrewEffect.Kind.PURIFICATION));
	public static final RegistryObject<Effect> CORRUPTION = EFFECTS.register("corruption", () -> new UtilityBrewEffect(UtilityBrewEffect.Kind.CORRUPTION));
	public static final RegistryObject<Effect> SLEEPING = EFFECTS.register("sleeping", () -> new UtilityBrewEffect(UtilityBrewEffect.Kind.SLEEPING));
	public static final RegistryObject<Effect> CURSED_LEAPS = EFFECTS.register("cursed_leaps", () -> new UtilityBrewEffect(UtilityBrewEffect.Kind.CURSED_LEAPS));
	public static final RegistryObject<Effect> BUTTERFINGERS = EFFECTS.register("butterfingers", () -> new UtilityBrewEffect(UtilityBrewEffect.Kind.BUTTERFINGERS));
	public static final RegistryObject<Effect> DISROBING = EFFECTS.register("disrobing", () -> new UtilityBrewEffect(UtilityBrewEffect.Kind.DISROBING));

	// Lasting effects.
	public static final RegistryObject<Effect> MAGIC_RESISTANCE = EFFECTS.register("magic_resistance", DefensiveBrewEffects::magicResistance);
	/**
	 * DefensiveBrewEffects and CombatBrewRules supply these through static factory methods that
	 * take no arguments, so each method serves directly as the supplier.
	 */
	public static final RegistryObject<Effect> GRACE = EFFECTS.register("grace", DefensiveBrewEffects::grace);
	public static final RegistryObject<Effect> SHELL_ARMOR = EFFECTS.register("shell_armor", DefensiveBrewEffects::shellArmor);
	public static final RegistryObject<Effect> SINKING = EFFECTS.register("sinking", DefensiveBrewEffects::sinking);
	public static final RegistryObject<Effect> BULK = EFFECTS.register("bulk", DefensiveBrewEffects::bulk);
	public static final RegistryObject<Effect> PAPER_SKIN = EFFECTS.register("paper_skin", DefensiveBrewEffects::paperSkin);
	public static final RegistryObject<Effect> DEFLECTION = EFFECTS.register("deflection", CombatBrewRules::deflection);
	public static final RegistryObject<Effect> VOLATILITY = EFFECTS.register("volatility", CombatBrewRules::volatility);
	public static final RegistryObject<Effect> RHINO_HIDE = EFFECTS.register("rhino_hide", RhinoHideEffect::new);
	public static final RegistryObject<Effect> MAGIC_WEAKNESS = EFFECTS.register("magic_weakness", MagicWeaknessEffect::new);
	public static final RegistryObject<Effect> MORTAL_COIL = EFFECTS.register("mortal_coil", MortalCoilEffect::new);
	public static final RegistryObject<Effect> WEDNESDAY = EFFECTS.register("wednesday", WednesdayEffect::new);

	// These three have no class of their own: FearMovement reads fear; hellfire keeps its bearer
	// burning while it lasts, and corrosion wears its bearer's worn armour every second, more at a
	// higher amplifier. Their colours are not fixed by any caller.
	public static final RegistryObject<Effect> FEAR = EFFECTS.register("fear", () -> new Effect(EffectType.HARMFUL, 0x400040) {});
	/**
	 * An anonymous subclass is needed because Effect's constructor is protected; the trailing
	 * braces on fear do the same with no overrides.
	 */
	public static final RegistryObject<Effect> HELLFIRE = EFFECTS.register("hellfire", () -> new Effect(EffectType.HARMFUL, 0xFF4000) {
		// Ready at any duration and amplifier, so the effect's action runs on every tick the
		// effect is active.
		@Override public boolean func_76397_a(int duration, int amplifier) { return true; }
		// Sets a one-second fire only when the entity's remaining fire time is zero or less. This
		// relights the bearer as each burn runs out and leaves a fire that still has time left
		// alone.
		@Override public void func_76394_a(LivingEntity entity, int amplifier) { if (entity.func_223314_ad() <= 0) entity.func_70015_d(1); }
	});
	public static final RegistryObject<Effect> CORROSION = EFFECTS.register("corrosion", () -> new Effect(EffectType.HARMFUL, 0x7F7F00) {
		// Ready only when the remaining duration is a multiple of 20. At 20 ticks a second the
		// effect acts once a second, for example at remaining durations 200, 180 and 160.
		@Override public boolean func_76397_a(int duration, int amplifier) { return duration % 20 == 0; }
		@Override public void func_76394_a(LivingEntity entity, int amplifier) {
			// Each non-empty worn piece loses amplifier + 1 durability per call. At amplifier 0
			// that is 1 point a second, and at amplifier 2 it is 3. The empty callback means
			// nothing extra happens when a piece breaks.
			for (ItemStack armour : entity.func_184193_aE()) if (!armour.func_190926_b()) armour.func_222118_a(amplifier + 1, entity, wearer -> {});
		}
	});

	/**
	 * The class holds only static fields, and the private constructor keeps it from being
	 * instantiated.
	 */
	private ModEffects() {
	}
}
