package com.fenlelin;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.fenlelin.entity.DemonEntity;
import com.fenlelin.registry.ModCreatures;
import com.fenlelin.registry.ModVillagers;

import net.minecraft.block.Blocks;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.SpawnReason;
import net.minecraft.entity.item.ExperienceOrbEntity;
import net.minecraft.entity.merchant.villager.*;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.container.*;
import net.minecraft.item.*;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.potion.Effects;
import net.minecraft.util.*;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.*;
import net.minecraft.world.GameType;
import net.minecraft.world.server.ServerWorld;

/** The demon merchant's trades (opening, completing, restocking and levelling, saving, /demontrades) and the two village professions. */
class DemonTradeTest {
    static ServerWorld world;

    @BeforeAll
    static void start() {
        TestGame.server();
        world = TestGame.overworld();
    }

    /** A demon spawned as an egg spawns it, standing on a stone block at (x, 64, 0.5) after a tick. */
    static DemonEntity demon(double x) {
        DemonEntity demon = ModCreatures.DEMON.get().func_200721_a(world);
        demon.func_70012_b(x, 64, 0.5, 0, 0);
        demon.func_213386_a(world, world.func_175649_E(demon.func_233580_cy_()), SpawnReason.SPAWN_EGG, null, null);
        world.func_175656_a(demon.func_233580_cy_().func_177977_b(), Blocks.field_150348_b.func_176223_P());
        world.func_217376_c(demon);
        TestGame.tick(1);
        return demon;
    }

    /** A creative player (never the demon's prey) beside (x, 64, 0.5). */
    static ServerPlayerEntity buyer(String name, double x) {
        ServerPlayerEntity player = TestGame.player(name, x, 64, 0.5);
        player.field_71134_c.func_73076_a(GameType.CREATIVE);
        return player;
    }

    /** Pays the offer's price into the first slot and shift-takes the result, as the trading screen does; returns what was taken. */
    static ItemStack trade(ServerPlayerEntity player, MerchantOffer offer) {
        Container menu = player.field_71070_bA;
        menu.field_75151_b.get(0).func_75215_d(offer.func_222205_b().func_77946_l());
        return menu.func_184996_a(2, 0, ClickType.QUICK_MOVE, player);
    }

    @Test
    void aDemonTradeIsCompletedRestockedAndLevelled() {
        DemonEntity demon = demon(0.5);
        ServerPlayerEntity player = buyer("Buyer", 2.5);
        assertEquals(ActionResultType.CONSUME, player.func_190775_a(demon, Hand.MAIN_HAND));
        assertTrue(player.field_71070_bA instanceof MerchantContainer);
        assertSame(player, demon.func_70931_l_());
        List<MerchantOffer> offers = demon.func_213706_dY();
        assertEquals(2, offers.size());
        // The buyer picks the second offer on the trading screen; then the first one's price no longer buys the first one's goods.
        MerchantContainer menu = (MerchantContainer) player.field_71070_bA;
        menu.func_75175_c(1);
        menu.field_75151_b.get(0).func_75215_d(offers.get(0).func_222205_b().func_77946_l());
        assertNotSame(offers.get(0).func_222200_d().func_77973_b(), menu.field_75151_b.get(2).func_75211_c().func_77973_b());
        MerchantOffer offer = offers.get(1);
        ItemStack got = trade(player, offer);
        assertEquals(offer.func_222200_d().func_77973_b(), got.func_77973_b());
        assertEquals(1, offer.func_222213_g());
        // The first use schedules a restock, so the orb holds 3-6 plus 5 experience.
        List<ExperienceOrbEntity> orbs = world.func_217357_a(ExperienceOrbEntity.class, demon.func_174813_aQ().func_186662_g(2));
        assertEquals(1, orbs.size());
        assertTrue(orbs.get(0).field_70530_e >= 8 && orbs.get(0).field_70530_e <= 11, "xp " + orbs.get(0).field_70530_e);
        for (int i = 1; i < 7; i++) trade(player, offer);
        assertTrue(offer.func_222217_o());
        // A used-up offer yields nothing more.
        assertTrue(trade(player, offer).func_190926_b());
        assertEquals(7, offer.func_222213_g());
        // The restock waits while the buyer is at the counter.
        TestGame.tick(50);
        assertEquals(2, demon.func_213706_dY().size());
        player.func_71053_j();
        assertNull(demon.func_70931_l_());
        TestGame.tick(40);
        offers = demon.func_213706_dY();
        assertEquals(4, offers.size());
        MerchantOffer restocked = offers.get(1);
        assertFalse(restocked.func_222217_o());
        assertTrue(restocked.func_222214_i() >= 9 && restocked.func_222214_i() <= 19, "max uses " + restocked.func_222214_i());
        assertTrue(demon.func_70644_a(Effects.field_76428_l));
        // Its trades and level survive saving and loading.
        DemonEntity copy = ModCreatures.DEMON.get().func_200721_a(world);
        copy.func_70020_e(demon.func_189511_e(new CompoundNBT()));
        assertEquals(4, copy.func_213706_dY().size());
        assertEquals(2, copy.func_189511_e(new CompoundNBT()).func_74775_l("demonTrades").func_74762_e("careerLevel"));
    }

    @Test
    void aDemonRefusesBuyersItCannotServeAndDropsOnesItLoses() {
        DemonEntity demon = demon(40.5);
        // Not beyond four blocks, not while sneaking, not while the demon is off the ground.
        ServerPlayerEntity far = buyer("Far", 45.5), sneaking = buyer("Sneaking", 42.5), player = buyer("Regular", 42.5);
        assertEquals(ActionResultType.PASS, far.func_190775_a(demon, Hand.MAIN_HAND));
        sneaking.func_226284_e_(true);
        assertEquals(ActionResultType.PASS, sneaking.func_190775_a(demon, Hand.MAIN_HAND));
        world.func_175656_a(new BlockPos(40, 63, 0), Blocks.field_150350_a.func_176223_P());
        TestGame.tick(1);
        assertEquals(ActionResultType.PASS, player.func_190775_a(demon, Hand.MAIN_HAND));
        world.func_175656_a(new BlockPos(40, 63, 0), Blocks.field_150348_b.func_176223_P());
        TestGame.tick(1);
        assertEquals(ActionResultType.CONSUME, player.func_190775_a(demon, Hand.MAIN_HAND));
        // One buyer at a time.
        ServerPlayerEntity second = buyer("Second", 39.5);
        assertEquals(ActionResultType.PASS, second.func_190775_a(demon, Hand.MAIN_HAND));
        // A buyer who walks off loses the counter on the next tick.
        player.func_70634_a(46.5, 64, 0.5);
        TestGame.tick(1);
        assertNull(demon.func_70931_l_());
        assertFalse(player.field_71070_bA instanceof MerchantContainer);
        // A blow ends a trade at once, and a demon just hurt serves no one that tick.
        assertEquals(ActionResultType.CONSUME, second.func_190775_a(demon, Hand.MAIN_HAND));
        assertTrue(demon.func_70097_a(DamageSource.field_76380_i, 1));
        assertFalse(second.field_71070_bA instanceof MerchantContainer);
        assertEquals(ActionResultType.PASS, second.func_190775_a(demon, Hand.MAIN_HAND));
        TestGame.tick(1);
        // Nor does one with a target.
        demon.func_70624_b(far);
        assertEquals(ActionResultType.PASS, second.func_190775_a(demon, Hand.MAIN_HAND));
        demon.func_70624_b(null);
        assertEquals(ActionResultType.CONSUME, second.func_190775_a(demon, Hand.MAIN_HAND));
        // Saved trades that do not load turn trading off for good.
        CompoundNBT tag = demon.func_189511_e(new CompoundNBT());
        tag.func_74775_l("demonTrades").func_74768_a("version", 2);
        DemonEntity broken = ModCreatures.DEMON.get().func_200721_a(world);
        broken.func_70020_e(tag);
        broken.func_70012_b(41.5, 64, 3.5, 0, 0);
        world.func_175656_a(new BlockPos(41, 63, 3), Blocks.field_150348_b.func_176223_P());
        world.func_217376_c(broken);
        TestGame.tick(1);
        assertTrue(broken.func_213706_dY().isEmpty());
        assertEquals(ActionResultType.PASS, buyer("Late", 42.5).func_190775_a(broken, Hand.MAIN_HAND));
        assertTrue(broken.func_189511_e(new CompoundNBT()).func_74767_n("invalidTrades"));
    }

    static Object[] args(ITextComponent line) {
        return ((TranslationTextComponent) line).func_200142_k();
    }

    @Test
    void demontradesPreviewsALevelAndWalksACareer() {
        List<ITextComponent> said = TestGame.command("demontrades apocryphal_teacher 2 true");
        assertEquals("commands.fenlelin.demontrades.header", ((TranslationTextComponent) said.get(0)).func_150268_i());
        assertEquals(List.of("apocryphal_teacher", 2, true), List.of(args(said.get(0))));
        // Two offers at levels 1-4; a contract sells once, every other offer seven times.
        assertEquals(3, said.size());
        for (ITextComponent offer : said.subList(1, 3)) assertTrue(List.of(1, 7).contains(args(offer)[4]), offer.toString());
        assertEquals(2, TestGame.command("demontrades noble 5").size());
        List<ITextComponent> walk = TestGame.command("demontrades progression despot");
        assertEquals(5, walk.size());
        assertEquals(List.of("despot", 5, 9), List.of(args(walk.get(4))).subList(0, 3));
        // Levels outside 1-5 are not a command.
        assertTrue(TestGame.command("demontrades noble 6").get(0).getString().contains("above maximum 5"));
    }

    @Test
    void hedgeWitchesAndAlchemistsTradeTheirTables() {
        ServerPlayerEntity player = TestGame.player("Villager", 80.5, 64, 2.5);
        VillagerEntity witch = EntityType.field_200756_av.func_200721_a(world);
        witch.func_213753_a(witch.func_213700_eh().func_221126_a(ModVillagers.HEDGE_WITCH.get()));
        witch.func_70012_b(80.5, 64, 0.5, 0, 0);
        world.func_217376_c(witch);
        assertEquals(ActionResultType.CONSUME, player.func_190775_a(witch, Hand.MAIN_HAND));
        assertTrue(player.field_71070_bA instanceof MerchantContainer);
        List<MerchantOffer> offers = witch.func_213706_dY();
        assertEquals(2, offers.size());
        for (MerchantOffer offer : offers) {
            assertEquals(2, offer.func_222210_n());
            assertTrue(offer.func_222218_a().func_77973_b() == Items.field_151166_bC || offer.func_222200_d().func_77973_b() == Items.field_151166_bC);
        }
        ItemStack got = trade(player, offers.get(0));
        assertEquals(offers.get(0).func_222200_d().func_77973_b(), got.func_77973_b());
        assertEquals(1, offers.get(0).func_222213_g());
        VillagerEntity alchemist = EntityType.field_200756_av.func_200721_a(world);
        alchemist.func_213753_a(new VillagerData(alchemist.func_213700_eh().func_221129_a(), ModVillagers.ALCHEMIST.get(), 5));
        List<MerchantOffer> top = alchemist.func_213706_dY();
        assertEquals(1, top.size());
        assertEquals("fenlelin:dragons_blood_sapling", top.get(0).func_222200_d().func_77973_b().getRegistryName().toString());
        assertEquals(30, top.get(0).func_222210_n());
    }
}
