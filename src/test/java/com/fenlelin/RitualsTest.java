/*
 * Exercises the glyph rituals end to end in one shared server world taken from TestGame. Each test
 * builds a Site at its own x offset, draws circles by simulated right-clicks, offers items, clicks
 * the focal glyph and ticks the server. It then reads the outcome from the last chat translation
 * key, dropped items, nearby mobs, world time, weather, biomes or glyph block states. The helpers
 * use, drops and mobs clear what they read (messages before a click, item entities and mobs after
 * reading), so each check sees only the effects of the step just before it. Time, weather and
 * difficulty are set on the shared world and are not undone here, so a test sets the ones it
 * relies on before checking them.
 */
package com.fenlelin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.fenlelin.block.GlyphBlock;
import com.fenlelin.combat.PlayerCurses;
import com.fenlelin.config.RitualConfig;
import com.fenlelin.item.GrimoireMagiaItem;
import com.fenlelin.item.LegacyAccessoryItem;
import com.fenlelin.machine.AltarTile;
import com.fenlelin.machine.CurseData;
import com.fenlelin.machine.GlyphTile;
import com.fenlelin.machine.RitualCircle;
import com.fenlelin.machine.RitualInhibition;
import com.fenlelin.registry.ModAccessories;
import com.fenlelin.registry.ModBlocks;
import com.fenlelin.registry.ModItems;
import com.fenlelin.registry.ModRituals;
import com.fenlelin.registry.ModTreeBlocks;

import net.minecraft.block.Block;
import net.minecraft.block.Blocks;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.item.ExperienceOrbEntity;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.DamageSource;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.registry.Registry;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.Difficulty;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraft.world.storage.ServerWorldInfo;
import net.minecraftforge.registries.ForgeRegistries;
import top.theillusivec4.curios.api.CuriosApi;

/** Glyph rituals: chalk circles, offerings, power, every ritual effect, sacrifices and the redraw ritual. */
class RitualsTest {
    /**
     * Set once in start and read by the static helpers and by the one-argument Site constructor,
     * so every helper that takes no level acts on the overworld.
     */
    static ServerWorld world;
    /**
     * Counts the sites built so far across all tests; Site pre-increments it to pick a fresh x
     * offset and a distinct caster name.
     */
    static int sites;

    @BeforeAll
    static void start() {
        world = TestGame.overworld();
    }

    /** A fresh place 200 blocks from the others: a stone floor, a caster beside the focal glyph, maybe a blessed altar. */
    static final class Site {
        final ServerWorld level;
        final BlockPos center;
        final ServerPlayerEntity player;

        /**
         * Every site built through this constructor lies in the shared overworld.
         */
        Site(boolean altar) { this(world, altar); }

        Site(ServerWorld level, boolean altar) {
            this.level = level;
            // The first site is centred at x=200 and the second at x=400. Sites are 200 blocks
            // apart while each floor reaches only 20 blocks out, so one test's glyphs, drops and
            // mobs stay outside another's search boxes.
            center = new BlockPos(200 * ++sites, 64, 0);
            // Lays a 41 by 41 stone floor one block below the centre's height. Chalk is used on
            // the floor block, so the glyphs appear at the centre's height.
            for (BlockPos pos : BlockPos.func_218278_a(center.func_177982_a(-20, -1, -20), center.func_177982_a(20, -1, 20)))
                level.func_175656_a(pos, Blocks.field_150348_b.func_176223_P());
            // Places the caster 2 blocks east of the focal glyph on the block centre, inside the
            // circle. sacrifice spawns victims at +1.5, between the caster and the glyph.
            player = TestGame.player("caster" + sites, center.func_177958_n() + 2.5, 64, center.func_177952_p() + 0.5);
            // The altar's corner is at centre +12,+12, so its tile is at +13,+13.
            // itemRitualRunsOnAltarPowerAndDropsItsResult reads its power from there.
            if (altar) altar(center.func_177982_a(12, 0, 12), player);
        }

        /** The focal glyph and the given rings, each drawn by the player using that chalk on the floor. */
        Site circle(Item... rings) {
            // Chalk is always used on the block below its target, because use aims at the top face
            // of the given block.
            use(player, new ItemStack(ModRituals.FOCAL_CHALK.get()), center.func_177977_b());
            for (int ring = 0; ring < rings.length; ring++)
                for (BlockPos pos : RitualCircle.positions(ring, center)) use(player, new ItemStack(rings[ring]), pos.func_177977_b());
            return this;
        }

        /**
         * Casts without a check. A test calls it only while the focal glyph still stands at the
         * centre.
         */
        GlyphTile glyph() { return (GlyphTile) level.func_175625_s(center); }

        /** Offers each item to the focal glyph, then clicks it with an empty hand; returns the last message key. */
        String start(String... offerings) {
            // Offering goes through the same use path as a player's click, so each offering also
            // clears the messages. Only the final empty-hand click decides the key that is
            // returned.
            offer(offerings);
            return click();
        }

        /**
         * Each id is resolved by item(), so plain ids name vanilla items and ids with a colon name
         * mod items, as in "fenlelin:heart".
         */
        void offer(String... offerings) { for (String id : offerings) use(level, player, new ItemStack(item(id)), center); }

        /** A sneaking click: the last offering drops back; returns (and clears away) what dropped. */
        List<Item> takeBack() {
            // The sneak flag is set only around this one click and reset afterwards, so later
            // clicks start or cancel rituals instead of taking items back.
            player.func_226284_e_(true);
            click();
            player.func_226284_e_(false);
            // The item entities within 2 blocks of the centre are removed while they are read, so
            // the next drops() call does not count the same item twice.
            return drops(center);
        }

        /**
         * An empty main hand is what starts, or for a running ritual cancels, the glyph's ritual
         * in these tests.
         */
        String click() { return use(level, player, ItemStack.field_190927_a, center); }

        /** The ids of the mobs within 12 blocks, which are then removed. */
        List<String> mobs() {
            // Searches a box grown by 12 blocks around the centre block, which reaches past the
            // 20-block floor edge only diagonally.
            List<MobEntity> found = level.func_217357_a(MobEntity.class, new AxisAlignedBB(center).func_186662_g(12));
            // Only living mobs are named. The names carry no namespace, as the tests compare
            // "witch" or "toad", and they come in the order the search found them.
            List<String> alive = found.stream().filter(LivingEntity::func_70089_S).map(mob -> mob.func_200600_R().getRegistryName().func_110623_a()).collect(Collectors.toList());
            // Every mob found is removed, dead ones included, so a later conjuration in the same
            // test counts only its own summons.
            found.forEach(Entity::func_70106_y);
            return alive;
        }

        /** Kills a fresh mob of the type beside the glyph, as the caster striking it. */
        void sacrifice(EntityType<? extends LivingEntity> type) {
            // The victim is created with type's factory method and spawned as a fresh entity, so
            // no mob already present is touched.
            LivingEntity victim = type.func_200721_a(level);
            victim.func_70012_b(center.func_177958_n() + 1.5, 64, center.func_177952_p() + 0.5, 0, 0);
            level.func_217376_c(victim);
            // Damage of 1000 credited to the caster kills any mob used here in one hit, so the
            // ritual sees a kill by a player beside the glyph.
            victim.func_70097_a(DamageSource.func_76365_a(player), 1000);
        }
    }

    /**
     * Uses the shared overworld. Site methods pass their own level to the four-argument form
     * instead.
     */
    static String use(ServerPlayerEntity player, ItemStack stack, BlockPos pos) { return use(world, player, stack, pos); }

    /** A right-click on the top of a block with the stack in the main hand; returns the player's last message key. */
    static String use(ServerWorld level, ServerPlayerEntity player, ItemStack stack, BlockPos pos) {
        // The stack is put in the main hand before the interaction because the hit uses
        // Hand.MAIN_HAND. The same stack object is kept, so the tests can read its wear
        // afterwards.
        player.func_184611_a(Hand.MAIN_HAND, stack);
        // Messages are cleared first, so the returned key belongs to this click alone, and it is
        // null when the click says nothing.
        player.getMessages().clear();
        player.field_71134_c.func_219441_a(player, level, stack, Hand.MAIN_HAND,
                new BlockRayTraceResult(new Vector3d(pos.func_177958_n() + 0.5, pos.func_177956_o() + 1, pos.func_177952_p() + 0.5), Direction.UP, pos, false));
        // Reads the key through last, which casts every last message to TranslationTextComponent.
        // A plain text message would throw there.
        return last(player);
    }

    static String last(ServerPlayerEntity player) {
        List<ITextComponent> said = player.getMessages();
        // Returns null for an empty list, which conjurationsBySacrificeAndByOffering uses to show
        // that a sacrifice started nothing.
        return said.isEmpty() ? null : ((TranslationTextComponent) said.get(said.size() - 1)).func_150268_i();
    }

    static Item item(String id) {
        // A missing namespace defaults to minecraft: "paper" becomes "minecraft:paper" while
        // "fenlelin:salt" is kept as written.
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation(id.contains(":") ? id : "minecraft:" + id));
    }

    /** A 3x2 stone altar formed with carpet, blessed stone on top, run until it is full. */
    static AltarTile altar(BlockPos origin, ServerPlayerEntity player) {
        // The corners origin and origin +2,+1 give a 3 by 2 block area of altar stone.
        for (BlockPos pos : BlockPos.func_218278_a(origin, origin.func_177982_a(2, 0, 1)))
            world.func_175656_a(pos, ModBlocks.STONE_WITCHES_ALTAR.get().func_176223_P());
        // Carpet used on the corner block forms the altar from the stones laid above.
        use(player, new ItemStack(Blocks.field_196724_fH), origin);
        // Blessed stone is placed on top of the altar only after it has been formed.
        world.func_175656_a(origin.func_177984_a(), ModBlocks.BLESSED_STONE.get().func_176223_P());
        // 40 ticks let the altar charge before the check below demands that it is full.
        TestGame.tick(40);
        AltarTile altar = (AltarTile) world.func_175625_s(origin.func_177982_a(1, 0, 1));
        // The tests rely on a full altar: a ritual costing 100 then leaves Short.MAX_VALUE - 100,
        // that is 32667.
        assertEquals(Short.MAX_VALUE, altar.getPower());
        return altar;
    }

    static List<Item> drops(BlockPos center) {
        // Each entity adds one element whatever its stack count, so the ten separate nugget drops
        // count as 10. The peek removes each entity as the stream runs.
        return world.func_217357_a(ItemEntity.class, new AxisAlignedBB(center).func_186662_g(2)).stream()
                .peek(Entity::func_70106_y).map(drop -> drop.func_92059_d().func_77973_b()).collect(Collectors.toList());
    }

    /**
     * Reads the glyph's TYPE state. The chalk order in chalksDrawGlyphsOfTheirType gives 0 focal,
     * 1 ritual, 2 fiery and 3 phasing.
     */
    static int type(BlockPos pos) { return world.func_180495_p(pos).func_177229_b(GlyphBlock.TYPE); }

    /**
     * The value is written as is, so time(18000) sets the shared world to 18000 whatever day it
     * was in.
     */
    static void time(long dayTime) { world.func_241114_a_(dayTime); }

    static void weather(boolean rain) { ((ServerWorldInfo) world.func_72912_H()).func_76084_b(rain); }

    static void difficulty(Difficulty value) { ((ServerWorldInfo) world.func_72912_H()).func_230409_a_(value); }

    /**
     * Returns the full registry name of the biome at pos, such as "minecraft:plains", so it can be
     * compared with a string.
     */
    static String biome(BlockPos pos) { return world.func_241828_r().func_243612_b(Registry.field_239720_u_).func_177774_c(world.func_226691_t_(pos)).toString(); }

    @Test
    void chalksDrawGlyphsOfTheirType() {
        Site site = new Site(false);
        ItemStack[] chalks = {new ItemStack(ModRituals.FOCAL_CHALK.get()), new ItemStack(ModRituals.RITUAL_CHALK.get()),
                new ItemStack(ModRituals.FIERY_CHALK.get()), new ItemStack(ModRituals.PHASING_CHALK.get())};
        // Type t is drawn at centre +2t,+5, so the four glyphs stand two blocks apart on one row.
        for (int type = 0; type < 4; type++) {
            BlockPos pos = site.center.func_177982_a(type * 2, 0, 5);
            use(site.player, chalks[type], pos.func_177977_b());
            assertEquals(type, type(pos));
            assertEquals(GlyphBlock.letter(pos), world.func_180495_p(pos).func_177229_b(GlyphBlock.LETTER));
            // Each draw wears its own stack by exactly one point.
            assertEquals(1, chalks[type].func_77952_i());
        }
        assertTrue(world.func_175625_s(site.center.func_177982_a(0, 0, 5)) instanceof GlyphTile);
        // A drawn glyph is drawn over by another chalk in place.
        BlockPos drawn = site.center.func_177982_a(2, 0, 5);
        // Drawing with phasing chalk on the ritual glyph at +2 replaces it, and this stack's wear
        // goes from 1 to 2.
        use(site.player, chalks[3], drawn.func_177977_b());
        assertEquals(3, type(drawn));
        // No glyph in water or without a floor under it; the chalk is not worn then.
        BlockPos wet = site.center.func_177982_a(0, 0, 8);
        world.func_175656_a(wet, Blocks.field_150355_j.func_176223_P());
        use(site.player, chalks[1], wet.func_177977_b());
        assertEquals(Blocks.field_150355_j, world.func_180495_p(wet).func_177230_c());
        // The point 10 up and 30 out lies beyond the 20-block floor in open air, so there is no
        // floor to draw on.
        use(site.player, chalks[1], site.center.func_177982_a(0, 10, 30));
        assertTrue(world.func_175623_d(site.center.func_177982_a(0, 10, 30)));
        // Neither refused draw wore the ritual chalk, which is still at 1 from the loop above.
        assertEquals(1, chalks[1].func_77952_i());
        assertEquals(2, chalks[3].func_77952_i());
    }

    @Test
    void itemRitualRunsOnAltarPowerAndDropsItsResult() {
        Site site = new Site(true).circle(ModRituals.RITUAL_CHALK.get());
        // The altar built by the site at corner +12,+12 has its tile at +13,+13.
        AltarTile altar = (AltarTile) world.func_175625_s(site.center.func_177982_a(13, 0, 13));
        assertEquals("ritual.fenlelin.started", site.start("ender_pearl", "gold_nugget"));
        // Starting took 100 from the full altar: 32767 - 100 = 32667.
        assertEquals(Short.MAX_VALUE - 100, altar.getPower());
        // The result lands at tick 40 and not at tick 39, so the ritual lasts exactly 40 ticks.
        TestGame.tick(39);
        assertEquals(List.of(), drops(site.center));
        TestGame.tick(1);
        assertEquals("ritual.fenlelin.finished", last(site.player));
        assertEquals(List.of(ModItems.WAYSTONE.get()), drops(site.center));
        // The offerings were used up, so slot 0 of the glyph is empty after the result drops.
        assertTrue(site.glyph().inventory.getStackInSlot(0).func_190926_b());
    }

    @Test
    void offeringsCircleChecksAndCancelling() {
        Site site = new Site(true).circle(ModRituals.RITUAL_CHALK.get());
        // One ender pearl alone matches no recipe here and is refused with the ingredients key.
        assertEquals("ritual.fenlelin.ingredients", site.start("ender_pearl"));
        assertEquals(List.of(item("ender_pearl")), site.takeBack());
        // Ten nugget offerings fill the glyph, so an eleventh item is refused as full.
        for (int i = 0; i < 10; i++) site.offer("gold_nugget");
        assertEquals("ritual.fenlelin.full", use(site.player, new ItemStack(item("ender_pearl")), site.center));
        // Breaking the focal glyph drops all ten nuggets, and the circle is redrawn so the rest of
        // the test has a working glyph again.
        world.func_217377_a(site.center, false);
        assertEquals(10, drops(site.center).size());
        site.circle(ModRituals.RITUAL_CHALK.get());
        // One glyph missing, then one of the wrong kind, refuses; the ring whole again starts.
        BlockPos glyph = RitualCircle.positions(0, site.center).get(5);
        world.func_217377_a(glyph, false);
        assertEquals("ritual.fenlelin.circle", site.start("ender_pearl", "gold_nugget"));
        use(site.player, new ItemStack(ModRituals.FIERY_CHALK.get()), glyph.func_177977_b());
        assertEquals("ritual.fenlelin.circle", site.click());
        use(site.player, new ItemStack(ModRituals.RITUAL_CHALK.get()), glyph.func_177977_b());
        // Inhibition is lifted below by removing the persistent-data key, which shows that the key
        // alone decides the inhibited refusal.
        RitualInhibition.apply(site.player);
        assertEquals("ritual.fenlelin.inhibited", site.click());
        site.player.getPersistentData().func_82580_o("fenlelin:ritual_inhibition");
        // The pearl and nugget offered at the first circle check are still in the glyph, so the
        // click starts them.
        assertEquals("ritual.fenlelin.started", site.click());
        // Breaking a ring glyph cancels the ritual, which gives the offerings back.
        TestGame.tick(10);
        world.func_217377_a(glyph, false);
        // One tick after the ring glyph breaks, both offerings are back as drops.
        TestGame.tick(1);
        assertEquals(Set.of(item("ender_pearl"), item("gold_nugget")), Set.copyOf(drops(site.center)));
        // Forty more ticks bring no result, so the ritual really stopped.
        TestGame.tick(40);
        assertEquals(List.of(), drops(site.center));
        // A click stops a running ritual.
        use(site.player, new ItemStack(ModRituals.RITUAL_CHALK.get()), glyph.func_177977_b());
        site.start("ender_pearl", "gold_nugget");
        assertEquals("ritual.fenlelin.cancelled", site.click());
        assertEquals(2, drops(site.center).size());
    }

    @Test
    void grimoirePaysWithoutAltarAndShortPowerRefusesOrCancels() {
        Site site = new Site(false).circle(ModRituals.RITUAL_CHALK.get());
        ItemStack grimoire = new ItemStack(ModAccessories.GRIMOIRE.get());
        // Inventory slot 9 holds the grimoire. No altar exists here, so every payment in this test
        // comes from the grimoire.
        site.player.field_71071_by.func_70299_a(9, grimoire);
        assertEquals("ritual.fenlelin.power", site.start("ender_pearl", "gold_nugget"));
        GrimoireMagiaItem.setPower(grimoire, 1000);
        assertEquals("ritual.fenlelin.started", site.click());
        // Starting cost 100: 1000 - 100 = 900. The running payments over 40 ticks took 10 more,
        // leaving 890.
        assertEquals(900, GrimoireMagiaItem.power(grimoire));
        TestGame.tick(40);
        assertEquals(890, GrimoireMagiaItem.power(grimoire));
        assertEquals(List.of(ModItems.WAYSTONE.get()), drops(site.center));
        // Enough to start but not to run: the first running payment fails and cancels.
        GrimoireMagiaItem.setPower(grimoire, 103);
        assertEquals("ritual.fenlelin.started", site.start("ender_pearl", "gold_nugget"));
        TestGame.tick(20);
        assertEquals("ritual.fenlelin.power", last(site.player));
        assertEquals(3, GrimoireMagiaItem.power(grimoire));
        assertEquals(2, drops(site.center).size());
        // Hecate's visage lowers the starting cost to 85%.
        CuriosApi.getCuriosHelper().setEquippedCurio(site.player, "head", 0, new ItemStack(ModAccessories.ITEMS.get(LegacyAccessoryItem.Kind.HECATE).get()));
        GrimoireMagiaItem.setPower(grimoire, 1000);
        assertEquals("ritual.fenlelin.started", site.start("ender_pearl", "gold_nugget"));
        // 85% of the 100 starting cost is 85, and 1000 - 85 = 915.
        assertEquals(915, GrimoireMagiaItem.power(grimoire));
    }

    @Test
    void timeWeatherAndGrowthRituals() {
        Site site = new Site(true).circle(ModRituals.RITUAL_CHALK.get());
        time(1000);
        // At day time 1000 this recipe is refused with no_day, and at 18000 the same offerings
        // start.
        assertEquals("ritual.fenlelin.no_day", site.start("gold_ingot", "blaze_powder"));
        time(18000);
        assertEquals("ritual.fenlelin.started", site.click());
        TestGame.tick(40);
        // From 18000 the ritual sets the clock to 30000, that is 6000 into the following day.
        assertEquals(30000, world.func_72820_D());
        assertEquals("ritual.fenlelin.started", site.start("ink_sac", "bone"));
        TestGame.tick(40);
        // The second time ritual lands at 17600 into the next day: 24000 + 17600 = 41600.
        assertEquals(24000 + 17600, world.func_72820_D());
        weather(false);
        site.start("ghast_tear", "string");
        TestGame.tick(40);
        assertTrue(world.func_72896_J());
        site.start("blaze_rod", "sugar");
        TestGame.tick(40);
        assertFalse(world.func_72896_J());
        // The drought lasts: the deluge's rain timer, run out, does not bring the rain back.
        TestGame.tick(12000);
        assertFalse(world.func_72896_J());
        // Saplings near the glyph turn into the mod's.
        Block[] from = {Blocks.field_196674_t, Blocks.field_196675_u, Blocks.field_196679_x};
        Block[] to = {ModBlocks.ELDER_SAPLING.get(), ModTreeBlocks.CYPRESS.sapling.get(), ModTreeBlocks.JUNIPER.sapling.get()};
        for (int i = 0; i < 3; i++) {
            world.func_175656_a(site.center.func_177982_a(i - 1, -1, 6), Blocks.field_196658_i.func_176223_P());
            world.func_175656_a(site.center.func_177982_a(i - 1, 0, 6), from[i].func_176223_P());
        }
        site.start("bone_meal", "wheat_seeds");
        TestGame.tick(40);
        for (int i = 0; i < 3; i++) assertEquals(to[i], world.func_180495_p(site.center.func_177982_a(i - 1, 0, 6)).func_177230_c());
        // Weather rituals work in the overworld only.
        ServerWorld nether = TestGame.server().func_71218_a(World.field_234919_h_);
        // circle and altar go through the overworld helpers, so this nether site gets no altar and
        // has its glyphs set straight in the nether.
        Site below = new Site(nether, false);
        // The focal glyph is set with TYPE 0, while the ring glyphs keep the block's default
        // state.
        nether.func_175656_a(below.center, ModRituals.GLYPH.get().func_176223_P().func_206870_a(GlyphBlock.TYPE, 0));
        for (BlockPos pos : RitualCircle.positions(0, below.center)) nether.func_175656_a(pos, ModRituals.GLYPH.get().func_176223_P());
        assertEquals("ritual.fenlelin.overworld", below.start("ghast_tear", "string"));
    }

    @Test
    void continuousRitualsAndHungryFlames() {
        Site site = new Site(true).circle(ModRituals.RITUAL_CHALK.get());
        // Continuous rituals use up their offerings at once, so slot 0 is empty and cancelling
        // later returns nothing.
        assertEquals("ritual.fenlelin.consumed_started", site.start("sugar", "redstone"));
        assertTrue(site.glyph().inventory.getStackInSlot(0).func_190926_b());
        long before = world.func_72820_D();
        TestGame.tick(20);
        // Over 20 ticks the clock moved 120, six per tick in total, while this ritual ran.
        assertEquals(before + 20 * 6, world.func_72820_D());
        assertEquals("ritual.fenlelin.consumed_cancelled", site.click());
        assertEquals(List.of(), drops(site.center));
        // Perception reveals the invisible within 20 blocks.
        MobEntity pig = EntityType.field_200784_X.func_200721_a(world);
        // The pig stands 15.5 blocks east, inside the 20-block reach, with invisibility lasting
        // well past the 100 ticks waited.
        pig.func_70012_b(site.center.func_177958_n() + 15.5, 64, site.center.func_177952_p() + 0.5, 0, 0);
        world.func_217376_c(pig);
        pig.func_195064_c(new EffectInstance(Effects.field_76441_p, 10000));
        site.start("spider_eye", "glowstone_dust");
        TestGame.tick(100);
        assertTrue(pig.func_70644_a(Effects.field_188423_x));
        assertFalse(pig.func_70644_a(Effects.field_76441_p));
        site.click();
        pig.func_70106_y();
        // Hungry flames smelt items lying near the glyph: each unit becomes its product or experience.
        ItemEntity beef = new ItemEntity(world, site.center.func_177958_n() - 1.5, 64, site.center.func_177952_p() + 0.5, new ItemStack(item("beef"), 3));
        world.func_217376_c(beef);
        // The beef drop lies 1.5 blocks west of the glyph, within the flames' reach.
        assertEquals("ritual.fenlelin.consumed_started", site.start("blaze_powder", "coal"));
        TestGame.tick(100);
        assertEquals("ritual.fenlelin.finished", last(site.player));
        List<ItemEntity> items = world.func_217357_a(ItemEntity.class, new AxisAlignedBB(site.center).func_186662_g(3));
        int cooked = items.stream().filter(i -> i.func_92059_d().func_77973_b() == item("cooked_beef")).mapToInt(i -> i.func_92059_d().func_190916_E()).sum();
        int orbs = world.func_217357_a(ExperienceOrbEntity.class, new AxisAlignedBB(site.center).func_186662_g(3)).size();
        assertTrue(beef.func_92059_d().func_190916_E() < 3);
        // With 3 beef, each unit taken ends as exactly one cooked beef or one orb: for example, 1
        // left + 1 cooked + 1 orb = 3. Fewer than 3 remaining shows that at least one unit was
        // smelted.
        assertEquals(3, beef.func_92059_d().func_190916_E() + cooked + orbs);
    }

    @Test
    void conjurationsBySacrificeAndByOffering() {
        Site site = new Site(true).circle(ModRituals.RITUAL_CHALK.get());
        // Day time is set first, so the witch conjuration is checked only against difficulty here.
        time(6000);
        difficulty(Difficulty.PEACEFUL);
        assertEquals("ritual.fenlelin.conjuration_blocked", site.start("fermented_spider_eye", "rotten_flesh"));
        difficulty(Difficulty.NORMAL);
        assertEquals("ritual.fenlelin.started", site.click());
        TestGame.tick(40);
        assertEquals(List.of("witch"), site.mobs());
        // Three skulls offered alone call a wither, and mobs() removes it before the next step.
        site.start("wither_skeleton_skull", "wither_skeleton_skull", "wither_skeleton_skull");
        TestGame.tick(40);
        assertEquals(List.of("wither"), site.mobs());
        // By day the night conjurations refuse; at night a chicken, a villager or a sheep killed beside the glyph starts them.
        assertEquals("ritual.fenlelin.imp_night", site.start("gold_nugget", "coal"));
        time(18000);
        // The kill starts the offered imp recipe by itself, with no click, and the start message
        // goes to the caster.
        site.sacrifice(EntityType.field_200795_i);
        assertEquals("ritual.fenlelin.started", last(site.player));
        TestGame.tick(40);
        assertEquals(List.of("imp"), site.mobs());
        site.offer("fenlelin:heart", "blaze_rod");
        // This type of kill starts nothing for the blaze rod offering, so no message is sent. The
        // offering stays for the next sacrifice.
        site.sacrifice(EntityType.field_200737_ac);
        assertNull(last(site.player));
        site.sacrifice(EntityType.field_200756_av);
        TestGame.tick(40);
        List<String> demon = site.mobs();
        // Either demon kind is accepted, since the check allows both.
        assertTrue(demon.equals(List.of("demon")) || demon.equals(List.of("demoness")), demon.toString());
        site.offer("fenlelin:heart", "emerald");
        site.sacrifice(EntityType.field_200737_ac);
        TestGame.tick(40);
        assertEquals(List.of("leonard"), site.mobs());
        site.offer("fenlelin:heart", "wither_skeleton_skull");
        site.sacrifice(EntityType.field_200737_ac);
        TestGame.tick(40);
        assertEquals(List.of("baphomet"), site.mobs());
        // Day is set again because the world is shared and other tests expect the day time.
        time(6000);
    }

    @Test
    void hellmouthsOnANetherCircle() {
        Site site = new Site(true).circle(ModRituals.FIERY_CHALK.get());
        // Rain refuses the hellmouth first, and peaceful difficulty refuses it next.
        weather(true);
        assertEquals("ritual.fenlelin.no_rain", site.start("blaze_powder", "rotten_flesh"));
        weather(false);
        difficulty(Difficulty.PEACEFUL);
        assertEquals("ritual.fenlelin.hellmouth_peaceful", site.click());
        difficulty(Difficulty.NORMAL);
        assertEquals("ritual.fenlelin.started", site.click());
        TestGame.tick(40);
        List<String> lesser = site.mobs();
        // At least two mobs, every one of them a zombified piglin or a magma cube.
        assertTrue(lesser.size() >= 2 && Set.of("zombified_piglin", "magma_cube").containsAll(lesser), lesser.toString());
        site.start("blaze_rod", "magma_cream");
        TestGame.tick(40);
        List<String> hellmouth = site.mobs();
        assertTrue(!hellmouth.isEmpty() && Set.of("feuerwurm", "blaze", "cambion").containsAll(hellmouth), hellmouth.toString());
        site.start("blaze_rod", "magma_cream", "ghast_tear");
        TestGame.tick(40);
        List<String> greater = site.mobs();
        assertTrue(!greater.isEmpty() && Set.of("wither_skeleton", "hellhound", "bafometyr", "cleaver", "shadow_person", "ghast").containsAll(greater), greater.toString());
    }

    @Test
    void callOfTheWildSpiritualRiftAndWednesday() {
        Site site = new Site(true).circle(ModRituals.RITUAL_CHALK.get());
        site.start("rabbit_foot", "feather");
        TestGame.tick(40);
        assertEquals("ritual.fenlelin.finished", last(site.player));
        int wild = site.mobs().size();
        // The call of the wild gives one to three mobs.
        assertTrue(wild >= 1 && wild <= 3);
        time(6000);
        assertEquals("ritual.fenlelin.rift_night", site.start("ender_pearl", "bone"));
        time(18000);
        site.click();
        TestGame.tick(40);
        assertTrue(site.mobs().size() >= 2);
        time(6000);
        site.start("slime_ball", "sugar");
        assertEquals("ritual.fenlelin.wednesday_disabled", last(site.player));
        // An in-memory config with wednesday set to true is given to RitualConfig.SPEC, which
        // lifts the wednesday_disabled refusal.
        CommentedConfig config = CommentedConfig.inMemory();
        config.set("wednesday", true);
        RitualConfig.SPEC.setConfig(config);
        // The real date decides: on another day it is refused; where some time zone has Wednesday now, the toads come.
        ZoneId wednesday = IntStream.rangeClosed(-12, 14).mapToObj(ZoneOffset::ofHours)
                .filter(zone -> LocalDate.now(zone).getDayOfWeek() == DayOfWeek.WEDNESDAY).findFirst().orElse(null);
        // The refusal is checked only when the default zone's date is not Wednesday.
        if (LocalDate.now().getDayOfWeek() != DayOfWeek.WEDNESDAY) assertEquals("ritual.fenlelin.wednesday_day", site.click());
        if (wednesday == null) return;
        TimeZone zone = TimeZone.getDefault();
        // The default zone is switched only around the click and the ticks, and the finally
        // restores it so later tests keep the usual zone.
        TimeZone.setDefault(TimeZone.getTimeZone(wednesday));
        try {
            assertEquals("ritual.fenlelin.started", site.click());
            TestGame.tick(40);
        } finally {
            TimeZone.setDefault(zone);
        }
        List<String> toads = site.mobs();
        // At least 64 mobs, and all of them toads.
        assertTrue(toads.size() >= 64 && Set.of("toad").containsAll(toads), toads.toString());
    }

    @Test
    void teleportToAWaystoneOnAnEnderCircle() {
        Site site = new Site(true).circle(ModRituals.PHASING_CHALK.get());
        // A waystone that has not been used on a place yet is refused and taken back.
        assertEquals("ritual.fenlelin.teleport_blocked", site.start("fenlelin:waystone"));
        site.takeBack();
        BlockPos target = site.center.func_177982_a(-15, 0, -15);
        ItemStack waystone = new ItemStack(ModItems.WAYSTONE.get());
        // The waystone is used on the floor under the target, 15 blocks away on each axis, and
        // then the same stack is offered, so the ritual sends the caster to that spot.
        use(site.player, waystone, target.func_177977_b());
        use(site.player, waystone, site.center);
        assertEquals("ritual.fenlelin.started", site.click());
        TestGame.tick(40);
        assertEquals(new BlockPos(target), site.player.func_233580_cy_());
        ItemStack back = site.glyph().inventory.getStackInSlot(0);
        assertEquals(ModItems.WAYSTONE.get(), back.func_77973_b());
        // The waystone stays in the glyph with one point of wear from the trip.
        assertEquals(1, back.func_77952_i());
    }

    @Test
    void landscapeRitualsAndNaturesBlessing() {
        Site site = new Site(true).circle(ModRituals.RITUAL_CHALK.get());
        // A dirt block at +5,-5 on the floor level shows later what the landscape and blessing
        // rituals do to soil.
        BlockPos soil = site.center.func_177982_a(5, -1, -5);
        world.func_175656_a(soil, Blocks.field_150346_d.func_176223_P());
        assertEquals("minecraft:plains", biome(site.center));
        weather(true);
        site.start("fenlelin:salt", "fenlelin:salt");
        TestGame.tick(40);
        // After 40 ticks the landscape phase has begun, and it has already ended the rain.
        assertEquals("ritual.fenlelin.landscape_started", last(site.player));
        assertFalse(world.func_72896_J());
        TestGame.tick(400);
        assertEquals("ritual.fenlelin.finished", last(site.player));
        assertEquals("minecraft:desert", biome(site.center));
        // 20 blocks out and 40 up is desert too, while 40 out is still plains.
        assertEquals("minecraft:desert", biome(site.center.func_177982_a(20, 40, 0)));
        assertEquals("minecraft:plains", biome(site.center.func_177982_a(40, 0, 0)));
        assertEquals(Blocks.field_196660_k, world.func_180495_p(soil).func_177230_c());
        // The blessing turns the coarse dirt back and brings a storm.
        site.start("bone_meal", "apple");
        TestGame.tick(40);
        assertEquals("ritual.fenlelin.blessing_started", last(site.player));
        // The blessing brings thunder as it starts.
        assertTrue(world.func_72911_I());
        TestGame.tick(400);
        assertEquals("ritual.fenlelin.finished", last(site.player));
        assertEquals(Blocks.field_150346_d, world.func_180495_p(soil).func_177230_c());
        // A boline that recorded the desert shifts another place to it; one that recorded nothing is refused.
        Site other = new Site(true).circle(ModRituals.RITUAL_CHALK.get());
        ItemStack boline = new ItemStack(ModItems.BOLINE.get());
        // A boline with nothing recorded is refused with landscape_target.
        assertEquals("ritual.fenlelin.landscape_target", other.start("fenlelin:boline"));
        other.takeBack();
        site.player.func_184611_a(Hand.MAIN_HAND, boline);
        // The caster uses the boline in the air while standing at the desert site, and the same
        // stack is then offered at the other site.
        site.player.field_71134_c.func_187250_a(site.player, world, boline, Hand.MAIN_HAND);
        use(other.player, boline, other.center);
        assertEquals("ritual.fenlelin.started", other.click());
        TestGame.tick(80);
        assertEquals("ritual.fenlelin.finished", last(other.player));
        assertEquals("minecraft:desert", biome(other.center));
    }

    @Test
    void cursesCleansed() throws ReflectiveOperationException {
        Site site = new Site(true).circle(ModRituals.RITUAL_CHALK.get());
        // Entity's random is swapped for one whose nextDouble always returns 0.3, so any
        // nextDouble roll in the cleansing on this player gives the same result on every run.
        Field random = Entity.class.getDeclaredField("field_70146_Z");
        random.setAccessible(true);
        random.set(site.player, new Random() {
            @Override public double nextDouble() { return 0.3; }
        });
        CurseData curses = new CurseData();
        // Three curses, each at level 3.
        for (CurseData.Kind kind : new CurseData.Kind[] {CurseData.Kind.MISFORTUNE, CurseData.Kind.PALOR_PESTILENCE, CurseData.Kind.BERSERKER})
            curses.add(kind, 3);
        PlayerCurses.write(site.player, curses);
        site.start("fenlelin:garlic", "fenlelin:salt");
        TestGame.tick(40);
        // Garlic and salt lift misfortune only.
        assertEquals(Set.of(CurseData.Kind.PALOR_PESTILENCE, CurseData.Kind.BERSERKER), PlayerCurses.read(site.player).active());
        site.start("fenlelin:garlic", "fenlelin:salt", "golden_apple");
        TestGame.tick(40);
        // Adding a golden apple also lifts palor pestilence, so only berserker stays.
        assertEquals(Set.of(CurseData.Kind.BERSERKER), PlayerCurses.read(site.player).active());
    }

    @Test
    void redrawRitualsChangeTheirRing() {
        Site site = new Site(true).circle(ModRituals.RITUAL_CHALK.get(), ModRituals.RITUAL_CHALK.get(), ModRituals.RITUAL_CHALK.get());
        // With no chalk in the off hand the paper is refused with drawing, but it stays offered
        // for the first loop pass.
        assertEquals("ritual.fenlelin.drawing", site.start("paper"));
        Item[] chalks = {ModRituals.FIERY_CHALK.get(), ModRituals.PHASING_CHALK.get(), ModRituals.FIERY_CHALK.get()};
        int[] types = {2, 3, 2};
        for (int ring = 0; ring < 3; ring++) {
            ItemStack chalk = new ItemStack(chalks[ring]);
            site.player.func_184611_a(Hand.OFF_HAND, chalk);
            // Ring r ends up with r + 1 papers: ring 0 keeps the earlier paper, ring 1 gets 1 + 1
            // and ring 2 gets 2 + 1.
            for (int i = 0; i < ring; i++) site.offer("paper");
            if (ring > 0) site.offer("paper");
            assertEquals("ritual.fenlelin.finished", site.click());
            // Every ring up to the one just redrawn holds its new type, and the rings further out
            // stay type 1 from the ritual chalk.
            for (int r = 0; r < 3; r++) for (BlockPos pos : RitualCircle.positions(r, site.center)) assertEquals(r <= ring ? types[r] : 1, type(pos));
            // The chalk wears once per glyph, so its wear equals the number of positions in that
            // ring.
            assertEquals(RitualCircle.positions(ring, site.center).size(), chalk.func_77952_i());
            assertTrue(site.glyph().inventory.getStackInSlot(0).func_190926_b());
        }
        // A chalk too worn for the ring refuses and keeps the offering.
        ItemStack worn = new ItemStack(ModRituals.RITUAL_CHALK.get());
        // At wear 120 this stack has too little left for the ring, so the drawing is refused and
        // the paper stays in slot 0.
        worn.func_196085_b(120);
        site.player.func_184611_a(Hand.OFF_HAND, worn);
        assertEquals("ritual.fenlelin.drawing", site.start("paper"));
        assertEquals(item("paper"), site.glyph().inventory.getStackInSlot(0).func_77973_b());
        // The small ring is fiery now, so a recipe needing a normal one is refused.
        site.player.func_184611_a(Hand.OFF_HAND, ItemStack.field_190927_a);
        site.takeBack();
        // The offerings match a normal ring recipe, but the first ring is now fiery, so the circle
        // check refuses them.
        assertEquals("ritual.fenlelin.circle", site.start("ender_pearl", "gold_nugget"));
    }
}
