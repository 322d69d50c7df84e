package com.fenlelin;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.fenlelin.api.event.PlayerCurseEvent;
import com.fenlelin.combat.PlayerCurses;
import com.fenlelin.machine.CurseData;
import com.fenlelin.registry.ModEffects;
import com.fenlelin.registry.ModItems;

import net.minecraft.block.Block;
import net.minecraft.block.Blocks;
import net.minecraft.command.CommandSource;
import net.minecraft.command.ICommandSource;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.effect.LightningBoltEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.EffectType;
import net.minecraft.potion.Effects;
import net.minecraft.util.DamageSource;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.vector.Vector2f;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.registries.ForgeRegistries;

/** Curses: /curse, storage, ticking and respawn, casting, and each kind's effect. Also the helpers of this area's tests. */
class CursesTest {
    static ServerPlayerEntity redirectTo;

    @BeforeAll
    static void start() {
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, PlayerCurseEvent.class, e -> {
            if (redirectTo != null) e.setTarget(redirectTo);
        });
    }

    static ServerWorld world() { return TestGame.overworld(); }

    /** The first feedback text of a command; its translation key, or the error text. */
    static String key(List<ITextComponent> said) { return said.get(0).getString(); }

    static Object arg(List<ITextComponent> said, int i) { return ((TranslationTextComponent) said.get(0)).func_200142_k()[i]; }

    /** The key of the player's last action-bar message. */
    static String last(ServerPlayerEntity player) {
        List<ITextComponent> said = player.getMessages();
        return ((TranslationTextComponent) said.get(said.size() - 1)).func_150268_i();
    }

    /** A right-click on the block with the stack in the main hand, through the interaction manager. */
    static String use(ServerPlayerEntity player, BlockPos pos, ItemStack held) {
        player.func_184611_a(Hand.MAIN_HAND, held);
        player.field_71134_c.func_219441_a(player, player.field_70170_p, held, Hand.MAIN_HAND,
                new BlockRayTraceResult(Vector3d.func_237489_a_(pos), Direction.UP, pos, false));
        return player.getMessages().isEmpty() ? null : last(player);
    }

    /** A right-click in the air with the stack in the main hand. */
    static void useAir(ServerPlayerEntity player, ItemStack held) {
        player.func_184611_a(Hand.MAIN_HAND, held);
        player.field_71134_c.func_187250_a(player, player.field_70170_p, held, Hand.MAIN_HAND);
    }

    static Item item(String id) { return ForgeRegistries.ITEMS.getValue(new ResourceLocation(id)); }

    static ItemStack stack(String id) { return new ItemStack(item(id)); }

    static ItemStack lock(UUID target) {
        ItemStack lock = new ItemStack(ModItems.TAGLOCK.get());
        lock.func_196082_o().func_74778_a("boundId", target.toString());
        return lock;
    }

    static ItemStack find(ServerPlayerEntity player, Item item) {
        for (ItemStack stack : player.field_71071_by.field_70462_a) if (stack.func_77973_b() == item) return stack;
        return ItemStack.field_190927_a;
    }

    static int count(ServerPlayerEntity player, Item item) {
        int n = 0;
        for (ItemStack stack : player.field_71071_by.field_70462_a) if (stack.func_77973_b() == item) n += stack.func_190916_E();
        return n;
    }

    static <T extends MobEntity> T mob(EntityType<T> type, double x, double z) {
        T mob = type.func_200721_a(world());
        mob.func_70107_b(x, 65, z);
        world().func_217376_c(mob);
        return mob;
    }

    /** Moves the player into the nether (there is no portal travel in this test world). */
    static ServerWorld toNether(ServerPlayerEntity player) {
        ServerWorld nether = TestGame.server().func_71218_a(World.field_234919_h_);
        world().removePlayer(player, true);
        player.field_70170_p = nether;
        player.field_71134_c.func_73080_a(nether);
        nether.func_217435_c(player);
        return nether;
    }

    /** Runs a command as the given (operator) player. */
    static List<ITextComponent> as(ServerPlayerEntity player, String line) {
        List<ITextComponent> said = new ArrayList<>();
        ICommandSource recorder = new ICommandSource() {
            @Override public void func_145747_a(ITextComponent message, UUID sender) { said.add(message); }
            @Override public boolean func_195039_a() { return true; }
            @Override public boolean func_195040_b() { return true; }
            @Override public boolean func_195041_r_() { return false; }
        };
        TestGame.server().func_195571_aL().func_197059_a(new CommandSource(recorder, Vector3d.field_186680_a, Vector2f.field_189974_a,
                world(), 4, "p", new StringTextComponent("p"), TestGame.server(), player), line);
        return said;
    }

    static int remaining(ServerPlayerEntity player, CurseData.Kind kind) { return PlayerCurses.read(player).remaining(kind); }

    static void curse(ServerPlayerEntity player, CurseData.Kind... kinds) {
        CurseData data = new CurseData();
        for (CurseData.Kind kind : kinds) data.add(kind, 1);
        PlayerCurses.write(player, data);
    }

    /** One tick in which the player's first random draw is under the kind's chance, so its roll procs. */
    static void proc(ServerPlayerEntity player, CurseData.Kind kind) {
        curse(player, kind);
        long seed = 0;
        while (new Random(seed).nextDouble() >= kind.chance) seed++;
        player.func_70681_au().setSeed(seed);
        TestGame.tick(1);
    }

    static int duration(ServerPlayerEntity player, Effect effect) {
        EffectInstance instance = player.func_70660_b(effect);
        return instance == null ? 0 : instance.func_76459_b();
    }

    @Test
    void curseCommand() {
        ServerPlayerEntity player = TestGame.player("Hexed", 0, 65, 0);
        List<ITextComponent> said = TestGame.command("curse Hexed add fenlelin:darkness 2");
        assertEquals("commands.fenlelin.curse.changed", key(said));
        assertEquals(1, arg(said, 0));
        assertEquals(48000, player.getPersistentData().func_74775_l(PlayerCurses.KEY).func_74762_e("fenlelin:darkness"));
        assertEquals(0, arg(TestGame.command("curse Hexed add fenlelin:darkness 5"), 0));
        assertEquals("fenlelin:darkness (48000 ticks)", arg(TestGame.command("curse Hexed get"), 1));
        assertEquals(1, arg(TestGame.command("curse Hexed remove fenlelin:darkness"), 0));
        assertEquals(0, arg(TestGame.command("curse Hexed remove fenlelin:darkness"), 0));
        assertEquals("[]", arg(TestGame.command("curse Hexed get"), 1));
        TestGame.command("curse Hexed add fenlelin:paranoia 1");
        TestGame.command("curse Hexed add fenlelin:hydrophobia 89478");
        assertEquals(89478 * 24000, remaining(player, CurseData.Kind.HYDROPHOBIA));
        assertEquals(2, arg(TestGame.command("curse Hexed clear"), 0));
        assertFalse(player.getPersistentData().func_74764_b(PlayerCurses.KEY));
        // Out-of-range days, an unknown kind and an unknown player are refused by the parser.
        assertTrue(key(TestGame.command("curse Hexed add fenlelin:darkness 0")).startsWith("Integer must not be less than 1"));
        assertTrue(key(TestGame.command("curse Hexed cast fenlelin:darkness 89479")).startsWith("Integer must not be more than 89478"));
        assertTrue(key(TestGame.command("curse Hexed add fenlelin:nightmare 1")).startsWith("Incorrect argument"));
        assertEquals("argument.entity.notfound.player", key(TestGame.command("curse Nobody get")));
        assertFalse(player.getPersistentData().func_74764_b(PlayerCurses.KEY));
    }

    @Test
    void castIsAppliedReflectedOrRedirected() {
        ServerPlayerEntity caster = TestGame.player("Witch", 10, 65, 0), target = TestGame.player("Mark", 14, 65, 0);
        assertEquals("permissions.requires.player", key(TestGame.command("curse Mark cast fenlelin:darkness 3")));
        assertEquals("commands.fenlelin.curse.cast.applied", key(as(caster, "curse Mark cast fenlelin:darkness 3")));
        assertEquals(3 * 24000, remaining(target, CurseData.Kind.DARKNESS));
        assertEquals("commands.fenlelin.curse.cast.duplicate", key(as(caster, "curse Mark cast fenlelin:darkness 3")));
        // Return to sender sends a lesser curse back, used up on both sides; a greater curse passes.
        TestGame.command("curse Mark add fenlelin:return_to_sender 1");
        TestGame.command("curse Witch add fenlelin:return_to_sender 1");
        assertEquals("commands.fenlelin.curse.cast.reflected", key(as(caster, "curse Mark cast fenlelin:misfortune 2")));
        assertEquals(2 * 24000, remaining(caster, CurseData.Kind.MISFORTUNE));
        assertEquals(0, remaining(target, CurseData.Kind.MISFORTUNE) + remaining(target, CurseData.Kind.RETURN_TO_SENDER)
                + remaining(caster, CurseData.Kind.RETURN_TO_SENDER));
        TestGame.command("curse Mark add fenlelin:return_to_sender 1");
        assertEquals("commands.fenlelin.curse.cast.applied", key(as(caster, "curse Mark cast fenlelin:everflame 1")));
        // A listener of the curse event may redirect it.
        redirectTo = caster;
        as(caster, "curse Mark cast fenlelin:hydrophobia 1");
        redirectTo = null;
        assertEquals(24000, remaining(caster, CurseData.Kind.HYDROPHOBIA));
        assertEquals(0, remaining(target, CurseData.Kind.HYDROPHOBIA));
        TestGame.command("curse Mark clear");
        TestGame.command("curse Witch clear");
    }

    @Test
    void cursesTickDownInPlayerDataAndSurviveRespawn() {
        ServerPlayerEntity player = TestGame.player("Ticking", 20, 65, 0);
        CompoundNBT stored = new CompoundNBT();
        stored.func_74768_a("fenlelin:return_to_sender", 40);
        stored.func_74768_a("fenlelin:berserker", 400);
        player.getPersistentData().func_218657_a(PlayerCurses.KEY, stored);
        TestGame.tick(20);
        assertEquals(20, remaining(player, CurseData.Kind.RETURN_TO_SENDER));
        TestGame.tick(20);
        assertEquals(0, remaining(player, CurseData.Kind.RETURN_TO_SENDER));
        TestGame.server().func_184103_al().func_72367_e(player);
        ServerPlayerEntity respawned = TestGame.player("Ticking", 20, 65, 0);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(respawned, player, true));
        TestGame.tick(20);
        assertEquals(340, remaining(respawned, CurseData.Kind.BERSERKER));
        PlayerCurses.write(respawned, new CurseData());
    }

    @Test
    void lesserCursesAct() {
        ServerPlayerEntity player = TestGame.player("Lesser", 40.5, 65, 0.5);
        MobEntity near = mob(EntityType.field_200725_aD, 43, 0), far = mob(EntityType.field_200725_aD, 50, 0);
        proc(player, CurseData.Kind.DARKNESS);
        assertEquals(100, duration(player, Effects.field_76440_q));
        assertNotNull(near.func_70660_b(Effects.field_76440_q));
        assertNull(far.func_70660_b(Effects.field_76440_q));
        player.func_195061_cb();
        proc(player, CurseData.Kind.MISFORTUNE);
        EffectInstance bad = player.func_70651_bq().iterator().next();
        assertEquals(EffectType.HARMFUL, bad.func_188419_a().func_220303_e());
        assertTrue(bad.func_76459_b() >= 200 && bad.func_76459_b() <= 580, bad.toString());
        curse(player, CurseData.Kind.CONFLAGRATION);
        TestGame.tick(20);
        assertTrue(player.func_70644_a(ModEffects.HELLFIRE.get()));
        // Hydrophobia: slowness while wet, and half again as much damage.
        curse(player, CurseData.Kind.HYDROPHOBIA);
        TestGame.tick(1);
        assertNull(player.func_70660_b(Effects.field_76421_d));
        world().func_175656_a(player.func_233580_cy_(), Blocks.field_150355_j.func_176223_P());
        TestGame.tick(1);
        assertEquals(1, player.func_70660_b(Effects.field_76421_d).func_76458_c());
        player.func_70606_j(20);
        player.func_70097_a(DamageSource.field_76367_g, 4);
        assertEquals(14, player.func_110143_aJ());
        world().func_175656_a(player.func_233580_cy_(), Blocks.field_150350_a.func_176223_P());
        // Overheating needs a hot biome: nothing on the plains, fire and hellfire in the nether.
        player.func_195061_cb();
        proc(player, CurseData.Kind.OVERHEATING);
        assertFalse(player.func_70027_ad());
        toNether(player);
        proc(player, CurseData.Kind.OVERHEATING);
        assertTrue(player.func_70027_ad() && player.func_70644_a(ModEffects.HELLFIRE.get()));
        PlayerCurses.write(player, new CurseData());
    }

    @Test
    void greaterCursesAct() {
        ServerPlayerEntity player = TestGame.player("Greater", 60.5, 65, 0.5);
        BlockPos feet = player.func_233580_cy_();
        // Solar hatred burns and weakens under the full noon sky only.
        world().func_241114_a_(18000);
        proc(player, CurseData.Kind.SOLAR_HATRED);
        assertFalse(player.func_70027_ad());
        world().func_241114_a_(6000);
        proc(player, CurseData.Kind.SOLAR_HATRED);
        assertTrue(player.func_70027_ad() && player.func_70644_a(Effects.field_76419_f) && player.func_70644_a(Effects.field_76437_t));
        player.func_70066_B();
        proc(player, CurseData.Kind.PALOR_PESTILENCE);
        assertEquals(600, duration(player, Effects.field_82731_v));
        assertEquals(600, duration(player, Effects.field_76436_u));
        proc(player, CurseData.Kind.PARANOIA);
        assertEquals(3, player.func_70660_b(Effects.field_76440_q).func_76458_c());
        assertEquals(CurseData.PARANOIA_DELAY - 1, player.getPersistentData().func_74775_l(PlayerCurses.KEY).func_74762_e("paranoiaDelay"));
        // Lightning rod strikes a wet player in the rain.
        player.func_195061_cb();
        player.func_70606_j(20);
        player.field_70172_ad = 0;
        world().func_241113_a_(0, 6000, true, false);
        proc(player, CurseData.Kind.LIGHTNING_ROD);
        world().func_241113_a_(6000, 0, false, false);
        assertEquals(17, player.func_110143_aJ());
        assertFalse(world().func_175647_a(LightningBoltEntity.class, new AxisAlignedBB(feet).func_186662_g(2), e -> true).isEmpty());
        // Everflame lights fires on flammable ground around the player.
        for (BlockPos pos : BlockPos.func_218278_a(feet.func_177982_a(-2, -1, -2), feet.func_177982_a(2, -1, 2)))
            world().func_175656_a(pos, Blocks.field_196662_n.func_176223_P());
        proc(player, CurseData.Kind.EVERFLAME);
        int fires = 0;
        for (BlockPos pos : BlockPos.func_218278_a(feet.func_177982_a(-2, 0, -2), feet.func_177982_a(2, 0, 2)))
            if (world().func_180495_p(pos).func_177230_c() == Blocks.field_150480_ab) fires++;
        assertTrue(fires > 0);
        // Mahapadma is used up at once: the player is encased in ice and killed.
        curse(player, CurseData.Kind.MAHAPADMA);
        TestGame.tick(1);
        assertFalse(player.func_70089_S());
        assertEquals(0, remaining(player, CurseData.Kind.MAHAPADMA));
        Block around = world().func_180495_p(feet.func_177982_a(1, 1, 0)).func_177230_c();
        assertTrue(around == Blocks.field_150432_aD || around == Blocks.field_150403_cj, around.toString());
    }

    @Test
    void contractCursesChangeDamageKillsAndHarvests() {
        ServerPlayerEntity player = TestGame.player("Bound", 80.5, 65, 0.5);
        MobEntity zombie = mob(EntityType.field_200725_aD, 82, 0);
        // Berserker: the attacker's damage is divided by its health fraction.
        curse(player, CurseData.Kind.BERSERKER);
        player.func_70606_j(10);
        float before = zombie.func_110143_aJ();
        zombie.func_70097_a(DamageSource.func_76365_a(player), 2);
        assertEquals(before - 4, zombie.func_110143_aJ());
        // Salamandrine tolerance: a third of fire damage.
        curse(player, CurseData.Kind.SALAMANDRINE_TOLERANCE);
        player.func_70606_j(20);
        player.func_70097_a(DamageSource.field_76372_a, 9);
        assertEquals(17, player.func_110143_aJ());
        // Devouring rage: killing an animal heals and regenerates.
        curse(player, CurseData.Kind.DEVOURING_RAGE);
        player.func_70606_j(10);
        mob(EntityType.field_200784_X, 79, 0).func_70097_a(DamageSource.func_76365_a(player), 100);
        assertEquals(13, player.func_110143_aJ());
        assertEquals(9, player.func_70660_b(Effects.field_76428_l).func_76458_c());
        // Desiccation: breaking a crop gives strength III.
        curse(player, CurseData.Kind.DESICCATION);
        BlockPos crop = new BlockPos(81, 65, 2);
        world().func_175656_a(crop, Blocks.field_150464_aj.func_176223_P());
        assertTrue(player.field_71134_c.func_180237_b(crop));
        assertEquals(2, player.func_70660_b(Effects.field_76420_g).func_76458_c());
        assertEquals(1200, duration(player, Effects.field_76420_g));
        PlayerCurses.write(player, new CurseData());
    }
}
