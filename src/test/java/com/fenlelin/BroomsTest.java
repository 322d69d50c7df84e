/*
 * Exercises the brooms in a running test server, each test on its own x column so placements and
 * searches don't overlap. A shared helper places a broom from its item on freshly set stone, puts
 * a grimoire with a chosen power in inventory slot 9, and mounts the rider. The tests then tick
 * the game and check lift, magic spending, rider protection, sigil sockets and breaking.
 */
package com.fenlelin;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.fenlelin.entity.BroomEntity;
import com.fenlelin.entity.BroomRules;
import com.fenlelin.item.GrimoireMagiaItem;
import com.fenlelin.registry.*;

import net.minecraft.block.Blocks;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Effects;
import net.minecraft.util.*;
import net.minecraft.util.math.*;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.GameRules;
import net.minecraft.world.server.ServerWorld;

/** Brooms placed from their item, mounted, flown at their magic cost, socketed with a sigil and broken back into an item. */
class BroomsTest {
    /**
     * Overworld of the one server shared by all tests; set once in start before any test runs.
     */
    static ServerWorld world;

    @BeforeAll
    static void start() {
        TestGame.server();
        world = TestGame.overworld();
    }

    /** A rider on a fresh broom of the kind, placed from its item on a stone block at (x, 63, 0), with a grimoire holding power. */
    static BroomEntity mounted(ServerPlayerEntity rider, BroomRules.Kind kind, int x, int power) {
        // The stone is set first so the placement click has a block to hit; the broom then stands
        // on its top face at y 64.
        BlockPos floor = new BlockPos(x, 63, 0);
        world.func_175656_a(floor, Blocks.field_150348_b.func_176223_P());
        ItemStack item = new ItemStack(ModBrooms.ITEMS.get(kind).get());
        rider.func_184611_a(Hand.MAIN_HAND, item);
        // Using the item on the top face must return CONSUME and use up the one-item stack.
        assertEquals(ActionResultType.CONSUME, rider.field_71134_c.func_219441_a(rider, world, item, Hand.MAIN_HAND,
                new BlockRayTraceResult(Vector3d.func_237489_a_(floor), Direction.UP, floor, false)));
        assertTrue(item.func_190926_b());
        // Searches two blocks around the floor and expects exactly one broom, so neighbouring
        // tests must keep their distance.
        List<BroomEntity> brooms = world.func_217357_a(BroomEntity.class, new AxisAlignedBB(floor).func_186662_g(2));
        assertEquals(1, brooms.size());
        BroomEntity broom = brooms.get(0);
        assertEquals(64.0, broom.func_226278_cu_());
        ItemStack book = new ItemStack(ModAccessories.GRIMOIRE.get());
        GrimoireMagiaItem.setPower(book, power);
        // Slot 9 lies outside the hotbar, so items put in hand later don't displace the grimoire.
        rider.field_71071_by.func_70299_a(9, book);
        // The main hand is empty after placing, so this click mounts the broom.
        assertEquals(ActionResultType.CONSUME, rider.func_190775_a(broom, Hand.MAIN_HAND));
        assertSame(broom, rider.func_184187_bx());
        return broom;
    }

    static int power(ServerPlayerEntity rider) {
        return GrimoireMagiaItem.power(rider.field_71071_by.func_70301_a(9));
    }

    @Test
    void aRiddenBroomClimbsWhileItsMagicIsPaid() {
        ServerPlayerEntity rider = TestGame.player("Flyer", 0.5, 64, 2.5);
        BroomEntity broom = mounted(rider, BroomRules.Kind.ELDER, 0, 2);
        // Only one rider: a second player cannot board.
        ServerPlayerEntity other = TestGame.player("Hitcher", 0.5, 64, 3.5);
        assertEquals(ActionResultType.PASS, other.func_190775_a(broom, Hand.MAIN_HAND));
        // Forward input 1 with jump held.
        rider.func_110430_a(0, 1, true, false);
        TestGame.tick(1);
        // The first airborne tick pays one point for 20 ticks; lift and forward thrust follow the rider's input and yaw.
        assertEquals(1, power(rider));
        // The rider's yaw is 0, so forward thrust shows as positive z velocity.
        assertTrue(broom.func_213322_ci().field_72448_b > 0 && broom.func_213322_ci().field_72449_c > 0, broom.func_213322_ci().toString());
        // Power 2 buys 40 ticks: one point is paid at tick 1 and the second at tick 21, so after
        // 40 ticks the grimoire is empty.
        TestGame.tick(39);
        assertEquals(0, power(rider));
        double top = broom.func_226278_cu_();
        assertTrue(top > 70, "climbed to " + top);
        // Unpaid, the jump gives no lift: the broom sinks though the rider still asks to climb.
        TestGame.tick(30);
        assertTrue(broom.func_213322_ci().field_72448_b < 0 && broom.func_226278_cu_() < top);
        assertEquals(0, broom.field_70143_R);
    }

    @Test
    void juniperFliesFreeAndCypressShieldsItsRider() {
        ServerPlayerEntity rider = TestGame.player("Juniper", 20.5, 64, 2.5);
        BroomEntity juniper = mounted(rider, BroomRules.Kind.JUNIPER, 20, 0);
        // Jump only, with an empty grimoire: the climb shows the Juniper needs no power.
        rider.func_110430_a(0, 0, true, false);
        TestGame.tick(10);
        assertTrue(juniper.func_226278_cu_() > 65);
        assertFalse(rider.func_70644_a(Effects.field_76429_m));
        ServerPlayerEntity other = TestGame.player("Cypress", 40.5, 64, 2.5);
        mounted(other, BroomRules.Kind.CYPRESS, 40, 5);
        TestGame.tick(1);
        // After one tick, the Cypress rider has the effect the Juniper rider lacked, at amplifier
        // 1.
        assertEquals(1, other.func_70660_b(Effects.field_76429_m).func_76458_c());
    }

    @Test
    void aDragonsBloodBroomTakesOneSigilAndAppliesIt() {
        ServerPlayerEntity rider = TestGame.player("Sigil", 60.5, 64, 2.5);
        BroomEntity broom = mounted(rider, BroomRules.Kind.DRAGONS_BLOOD, 60, 100);
        rider.func_184210_p();
        ItemStack sigils = new ItemStack(ModItems.SIGIL_LUCK.get(), 2);
        rider.func_184611_a(Hand.MAIN_HAND, sigils);
        // One sigil from the stack of two goes into the socket, and its id is written to the broom
        // item's tag.
        assertEquals(ActionResultType.CONSUME, rider.func_190775_a(broom, Hand.MAIN_HAND));
        assertEquals(1, sigils.func_190916_E());
        assertEquals("fenlelin:sigil_luck", broom.item().func_77978_p().func_74779_i("sigil"));
        // A socketed broom takes no second sigil: the click mounts instead.
        assertEquals(ActionResultType.CONSUME, rider.func_190775_a(broom, Hand.MAIN_HAND));
        assertEquals(1, sigils.func_190916_E());
        assertSame(broom, rider.func_184187_bx());
        // Ticks up to the next multiple of 100 in world time, when the sigil's effect is checked.
        // For example, time 250 gives 50 ticks.
        TestGame.tick((int) (100 - world.func_82737_E() % 100));
        assertTrue(rider.func_70644_a(Effects.field_188425_z));
    }

    @Test
    void anyBlowBreaksAnEmptyBroomIntoItsItem() {
        ServerPlayerEntity rider = TestGame.player("Breaker", 80.5, 64, 2.5);
        BroomEntity broom = mounted(rider, BroomRules.Kind.DRAGONS_BLOOD, 80, 0);
        // Ridden brooms and blows with no source entity are refused.
        assertFalse(broom.func_70097_a(DamageSource.func_76365_a(rider), 1));
        rider.func_184210_p();
        // Once the rider has dismounted, a blow with no source entity is still refused; the
        // rider's own blow then breaks the broom.
        assertFalse(broom.func_70097_a(DamageSource.field_76380_i, 1));
        assertTrue(broom.func_70097_a(DamageSource.func_76365_a(rider), 1));
        assertTrue(broom.field_70128_L);
        List<ItemEntity> drops = world.func_217357_a(ItemEntity.class, broom.func_174813_aQ().func_186662_g(1));
        // The first nearby drop must be the Dragon's Blood broom item.
        assertEquals(ModBrooms.ITEMS.get(BroomRules.Kind.DRAGONS_BLOOD).get(), drops.get(0).func_92059_d().func_77973_b());
        // Without entity drops the broom is gone and nothing falls.
        BroomEntity second = mounted(rider, BroomRules.Kind.JUNIPER, 100, 0);
        rider.func_184210_p();
        // Turns the rule off for this one blow, then back on at once so later tests see drops.
        TestGame.server().func_200252_aR().func_223585_a(GameRules.field_223604_g).func_223570_a(false, TestGame.server());
        assertTrue(second.func_70097_a(DamageSource.func_76365_a(rider), 1));
        TestGame.server().func_200252_aR().func_223585_a(GameRules.field_223604_g).func_223570_a(true, TestGame.server());
        assertTrue(world.func_217357_a(ItemEntity.class, second.func_174813_aQ().func_186662_g(1)).isEmpty());
        // Breaking the broom leaves the rider without a vehicle.
        assertNull(rider.func_184187_bx());
    }
}
