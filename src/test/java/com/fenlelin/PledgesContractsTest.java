package com.fenlelin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.fenlelin.combat.PlayerCurses;
import com.fenlelin.item.KillContractItem;
import com.fenlelin.machine.CurseData;
import com.fenlelin.machine.DonationContractData;
import com.fenlelin.machine.KillContractData;
import com.fenlelin.registry.ModCreatures;
import com.fenlelin.registry.ModItems;
import com.fenlelin.world.DemonPledges;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraft.util.Hand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.registries.ForgeRegistries;

/** Demon pledges (the grotesque stew, the protection, breaking them), kill and donation contracts, /pledge and /contract. */
class PledgesContractsTest {
    static ServerWorld world;

    @BeforeAll
    static void start() {
        TestGame.server();
        world = TestGame.overworld();
    }

    static Item item(String id) {
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
    }

    static <T extends MobEntity> T mob(EntityType<T> type, double x, double z) {
        T mob = type.func_200721_a(world);
        mob.func_70107_b(x, 65, z);
        world.func_217376_c(mob);
        return mob;
    }

    static String key(List<ITextComponent> said) {
        return said.get(0).getString();
    }

    static String last(ServerPlayerEntity player) {
        List<ITextComponent> said = player.getMessages();
        return ((TranslationTextComponent) said.get(said.size() - 1)).func_150268_i();
    }

    static DemonPledges pledges() {
        return DemonPledges.get(world);
    }

    /** Eats a stew of the grotesque as the game does: a right-click in the air, then the eating time. */
    static void eat(ServerPlayerEntity player) {
        ItemStack stew = new ItemStack(ModItems.STEW_OF_THE_GROTESQUE.get());
        player.func_184611_a(Hand.MAIN_HAND, stew);
        player.field_71134_c.func_187250_a(player, world, stew, Hand.MAIN_HAND);
        TestGame.tick(40);
    }

    /** Right-clicks in the air with the stack in the main hand; returns the action-bar key. */
    static String useContract(ServerPlayerEntity player, ItemStack contract) {
        player.func_184611_a(Hand.MAIN_HAND, contract);
        player.field_71134_c.func_187250_a(player, world, contract, Hand.MAIN_HAND);
        return last(player);
    }

    @Test
    void stewPledgesToTheNearbyDemonWhichThenSparesThePlayerUntilHurt() {
        ServerPlayerEntity player = TestGame.player("Devotee", 0.5, 65, 0.5);
        MobEntity baphomet = mob(ModCreatures.BAPHOMET.get(), 4, 0);
        player.func_184611_a(Hand.OFF_HAND, new ItemStack(ModItems.PENTACLE.get()));
        // Not dressed: nothing.
        eat(player);
        assertFalse(pledges().has(player.func_110124_au(), DemonPledges.Patron.BAPHOMET));
        player.func_184201_a(EquipmentSlotType.HEAD, new ItemStack(item("fenlelin:witches_hat")));
        player.func_184201_a(EquipmentSlotType.CHEST, new ItemStack(item("fenlelin:witches_robes")));
        player.func_184201_a(EquipmentSlotType.LEGS, new ItemStack(item("fenlelin:witches_pants")));
        // The wrong token: nothing.
        player.func_184611_a(Hand.OFF_HAND, new ItemStack(item("fenlelin:green_candle")));
        eat(player);
        assertFalse(pledges().has(player.func_110124_au(), DemonPledges.Patron.BAPHOMET));
        player.func_184611_a(Hand.OFF_HAND, new ItemStack(ModItems.PENTACLE.get()));
        baphomet.func_70624_b(player);
        eat(player);
        assertTrue(pledges().has(player.func_110124_au(), DemonPledges.Patron.BAPHOMET));
        assertNull(baphomet.func_70638_az());
        assertTrue(player.func_70644_a(net.minecraft.potion.Effects.field_76431_k));
        // Protection: Baphomet's creatures, and Baphomet, will not target a pledged player; Leonard's will.
        MobEntity feuerwurm = mob(ModCreatures.FEUERWURM.get(), -4, 0), cambion = mob(ModCreatures.CAMBION.get(), -4, 3);
        feuerwurm.func_70624_b(player);
        baphomet.func_70624_b(player);
        cambion.func_70624_b(player);
        assertNull(feuerwurm.func_70638_az());
        assertNull(baphomet.func_70638_az());
        assertEquals(player, cambion.func_70638_az());
        // Hurting the demon breaks the pledge.
        baphomet.func_70097_a(DamageSource.func_76365_a(player), 1);
        assertFalse(pledges().has(player.func_110124_au(), DemonPledges.Patron.BAPHOMET));
        feuerwurm.func_70624_b(player);
        assertEquals(player, feuerwurm.func_70638_az());
    }

    @Test
    void pledgeCommand() {
        ServerPlayerEntity player = TestGame.player("Sworn", 20, 65, 0);
        assertEquals("[]", ((TranslationTextComponent) TestGame.command("pledge Sworn get").get(0)).func_200142_k()[1]);
        assertEquals(1, ((TranslationTextComponent) TestGame.command("pledge Sworn add leonard").get(0)).func_200142_k()[0]);
        assertEquals(0, ((TranslationTextComponent) TestGame.command("pledge Sworn add leonard").get(0)).func_200142_k()[0]);
        TestGame.command("pledge Sworn add baphomet");
        assertEquals("baphomet, leonard", ((TranslationTextComponent) TestGame.command("pledge Sworn get").get(0)).func_200142_k()[1]);
        assertEquals(1, ((TranslationTextComponent) TestGame.command("pledge Sworn remove baphomet").get(0)).func_200142_k()[0]);
        assertEquals(1, ((TranslationTextComponent) TestGame.command("pledge Sworn clear").get(0)).func_200142_k()[0]);
        assertTrue(pledges().patrons(player.func_110124_au()).isEmpty());
        assertTrue(key(TestGame.command("pledge Sworn add lucifer")).startsWith("Incorrect argument"));
        assertEquals("argument.entity.notfound.player", key(TestGame.command("pledge Nobody get")));
    }

    static ItemStack contract(ServerPlayerEntity player) {
        for (int i = 0; i < player.field_71071_by.func_70302_i_(); i++)
            if (player.field_71071_by.func_70301_a(i).func_77973_b() == ModItems.CONTRACT.get()) return player.field_71071_by.func_70301_a(i);
        return ItemStack.field_190927_a;
    }

    static int count(ServerPlayerEntity player, Item item) {
        int n = 0;
        for (int i = 0; i < player.field_71071_by.func_70302_i_(); i++)
            if (player.field_71071_by.func_70301_a(i).func_77973_b() == item) n += player.field_71071_by.func_70301_a(i).func_190916_E();
        return n;
    }

    @Test
    void contractCommandGivesContracts() {
        ServerPlayerEntity player = TestGame.player("Clerk", 40, 65, 0);
        TestGame.command("contract Clerk fenlelin:devouring_rage");
        KillContractData data = KillContractItem.data(contract(player));
        assertEquals(CurseData.Kind.DEVOURING_RAGE, data.kind);
        assertTrue(data.total >= 6 && data.total <= 10 && data.owner == null);
        player.field_71071_by.func_174888_l();
        TestGame.command("contract Clerk random");
        assertTrue(KillContractItem.data(contract(player)) != null || KillContractItem.donationData(contract(player)) != null);
        player.field_71071_by.func_174888_l();
        assertTrue(key(TestGame.command("contract Clerk fenlelin:darkness")).startsWith("Incorrect argument"));
        assertEquals("argument.entity.notfound.player", key(TestGame.command("contract Nobody random")));
        assertTrue(contract(player).func_190926_b());
    }

    @Test
    void killContractCountsQualifyingKillsAndGrantsItsCurse() {
        ServerPlayerEntity player = TestGame.player("Slayer", 60.5, 65, 0.5), other = TestGame.player("Thief", 62, 65, 0);
        TestGame.command("contract Slayer fenlelin:berserker");
        ItemStack contract = contract(player);
        int total = KillContractItem.data(contract).total;
        assertEquals("contract.fenlelin.signed", useContract(player, contract));
        assertEquals("contract.fenlelin.owner", useContract(other, contract));
        assertEquals("contract.fenlelin.incomplete", useContract(player, contract));
        // The contract is only counted from the killer's inventory; a pig does not count for berserker.
        player.field_71071_by.func_70299_a(3, contract);
        player.func_184611_a(Hand.MAIN_HAND, ItemStack.field_190927_a);
        mob(EntityType.field_200784_X, 63, 0).func_70097_a(DamageSource.func_76365_a(player), 100);
        assertEquals(0, KillContractItem.data(contract).done);
        for (int i = 0; i < total + 1; i++) mob(EntityType.field_200756_av, 63, 0).func_70097_a(DamageSource.func_76365_a(player), 100);
        assertEquals(total, KillContractItem.data(contract).done);
        assertEquals("contract.fenlelin.redeemed", useContract(player, contract));
        assertEquals(7 * 24000, PlayerCurses.read(player).remaining(CurseData.Kind.BERSERKER));
        assertTrue(contract.func_190926_b());
        PlayerCurses.write(player, new CurseData());
    }

    @Test
    void donationContractTakesPickedUpItemsAndQueuesANegativeCurseOnTheTaglocked() {
        ServerPlayerEntity player = TestGame.player("Donor", 80.5, 65, 0.5), victim = TestGame.player("Victim", 90, 65, 0);
        TestGame.command("contract Donor fenlelin:mahapadma");
        ItemStack contract = contract(player);
        assertEquals("contract.fenlelin.donation_signed", useContract(player, contract));
        player.field_71071_by.func_70299_a(3, contract);
        player.func_184611_a(Hand.MAIN_HAND, ItemStack.field_190927_a);
        DonationContractData data = KillContractItem.donationData(contract);
        for (int i = 0; i < DonationContractData.size(CurseData.Kind.MAHAPADMA); i++) {
            Item wanted = DonationContractData.ingredient(CurseData.Kind.MAHAPADMA, i);
            ItemEntity drop = new ItemEntity(world, 80.5, 65, 0.5, new ItemStack(wanted, 12));
            world.func_217376_c(drop);
            TestGame.tick(1);
            // Only what the contract still needs is taken; the rest is picked up as usual.
            assertEquals(data.total(i), KillContractItem.donationData(contract).done(i));
            assertEquals(12 - data.total(i), count(player, wanted));
            assertFalse(drop.func_70089_S());
        }
        assertEquals("contract.fenlelin.target_required", useContract(player, contract));
        ItemStack lock = new ItemStack(ModItems.TAGLOCK.get());
        lock.func_196082_o().func_74778_a("boundId", victim.func_110124_au().toString());
        player.func_184611_a(Hand.OFF_HAND, lock);
        assertEquals("contract.fenlelin.queued", useContract(player, contract));
        assertEquals(24000, PlayerCurses.read(victim).remaining(CurseData.Kind.MAHAPADMA));
        assertTrue(contract.func_190926_b());
        PlayerCurses.write(victim, new CurseData());
    }
}
