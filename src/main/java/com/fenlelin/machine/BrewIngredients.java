/*
 * Maps brew ingredients to the effects they add, identifying each ItemStack by the registry-name
 * string of its item and, separately, by item tag membership. A static initializer fills two
 * ordered tables, an id-to-effect-list map and a tag-to-effect map, and three more tag checks are
 * coded inline. effects() and supported() read all of these, and plan() runs every ingredient
 * through both and tallies the modifier items into a BrewPlan. Effects are stored as suppliers, so
 * each lookup builds fresh EffectInstance objects, and effects given as Supplier<Effect> are
 * resolved only when a lookup runs. returned() separately reports the container left after an
 * ingredient is used.
 */
package com.fenlelin.machine;

import com.fenlelin.potion.TargetedBrewEffect;
import com.fenlelin.registry.ModEffects;
import com.fenlelin.registry.ModItems;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.tags.ITag;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.ResourceLocation;

/** Static, explicit brew ingredient registry. */
public final class BrewIngredients {
    /**
     * One id can carry several effects because each add call appends to the list instead of
     * replacing it. For example, "fenlelin:eye_of_old" is listed under three effects below and so
     * yields three instances, in insertion order.
     */
    private static final Map<String, List<Supplier<EffectInstance>>> ITEMS = new LinkedHashMap<>();
    /**
     * Holds one supplier per tag name, so a second tag() call for the same name would overwrite
     * the first, unlike ITEMS.
     */
    private static final Map<ResourceLocation, Supplier<EffectInstance>> TAGS = new LinkedHashMap<>();
    /**
     * These three tags are checked inline by effects() and supported() rather than through TAGS.
     */
    private static final ITag.INamedTag<Item> SAPLINGS = ItemTags.createOptional(new ResourceLocation("minecraft:saplings"));
    private static final ITag.INamedTag<Item> SLIME = ItemTags.createOptional(new ResourceLocation("forge:slimeballs"));
    private static final ITag.INamedTag<Item> CANE = ItemTags.createOptional(new ResourceLocation("forge:sugarcane"));

    static {
        // Vanilla effects are passed as Effect objects and captured directly. The custom ones
        // below go through addCustom with a Supplier, so the effect is looked up only when an
        // instance is built.
        add(Effects.field_76432_h, 1, "minecraft:apple");
        add(Effects.field_76433_i, 1, "minecraft:spider_eye");
        add(Effects.field_76428_l, 400, "minecraft:glistering_melon_slice");
        add(Effects.field_76436_u, 400, "fenlelin:snake_venom", "fenlelin:belladonna");
        add(Effects.field_82731_v, 300, "fenlelin:bottle_of_blood");
        add(Effects.field_76439_r, 2400, "minecraft:carrot", "fenlelin:eye_of_old");
        add(Effects.field_76440_q, 200, "fenlelin:iron_gall_ink", "minecraft:ink_sac");
        add(Effects.field_76420_g, 1300, "minecraft:porkchop", "minecraft:beef", "minecraft:mutton", "minecraft:chicken", "minecraft:rabbit");
        add(Effects.field_76437_t, 900, "fenlelin:hellebore");
        add(Effects.field_76429_m, 600, "minecraft:cooked_porkchop", "minecraft:cooked_beef", "minecraft:cooked_mutton", "minecraft:cooked_chicken", "minecraft:cooked_rabbit");
        add(Effects.field_76426_n, 3000, "fenlelin:embergrass");
        add(Effects.field_76430_j, 900, "minecraft:rabbit_hide", "fenlelin:hoof");
        add(Effects.field_76424_c, 900, "minecraft:sugar");
        add(Effects.field_76421_d, 800, "minecraft:brown_mushroom");
        add(Effects.field_76419_f, 600, "fenlelin:lizard_leg");
        add(Effects.field_188425_z, 2400, "minecraft:rabbit_foot");
        add(Effects.field_189112_A, 2400, "fenlelin:adders_fork");
        add(Effects.field_76427_o, 3000, "minecraft:cod", "fenlelin:eye_of_old");
        add(Effects.field_76441_p, 500, "fenlelin:ectoplasm");
        add(Effects.field_76438_s, 600, "fenlelin:tongue_of_dog");
        add(Effects.field_76431_k, 200, "minecraft:red_mushroom");
        add(Effects.field_188423_x, 800, "fenlelin:spectral_dust");
        add(Effects.field_188424_y, 80, "minecraft:chorus_fruit");
        addCustom(ModEffects.HELLWORLD, 1, "fenlelin:hellhound_horn");
        addCustom(ModEffects.ICEWORLD, 1, "minecraft:ice", "minecraft:packed_ice", "minecraft:snow_block");
        addCustom(ModEffects.CITRINITAS, 1, "fenlelin:birch_soul");
        addCustom(ModEffects.RUBEDO, 1, "fenlelin:acacia_resin");
        addCustom(ModEffects.ARACHNOPHOBIA, 1, "minecraft:cobweb");
        addCustom(ModEffects.DESERTIFICATION, 1, "minecraft:coal", "minecraft:charcoal");
        addCustom(ModEffects.SPORE_CLOUD, 1, "minecraft:mushroom_stew");
        addCustom(ModEffects.BLIGHT, 1, "minecraft:rotten_flesh");
        addCustom(ModEffects.MENDING, 1, "minecraft:golden_apple", "minecraft:enchanted_golden_apple");
        addCustom(ModEffects.FERTILITY, 1, "minecraft:blue_orchid");
        addCustom(ModEffects.HARVEST, 1, "minecraft:pumpkin", "minecraft:carved_pumpkin");
        addCustom(ModEffects.RUIN, 1, "minecraft:cactus", "minecraft:dead_bush");
        addCustom(ModEffects.PESTICIDE, 1, "fenlelin:wormwood");
        tag("forge:crops/wormwood", ModEffects.PESTICIDE, 1);
        addCustom(ModEffects.WOLFSBANE, 1, "fenlelin:aconitum");
        tag("forge:crops/aconitum", ModEffects.WOLFSBANE, 1);
        addCustom(ModEffects.DEVIANTS_DECOMPOSURE, 1, "fenlelin:elderberries");
        addCustom(ModEffects.DEFLECTION, 600, "minecraft:popped_chorus_fruit");
        addCustom(ModEffects.VOLATILITY, 900, "minecraft:fire_charge");
        addCustom(ModEffects.RAGE, 1, "minecraft:bone");
        addCustom(ModEffects.FRIENDSHIP, 1, "minecraft:cookie");
        addCustom(ModEffects.FEAR, 600, "fenlelin:demon_heart");
        addCustom(ModEffects.ABSENCE, 1, "minecraft:milk_bucket");
        addCustom(ModEffects.PURIFICATION, 1, "minecraft:melon_slice");
        addCustom(ModEffects.CORRUPTION, 1, "minecraft:fermented_spider_eye");
        addCustom(ModEffects.SLEEPING, 1, "minecraft:poppy");
        addCustom(ModEffects.CURSED_LEAPS, 1, "fenlelin:toe_of_frog");
        addCustom(ModEffects.BUTTERFINGERS, 1, "fenlelin:cloudy_oil");
        addCustom(ModEffects.DISROBING, 1, "fenlelin:tallow");
        tag("forge:tallow", ModEffects.DISROBING, 1);
        addCustom(ModEffects.MAGIC_RESISTANCE, 1200, "fenlelin:dragons_blood_resin");
        addCustom(ModEffects.GRACE, 600, "minecraft:feather");
        addCustom(ModEffects.SHELL_ARMOR, 600, "fenlelin:coquina", "fenlelin:coquina_smooth", "fenlelin:coquina_shell");
        addCustom(ModEffects.BULK, 600, "fenlelin:stone_ichor");
        addCustom(ModEffects.PAPER_SKIN, 600, "minecraft:paper");
        addCustom(ModEffects.RHINO_HIDE, 600, "minecraft:diamond");
        addCustom(ModEffects.CORROSION, 600, "fenlelin:oil_of_vitriol");
        addCustom(ModEffects.HOLY_WATER, 1, "fenlelin:white_sage", "fenlelin:garlic", "minecraft:allium");
        addCustom(ModEffects.REVEALING, 1, "minecraft:ender_pearl", "fenlelin:eye_of_old");
        addCustom(ModEffects.SINKING, 400, "minecraft:gold_nugget", "minecraft:iron_nugget", "fenlelin:cold_iron_nugget");
        tag("forge:coquina", ModEffects.SHELL_ARMOR, 600);
        tag("forge:crops/white_sage", ModEffects.HOLY_WATER, 1);
        tag("forge:crops/garlic", ModEffects.HOLY_WATER, 1);
        // Registers seven nugget tags, each mapped to the same 400-tick SINKING effect.
        for (String metal : new String[]{"gold", "iron", "cold_iron", "copper", "tin", "bronze", "lead"}) tag("forge:nuggets/" + metal, ModEffects.SINKING, 400);
        // Written out instead of going through addCustom, but it stores the same kind of lazy
        // supplier, appended to the id's list.
        ITEMS.computeIfAbsent("fenlelin:juniper_berries", key -> new ArrayList<>()).add(() -> new EffectInstance(ModEffects.MAGIC_WEAKNESS.get(), 1200));
    }

    /**
     * Each lambda captures the supplier, not its value, so effect.get() runs on every later
     * effects() call rather than while the static block runs.
     */
    private static void addCustom(final Supplier<Effect> effect, final int duration, final String... ids) {
        for (String id : ids) ITEMS.computeIfAbsent(id, key -> new ArrayList<>()).add(() -> new EffectInstance(effect.get(), duration));
    }

    private static void tag(final String id, final Supplier<Effect> effect, final int duration) {
        ResourceLocation name = new ResourceLocation(id);
        // The returned tag wrapper is not kept; tagged() later looks membership up by name.
        ItemTags.createOptional(name);
        TAGS.put(name, () -> new EffectInstance(effect.get(), duration));
    }

    /**
     * Resolves the tag by name against the current item tag collection on each call, so results
     * follow whatever tag data is loaded at lookup time.
     */
    private static boolean tagged(final ItemStack stack, final ResourceLocation name) {
        return ItemTags.func_199903_a().func_241834_b(name).func_230235_a_(stack.func_77973_b());
    }

    private static void add(final Effect effect, final int duration, final String... ids) {
        for (String id : ids) ITEMS.computeIfAbsent(id, key -> new ArrayList<>()).add(() -> new EffectInstance(effect, duration));
    }

    /**
     * Returns an empty string for a stack that passes the func_190926_b check. Otherwise it
     * returns the item's namespaced registry name, such as "minecraft:apple"; String.valueOf turns
     * a null name into "null" instead of throwing.
     */
    public static String id(final ItemStack stack) { return stack.func_190926_b() ? "" : String.valueOf(stack.func_77973_b().getRegistryName()); }

    /**
     * Collects effects in a fixed order: the id's own list, then the three inline tags, then every
     * TAGS entry whose tag holds the item.
     */
    public static List<EffectInstance> effects(final ItemStack stack) {
        final List<EffectInstance> result = new ArrayList<>();
        final List<Supplier<EffectInstance>> found = ITEMS.get(id(stack));
        if (found != null) found.forEach(s -> result.add(s.get()));
        if (ItemTags.func_199903_a().func_241834_b(SAPLINGS.func_230234_a_()).func_230235_a_(stack.func_77973_b())) result.add(new EffectInstance(Effects.field_76444_x, 700));
        if (ItemTags.func_199903_a().func_241834_b(SLIME.func_230234_a_()).func_230235_a_(stack.func_77973_b())) result.add(new EffectInstance(Effects.field_76421_d, 800));
        // Matches either the fixed item constant or any item in the CANE tag, and either path adds
        // one instance.
        if (stack.func_77973_b() == Items.field_222065_kN || ItemTags.func_199903_a().func_241834_b(CANE.func_230234_a_()).func_230235_a_(stack.func_77973_b())) result.add(new EffectInstance(Effects.field_76422_e, 600));
        // An item can match both its id and a tag. For example, "fenlelin:wormwood" in
        // forge:crops/wormwood would produce two PESTICIDE instances before deduplication.
        TAGS.forEach((tag, effect) -> { if (tagged(stack, tag)) result.add(effect.get()); });
        // The LinkedHashSet drops entries equal under EffectInstance.equals while keeping
        // first-seen order, and the result is copied back into a mutable list.
        return new ArrayList<>(new LinkedHashSet<>(result));
    }

    /**
     * Accepts the items for which effects() can produce something, plus the modifier ids, which
     * may contribute no effect of their own.
     */
    public static boolean supported(final ItemStack stack) {
        String id = id(stack);
        return ITEMS.containsKey(id)
            || TAGS.keySet().stream().anyMatch(tag -> tagged(stack, tag))
            || ItemTags.func_199903_a().func_241834_b(SAPLINGS.func_230234_a_()).func_230235_a_(stack.func_77973_b())
            || ItemTags.func_199903_a().func_241834_b(SLIME.func_230234_a_()).func_230235_a_(stack.func_77973_b())
            || stack.func_77973_b() == Items.field_222065_kN
            || ItemTags.func_199903_a().func_241834_b(CANE.func_230234_a_()).func_230235_a_(stack.func_77973_b())
            || modifier(id);
    }

    /**
     * These six ids are the brew modifiers. plan() tallies the redstone, glowstone, gunpowder,
     * "fenlelin:owlets_wing" and "fenlelin:ravens_feather" entries from this set.
     */
    private static boolean modifier(final String id) {
        return id.equals("fenlelin:mandrake_root") || id.equals("fenlelin:ravens_feather") || id.equals("fenlelin:owlets_wing") || id.equals("minecraft:gunpowder") || id.equals("minecraft:redstone") || id.equals("minecraft:glowstone_dust");
    }

    /**
     * Uses the mod's empty jar item as the container returned for jar-held ingredients.
     */
    public static ItemStack returned(final ItemStack input) {
        return returned(input, () -> ModItems.EMPTY_JAR.get());
    }

    /**
     * Gives the item left over after one input is consumed: an empty jar, a fixed vanilla item
     * constant, or ItemStack.field_190927_a when nothing is returned. The Supplier leaves the jar
     * item unresolved unless one of the two jar ingredients is passed.
     */
    public static ItemStack returned(final ItemStack input, final Supplier<Item> emptyJar) {
        String id = id(input);
        if (id.equals("fenlelin:acacia_resin") || id.equals("fenlelin:birch_soul")) return new ItemStack(emptyJar.get());
        if (id.equals("minecraft:mushroom_stew")) return new ItemStack(Items.field_151054_z);
        if (id.equals("fenlelin:snake_venom") || id.equals("fenlelin:bottle_of_blood")) return new ItemStack(Items.field_151069_bo);
        return ItemStack.field_190927_a;
    }

    /**
     * Each list element counts once regardless of stack size. For example, two redstone entries
     * give red = 2, and BrewPlan then caps the multiplier at 3.
     */
    public static BrewPlan plan(final List<ItemStack> ingredients, final boolean alchemist, final int leonards) {
        List<EffectInstance> effects = new ArrayList<>();
        int red = 0, glow = 0; boolean gun = false, owl = false, hide = false;
        for (ItemStack stack : ingredients) {
            // One unsupported stack aborts the whole plan, with no partial result.
            if (!supported(stack)) throw new IllegalArgumentException("Unsupported brew ingredient");
            // Effects from different ingredients are concatenated here, duplicates included; the
            // BrewPlan constructor deduplicates them.
            effects.addAll(effects(stack));
            switch (id(stack)) {
                case "minecraft:redstone": red++; break;
                case "minecraft:glowstone_dust": glow++; break;
                case "minecraft:gunpowder": gun = true; break;
                case "fenlelin:owlets_wing": owl = true; break;
                case "fenlelin:ravens_feather": hide = true; break;
            }
        }
        // More than 10 redstone or glowstone entries make the BrewPlan constructor throw
        // IllegalArgumentException.
        return new BrewPlan(effects, red, glow, alchemist, leonards, gun, owl, hide);
    }

    /**
     * A read-only view of the ITEMS keys only; tag-matched items and modifier ids are not
     * included.
     */
    public static Set<String> ids() { return Collections.unmodifiableSet(ITEMS.keySet()); }

    /**
     * Calling any static method, this one included, first runs the class's static initializer, so
     * init() also fills both tables before delegating.
     */
    public static void init() { TargetedBrewEffect.init(); }

    private BrewIngredients() { }
}
