/*
 * Checks demon pledges and contracts through the paths a player takes: eating the grotesque stew,
 * right-clicking contracts in the air, picking items up, and running /pledge and /contract. It
 * reuses the helpers of CursesTest (world, mob, stack, useAir, cmd, find, lock, count) and reads
 * pledges through DemonPledges on the shared world. Tests that grant curses write an empty
 * CurseData back at the end, so later tests start without those curses.
 */
package com.fenlelin;

import static com.fenlelin.CursesTest.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import com.fenlelin.combat.PlayerCurses;
import com.fenlelin.item.KillContractItem;
import com.fenlelin.machine.*;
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
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.DamageSource;
import net.minecraft.util.Hand;

/** Demon pledges (the grotesque stew, the protection, breaking them), kill and donation contracts, /pledge and /contract. */
class PledgesContractsTest {
    /**
     * Fetched from the world on each call rather than held, so every check sees the current state.
     */
    static DemonPledges pledges() { return DemonPledges.get(world()); }

    /** Eats a stew of the grotesque as the game does: a right-click in the air, then the eating time. */
    static void eat(ServerPlayerEntity p) {
        useAir(p, new ItemStack(ModItems.STEW_OF_THE_GROTESQUE.get()));
        TestGame.tick(40);
    }

    @Test
    void stewPledgesToTheNearbyDemonWhichThenSparesThePlayerUntilHurt() {
        ServerPlayerEntity p = TestGame.player("Devotee", 0.5, 65, 0.5);
        // The demon is spawned before any eating, so it is already nearby on every attempt.
        MobEntity baphomet = mob(ModCreatures.BAPHOMET.get(), 4, 0);
        p.func_184611_a(Hand.OFF_HAND, new ItemStack(ModItems.PENTACLE.get()));
        // Not dressed: nothing.
        eat(p);
        assertFalse(pledges().has(p.func_110124_au(), DemonPledges.Patron.BAPHOMET));
        p.func_184201_a(EquipmentSlotType.HEAD, stack("fenlelin:witches_hat"));
        p.func_184201_a(EquipmentSlotType.CHEST, stack("fenlelin:witches_robes"));
        p.func_184201_a(EquipmentSlotType.LEGS, stack("fenlelin:witches_pants"));
        // The wrong token: nothing.
        p.func_184611_a(Hand.OFF_HAND, stack("fenlelin:green_candle"));
        eat(p);
        assertFalse(pledges().has(p.func_110124_au(), DemonPledges.Patron.BAPHOMET));
        p.func_184611_a(Hand.OFF_HAND, new ItemStack(ModItems.PENTACLE.get()));
        // Baphomet is made to target the player first, so the pledge can be seen dropping that
        // target.
        baphomet.func_70624_b(p);
        eat(p);
        assertTrue(pledges().has(p.func_110124_au(), DemonPledges.Patron.BAPHOMET));
        assertNull(baphomet.func_70638_az());
        assertTrue(p.func_70644_a(Effects.field_76431_k));
        // Protection: Baphomet's creatures, and Baphomet, will not target a pledged player; Leonard's will.
        MobEntity feuerwurm = mob(ModCreatures.FEUERWURM.get(), -4, 0), cambion = mob(ModCreatures.CAMBION.get(), -4, 3);
        feuerwurm.func_70624_b(p);
        baphomet.func_70624_b(p);
        cambion.func_70624_b(p);
        assertNull(feuerwurm.func_70638_az());
        assertNull(baphomet.func_70638_az());
        assertEquals(p, cambion.func_70638_az());
        // A punch under Weakness IV deals no damage and lands no hit; hurting the demon breaks the pledge.
        p.func_195064_c(new EffectInstance(Effects.field_76437_t, 100, 3));
        p.func_71059_n(baphomet);
        assertTrue(pledges().has(p.func_110124_au(), DemonPledges.Patron.BAPHOMET));
        // Damage from the player breaks the pledge at once, and the feuerwurm's new target then
        // sticks, showing that the protection is gone too.
        baphomet.func_70097_a(DamageSource.func_76365_a(p), 1);
        assertFalse(pledges().has(p.func_110124_au(), DemonPledges.Patron.BAPHOMET));
        feuerwurm.func_70624_b(p);
        assertEquals(p, feuerwurm.func_70638_az());
    }

    @Test
    void pledgeCommand() {
        ServerPlayerEntity p = TestGame.player("Sworn", 20, 65, 0);
        assertEquals("[]", cmd("pledge Sworn get", 1));
        assertEquals(1, cmd("pledge Sworn add leonard", 0));
        // Adding a patron the player already has returns 0, so duplicates are refused.
        assertEquals(0, cmd("pledge Sworn add leonard", 0));
        cmd("pledge Sworn add baphomet");
        // baphomet is listed first although it was added second; the names come back
        // comma-separated.
        assertEquals("baphomet, leonard", cmd("pledge Sworn get", 1));
        assertEquals(1, cmd("pledge Sworn remove baphomet", 0));
        // clear returns 1 with one patron still held.
        assertEquals(1, cmd("pledge Sworn clear", 0));
        assertTrue(pledges().patrons(p.func_110124_au()).isEmpty());
        // An unknown patron fails argument parsing.
        assertTrue(cmd("pledge Sworn add lucifer").startsWith("Bad command argument"));
        // An unknown player name gives the entity-not-found translation key.
        assertEquals("argument.entity.notfound.player", cmd("pledge Nobody get"));
    }

    static ItemStack contract(ServerPlayerEntity p) { return find(p, ModItems.CONTRACT.get()); }

    @Test
    void contractCommandGivesContracts() {
        ServerPlayerEntity p = TestGame.player("Clerk", 40, 65, 0);
        TestGame.command("contract Clerk fenlelin:devouring_rage");
        KillContractData data = KillContractItem.data(contract(p));
        assertEquals(CurseData.Kind.DEVOURING_RAGE, data.kind);
        // A devouring-rage contract asks for 6 to 10 kills and has no owner until signed.
        assertTrue(data.total >= 6 && data.total <= 10 && data.owner == null);
        // The inventory is emptied between commands, so contract(p) finds only the newest
        // contract.
        p.field_71071_by.func_174888_l();
        TestGame.command("contract Clerk random");
        // random may give either a kill contract or a donation contract, so either reader may
        // succeed.
        assertTrue(KillContractItem.data(contract(p)) != null || KillContractItem.donationData(contract(p)) != null);
        p.field_71071_by.func_174888_l();
        assertTrue(cmd("contract Clerk fenlelin:darkness").startsWith("Bad command argument"));
        assertEquals("argument.entity.notfound.player", cmd("contract Nobody random"));
        // The two failed commands gave nothing, so the emptied inventory holds no contract.
        assertTrue(contract(p).func_190926_b());
    }

    @Test
    void killContractCountsQualifyingKillsAndGrantsItsCurse() {
        ServerPlayerEntity p = TestGame.player("Slayer", 60.5, 65, 0.5), other = TestGame.player("Thief", 62, 65, 0);
        TestGame.command("contract Slayer fenlelin:berserker");
        ItemStack contract = contract(p);
        int total = KillContractItem.data(contract).total;
        // The first use signs the contract for Slayer; another player's use is refused as not the
        // owner, and a second use by the signer reports it incomplete.
        assertEquals("contract.fenlelin.signed", useAir(p, contract));
        assertEquals("contract.fenlelin.owner", useAir(other, contract));
        assertEquals("contract.fenlelin.incomplete", useAir(p, contract));
        // The contract is only counted from the killer's inventory; a pig does not count for berserker.
        p.field_71071_by.func_70299_a(3, contract);
        p.func_184611_a(Hand.MAIN_HAND, ItemStack.field_190927_a);
        mob(EntityType.field_200784_X, 63, 0).func_70097_a(DamageSource.func_76365_a(p), 100);
        assertEquals(0, KillContractItem.data(contract).done);
        // total + 1 kills are made, but done stops at total, so kills past the goal are not
        // counted.
        for (int i = 0; i < total + 1; i++) mob(EntityType.field_200756_av, 63, 0).func_70097_a(DamageSource.func_76365_a(p), 100);
        assertEquals(total, KillContractItem.data(contract).done);
        assertEquals("contract.fenlelin.redeemed", useAir(p, contract));
        // 7 * 24000 = 168000 ticks, seven in-game days of 24000 ticks each.
        assertEquals(7 * 24000, PlayerCurses.read(p).remaining(CurseData.Kind.BERSERKER));
        assertTrue(contract.func_190926_b());
        // Clears the player's curses so berserker does not carry into later tests.
        PlayerCurses.write(p, new CurseData());
    }

    @Test
    void donationContractTakesPickedUpItemsAndQueuesANegativeCurseOnTheTaglocked() {
        ServerPlayerEntity p = TestGame.player("Donor", 80.5, 65, 0.5), victim = TestGame.player("Victim", 90, 65, 0);
        TestGame.command("contract Donor fenlelin:mahapadma");
        ItemStack contract = contract(p);
        assertEquals("contract.fenlelin.donation_signed", useAir(p, contract));
        p.field_71071_by.func_70299_a(3, contract);
        p.func_184611_a(Hand.MAIN_HAND, ItemStack.field_190927_a);
        DonationContractData data = KillContractItem.donationData(contract);
        // For each ingredient, a stack of 12 is dropped at the player's feet, and one tick lets it
        // be picked up.
        for (int i = 0; i < DonationContractData.size(CurseData.Kind.MAHAPADMA); i++) {
            Item wanted = DonationContractData.ingredient(CurseData.Kind.MAHAPADMA, i);
            ItemEntity drop = new ItemEntity(world(), 80.5, 65, 0.5, new ItemStack(wanted, 12));
            world().func_217376_c(drop);
            TestGame.tick(1);
            // Only what the contract still needs is taken; the rest is picked up as usual.
            assertEquals(data.total(i), KillContractItem.donationData(contract).done(i));
            assertEquals(12 - data.total(i), count(p, wanted));
            assertFalse(drop.func_70089_S());
        }
        // A filled contract without a target asks for one, and a taglock of the victim in the off
        // hand lets it queue the curse.
        assertEquals("contract.fenlelin.target_required", useAir(p, contract));
        p.func_184611_a(Hand.OFF_HAND, lock(victim.func_110124_au()));
        assertEquals("contract.fenlelin.queued", useAir(p, contract));
        // The victim gets 24000 ticks, one in-game day, of the curse.
        assertEquals(24000, PlayerCurses.read(victim).remaining(CurseData.Kind.MAHAPADMA));
        assertTrue(contract.func_190926_b());
        // Clears the victim's curses so they do not reach later tests.
        PlayerCurses.write(victim, new CurseData());
    }
}
