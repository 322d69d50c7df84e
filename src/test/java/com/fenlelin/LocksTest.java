/*
 * Tests juniper locks by placing locked blocks the way a player would and then driving clicks,
 * breaks and crafting through real server players. Placing a lockable block gives the placer a key
 * bound to it, and the tests find that key in the placer's inventory. A single bus listener,
 * registered once, forwards every LockCheckEvent to the swappable static `listener`. This lets one
 * test install grant, deny or silence rules and reset them afterwards without adding listeners to
 * the global bus. Each test uses its own x range, so blocks left by one test do not meet those of
 * another in the shared overworld.
 */
package com.fenlelin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.function.Consumer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.fenlelin.api.event.LockCheckEvent;
import com.fenlelin.item.GrimoireMagiaItem;
import com.fenlelin.item.JuniperKeyItem;
import com.fenlelin.registry.ModAccessories;
import com.fenlelin.registry.ModBlocks;
import com.fenlelin.registry.ModItems;
import com.fenlelin.registry.ModTreeBlocks;

import net.minecraft.block.Block;
import net.minecraft.block.Blocks;
import net.minecraft.block.DoorBlock;
import net.minecraft.block.FenceGateBlock;
import net.minecraft.block.TrapDoorBlock;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.container.ChestContainer;
import net.minecraft.inventory.container.ClickType;
import net.minecraft.inventory.container.WorkbenchContainer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.GameType;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.EventPriority;

/** Juniper chest, door, gate and trapdoor locks, their keys, key rings, the skeleton key and the lock events. */
class LocksTest {
    static ServerWorld world;
    /**
     * Swapped by lockEventsGrantDenyAndSilence and reset in its finally block; every other test
     * relies on it doing nothing.
     */
    static Consumer<LockCheckEvent> listener = e -> {};

    @BeforeAll
    static void start() {
        TestGame.server();
        world = TestGame.overworld();
        // Registers a lambda that reads the static field at event time rather than the current
        // listener, so later reassignments take effect without touching the bus again.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, LockCheckEvent.class, e -> listener.accept(e));
    }

    static ServerPlayerEntity player(String name, BlockPos near) {
        // Stands the player two blocks south of the given position, centred on the block, close
        // enough to reach the blocks placed at that x.
        ServerPlayerEntity player = TestGame.player(name, near.func_177958_n() + 0.5, near.func_177956_o(), near.func_177952_p() + 2.5);
        // Selecting the last hotbar slot keeps the main-hand stack in slot 8, so keys the
        // placements hand out fill slots from 0 up; the key-ring test copies them from slots 0 and
        // 1.
        player.field_71071_by.field_70461_c = 8;
        return player;
    }

    static ActionResultType use(ServerPlayerEntity player, ItemStack held, BlockPos pos, Direction face) {
        // The stack is put in the main hand first because the interaction reads the held item
        // through the player, not only through the argument.
        player.func_184611_a(Hand.MAIN_HAND, held);
        // Routes a right-click through the player's interaction manager, hitting the centre of pos
        // on the given face; the result tells whether the block consumed the click.
        return player.field_71134_c.func_219441_a(player, world, held, Hand.MAIN_HAND,
                new BlockRayTraceResult(Vector3d.func_237489_a_(pos), face, pos, false));
    }

    static ActionResultType click(ServerPlayerEntity player, BlockPos pos) {
        // Uses whatever the main hand already holds, always from the north face, so clicks never
        // bind or swap items.
        return use(player, player.func_184614_ca(), pos, Direction.NORTH);
    }

    /** Places the block from its item as the player would, on a fresh stone floor at (x, 64, 0); returns the block's position. */
    static BlockPos place(ServerPlayerEntity player, Block block, int x) {
        BlockPos ground = new BlockPos(x, 64, 0);
        // The floor is reset every time, so a placement never depends on what an earlier test left
        // at that spot.
        world.func_175656_a(ground, Blocks.field_150348_b.func_176223_P());
        use(player, new ItemStack(block), ground, Direction.UP);
        // The placed block sits one above the floor; for a door this is the lower half.
        return ground.func_177984_a();
    }

    /**
     * Scans every slot and returns the first matching stack itself, so changes through it change
     * the inventory; it returns the empty stack when nothing matches.
     */
    static ItemStack find(ServerPlayerEntity player, Item item) {
        for (int i = 0; i < player.field_71071_by.func_70302_i_(); i++)
            if (player.field_71071_by.func_70301_a(i).func_77973_b() == item) return player.field_71071_by.func_70301_a(i);
        return ItemStack.field_190927_a;
    }

    static float hardness(ServerPlayerEntity player, BlockPos pos) {
        // Player-relative dig speed; the door test expects 0 for someone the lock refuses and a
        // positive value for the owner.
        return world.func_180495_p(pos).func_177230_c().func_180647_a(world.func_180495_p(pos), player, world, pos);
    }

    static String lastMessage(ServerPlayerEntity player) {
        List<ITextComponent> said = player.getMessages();
        // Returns the translation key of the newest message, or null if the player has been told
        // nothing; it assumes that message is a translation component.
        return said.isEmpty() ? null : ((TranslationTextComponent) said.get(said.size() - 1)).func_150268_i();
    }

    @Test
    void lockedDoorOpensForTheKeyHolderOnly() {
        ServerPlayerEntity owner = player("DoorOwner", new BlockPos(0, 65, 0));
        ServerPlayerEntity stranger = player("Stranger", new BlockPos(0, 65, 0));
        BlockPos lower = place(owner, ModTreeBlocks.JUNIPER.door.get(), 0), upper = lower.func_177984_a();
        ItemStack key = find(owner, ModItems.JUNIPER_KEY.get());
        // The key handed out at placement is bound to this dimension and to the lower half's
        // position.
        assertTrue(JuniperKeyItem.opens(key, world.func_234923_W_().func_240901_a_(), lower));
        assertFalse(world.func_180495_p(lower).func_177229_b(DoorBlock.field_176519_b));

        // CONSUME means the click was taken but the door stayed shut; the locked message follows.
        assertEquals(ActionResultType.CONSUME, click(stranger, lower));
        assertFalse(world.func_180495_p(lower).func_177229_b(DoorBlock.field_176519_b));
        assertEquals("message.fenlelin.juniper_locked", lastMessage(stranger));
        // The owner opens it from either half; the key may be anywhere in the inventory.
        click(owner, upper);
        assertTrue(world.func_180495_p(lower).func_177229_b(DoorBlock.field_176519_b));
        // The stranger can neither mine nor break it; the owner can.
        assertEquals(0, hardness(stranger, lower));
        assertTrue(hardness(owner, lower) > 0);
        // The stranger's break attempt leaves the door block in place.
        stranger.field_71134_c.func_180237_b(lower);
        assertSame(ModTreeBlocks.JUNIPER.door.get(), world.func_180495_p(lower).func_177230_c());
        // A stranger holding a copied key gets in.
        stranger.field_71071_by.func_70441_a(key.func_77946_l());
        click(stranger, lower);
        // The door was open, so the stranger's click toggles it shut.
        assertFalse(world.func_180495_p(lower).func_177229_b(DoorBlock.field_176519_b));
        // Breaking the upper half removes the whole door, which the check on the lower half
        // confirms.
        owner.field_71134_c.func_180237_b(upper);
        assertTrue(world.func_175623_d(lower));
    }

    @Test
    void gateTrapdoorAndChestAreLockedTheSameWay() {
        ServerPlayerEntity owner = player("Owner", new BlockPos(20, 65, 0));
        ServerPlayerEntity stranger = player("Other", new BlockPos(20, 65, 0));
        BlockPos gate = place(owner, ModTreeBlocks.JUNIPER.gate.get(), 20);
        BlockPos trap = place(owner, ModTreeBlocks.JUNIPER.trapdoor.get(), 22);
        BlockPos chest = place(owner, ModBlocks.JUNIPER_CHEST.get(), 24);
        // All three are clicked with the stranger's empty hand, and none of them opens.
        click(stranger, gate);
        click(stranger, trap);
        click(stranger, chest);
        assertFalse(world.func_180495_p(gate).func_177229_b(FenceGateBlock.field_176466_a));
        assertFalse(world.func_180495_p(trap).func_177229_b(TrapDoorBlock.field_176283_b));
        // For the chest, being refused means no chest container ever opened.
        assertFalse(stranger.field_71070_bA instanceof ChestContainer);
        click(owner, gate);
        click(owner, trap);
        click(owner, chest);
        assertTrue(world.func_180495_p(gate).func_177229_b(FenceGateBlock.field_176466_a));
        assertTrue(world.func_180495_p(trap).func_177229_b(TrapDoorBlock.field_176283_b));
        assertTrue(owner.field_71070_bA instanceof ChestContainer);
        // Closes the owner's chest screen so the blocked-chest check below cannot pass on the
        // container that is already open.
        owner.func_71053_j();
        // A solid block on the chest keeps it shut even for the owner.
        world.func_175656_a(chest.func_177984_a(), Blocks.field_150348_b.func_176223_P());
        click(owner, chest);
        assertFalse(owner.field_71070_bA instanceof ChestContainer);
    }

    @Test
    void keyRingCraftedFromTwoKeysOpensBoth() {
        ServerPlayerEntity owner = player("RingOwner", new BlockPos(40, 65, 0));
        BlockPos a = place(owner, ModTreeBlocks.JUNIPER.trapdoor.get(), 40);
        BlockPos b = place(owner, ModTreeBlocks.JUNIPER.trapdoor.get(), 42);
        // Copies are taken before the inventory is cleared, because the stacks in the slots are
        // about to be emptied.
        ItemStack keyA = owner.field_71071_by.func_70301_a(0).func_77946_l(), keyB = owner.field_71071_by.func_70301_a(1).func_77946_l();
        owner.field_71071_by.func_174888_l();
        // The 2x2 grid: slots 1 and 2 of the player's own container, result in slot 0.
        owner.field_71069_bz.field_75151_b.get(1).func_75215_d(keyA.func_77946_l());
        owner.field_71069_bz.field_75151_b.get(2).func_75215_d(keyB.func_77946_l());
        assertSame(ModItems.JUNIPER_KEY_RING.get(), owner.field_71069_bz.field_75151_b.get(0).func_75211_c().func_77973_b());
        // Shift-clicking the result moves the ring into the inventory and uses up both keys in the
        // grid.
        owner.field_71069_bz.func_184996_a(0, 0, ClickType.QUICK_MOVE, owner);
        assertTrue(owner.field_71069_bz.field_75151_b.get(1).func_75211_c().func_190926_b());
        ItemStack ring = find(owner, ModItems.JUNIPER_KEY_RING.get());
        // The ring holds the bindings of both keys, one per trapdoor.
        assertEquals(2, JuniperKeyItem.bindings(ring).size());
        click(owner, a);
        click(owner, b);
        assertTrue(world.func_180495_p(a).func_177229_b(TrapDoorBlock.field_176283_b) && world.func_180495_p(b).func_177229_b(TrapDoorBlock.field_176283_b));

        // One key alone makes no ring; a key with a plank in the 2x2 grid is no duplicate (that needs 3x3).
        owner.field_71069_bz.field_75151_b.get(1).func_75215_d(keyA.func_77946_l());
        // Slot 2 is empty after crafting, so keyA now lies alone and no ring is offered.
        assertTrue(owner.field_71069_bz.field_75151_b.get(0).func_75211_c().func_190926_b());
        owner.field_71069_bz.field_75151_b.get(2).func_75215_d(new ItemStack(ModTreeBlocks.JUNIPER.planks.get()));
        assertTrue(owner.field_71069_bz.field_75151_b.get(0).func_75211_c().func_190926_b());
        // At a crafting table the 3x3 grid copies the key, and the key stays in the grid; anything else in the grid spoils it.
        BlockPos bench = new BlockPos(44, 65, 0);
        world.func_175656_a(bench, Blocks.field_150462_ai.func_176223_P());
        click(owner, bench);
        // assertInstanceOf returns the cast container, so the table's slots can be filled
        // directly: 0 is the result and 1 to 9 the 3x3 grid.
        WorkbenchContainer table = assertInstanceOf(WorkbenchContainer.class, owner.field_71070_bA);
        table.field_75151_b.get(1).func_75215_d(keyA.func_77946_l());
        table.field_75151_b.get(5).func_75215_d(new ItemStack(ModTreeBlocks.JUNIPER.planks.get()));
        // Key, plank and stick together give no result; emptying slot 9 leaves key and plank,
        // which gives a copy.
        table.field_75151_b.get(9).func_75215_d(new ItemStack(Items.field_151055_y));
        assertTrue(table.field_75151_b.get(0).func_75211_c().func_190926_b());
        table.field_75151_b.get(9).func_75215_d(ItemStack.field_190927_a);
        table.func_184996_a(0, 0, ClickType.QUICK_MOVE, owner);
        // The crafted copy matches keyA including its binding data.
        assertTrue(ItemStack.func_77989_b(find(owner, ModItems.JUNIPER_KEY.get()), keyA));
        assertTrue(ItemStack.func_77989_b(table.field_75151_b.get(1).func_75211_c(), keyA));
    }

    @Test
    void skeletonKeyNeedsLevelsAndGrimoirePowerAndPays() {
        ServerPlayerEntity owner = player("Locker", new BlockPos(60, 65, 0));
        ServerPlayerEntity thief = player("Picker", new BlockPos(60, 65, 0));
        BlockPos door = place(owner, ModTreeBlocks.JUNIPER.door.get(), 60);
        ItemStack skeleton = new ItemStack(ModItems.SKELETON_KEY.get());
        ItemStack grimoire = new ItemStack(ModAccessories.GRIMOIRE.get());
        GrimoireMagiaItem.setPower(grimoire, 600);
        thief.field_71071_by.func_70299_a(0, skeleton);
        thief.field_71071_by.func_70299_a(1, grimoire);
        // Too few levels, then too little power (a door costs 500, a chest 1000).
        thief.func_82242_a(9);
        click(thief, door);
        assertEquals("message.fenlelin.skeleton_key_xp", lastMessage(thief));
        // Eleven more make 20 levels, enough for the level check, so the chest attempt fails on
        // power instead.
        thief.func_82242_a(11);
        BlockPos chest = place(owner, ModBlocks.JUNIPER_CHEST.get(), 62);
        click(thief, chest);
        assertEquals("message.fenlelin.skeleton_key_power", lastMessage(thief));
        // The power message's first argument is the chest's cost of 1000, above the grimoire's
        // 600.
        assertEquals(1000, ((TranslationTextComponent) thief.getMessages().get(thief.getMessages().size() - 1)).func_200142_k()[0]);
        assertFalse(thief.field_71070_bA instanceof ChestContainer);
        // The door opens and is paid for: 10 levels, 500 power, one use of the key.
        click(thief, door);
        assertTrue(world.func_180495_p(door).func_177229_b(DoorBlock.field_176519_b));
        // 20 levels minus the 10 paid leaves 10, and 600 power minus the door's 500 leaves 100.
        assertEquals(10, thief.field_71068_ca);
        assertEquals(100, GrimoireMagiaItem.power(grimoire));
        // The skeleton key takes one point of damage per successful use.
        assertEquals(1, skeleton.func_77952_i());
    }

    @Test
    void lockEventsGrantDenyAndSilence() {
        ServerPlayerEntity owner = player("EvOwner", new BlockPos(80, 65, 0));
        ServerPlayerEntity other = player("EvOther", new BlockPos(80, 65, 0));
        BlockPos trap = place(owner, ModTreeBlocks.JUNIPER.trapdoor.get(), 80);
        try {
            // A cancelled LockCheckEvent grants, and is told the lock and whether it is only simulated.
            listener = e -> { if (e.getClass() == LockCheckEvent.class && e.getLock().equals(trap) && !e.isSimulation()) e.setCanceled(true); };
            click(other, trap);
            assertTrue(world.func_180495_p(trap).func_177229_b(TrapDoorBlock.field_176283_b));
            // A cancelled KeyCheckEvent makes any carried item a key.
            listener = e -> { if (e instanceof LockCheckEvent.KeyCheckEvent && ((LockCheckEvent.KeyCheckEvent) e).getKey().func_77973_b() == ModItems.TAGLOCK.get()) e.setCanceled(true); };
            use(other, new ItemStack(ModItems.TAGLOCK.get()), trap, Direction.NORTH);
            // The taglock counts as a key, so this click toggles shut the trapdoor the previous
            // step opened.
            assertFalse(world.func_180495_p(trap).func_177229_b(TrapDoorBlock.field_176283_b));
            // A cancelled LockCheckedEvent denies even the key holder; with the message turned off, nothing is said.
            listener = e -> { if (e instanceof LockCheckEvent.LockCheckedEvent) { e.setCanceled(true); ((LockCheckEvent.LockCheckedEvent) e).setSendMessage(false); } };
            // The message count is recorded first so the test can show the denial added nothing.
            int said = owner.getMessages().size();
            // Even the key-holding owner gets CONSUME with the trapdoor still shut.
            assertEquals(ActionResultType.CONSUME, click(owner, trap));
            assertFalse(world.func_180495_p(trap).func_177229_b(TrapDoorBlock.field_176283_b));
            assertEquals(said, owner.getMessages().size());
            // setResult(false) also denies, with the locked message.
            listener = e -> { if (e instanceof LockCheckEvent.LockCheckedEvent) ((LockCheckEvent.LockCheckedEvent) e).setResult(false); };
            click(owner, trap);
            assertEquals("message.fenlelin.juniper_locked", lastMessage(owner));
            assertFalse(world.func_180495_p(trap).func_177229_b(TrapDoorBlock.field_176283_b));
        } finally {
            // Resetting in finally keeps the shared static listener from denying locks in later
            // tests, even when an assertion here fails.
            listener = e -> {};
        }
    }

    @Test
    void creativeBindsAnUnboundKeyAndBreaksFreely() {
        ServerPlayerEntity builder = player("Builder", new BlockPos(100, 65, 0));
        ServerPlayerEntity creative = player("Creator", new BlockPos(100, 65, 0));
        BlockPos gate = place(builder, ModTreeBlocks.JUNIPER.gate.get(), 100);
        ItemStack blank = new ItemStack(ModItems.JUNIPER_KEY.get());
        // Binding by hand takes a sneak (else the gate takes the click); in survival an unbound key binds nothing.
        creative.func_226284_e_(true);
        use(creative, blank, gate, Direction.NORTH);
        // In survival, even a sneaking click with an unbound key leaves it without bindings.
        assertTrue(JuniperKeyItem.bindings(blank).isEmpty());
        creative.field_71134_c.func_73076_a(GameType.CREATIVE);
        use(creative, blank, gate, Direction.NORTH);
        assertTrue(JuniperKeyItem.opens(blank, world.func_234923_W_().func_240901_a_(), gate));
        // A creative player breaks a lock without a key.
        ServerPlayerEntity breaker = player("Breaker", new BlockPos(100, 65, 0));
        breaker.field_71134_c.func_73076_a(GameType.CREATIVE);
        // A creative player with no key still breaks the lock, and the gate is gone.
        assertTrue(breaker.field_71134_c.func_180237_b(gate));
        assertTrue(world.func_175623_d(gate));
    }
}
