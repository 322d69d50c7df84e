package com.fenlelin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.fenlelin.combat.PlayerFortunes;
import com.fenlelin.item.GrimoireMagiaItem;
import com.fenlelin.machine.FortuneData;
import com.fenlelin.registry.ModAccessories;
import com.fenlelin.registry.ModBlocks;
import com.fenlelin.registry.ModItems;

import net.minecraft.block.Blocks;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.potion.Effects;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

/** Fortunes from the crystal ball, their countdown and execution, the digging fortunes, /fortune and tarot readings. */
class FortunesTest {
    static ServerWorld world;
    static int sites;

    @BeforeAll
    static void start() {
        TestGame.server();
        world = TestGame.overworld();
    }

    /** A player on a fresh 33x33 stone floor. */
    static ServerPlayerEntity site(String name) {
        BlockPos center = new BlockPos(100 * ++sites, 64, 0);
        for (BlockPos pos : BlockPos.func_218278_a(center.func_177982_a(-17, 0, -17), center.func_177982_a(17, 0, 17)))
            world.func_175656_a(pos, Blocks.field_150348_b.func_176223_P());
        return TestGame.player(name, center.func_177958_n() + 0.5, 65, center.func_177952_p() + 0.5);
    }

    static ItemStack grimoire(int power) {
        ItemStack stack = new ItemStack(ModAccessories.GRIMOIRE.get());
        GrimoireMagiaItem.setPower(stack, power);
        return stack;
    }

    /** Right-clicks the block with the main hand holding the stack; returns the last action-bar key. */
    static String use(ServerPlayerEntity player, BlockPos pos, ItemStack held) {
        player.func_184611_a(Hand.MAIN_HAND, held);
        player.field_71134_c.func_219441_a(player, world, held, Hand.MAIN_HAND,
                new BlockRayTraceResult(Vector3d.func_237489_a_(pos), Direction.UP, pos, false));
        List<ITextComponent> said = player.getMessages();
        return ((TranslationTextComponent) said.get(said.size() - 1)).func_150268_i();
    }

    static String key(List<ITextComponent> said) {
        return said.get(0).getString();
    }

    static FortuneData.Kind fortune(ServerPlayerEntity player) {
        return PlayerFortunes.read(player).kind();
    }

    static List<Entity> around(ServerPlayerEntity player) {
        return world.func_175647_a(Entity.class, player.func_174813_aQ().func_186662_g(60), e -> e != player);
    }

    @Test
    void crystalBallGivesAFortunePaidFromAGrimoire() {
        ServerPlayerEntity player = site("Seer");
        BlockPos ball = player.func_233580_cy_().func_177982_a(2, 0, 0);
        world.func_175656_a(ball, ModBlocks.CRYSTAL_BALL.get().func_176223_P());
        assertEquals("crystal_ball.fenlelin.no_power", use(player, ball, ItemStack.field_190927_a));
        assertNull(fortune(player));
        ItemStack book = grimoire(1000);
        player.field_71071_by.func_70299_a(5, book);
        assertEquals("crystal_ball.fenlelin.received", use(player, ball, ItemStack.field_190927_a));
        FortuneData data = PlayerFortunes.read(player);
        assertNotNull(data.kind());
        assertTrue(data.remaining() >= data.kind().minSeconds * 20 && data.remaining() < data.kind().maxSeconds * 20);
        assertEquals(250, GrimoireMagiaItem.power(book));
        // A pending fortune is not replaced, and nothing more is paid.
        assertEquals("crystal_ball.fenlelin.existing", use(player, ball, ItemStack.field_190927_a));
        assertEquals(250, GrimoireMagiaItem.power(book));
        PlayerFortunes.write(player, new FortuneData());
    }

    @Test
    void fortuneCommandSetsGetsExecutesAndRemoves() {
        ServerPlayerEntity player = site("Told");
        assertEquals("commands.fenlelin.fortune.set", key(TestGame.command("fortune Told set vitality")));
        assertEquals(FortuneData.Kind.VITALITY, fortune(player));
        TestGame.command("fortune Told set fenlelin:good_luck");
        assertEquals(FortuneData.Kind.GOOD_LUCK, fortune(player));
        List<ITextComponent> got = TestGame.command("fortune Told get");
        assertEquals("fenlelin:good_luck", ((TranslationTextComponent) got.get(0)).func_200142_k()[1]);
        assertEquals("commands.fenlelin.fortune.executed", key(TestGame.command("fortune Told execute")));
        assertEquals(3, player.func_70660_b(Effects.field_188425_z).func_76458_c());
        assertNull(fortune(player));
        assertEquals("commands.fenlelin.fortune.unavailable", key(TestGame.command("fortune Told execute")));
        assertEquals("commands.fenlelin.fortune.none", key(TestGame.command("fortune Told remove")));
        TestGame.command("fortune Told set treasure");
        // Digging fortunes never run from the countdown or the command.
        assertEquals("commands.fenlelin.fortune.unavailable", key(TestGame.command("fortune Told execute")));
        assertEquals("commands.fenlelin.fortune.removed", key(TestGame.command("fortune Told remove")));
        assertEquals("[]", ((TranslationTextComponent) TestGame.command("fortune Told get").get(0)).func_200142_k()[1]);
        assertTrue(key(TestGame.command("fortune Told set fenlelin:riches")).startsWith("Incorrect argument"));
        assertEquals("argument.entity.notfound.player", key(TestGame.command("fortune Nobody get")));
    }

    /** Sets the fortune with the command, runs it, and returns the entities it brought. */
    static List<Entity> run(ServerPlayerEntity player, FortuneData.Kind kind) {
        List<Entity> before = around(player);
        TestGame.command("fortune " + player.func_200200_C_().getString() + " set " + kind.id);
        assertEquals("commands.fenlelin.fortune.executed", key(TestGame.command("fortune " + player.func_200200_C_().getString() + " execute")), kind.id);
        List<Entity> after = around(player);
        after.removeAll(before);
        return after;
    }

    @Test
    void fortuneCountsDownInPlayerDataAndSurvivesRespawn() {
        ServerPlayerEntity player = site("Waiting");
        TestGame.command("fortune Waiting set death");
        FortuneData data = PlayerFortunes.read(player);
        assertTrue(data.remaining() >= 1200 * 20);
        player.getPersistentData().func_74775_l(PlayerFortunes.KEY).func_74768_a("ticks", 3);
        // Respawn: the old entity leaves, a new one comes and the Clone event carries the data over.
        TestGame.server().func_184103_al().func_72367_e(player);
        ServerPlayerEntity respawned = TestGame.player("Waiting", player.func_226277_ct_(), 65, player.func_226281_cx_());
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(respawned, player, true));
        assertEquals(3, PlayerFortunes.read(respawned).remaining());
        TestGame.tick(2);
        assertEquals(FortuneData.Kind.DEATH, fortune(respawned));
        TestGame.tick(1);
        assertNull(fortune(respawned));
        assertTrue(respawned.func_70644_a(Effects.field_82731_v));
    }

    @Test
    void everyFortuneKindTakesEffect() {
        ServerPlayerEntity player = site("Fated");
        run(player, FortuneData.Kind.VITALITY);
        run(player, FortuneData.Kind.RESILIENCE);
        run(player, FortuneData.Kind.SALAMANDER_SKIN);
        run(player, FortuneData.Kind.BAD_LUCK);
        run(player, FortuneData.Kind.ILLNESS);
        run(player, FortuneData.Kind.DEATH);
        for (net.minecraft.potion.Effect effect : new net.minecraft.potion.Effect[] {Effects.field_76428_l, Effects.field_76429_m,
                Effects.field_189112_A, Effects.field_76438_s, Effects.field_76431_k, Effects.field_76437_t, Effects.field_82731_v})
            assertEquals(3, player.func_70660_b(effect).func_76458_c(), effect.toString());
        assertEquals(3600, player.func_70660_b(Effects.field_76426_n).func_76459_b());
        // Courage needs an attacker; thunderbolt needs rain.
        run(player, FortuneData.Kind.COURAGE);
        assertFalse(player.func_70644_a(Effects.field_76420_g));
        net.minecraft.entity.monster.ZombieEntity zombie = net.minecraft.entity.EntityType.field_200725_aD.func_200721_a(world);
        player.func_70604_c(zombie);
        run(player, FortuneData.Kind.COURAGE);
        assertTrue(player.func_70644_a(Effects.field_76420_g));
        player.func_195061_cb();
        player.func_70606_j(20);
        assertTrue(run(player, FortuneData.Kind.THUNDERBOLT).isEmpty());
        world.func_241113_a_(0, 6000, true, false);
        List<Entity> bolt = run(player, FortuneData.Kind.THUNDERBOLT);
        world.func_241113_a_(6000, 0, false, false);
        assertTrue(bolt.get(0) instanceof net.minecraft.entity.effect.LightningBoltEntity);
        assertEquals(19, player.func_110143_aJ());
        // Encounters.
        net.minecraft.entity.merchant.villager.VillagerEntity adult = (net.minecraft.entity.merchant.villager.VillagerEntity) run(player, FortuneData.Kind.MEET_MERCHANT).get(0);
        assertFalse(adult.func_70631_g_());
        assertTrue(((net.minecraft.entity.LivingEntity) run(player, FortuneData.Kind.ORPHAN).get(0)).func_70631_g_());
        for (FortuneData.Kind kind : FortuneData.Kind.values()) {
            if (!kind.id.startsWith("meet_") || kind == FortuneData.Kind.MEET_MERCHANT || kind == FortuneData.Kind.MEET_PET) continue;
            List<Entity> met = run(player, kind);
            assertEquals(1, met.size(), kind.id);
            String type = met.get(0).func_200600_R().getRegistryName().func_110623_a();
            String expected = kind.id.substring(5).replace("dire_wolf", "wolf");
            assertTrue(type.equals(expected) || kind == FortuneData.Kind.MEET_DEMON && type.equals("demoness"), kind.id + " " + type);
            if (kind == FortuneData.Kind.MEET_DIRE_WOLF) assertEquals(player, ((net.minecraft.entity.MobEntity) met.get(0)).func_70638_az());
        }
        net.minecraft.entity.MobEntity pet = (net.minecraft.entity.MobEntity) run(player, FortuneData.Kind.MEET_PET).get(0);
        assertTrue(!(pet instanceof net.minecraft.entity.passive.TameableEntity) || player.func_110124_au().equals(((net.minecraft.entity.passive.TameableEntity) pet).func_184753_b()));
        // Drop item needs something in hand.
        player.func_184611_a(Hand.MAIN_HAND, new ItemStack(Items.field_151034_e));
        List<Entity> dropped = run(player, FortuneData.Kind.DROP_ITEM);
        assertEquals(Items.field_151034_e, ((net.minecraft.entity.item.ItemEntity) dropped.get(0)).func_92059_d().func_77973_b());
        assertTrue(player.func_184614_ca().func_190926_b());
        TestGame.command("fortune Fated set drop_item");
        assertEquals("commands.fenlelin.fortune.unavailable", key(TestGame.command("fortune Fated execute")));
        // Showers: 3 to 10 animals falling from the sky.
        List<Entity> pets = run(player, FortuneData.Kind.CATS_AND_DOGS);
        assertTrue(world.func_72911_I());
        world.func_241113_a_(6000, 0, false, false);
        assertTrue(pets.size() >= 3 && pets.size() <= 10, pets.toString());
        for (Entity animal : pets) {
            assertTrue(animal.func_226278_cu_() >= 65 + 24, animal.toString());
            assertEquals(9, ((net.minecraft.entity.LivingEntity) animal).func_70660_b(Effects.field_76429_m).func_76458_c());
        }
        List<Entity> food = run(player, FortuneData.Kind.CORNUCOPIA);
        assertTrue(food.size() >= 3, food.toString());
        for (Entity animal : food) assertTrue(((net.minecraft.entity.LivingEntity) animal).func_70644_a(Effects.field_76433_i), animal.toString());
    }

    static List<String> drops(ServerWorld in, BlockPos pos) {
        return in.func_175647_a(net.minecraft.entity.item.ItemEntity.class, new AxisAlignedBB(pos).func_186662_g(1), e -> true).stream()
                .map(e -> e.func_92059_d().func_77973_b().getRegistryName().toString()).collect(Collectors.toList());
    }

    @Test
    void diggingFortunesDropTreasureOnTheirBlocks() {
        ServerPlayerEntity player = site("Digger");
        BlockPos stone = player.func_233580_cy_().func_177982_a(3, -1, 0), dirt = stone.func_177982_a(0, 0, 3);
        world.func_175656_a(dirt, Blocks.field_150346_d.func_176223_P());
        TestGame.command("fortune Digger set treasure");
        assertTrue(player.field_71134_c.func_180237_b(stone));
        assertEquals(FortuneData.Kind.TREASURE, fortune(player));
        assertTrue(player.field_71134_c.func_180237_b(dirt));
        assertNull(fortune(player));
        List<String> loot = drops(world, dirt);
        loot.remove("minecraft:dirt");
        assertEquals(1, loot.size(), loot.toString());
        assertTrue(List.of("fenlelin:silver_nugget", "fenlelin:cold_iron_nugget", "fenlelin:salt", "fenlelin:amethyst").contains(loot.get(0)), loot.toString());
        // Hellish fortune only in the nether.
        BlockPos gravel = dirt.func_177982_a(0, 0, 3);
        world.func_175656_a(gravel, Blocks.field_150351_n.func_176223_P());
        TestGame.command("fortune Digger set hellish_fortune");
        player.field_71134_c.func_180237_b(gravel);
        assertEquals(FortuneData.Kind.HELLISH_FORTUNE, fortune(player));
        ServerWorld nether = TestGame.server().func_71218_a(net.minecraft.world.World.field_234919_h_);
        world.removePlayer(player, true);
        player.field_70170_p = nether;
        player.field_71134_c.func_73080_a(nether);
        nether.func_217435_c(player);
        BlockPos rack = new BlockPos(player.func_233580_cy_().func_177982_a(1, -1, 0));
        nether.func_175656_a(rack, Blocks.field_150424_aL.func_176223_P());
        assertTrue(player.field_71134_c.func_180237_b(rack));
        assertNull(fortune(player));
        loot = drops(nether, rack);
        loot.remove("minecraft:netherrack");
        assertEquals(1, loot.size(), loot.toString());
        assertTrue(List.of("fenlelin:hellhound_horn", "fenlelin:demon_heart", "minecraft:blaze_powder").contains(loot.get(0)), loot.toString());
    }

    /** A tarot reading of the target: the reader holds its taglock at the ball, paying from a fresh grimoire. */
    static String tarot(ServerPlayerEntity reader, BlockPos ball, ServerPlayerEntity target, com.fenlelin.machine.TarotHistory.Category category) {
        reader.field_71071_by.func_70299_a(5, grimoire(1000));
        long seed = 0;
        while (new Random(seed).nextInt(11) != category.ordinal()) seed++;
        target.func_70681_au().setSeed(seed);
        return use(reader, ball, lock(target.func_110124_au()));
    }

    static ItemStack lock(java.util.UUID id) {
        ItemStack lock = new ItemStack(ModItems.TAGLOCK.get());
        lock.func_196082_o().func_74778_a("boundId", id.toString());
        return lock;
    }

    @Test
    void tarotReadingRevealsTheTaglockedPlayerUnlessShrouded() {
        ServerPlayerEntity reader = site("Reader"), target = TestGame.player("Read", reader.func_226277_ct_() + 5, 65, reader.func_226281_cx_());
        BlockPos ball = reader.func_233580_cy_().func_177982_a(2, 0, 0);
        world.func_175656_a(ball, ModBlocks.CRYSTAL_BALL.get().func_176223_P());
        assertEquals("tarot.fenlelin.invalid", use(reader, ball, new ItemStack(ModItems.TAGLOCK.get())));
        assertEquals("tarot.fenlelin.offline", use(reader, ball, lock(java.util.UUID.randomUUID())));
        assertEquals("tarot.fenlelin.no_power", use(reader, ball, lock(target.func_110124_au())));
        com.fenlelin.combat.PlayerCurses.write(target, new com.fenlelin.machine.CurseData());
        assertEquals("tarot.fenlelin.not_cursed", tarot(reader, ball, target, com.fenlelin.machine.TarotHistory.Category.CURSES));
        TestGame.command("curse Read add fenlelin:darkness 1");
        assertEquals("tarot.fenlelin.cursed", tarot(reader, ball, target, com.fenlelin.machine.TarotHistory.Category.CURSES));
        assertEquals(0, GrimoireMagiaItem.power(reader.field_71071_by.func_70301_a(5)));
        TestGame.command("fortune Read set death");
        assertEquals("tarot.fenlelin.bad_fortune", tarot(reader, ball, target, com.fenlelin.machine.TarotHistory.Category.FORTUNE));
        assertEquals("tarot.fenlelin.not_pledged", tarot(reader, ball, target, com.fenlelin.machine.TarotHistory.Category.PLEDGES));
        TestGame.command("pledge Read add leonard");
        assertEquals("tarot.fenlelin.pledged", tarot(reader, ball, target, com.fenlelin.machine.TarotHistory.Category.PLEDGES));
        assertEquals("tarot.fenlelin.no_loaded_companion", tarot(reader, ball, target, com.fenlelin.machine.TarotHistory.Category.COMPANIONS));
        net.minecraft.entity.passive.WolfEntity wolf = net.minecraft.entity.EntityType.field_200724_aC.func_200721_a(world);
        wolf.func_184754_b(target.func_110124_au());
        wolf.func_70903_f(true);
        world.func_217376_c(wolf);
        assertEquals("tarot.fenlelin.companion_found", tarot(reader, ball, target, com.fenlelin.machine.TarotHistory.Category.COMPANIONS));
        // Protections: a totem carried, and a full cold iron set that shrouds the target from any reading.
        assertEquals("tarot.fenlelin.no_carried_protection", tarot(reader, ball, target, com.fenlelin.machine.TarotHistory.Category.PROTECTION));
        target.func_184611_a(Hand.OFF_HAND, new ItemStack(Items.field_190929_cY));
        assertEquals("tarot.fenlelin.carried_protection", tarot(reader, ball, target, com.fenlelin.machine.TarotHistory.Category.PROTECTION));
        net.minecraft.inventory.EquipmentSlotType[] slots = {net.minecraft.inventory.EquipmentSlotType.HEAD, net.minecraft.inventory.EquipmentSlotType.CHEST,
                net.minecraft.inventory.EquipmentSlotType.LEGS, net.minecraft.inventory.EquipmentSlotType.FEET};
        String[] parts = {"helmet", "chestplate", "leggings", "boots"};
        for (int i = 0; i < 4; i++)
            target.func_184201_a(slots[i], new ItemStack(net.minecraftforge.registries.ForgeRegistries.ITEMS.getValue(new net.minecraft.util.ResourceLocation("fenlelin", "cold_iron_" + parts[i]))));
        assertEquals("tarot.fenlelin.shrouded", tarot(reader, ball, target, com.fenlelin.machine.TarotHistory.Category.CURSES));
        assertEquals(0, GrimoireMagiaItem.power(reader.field_71071_by.func_70301_a(5)));
        TestGame.command("curse Read clear");
        TestGame.command("pledge Read clear");
    }
}
