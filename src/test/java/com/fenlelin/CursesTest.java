/*
 * Tests the mod's curses on a TestGame server that the tests advance tick by tick: the /curse
 * command, stored tick counts, ticking and respawn, casting with reflection and redirection, and
 * what each curse kind does. A listener registered once reads the shared static redirectTo field;
 * only the cast test sets it, and it resets it right after its command. Helpers put items in hand,
 * spawn mobs, move players and force a curse's random roll to succeed, so effects can be checked
 * after a single tick. Most tests end by clearing the player's curses.
 */
package com.fenlelin;

import static org.junit.jupiter.api.Assertions.*;

import java.util.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.fenlelin.api.event.PlayerCurseEvent;
import com.fenlelin.combat.PlayerCurses;
import com.fenlelin.machine.CurseData;
import com.fenlelin.machine.CurseData.Kind;
import com.fenlelin.registry.ModEffects;
import com.fenlelin.registry.ModItems;

import net.minecraft.block.*;
import net.minecraft.command.*;
import net.minecraft.entity.*;
import net.minecraft.entity.effect.LightningBoltEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.*;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.potion.*;
import net.minecraft.util.*;
import net.minecraft.util.math.*;
import net.minecraft.util.math.vector.*;
import net.minecraft.util.text.*;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.registries.ForgeRegistries;

/** Curses: /curse, storage, ticking and respawn, casting, and each kind's effect. Also the helpers of this area's tests. */
class CursesTest {
    /**
     * When non-null, every PlayerCurseEvent is retargeted to this player. The field is static and
     * the bus listener outlives each test, so it must go back to null after use or later casts
     * would land on this player.
     */
    static ServerPlayerEntity redirectTo;

    /**
     * Runs once for the class, so the listener is added to the global bus a single time rather
     * than once per test.
     */
    @BeforeAll
    static void start() {
        // Normal priority; false means events already cancelled are not passed to this listener.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, PlayerCurseEvent.class, e -> {
            if (redirectTo != null) e.setTarget(redirectTo);
        });
    }

    static ServerWorld world() { return TestGame.overworld(); }

    /** The first text a command said back: its translation key, or the parser's error. */
    static String key(List<ITextComponent> said) { return said.get(0) instanceof TranslationTextComponent ? ((TranslationTextComponent) said.get(0)).func_150268_i() : said.get(0).getString(); }

    /**
     * Throws ClassCastException when the first reply is a plain parser error rather than a
     * translation.
     */
    static Object arg(List<ITextComponent> said, int i) { return ((TranslationTextComponent) said.get(0)).func_200142_k()[i]; }

    /**
     * Runs the command with no player as source, which is why casting through it is refused in the
     * cast test.
     */
    static String cmd(String line) { return key(TestGame.command(line)); }

    static Object cmd(String line, int arg) { return arg(TestGame.command(line), arg); }

    /**
     * The effect must be active: the lookup returns null otherwise, and reading its level would
     * throw.
     */
    static int amp(LivingEntity entity, Effect effect) { return entity.func_70660_b(effect).func_76458_c(); }

    static void set(BlockPos pos, Block block) { world().func_175656_a(pos, block.func_176223_P()); }

    /** The key of the player's last action-bar message. */
    static String last(ServerPlayerEntity p) { return ((TranslationTextComponent) p.getMessages().get(p.getMessages().size() - 1)).func_150268_i(); }

    /** A right-click on the block with the stack in the main hand, through the interaction manager. */
    static String use(ServerPlayerEntity p, BlockPos pos, ItemStack held) {
        // The stack goes into the hand first so the interaction manager sees it as the held item.
        p.func_184611_a(Hand.MAIN_HAND, held);
        p.field_71134_c.func_219441_a(p, p.field_70170_p, held, Hand.MAIN_HAND,
                new BlockRayTraceResult(Vector3d.func_237489_a_(pos), Direction.UP, pos, false));
        // Needs at least one message; unlike useAir, this does not allow for an empty message
        // list.
        return last(p);
    }

    /** A right-click in the air with the stack in the main hand; the last action-bar key, if any. */
    static String useAir(ServerPlayerEntity p, ItemStack held) {
        p.func_184611_a(Hand.MAIN_HAND, held);
        p.field_71134_c.func_187250_a(p, p.field_70170_p, held, Hand.MAIN_HAND);
        return p.getMessages().isEmpty() ? null : last(p);
    }

    static ItemStack stack(String id) { return new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(id))); }

    static ItemStack lock(UUID target) {
        ItemStack lock = new ItemStack(ModItems.TAGLOCK.get());
        // Binds the taglock by storing the target's UUID, as a string, under "boundId" in the
        // stack's tag.
        lock.func_196082_o().func_74778_a("boundId", target.toString());
        return lock;
    }

    static ItemStack find(ServerPlayerEntity p, Item item) {
        // Only the main inventory list is searched; the empty stack stands for "none".
        return p.field_71071_by.field_70462_a.stream().filter(s -> s.func_77973_b() == item).findFirst().orElse(ItemStack.field_190927_a);
    }

    static int count(ServerPlayerEntity p, Item item) {
        // Adds up the counts of every matching stack, so stacks of 16 and 5 give 21.
        return p.field_71071_by.field_70462_a.stream().filter(s -> s.func_77973_b() == item).mapToInt(ItemStack::func_190916_E).sum();
    }

    static <T extends MobEntity> T mob(EntityType<T> type, double x, double z) {
        T mob = type.func_200721_a(world());
        // The position is set before the mob joins the world, at y 65 like the test players.
        mob.func_70107_b(x, 65, z);
        world().func_217376_c(mob);
        return mob;
    }

    /** Moves the player into the nether (this test world has no portals). */
    static ServerWorld toNether(ServerPlayerEntity p) {
        // The order matters: the player leaves the overworld, its world and interaction manager
        // are pointed at the nether, then the nether adds it.
        ServerWorld nether = TestGame.server().func_71218_a(World.field_234919_h_);
        world().removePlayer(p, true);
        p.field_70170_p = nether;
        p.field_71134_c.func_73080_a(nether);
        nether.func_217435_c(p);
        return nether;
    }

    static int remaining(ServerPlayerEntity p, Kind kind) { return PlayerCurses.read(p).remaining(kind); }

    static void curse(ServerPlayerEntity p, Kind... kinds) {
        // Replaces all the player's curses with just these kinds, each added with amount 1.
        CurseData data = new CurseData();
        for (Kind kind : kinds) data.add(kind, 1);
        PlayerCurses.write(p, data);
    }

    /** One tick in which the player's first random draw is under the kind's chance, so its roll procs. */
    static void proc(ServerPlayerEntity p, Kind kind) {
        // Earlier curses are dropped, so only this kind can act in the tick.
        curse(p, kind);
        // Tries seeds from 0 up until one whose first nextDouble is under the chance. For a chance
        // of 1.0, seed 0 passes at once. The chance must be above 0, or no seed ever passes and
        // the search never ends.
        long seed = 0;
        while (new Random(seed).nextDouble() >= kind.chance) seed++;
        // The roll procs only if the curse's check is the first draw on the player's random in
        // that tick.
        p.func_70681_au().setSeed(seed);
        TestGame.tick(1);
    }

    static int duration(ServerPlayerEntity p, Effect effect) {
        // Returns 0 when the effect is absent, rather than reading from a null instance.
        return p.func_70644_a(effect) ? p.func_70660_b(effect).func_76459_b() : 0;
    }

    @Test
    void curseCommand() {
        ServerPlayerEntity p = TestGame.player("Hexed", 0, 65, 0);
        List<ITextComponent> said = TestGame.command("curse Hexed add fenlelin:darkness 2");
        assertEquals("commands.fenlelin.curse.changed", key(said));
        assertEquals(1, arg(said, 0));
        // Stored as ticks per kind id: 2 days gives 2 × 24000 = 48000.
        assertEquals(48000, p.getPersistentData().func_74775_l(PlayerCurses.KEY).func_74762_e("fenlelin:darkness"));
        // Adding a kind already present changes nothing and reports 0; the stored value stays at
        // 48000, not 5 days.
        assertEquals(0, cmd("curse Hexed add fenlelin:darkness 5", 0));
        assertEquals("Hexed has these curses: fenlelin:darkness (48000 ticks).", TestGame.command("curse Hexed get").get(0).getString());
        assertEquals(1, cmd("curse Hexed remove fenlelin:darkness", 0));
        assertEquals(0, cmd("curse Hexed remove fenlelin:darkness", 0));
        assertEquals("[]", cmd("curse Hexed get", 1));
        cmd("curse Hexed add fenlelin:hydrophobia 89478");
        // 89478 is the largest day count whose ticks fit in an int: 89478 × 24000 = 2,147,472,000,
        // while 89479 days would exceed 2,147,483,647.
        assertEquals(89478 * 24000, remaining(p, Kind.HYDROPHOBIA));
        assertEquals(1, cmd("curse Hexed clear", 0));
        // Clearing removes the whole compound, not just its entries.
        assertFalse(p.getPersistentData().func_74764_b(PlayerCurses.KEY));
        // Out-of-range days, an unknown kind and an unknown player are refused by the parser.
        assertTrue(cmd("curse Hexed add fenlelin:darkness 0").startsWith("Integer below minimum 1"));
        // Casting takes the same day range as adding.
        assertTrue(cmd("curse Hexed cast fenlelin:darkness 89479").startsWith("Integer above maximum 89478"));
        assertTrue(cmd("curse Hexed add fenlelin:nightmare 1").startsWith("Bad command argument"));
        assertEquals("argument.entity.notfound.player", cmd("curse Nobody get"));
    }

    @Test
    void castIsAppliedReflectedOrRedirected() {
        ServerPlayerEntity caster = TestGame.player("Witch", 10, 65, 0), target = TestGame.player("Mark", 14, 65, 0);
        // Without a player as source, cast is refused before anything is applied.
        assertEquals("permissions.requires.player", cmd("curse Mark cast fenlelin:darkness 3"));
        assertEquals("commands.fenlelin.curse.cast.applied", key(TestGame.command(caster, "curse Mark cast fenlelin:darkness 3")));
        assertEquals(3 * 24000, remaining(target, Kind.DARKNESS));
        // Casting a kind the target already bears is reported as a duplicate.
        assertEquals("commands.fenlelin.curse.cast.duplicate", key(TestGame.command(caster, "curse Mark cast fenlelin:darkness 3")));
        // Return to sender sends a lesser curse back, used up on both sides; a greater curse passes.
        cmd("curse Mark add fenlelin:return_to_sender 1");
        cmd("curse Witch add fenlelin:return_to_sender 1");
        assertEquals("commands.fenlelin.curse.cast.reflected", key(TestGame.command(caster, "curse Mark cast fenlelin:misfortune 2")));
        assertEquals(2 * 24000, remaining(caster, Kind.MISFORTUNE));
        assertEquals(0, remaining(target, Kind.MISFORTUNE) + remaining(target, Kind.RETURN_TO_SENDER)
                + remaining(caster, Kind.RETURN_TO_SENDER));
        cmd("curse Mark add fenlelin:return_to_sender 1");
        assertEquals("commands.fenlelin.curse.cast.applied", key(TestGame.command(caster, "curse Mark cast fenlelin:everflame 1")));
        // A listener of the curse event may redirect it.
        redirectTo = caster;
        // Reset straight after the command so no later cast is redirected.
        TestGame.command(caster, "curse Mark cast fenlelin:hydrophobia 1");
        redirectTo = null;
        assertEquals(24000, remaining(caster, Kind.HYDROPHOBIA));
        assertEquals(0, remaining(target, Kind.HYDROPHOBIA));
        cmd("curse Mark clear");
        cmd("curse Witch clear");
    }

    /** Kills the player; the server respawns it within the tick, and the new player is returned. */
    static ServerPlayerEntity killed(ServerPlayerEntity p) {
        p.func_70097_a(DamageSource.field_76380_i, 1000);
        TestGame.tick(1);
        // Respawning makes a new player object, so it is looked up by UUID; p still refers to the
        // dead one.
        return TestGame.server().func_184103_al().func_177451_a(p.func_110124_au());
    }

    @Test
    void cursesTickDownInPlayerDataAndSurviveRespawn() {
        ServerPlayerEntity p = TestGame.player("Ticking", 20, 65, 0);
        CompoundNBT stored = new CompoundNBT();
        stored.func_74768_a("fenlelin:return_to_sender", 40);
        stored.func_74768_a("fenlelin:berserker", 400);
        // Writes raw tick counts straight into persistent data, bypassing CurseData.
        p.getPersistentData().func_218657_a(PlayerCurses.KEY, stored);
        TestGame.tick(20);
        // One tick off per tick: 40 becomes 20 after 20 ticks.
        assertEquals(20, remaining(p, Kind.RETURN_TO_SENDER));
        TestGame.tick(20);
        // Runs out at 0 after the next 20 ticks.
        assertEquals(0, remaining(p, Kind.RETURN_TO_SENDER));
        ServerPlayerEntity respawned = killed(p);
        assertNotSame(p, respawned);
        TestGame.tick(20);
        // Of 400, 20 + 20 + 1 + 20 = 61 ticks run, but the value drops by 60, so one tick along
        // the way does not count down.
        assertEquals(340, remaining(respawned, Kind.BERSERKER));
        PlayerCurses.write(respawned, new CurseData());
    }

    @Test
    void lesserCursesAct() {
        ServerPlayerEntity p = TestGame.player("Lesser", 40.5, 65, 0.5);
        // The near zombie is 2.5 blocks from the player and the far one 9.5; only the near one
        // shares the darkness effect.
        MobEntity near = mob(EntityType.field_200725_aD, 43, 0), far = mob(EntityType.field_200725_aD, 50, 0);
        proc(p, Kind.DARKNESS);
        assertEquals(100, duration(p, Effects.field_76440_q));
        assertNotNull(near.func_70660_b(Effects.field_76440_q));
        assertNull(far.func_70660_b(Effects.field_76440_q));
        p.func_195061_cb();
        proc(p, Kind.MISFORTUNE);
        // Effects were cleared first, so the first active effect is the one misfortune gave.
        EffectInstance bad = p.func_70651_bq().iterator().next();
        assertEquals(EffectType.HARMFUL, bad.func_188419_a().func_220303_e());
        assertTrue(bad.func_76459_b() >= 200 && bad.func_76459_b() <= 580, bad.toString());
        curse(p, Kind.CONFLAGRATION);
        TestGame.tick(20);
        assertTrue(p.func_70644_a(ModEffects.HELLFIRE.get()));
        // Hellfire keeps its bearer burning.
        TestGame.tick(30);
        assertTrue(p.func_70027_ad() && p.func_110143_aJ() < p.func_110138_aP());
        p.func_195061_cb();
        p.func_70066_B();
        // Hydrophobia: slowness while wet, and half again as much damage.
        curse(p, Kind.HYDROPHOBIA);
        TestGame.tick(1);
        assertNull(p.func_70660_b(Effects.field_76421_d));
        set(p.func_233580_cy_(), Blocks.field_150355_j);
        TestGame.tick(1);
        assertEquals(1, amp(p, Effects.field_76421_d));
        p.func_70606_j(20);
        p.func_70097_a(DamageSource.field_76367_g, 4);
        // 4 damage times 1.5 is 6, and 20 − 6 = 14.
        assertEquals(14, p.func_110143_aJ());
        set(p.func_233580_cy_(), Blocks.field_150350_a);
        // Overheating needs a hot biome: nothing on the plains, fire and hellfire in the nether.
        p.func_195061_cb();
        // Still in the overworld here, so overheating must do nothing.
        proc(p, Kind.OVERHEATING);
        assertFalse(p.func_70027_ad());
        toNether(p);
        proc(p, Kind.OVERHEATING);
        assertTrue(p.func_70027_ad() && p.func_70644_a(ModEffects.HELLFIRE.get()));
        PlayerCurses.write(p, new CurseData());
    }

    @Test
    void greaterCursesAct() {
        ServerPlayerEntity p = TestGame.player("Greater", 60.5, 65, 0.5);
        BlockPos feet = p.func_233580_cy_();
        // Solar hatred burns and weakens under the full noon sky only.
        world().func_241114_a_(18000);
        proc(p, Kind.SOLAR_HATRED);
        assertFalse(p.func_70027_ad());
        world().func_241114_a_(6000);
        proc(p, Kind.SOLAR_HATRED);
        assertTrue(p.func_70027_ad() && p.func_70644_a(Effects.field_76419_f) && p.func_70644_a(Effects.field_76437_t));
        p.func_70066_B();
        proc(p, Kind.PALOR_PESTILENCE);
        // Both effects last 600 ticks.
        assertEquals(600, duration(p, Effects.field_82731_v));
        assertEquals(600, duration(p, Effects.field_76436_u));
        proc(p, Kind.PARANOIA);
        assertEquals(3, amp(p, Effects.field_76440_q));
        // Paranoia also stores a delay under "paranoiaDelay" in the curse compound, one below the
        // constant after this tick.
        assertEquals(CurseData.PARANOIA_DELAY - 1, p.getPersistentData().func_74775_l(PlayerCurses.KEY).func_74762_e("paranoiaDelay"));
        // Lightning rod strikes a wet player in the rain.
        p.func_195061_cb();
        p.func_70606_j(20);
        p.field_70172_ad = 0;
        // Rain for 6000 ticks, cleared once the proc tick has run.
        world().func_241113_a_(0, 6000, true, false);
        proc(p, Kind.LIGHTNING_ROD);
        world().func_241113_a_(6000, 0, false, false);
        // The strike takes 3 health: 20 − 3 = 17.
        assertEquals(17, p.func_110143_aJ());
        assertFalse(world().func_175647_a(LightningBoltEntity.class, new AxisAlignedBB(feet).func_186662_g(2), e -> true).isEmpty());
        // Everflame lights fires on flammable ground around the player.
        for (BlockPos pos : BlockPos.func_218278_a(feet.func_177982_a(-2, -1, -2), feet.func_177982_a(2, -1, 2)))
            set(pos, Blocks.field_196662_n);
        // The fire is checked on the layer above the 5 × 5 planks; at least one fire is enough.
        proc(p, Kind.EVERFLAME);
        int fires = 0;
        for (BlockPos pos : BlockPos.func_218278_a(feet.func_177982_a(-2, 0, -2), feet.func_177982_a(2, 0, 2)))
            if (world().func_180495_p(pos).func_177230_c() == Blocks.field_150480_ab) fires++;
        assertTrue(fires > 0);
        // Mahapadma is used up at once: the player is encased in ice and killed.
        curse(p, Kind.MAHAPADMA);
        TestGame.tick(1);
        assertFalse(p.func_70089_S());
        // Mahapadma is gone after the one tick.
        assertEquals(0, remaining(p, Kind.MAHAPADMA));
        Block around = world().func_180495_p(feet.func_177982_a(1, 1, 0)).func_177230_c();
        // The block beside the player's head height may be either of the two ice blocks.
        assertTrue(around == Blocks.field_150432_aD || around == Blocks.field_150403_cj, around.toString());
    }

    @Test
    void contractCursesChangeDamageKillsAndHarvests() {
        ServerPlayerEntity p = TestGame.player("Bound", 80.5, 65, 0.5);
        MobEntity zombie = mob(EntityType.field_200725_aD, 82, 0);
        // Berserker: the attacker's damage is divided by its health fraction.
        curse(p, Kind.BERSERKER);
        p.func_70606_j(10);
        float before = zombie.func_110143_aJ();
        zombie.func_70097_a(DamageSource.func_76365_a(p), 2);
        // At 10 of 20 health the fraction is 0.5, so 2 damage becomes 2 / 0.5 = 4.
        assertEquals(before - 4, zombie.func_110143_aJ());
        // Salamandrine tolerance: a third of fire damage.
        curse(p, Kind.SALAMANDRINE_TOLERANCE);
        p.func_70606_j(20);
        p.func_70097_a(DamageSource.field_76372_a, 9);
        // A third of 9 fire damage is 3, so 20 − 3 = 17.
        assertEquals(17, p.func_110143_aJ());
        // Devouring rage: killing an animal heals and regenerates.
        curse(p, Kind.DEVOURING_RAGE);
        p.func_70606_j(10);
        mob(EntityType.field_200784_X, 79, 0).func_70097_a(DamageSource.func_76365_a(p), 100);
        // The kill heals 3, from 10 to 13; regeneration has level 9.
        assertEquals(13, p.func_110143_aJ());
        assertEquals(9, amp(p, Effects.field_76428_l));
        // Desiccation: breaking a crop gives strength III.
        curse(p, Kind.DESICCATION);
        BlockPos crop = new BlockPos(81, 65, 2);
        set(crop, Blocks.field_150464_aj);
        // True when the crop was broken.
        assertTrue(p.field_71134_c.func_180237_b(crop));
        // Level 2 is strength III, held for 1200 ticks.
        assertEquals(2, amp(p, Effects.field_76420_g));
        assertEquals(1200, duration(p, Effects.field_76420_g));
        PlayerCurses.write(p, new CurseData());
    }
}
