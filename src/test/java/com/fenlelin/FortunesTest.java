/*
 * Tests the fortune mechanics in a running test game: buying a fortune at a crystal ball with
 * grimoire power, the fortune command's set, get, execute and remove replies, the countdown kept
 * in persistent player data, the result of each fortune kind, digging fortunes that fire on block
 * breaks, and tarot readings aimed at a taglocked player. Each test calls site() for its own stone
 * floor, spaced along x by the shared sites counter, so tests don't disturb each other. The
 * helpers world(), set, cmd, use, amp, lock, killed, toNether and stack come through the static
 * import of CursesTest. run() clears earlier mobs and snapshots the entities before a fortune
 * fires, so each assertion sees only what that one fortune brought.
 */
package com.fenlelin;

import static com.fenlelin.CursesTest.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import java.util.stream.Collectors;
import org.junit.jupiter.api.Test;
import com.fenlelin.combat.PlayerCurses;
import com.fenlelin.combat.PlayerFortunes;
import com.fenlelin.item.GrimoireMagiaItem;
import com.fenlelin.machine.CurseData;
import com.fenlelin.machine.FortuneData;
import com.fenlelin.machine.FortuneData.Kind;
import com.fenlelin.machine.TarotHistory.Category;
import com.fenlelin.registry.*;
import net.minecraft.block.Blocks;
import net.minecraft.entity.*;
import net.minecraft.entity.effect.LightningBoltEntity;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.passive.TameableEntity;
import net.minecraft.entity.passive.WolfEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.potion.Effect;
import net.minecraft.potion.Effects;
import net.minecraft.util.Hand;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.server.ServerWorld;

/** Fortunes from the crystal ball, their countdown and execution, the digging fortunes, /fortune, and tarot readings. */
class FortunesTest {
    /**
     * Shared by every site() call and never reset, so no two tests in this class get the same
     * floor.
     */
    static int sites;

    /** A player on a fresh 35x35 stone floor. */
    static ServerPlayerEntity site(String name) {
        // The counter is incremented before use, so the first site is centred at x=100 and the
        // second at x=200; 35-wide floors 100 apart leave a 65-block gap.
        BlockPos center = new BlockPos(100 * ++sites, 64, 0);
        // Covers every position from center-17 to center+17 on the y=64 layer, both ends
        // inclusive: 35 by 35, or 1225 blocks.
        for (BlockPos pos : BlockPos.func_218278_a(center.func_177982_a(-17, 0, -17), center.func_177982_a(17, 0, 17)))
            set(pos, Blocks.field_150348_b);
        // Stands the player in the middle of the centre block, one layer above the floor.
        return TestGame.player(name, center.func_177958_n() + 0.5, 65, 0.5);
    }

    /**
     * Puts the ball two blocks along +x from the player's block, at the player's own height, and
     * returns that position for use().
     */
    static BlockPos ball(ServerPlayerEntity p) {
        BlockPos ball = p.func_233580_cy_().func_177982_a(2, 0, 0);
        world().func_175656_a(ball, ModBlocks.CRYSTAL_BALL.get().func_176223_P());
        return ball;
    }

    /**
     * Tests pass 1000 here and then check how much power the stack has left after a purchase or
     * reading.
     */
    static ItemStack grimoire(int power) {
        ItemStack stack = new ItemStack(ModAccessories.GRIMOIRE.get());
        GrimoireMagiaItem.setPower(stack, power);
        return stack;
    }

    /**
     * The tests read a null kind as "no fortune pending", both before buying and after a fortune
     * has run.
     */
    static Kind fortune(ServerPlayerEntity p) { return PlayerFortunes.read(p).kind(); }

    /** Sets the fortune and runs it with the command; returns the entities it brought. */
    static List<Entity> run(ServerPlayerEntity p, Kind kind) {
        // One box reaches 60 blocks out from the player, and both the mob cleanup and the
        // before/after comparison use it.
        AxisAlignedBB area = p.func_174813_aQ().func_186662_g(60);
        // Earlier encounters leave, so each one has the floor to itself.
        world().func_175647_a(MobEntity.class, area, e -> true).forEach(world()::func_217467_h);
        // Taken after the cleanup, so the list returned below holds only entities the fortune
        // itself spawned; an empty list means it spawned nothing.
        List<Entity> before = world().func_175647_a(Entity.class, area, e -> true);
        String name = p.func_200200_C_().getString();
        cmd("fortune " + name + " set " + kind.id);
        // The kind id is the failure message, so a kind that cannot run here (a digging fortune,
        // or drop_item with an empty hand) fails loudly, naming itself.
        assertEquals("commands.fenlelin.fortune.executed", cmd("fortune " + name + " execute"), kind.id);
        return world().func_175647_a(Entity.class, area, e -> !before.contains(e));
    }

    @Test
    void crystalBallGivesAFortunePaidFromAGrimoire() {
        ServerPlayerEntity p = site("Seer");
        BlockPos ball = ball(p);
        // Empty hand and no grimoire in the inventory: the ball refuses, and no fortune is stored.
        assertEquals("crystal_ball.fenlelin.no_power", use(p, ball, ItemStack.field_190927_a));
        assertNull(fortune(p));
        ItemStack book = grimoire(1000);
        // Slot 5 of the main inventory; the ball finds the grimoire there without it being held.
        p.field_71071_by.func_70299_a(5, book);
        assertEquals("crystal_ball.fenlelin.received", use(p, ball, ItemStack.field_190927_a));
        FortuneData data = PlayerFortunes.read(p);
        // remaining() counts ticks, so the range is minSeconds*20 inclusive to maxSeconds*20
        // exclusive.
        assertTrue(data.remaining() >= data.kind().minSeconds * 20 && data.remaining() < data.kind().maxSeconds * 20);
        // Power falls from 1000 to 250, so one fortune costs 750.
        assertEquals(250, GrimoireMagiaItem.power(book));
        // A pending fortune is not replaced, and nothing more is paid.
        assertEquals("crystal_ball.fenlelin.existing", use(p, ball, ItemStack.field_190927_a));
        assertEquals(250, GrimoireMagiaItem.power(book));
    }

    @Test
    void fortuneCommand() {
        ServerPlayerEntity p = site("Told");
        // The id is accepted here with its namespace; the treasure line further down shows a bare
        // path is accepted too.
        assertEquals("commands.fenlelin.fortune.set", cmd("fortune Told set fenlelin:good_luck"));
        assertEquals("fenlelin:good_luck", cmd("fortune Told get", 1));
        assertEquals("commands.fenlelin.fortune.executed", cmd("fortune Told execute"));
        // good_luck is applied right away on execute, at amplifier 3.
        assertEquals(3, amp(p, Effects.field_188425_z));
        // Executing consumes the fortune, so the next execute reports unavailable.
        assertNull(fortune(p));
        assertEquals("commands.fenlelin.fortune.unavailable", cmd("fortune Told execute"));
        assertEquals("commands.fenlelin.fortune.none", cmd("fortune Told remove"));
        // Digging fortunes never run from the countdown or the command.
        cmd("fortune Told set treasure");
        assertEquals("commands.fenlelin.fortune.unavailable", cmd("fortune Told execute"));
        assertEquals("commands.fenlelin.fortune.removed", cmd("fortune Told remove"));
        assertEquals("[]", cmd("fortune Told get", 1));
        // An id no fortune kind uses is rejected by argument parsing before the command body runs.
        assertTrue(cmd("fortune Told set fenlelin:riches").startsWith("Bad command argument"));
        assertEquals("argument.entity.notfound.player", cmd("fortune Nobody get"));
    }

    @Test
    void fortuneCountsDownInPlayerDataAndSurvivesRespawn() {
        ServerPlayerEntity p = site("Waiting");
        cmd("fortune Waiting set death");
        // death starts with at least 1200 seconds on the clock, which is 24000 ticks.
        assertTrue(PlayerFortunes.read(p).remaining() >= 1200 * 20);
        // Overwrites the stored tick count directly in the persistent tag so the test doesn't wait
        // 24000 ticks; the fortune survives the death below because it lives in this data.
        p.getPersistentData().func_74775_l(PlayerFortunes.KEY).func_74768_a("ticks", 3);
        ServerPlayerEntity respawned = killed(p);
        // After two ticks one tick is still left, so the fortune is still pending on the respawned
        // player.
        TestGame.tick(2);
        assertEquals(Kind.DEATH, fortune(respawned));
        // The third tick takes the count to zero: the fortune is removed and its effect is
        // applied.
        TestGame.tick(1);
        assertNull(fortune(respawned));
        assertTrue(respawned.func_70644_a(Effects.field_82731_v));
    }

    @Test
    void everyFortuneKindTakesEffect() {
        ServerPlayerEntity p = site("Fated");
        // Six kinds in a row on one player; the seven effects checked next show that at least one
        // kind applies two.
        for (Kind kind : new Kind[] {Kind.VITALITY, Kind.RESILIENCE, Kind.SALAMANDER_SKIN, Kind.BAD_LUCK, Kind.ILLNESS, Kind.DEATH}) run(p, kind);
        for (Effect effect : new Effect[] {Effects.field_76428_l, Effects.field_76429_m, Effects.field_189112_A, Effects.field_76438_s,
                Effects.field_76431_k, Effects.field_76437_t, Effects.field_82731_v})
            assertEquals(3, amp(p, effect), effect.toString());
        // Besides the seven effects above, one more effect is checked for its duration: 3600
        // ticks, which is three minutes.
        assertEquals(3600, p.func_70660_b(Effects.field_76426_n).func_76459_b());
        // Courage needs an attacker; thunderbolt needs rain.
        run(p, Kind.COURAGE);
        assertFalse(p.func_70644_a(Effects.field_76420_g));
        // A fresh zombie that is never added to the world serves as the player's attacker, which
        // is what courage needs.
        p.func_70604_c(EntityType.field_200725_aD.func_200721_a(world()));
        run(p, Kind.COURAGE);
        assertTrue(p.func_70644_a(Effects.field_76420_g));
        p.func_195061_cb();
        // Health reset to 20 so that the single point lost to the bolt can be measured below.
        p.func_70606_j(20);
        assertTrue(run(p, Kind.THUNDERBOLT).isEmpty());
        // Arguments are clear time 0, rain time 6000, raining on, thunder off; the call after the
        // bolt puts clear weather back for the later runs.
        world().func_241113_a_(0, 6000, true, false);
        assertTrue(run(p, Kind.THUNDERBOLT).get(0) instanceof LightningBoltEntity);
        world().func_241113_a_(6000, 0, false, false);
        // The bolt cost exactly 1 health, from 20 to 19.
        assertEquals(19, p.func_110143_aJ());
        // Encounters: a villager, a child villager, a hostile creature of each kind, a pet.
        assertFalse(((LivingEntity) run(p, Kind.MEET_MERCHANT).get(0)).func_70631_g_());
        assertTrue(((LivingEntity) run(p, Kind.ORPHAN).get(0)).func_70631_g_());
        for (Kind kind : Kind.values()) {
            // Kinds the hostile encounter doesn't handle are skipped, so adding a kind to it adds
            // it to this check.
            if (!com.fenlelin.machine.HostileFortuneEncounter.supported(kind)) continue;
            List<Entity> met = run(p, kind);
            String type = met.get(0).func_200600_R().getRegistryName().func_110623_a();
            assertEquals(1, met.size(), kind.id);
            // The expected type is the id without its first five characters and any "dire_":
            // meet_dire_wolf becomes dire_wolf and then wolf; meet_demon may also bring a
            // demoness.
            assertTrue(type.equals(kind.id.substring(5).replace("dire_", "")) || kind == Kind.MEET_DEMON && type.equals("demoness"), kind.id + " " + type);
            if (kind == Kind.MEET_DIRE_WOLF) assertEquals(p, ((MobEntity) met.get(0)).func_70638_az());
        }
        Entity pet = run(p, Kind.MEET_PET).get(0);
        // A pet that can't be tamed passes; a tameable one must already be owned by this player.
        assertTrue(!(pet instanceof TameableEntity) || p.func_110124_au().equals(((TameableEntity) pet).func_184753_b()));
        // Drop item needs something in hand.
        p.func_184611_a(Hand.MAIN_HAND, new ItemStack(Items.field_151034_e));
        assertEquals(Items.field_151034_e, ((ItemEntity) run(p, Kind.DROP_ITEM).get(0)).func_92059_d().func_77973_b());
        // The dropped item leaves the main hand empty.
        assertTrue(p.func_184614_ca().func_190926_b());
        // With an empty hand, drop_item cannot run and the command answers unavailable.
        cmd("fortune Fated set drop_item");
        assertEquals("commands.fenlelin.fortune.unavailable", cmd("fortune Fated execute"));
        // Showers: 3 to 10 animals high in the air; wolves and cats in a thunderstorm, doomed pigs and cows.
        List<Entity> pets = run(p, Kind.CATS_AND_DOGS);
        // The shower turns on a thunderstorm, checked here and cleared on the next line so later
        // runs see clear weather.
        assertTrue(world().func_72911_I());
        world().func_241113_a_(6000, 0, false, false);
        assertTrue(pets.size() >= 3 && pets.size() <= 10, pets.toString());
        for (Entity animal : pets) {
            // The floor top is at 65, so every animal starts at least 24 blocks above it.
            assertTrue(animal.func_226278_cu_() >= 65 + 24, animal.toString());
            assertEquals(9, ((LivingEntity) animal).func_70660_b(Effects.field_76429_m).func_76458_c());
        }
        List<Entity> food = run(p, Kind.CORNUCOPIA);
        assertTrue(food.size() >= 3, food.toString());
        // Every cornucopia animal carries the same effect, which the comment above calls doomed.
        for (Entity animal : food) assertTrue(((LivingEntity) animal).func_70644_a(Effects.field_76433_i), animal.toString());
    }

    /**
     * Returns registry ids of item entities within one block of pos, less one entry equal to the
     * id of the block now at pos; List.remove drops at most the first match.
     */
    static List<String> drops(ServerWorld in, BlockPos pos) {
        List<String> ids = in.func_175647_a(ItemEntity.class, new AxisAlignedBB(pos).func_186662_g(1), e -> true).stream()
                .map(e -> e.func_92059_d().func_77973_b().getRegistryName().toString()).collect(Collectors.toList());
        ids.remove(in.func_180495_p(pos).func_177230_c().getRegistryName().toString());
        return ids;
    }

    @Test
    void diggingFortunesDropTreasureOnTheirBlocks() {
        ServerPlayerEntity p = site("Digger");
        // stone is one block down and three along x, in the floor; dirt is three further along z,
        // and gravel three beyond that.
        BlockPos stone = p.func_233580_cy_().func_177982_a(3, -1, 0), dirt = stone.func_177982_a(0, 0, 3), gravel = dirt.func_177982_a(0, 0, 3);
        set(dirt, Blocks.field_150346_d);
        set(gravel, Blocks.field_150351_n);
        cmd("fortune Digger set treasure");
        // Breaking stone leaves the treasure fortune pending, so only certain blocks trigger it.
        assertTrue(p.field_71134_c.func_180237_b(stone));
        assertEquals(Kind.TREASURE, fortune(p));
        assertTrue(p.field_71134_c.func_180237_b(dirt));
        // The dirt break uses up the fortune, and exactly one extra drop, from the four ids below,
        // lies on that block.
        assertNull(fortune(p));
        List<String> loot = drops(world(), dirt);
        assertEquals(1, loot.size(), loot.toString());
        assertTrue(List.of("fenlelin:silver_nugget", "fenlelin:cold_iron_nugget", "fenlelin:salt", "fenlelin:amethyst").contains(loot.get(0)), loot.toString());
        // Hellish fortune only in the nether.
        cmd("fortune Digger set hellish_fortune");
        p.field_71134_c.func_180237_b(gravel);
        // Gravel in the overworld does not trigger hellish_fortune; it stays pending until the
        // nether break below.
        assertEquals(Kind.HELLISH_FORTUNE, fortune(p));
        ServerWorld nether = toNether(p);
        // The nether block goes one along x and one below the player's position there.
        BlockPos rack = p.func_233580_cy_().func_177982_a(1, -1, 0);
        nether.func_175656_a(rack, Blocks.field_150424_aL.func_176223_P());
        assertTrue(p.field_71134_c.func_180237_b(rack));
        assertNull(fortune(p));
        loot = drops(nether, rack);
        assertEquals(1, loot.size(), loot.toString());
        assertTrue(List.of("fenlelin:hellhound_horn", "fenlelin:demon_heart", "minecraft:blaze_powder").contains(loot.get(0)), loot.toString());
    }

    /** A tarot reading: the reader holds the target's taglock at the ball and pays from a fresh grimoire. */
    static String tarot(ServerPlayerEntity reader, BlockPos ball, ServerPlayerEntity target, Category category) {
        // A fresh 1000-power grimoire each call, so every reading can be paid for whatever the
        // last one spent.
        reader.field_71071_by.func_70299_a(5, grimoire(1000));
        long seed = 0;
        while (new Random(seed).nextInt(Category.values().length) != category.ordinal()) seed++;
        target.func_70681_au().setSeed(seed);
        // Drops the "tarot.fenlelin." prefix, so callers compare only the result key such as
        // "cursed".
        return use(reader, ball, lock(target.func_110124_au())).substring("tarot.fenlelin.".length());
    }

    @Test
    void tarotReadingRevealsTheTaglockedPlayerUnlessShrouded() {
        // The target stands five blocks along x from the reader, on the reader's floor.
        ServerPlayerEntity reader = site("Reader"), target = TestGame.player("Read", reader.func_226277_ct_() + 5, 65, 0.5);
        BlockPos ball = ball(reader);
        // A taglock with no player bound gives invalid; a bound but unknown UUID gives offline.
        assertEquals("tarot.fenlelin.invalid", use(reader, ball, new ItemStack(ModItems.TAGLOCK.get())));
        assertEquals("tarot.fenlelin.offline", use(reader, ball, lock(UUID.randomUUID())));
        // No grimoire has been placed yet, so a valid taglock is still refused for lack of power.
        assertEquals("tarot.fenlelin.no_power", use(reader, ball, lock(target.func_110124_au())));
        assertEquals("not_cursed", tarot(reader, ball, target, Category.CURSES));
        cmd("curse Read add fenlelin:darkness 1");
        assertEquals("cursed", tarot(reader, ball, target, Category.CURSES));
        // A reading leaves the fresh 1000-power grimoire at 0.
        assertEquals(0, GrimoireMagiaItem.power(reader.field_71071_by.func_70301_a(5)));
        cmd("fortune Read set death");
        assertEquals("bad_fortune", tarot(reader, ball, target, Category.FORTUNE));
        cmd("pledge Read add leonard");
        assertEquals("pledged", tarot(reader, ball, target, Category.PLEDGES));
        WolfEntity wolf = EntityType.field_200724_aC.func_200721_a(world());
        wolf.func_184754_b(target.func_110124_au());
        wolf.func_70903_f(true);
        world().func_217376_c(wolf);
        // The wolf is owned by the target's UUID, tamed and added to the world, so the companions
        // reading finds it.
        assertEquals("companion_found", tarot(reader, ball, target, Category.COMPANIONS));
        // Protections: a totem carried, and a full cold iron set that shrouds the target from every reading (still paid).
        assertEquals("no_carried_protection", tarot(reader, ball, target, Category.PROTECTION));
        target.func_184611_a(Hand.OFF_HAND, new ItemStack(Items.field_190929_cY));
        assertEquals("carried_protection", tarot(reader, ball, target, Category.PROTECTION));
        EquipmentSlotType[] slots = {EquipmentSlotType.HEAD, EquipmentSlotType.CHEST, EquipmentSlotType.LEGS, EquipmentSlotType.FEET};
        String[] parts = {"helmet", "chestplate", "leggings", "boots"};
        for (int i = 0; i < 4; i++) target.func_184201_a(slots[i], stack("fenlelin:cold_iron_" + parts[i]));
        // With the full set worn, a curses reading answers shrouded even though the target is
        // cursed.
        assertEquals("shrouded", tarot(reader, ball, target, Category.CURSES));
        assertEquals(0, GrimoireMagiaItem.power(reader.field_71071_by.func_70301_a(5)));
        // Clears the curse added by command, so the Read player's curse data is empty again when
        // the test ends.
        PlayerCurses.write(target, new CurseData());
    }
}
