/*
 * Puts the mod's sigils through their uses on the shared overworld. It places them as blocks,
 * installs them into dragon's blood chests, doors and trapdoors, and applies each kind's effect
 * directly to an entity. use sends every click through the player's field_71134_c with a block hit
 * on a chosen face, and returns the same ActionResultType that call gives. taglock binds a taglock
 * to a player's UUID string, and lastMessage reads the key of the newest message. Each test builds
 * on its own stone floor at a different x, and timed parts advance the whole server with
 * TestGame.tick.
 */
package com.fenlelin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.fenlelin.block.PlacedSigilBlock;
import com.fenlelin.combat.PlayerCurses;
import com.fenlelin.entity.GhostEntity;
import com.fenlelin.item.ChestSigilItem;
import com.fenlelin.machine.CurseData;
import com.fenlelin.machine.DragonsBloodChestTile;
import com.fenlelin.machine.DragonsBloodSigilTile;
import com.fenlelin.machine.PlacedSigilTile;
import com.fenlelin.machine.RitualInhibition;
import com.fenlelin.registry.ModBlocks;
import com.fenlelin.registry.ModCreatures;
import com.fenlelin.registry.ModEffects;
import com.fenlelin.registry.ModItems;
import com.fenlelin.registry.ModTreeBlocks;

import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.block.DoorBlock;
import net.minecraft.block.TrapDoorBlock;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.container.ChestContainer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.potion.Effects;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.Difficulty;
import net.minecraft.world.GameType;
import net.minecraft.world.server.ServerWorld;
import net.minecraft.world.storage.ServerWorldInfo;

/** Chest sigils placed, on the dragon's blood chest, door and trapdoor, and each kind's effect. */
class SigilsTest {
    /**
     * Set once in start and shared by every test.
     */
    static ServerWorld world;

    @BeforeAll
    static void start() {
        // The server must be running before the overworld is fetched.
        TestGame.server();
        world = TestGame.overworld();
    }

    static ServerPlayerEntity player(String name, BlockPos near) {
        // Spawns the player at the block's centre x and its y, two and a half blocks along z, so
        // the player doesn't stand inside what gets placed there.
        return TestGame.player(name, near.func_177958_n() + 0.5, near.func_177956_o(), near.func_177952_p() + 2.5);
    }

    static ActionResultType use(ServerPlayerEntity player, Item held, BlockPos pos, Direction face) {
        return use(player, new ItemStack(held), pos, face);
    }

    static ActionResultType use(ServerPlayerEntity player, ItemStack held, BlockPos pos, Direction face) {
        // The same stack instance is equipped and passed on, so count changes made by the use show
        // on the caller's stack, as the sigil count checks rely on.
        player.func_184611_a(Hand.MAIN_HAND, held);
        return player.field_71134_c.func_219441_a(player, world, held, Hand.MAIN_HAND,
                new BlockRayTraceResult(Vector3d.func_237489_a_(pos), face, pos, false));
    }

    static ItemStack taglock(ServerPlayerEntity of) {
        ItemStack stack = new ItemStack(ModItems.TAGLOCK.get());
        // The binding is the UUID string stored under boundId. The invalid case writes a non-UUID
        // string under the same key.
        stack.func_196082_o().func_74778_a("boundId", of.func_110124_au().toString());
        return stack;
    }

    static String lastMessage(ServerPlayerEntity player) {
        List<ITextComponent> said = player.getMessages();
        // Returns null when nothing was said; otherwise the newest message, which must be a
        // translation component for the cast to succeed.
        return said.isEmpty() ? null : ((TranslationTextComponent) said.get(said.size() - 1)).func_150268_i();
    }

    static BlockPos floor(int x, int z) {
        BlockPos pos = new BlockPos(x, 64, z);
        // Puts stone at y 64 and returns its position, so callers place or stand on top of it.
        world.func_175656_a(pos, Blocks.field_150348_b.func_176223_P());
        return pos;
    }

    @Test
    void placedSigilPulsesOnItsTargetsAndExpires() {
        BlockPos stone = floor(0, 0);
        ServerPlayerEntity owner = player("Owner", stone.func_177984_a());
        ServerPlayerEntity other = player("Other", stone.func_177984_a());
        // Clicking the stone's top face gives CONSUME and puts the sigil block one above, facing
        // UP.
        assertEquals(ActionResultType.CONSUME, use(owner, ModItems.SIGIL_BINDING.get(), stone, Direction.UP));
        BlockPos pos = stone.func_177984_a();
        BlockState state = world.func_180495_p(pos);
        assertSame(ModBlocks.SIGIL.get(), state.func_177230_c());
        assertEquals(Direction.UP, state.func_177229_b(PlacedSigilBlock.FACING));
        // The VARIATION property must equal what PlacedSigilBlock.variation computes from the
        // position.
        assertEquals(PlacedSigilBlock.variation(pos), (int) state.func_177229_b(PlacedSigilBlock.VARIATION));
        PlacedSigilTile tile = (PlacedSigilTile) world.func_175625_s(pos);
        assertSame(ChestSigilItem.Kind.BINDING, tile.kind());
        // Pick-block gives the kind's own item.
        assertSame(ModItems.SIGIL_BINDING.get(), state.func_177230_c().getPickBlock(state, null, world, pos, owner).func_77973_b());

        // Binding is negative: it pulses after cooldown + 1 ticks on everyone but its placer.
        TestGame.tick(600);
        // Nothing after 600 ticks; the pulse lands on tick 601, which is cooldown + 1 with a
        // cooldown of 600.
        assertFalse(other.func_70644_a(Effects.field_76421_d));
        TestGame.tick(1);
        // Amplifier 5 on the other player; the placer stays untouched.
        assertEquals(5, other.func_70660_b(Effects.field_76421_d).func_76458_c());
        assertFalse(owner.func_70644_a(Effects.field_76421_d));

        // A taglock of the other player lists them too, so the next pulse spares them; an unbound one does nothing.
        other.func_195063_d(Effects.field_76421_d);
        // A taglock with no binding gives PASS and changes nothing.
        assertEquals(ActionResultType.PASS, use(owner, ModItems.TAGLOCK.get(), pos, Direction.UP));
        assertEquals(ActionResultType.CONSUME, use(owner, taglock(other), pos, Direction.UP));
        assertEquals("message.fenlelin.chest_sigil_toggled", lastMessage(owner));
        ItemStack bad = new ItemStack(ModItems.TAGLOCK.get());
        bad.func_196082_o().func_74778_a("boundId", "not-a-uuid");
        use(owner, bad, pos, Direction.UP);
        // A boundId that isn't a UUID is answered with the invalid message.
        assertEquals("message.fenlelin.chest_sigil_invalid", lastMessage(owner));
        // 601 ticks covers another full cycle, so the next pulse has fired by now.
        TestGame.tick(601);
        assertFalse(other.func_70644_a(Effects.field_76421_d));

        // Near the end of its life it removes itself.
        CompoundNBT saved = tile.func_189515_b(new CompoundNBT());
        // The timer is changed through the saved NBT and loaded back into the tile. With 3 left,
        // the sigil survives 3 ticks and is gone after the fourth.
        saved.func_74775_l("sigilData").func_74768_a("timer", 3);
        tile.func_230337_a_(state, saved);
        TestGame.tick(3);
        assertSame(ModBlocks.SIGIL.get(), world.func_180495_p(pos).func_177230_c());
        TestGame.tick(1);
        assertTrue(world.func_175623_d(pos));
    }

    @Test
    void sigilPlacementRefusals() {
        BlockPos stone = floor(20, 0);
        ServerPlayerEntity player = player("Placer", stone.func_177984_a());
        // No sturdy face behind: clicking the air's side places nothing.
        BlockPos air = new BlockPos(20, 70, 0);
        // The clicked position is empty air at y 70, so there is no face to attach to and the
        // result is FAIL.
        assertEquals(ActionResultType.FAIL, use(player, ModItems.SIGIL_LUCK.get(), air, Direction.UP));
        // Adventure mode may not build.
        player.field_71134_c.func_73076_a(GameType.ADVENTURE);
        assertEquals(ActionResultType.FAIL, use(player, ModItems.SIGIL_LUCK.get(), stone, Direction.UP));
        assertTrue(world.func_175623_d(stone.func_177984_a()));
        player.field_71134_c.func_73076_a(GameType.SURVIVAL);
        // The sigil falls off when its support goes.
        use(player, ModItems.SIGIL_LUCK.get(), stone, Direction.UP);
        assertSame(ModBlocks.SIGIL.get(), world.func_180495_p(stone.func_177984_a()).func_177230_c());
        // Removing the stone under the sigil clears the sigil block right away, without any tick.
        world.func_175656_a(stone, Blocks.field_150350_a.func_176223_P());
        assertTrue(world.func_175623_d(stone.func_177984_a()));
    }

    @Test
    void dragonsBloodChestInstallsToggleAndFiresOnOpen() {
        BlockPos ground = floor(40, 0), pos = ground.func_177984_a();
        ServerPlayerEntity owner = player("ChestOwner", pos);
        ServerPlayerEntity thief = player("Thief", pos);
        // The chest is placed by clicking the floor's top face, so it stands at pos.
        use(owner, ModBlocks.DRAGONS_BLOOD_CHEST.get().func_199767_j(), ground, Direction.UP);
        DragonsBloodChestTile chest = (DragonsBloodChestTile) world.func_175625_s(pos);
        // A sigil is installed and used up, not opened.
        ItemStack sigil = new ItemStack(ModItems.SIGIL_BINDING.get(), 2);
        use(owner, sigil, pos, Direction.UP);
        assertSame(ChestSigilItem.Kind.BINDING, chest.sigil.kind());
        assertEquals(1, sigil.func_190916_E());
        assertEquals("message.fenlelin.chest_sigil_installed", lastMessage(owner));
        // Installing doesn't open the chest's container.
        assertFalse(owner.field_71070_bA instanceof ChestContainer);
        // A second sigil is kept and the chest opens instead; the owner is unharmed.
        use(owner, sigil, pos, Direction.UP);
        assertEquals(1, sigil.func_190916_E());
        assertTrue(owner.field_71070_bA instanceof ChestContainer);
        assertFalse(owner.func_70644_a(Effects.field_76421_d));
        // An empty hand opens the chest, and the thief gets the binding effect at once.
        use(thief, ItemStack.field_190927_a, pos, Direction.UP);
        assertTrue(thief.field_71070_bA instanceof ChestContainer);
        assertTrue(thief.func_70644_a(Effects.field_76421_d));
        thief.func_195063_d(Effects.field_76421_d);
        thief.func_71053_j();
        // Opening again right after closing gives no effect, because the cooldown is still
        // running.
        use(thief, ItemStack.field_190927_a, pos, Direction.UP);
        assertFalse(thief.func_70644_a(Effects.field_76421_d));
        // After the cooldown, a taglock lists the thief, who is then spared.
        thief.func_71053_j();
        // 600 ticks pass before the taglock is used, so the thief's later open comes after the
        // cooldown.
        TestGame.tick(600);
        use(owner, taglock(thief), pos, Direction.UP);
        assertEquals("message.fenlelin.chest_sigil_toggled", lastMessage(owner));
        use(thief, ItemStack.field_190927_a, pos, Direction.UP);
        assertFalse(thief.func_70644_a(Effects.field_76421_d));
    }

    @Test
    void dragonsBloodDoorAndTrapdoorCarrySigils() {
        BlockPos ground = floor(60, 0);
        ServerPlayerEntity owner = player("DoorOwner", ground.func_177984_a());
        ServerPlayerEntity guest = player("Guest", ground.func_177984_a());
        // Placing the door item on the floor gives a two-block door. Only the lower half gets the
        // sigil tile, and the upper half has none.
        use(owner, ModTreeBlocks.DRAGONS_BLOOD.door.get().func_199767_j(), ground, Direction.UP);
        BlockPos lower = ground.func_177984_a(), upper = lower.func_177984_a();
        assertTrue(world.func_175625_s(lower) instanceof DragonsBloodSigilTile);
        assertNull(world.func_175625_s(upper));
        // Installing through the upper half reaches the lower half's tile; the door still toggles.
        use(owner, ModItems.SIGIL_MENDING.get(), upper, Direction.NORTH);
        assertSame(ChestSigilItem.Kind.MENDING, ((DragonsBloodSigilTile) world.func_175625_s(lower)).sigil.kind());
        // The click on the upper half installed the sigil and also toggled the lower half's open
        // property.
        assertTrue(world.func_180495_p(lower).func_177229_b(DoorBlock.field_176519_b));
        // Mending is positive: the installer gets it, the guest does not.
        use(owner, ItemStack.field_190927_a, lower, Direction.NORTH);
        // An empty-hand click applies mending's effect to the installer.
        assertTrue(owner.func_70644_a(Effects.field_76428_l));
        use(guest, ItemStack.field_190927_a, lower, Direction.NORTH);
        assertFalse(guest.func_70644_a(Effects.field_76428_l));

        // The trapdoor goes at y 64 over new stone at y 63, placed by clicking that stone's top
        // face.
        BlockPos trap = new BlockPos(62, 64, 0);
        world.func_175656_a(trap.func_177977_b(), Blocks.field_150348_b.func_176223_P());
        use(owner, ModTreeBlocks.DRAGONS_BLOOD.trapdoor.get().func_199767_j(), trap.func_177977_b(), Direction.UP);
        assertTrue(world.func_175625_s(trap) instanceof DragonsBloodSigilTile);
        ItemStack sigil = new ItemStack(ModItems.SIGIL_BINDING.get());
        use(owner, sigil, trap, Direction.UP);
        assertEquals("message.fenlelin.chest_sigil_installed", lastMessage(owner));
        // The single sigil is used up completely.
        assertTrue(sigil.func_190926_b());
        // Installing the sigil also toggled the trapdoor open.
        assertTrue(world.func_180495_p(trap).func_177229_b(TrapDoorBlock.field_176283_b));
        // Binding is negative: the guest meets it, once per cooldown; the installer does not.
        use(owner, ItemStack.field_190927_a, trap, Direction.UP);
        assertFalse(owner.func_70644_a(Effects.field_76421_d));
        use(guest, ItemStack.field_190927_a, trap, Direction.UP);
        // Amplifier 5 for the guest, matching the placed binding sigil's pulse.
        assertEquals(5, guest.func_70660_b(Effects.field_76421_d).func_76458_c());
        guest.func_195063_d(Effects.field_76421_d);
        use(guest, ItemStack.field_190927_a, trap, Direction.UP);
        // The effect was cleared, and a second click within the cooldown doesn't apply it again.
        assertFalse(guest.func_70644_a(Effects.field_76421_d));
        // Once the cooldown ran out, the owner's taglock of the guest spares them; a spectator never meets it.
        TestGame.tick(600);
        use(owner, taglock(guest), trap, Direction.UP);
        assertEquals("message.fenlelin.chest_sigil_toggled", lastMessage(owner));
        use(guest, ItemStack.field_190927_a, trap, Direction.UP);
        assertFalse(guest.func_70644_a(Effects.field_76421_d));
        // A second taglock of the same guest toggles them off the list again, which is why the
        // survival click below applies the effect.
        use(owner, taglock(guest), trap, Direction.UP);
        guest.field_71134_c.func_73076_a(GameType.SPECTATOR);
        // A spectator's click gets PASS and no effect.
        assertEquals(ActionResultType.PASS, use(guest, ItemStack.field_190927_a, trap, Direction.UP));
        assertFalse(guest.func_70644_a(Effects.field_76421_d));
        guest.field_71134_c.func_73076_a(GameType.SURVIVAL);
        use(guest, ItemStack.field_190927_a, trap, Direction.UP);
        assertTrue(guest.func_70644_a(Effects.field_76421_d));
        // Adventure mode may not install or toggle.
        guest.field_71134_c.func_73076_a(GameType.ADVENTURE);
        BlockPos trap2 = new BlockPos(64, 64, 0);
        // The trapdoor is set directly with no sigil, so the adventure-mode guest's install
        // attempt leaves its kind null.
        world.func_175656_a(trap2, ModTreeBlocks.DRAGONS_BLOOD.trapdoor.get().func_176223_P());
        use(guest, ModItems.SIGIL_LUCK.get(), trap2, Direction.UP);
        assertNull(((DragonsBloodSigilTile) world.func_175625_s(trap2)).sigil.kind());
    }

    @Test
    void eachKindsEffect() {
        ServerPlayerEntity p = player("Subject", floor(100, 2).func_177984_a());
        // Each kind's apply is called directly, skipping placement, targets and cooldowns.
        ChestSigilItem.Kind.LUCK.apply(p);
        assertTrue(p.func_70644_a(Effects.field_188425_z));
        ChestSigilItem.Kind.DISORIENTATION.apply(p);
        assertTrue(p.func_70644_a(ModEffects.FEAR.get()));
        ChestSigilItem.Kind.SHRIEKING.apply(p);
        assertTrue(p.func_70644_a(Effects.field_76431_k));
        ChestSigilItem.Kind.RUIN.apply(p);
        assertTrue(p.func_70644_a(ModEffects.MAGIC_WEAKNESS.get()) && p.func_70644_a(Effects.field_82731_v));
        ChestSigilItem.Kind.BATTLE.apply(p);
        assertTrue(p.func_70644_a(ModEffects.RHINO_HIDE.get()) && p.func_70644_a(Effects.field_76420_g));
        // Cleansing takes the harmful effects and keeps the good ones.
        ChestSigilItem.Kind.CLEANSING.apply(p);
        assertFalse(p.func_70644_a(Effects.field_76431_k) || p.func_70644_a(ModEffects.FEAR.get()) || p.func_70644_a(Effects.field_82731_v));
        assertTrue(p.func_70644_a(Effects.field_188425_z) && p.func_70644_a(Effects.field_76420_g));

        // Purity lifts lesser curses (a 50% roll each time), never greater ones.
        CurseData curses = new CurseData();
        // Purity should lift hydrophobia and leave solar hatred, as the check after the loop
        // requires.
        curses.add(CurseData.Kind.HYDROPHOBIA, 5);
        curses.add(CurseData.Kind.SOLAR_HATRED, 5);
        PlayerCurses.write(p, curses);
        // Sixty tries at 50% each leave a lesser curse in place with a chance of one in 2^60.
        for (int i = 0; i < 60; i++) ChestSigilItem.Kind.PURITY.apply(p);
        assertEquals(java.util.EnumSet.of(CurseData.Kind.SOLAR_HATRED), PlayerCurses.read(p).active());
        // The curses are reset so that later kinds run on a player with none.
        PlayerCurses.write(p, new CurseData());

        // Failure inhibits rituals for a day of player ticks.
        ChestSigilItem.Kind.FAILURE.apply(p);
        assertTrue(RitualInhibition.blocked(p));
        // DURATION + 1 ticks, so the inhibition has fully lapsed when checked.
        TestGame.tick(RitualInhibition.DURATION + 1);
        assertFalse(RitualInhibition.blocked(p));

        // Sentinel summons 1-3 ghosts aimed at the player; none on peaceful or for a non-player.
        assertTrue(p.func_70089_S(), p.func_213303_ch().toString());
        // The box reaches 40 blocks from the player's block, to take in every ghost the summon
        // spawns.
        AxisAlignedBB around = new AxisAlignedBB(p.func_233580_cy_()).func_186662_g(40);
        ChestSigilItem.Kind.SENTINEL.apply(p);
        List<GhostEntity> ghosts = world.func_217357_a(GhostEntity.class, around);
        assertTrue(ghosts.size() >= 1 && ghosts.size() <= 3, "ghosts: " + ghosts.size());
        for (GhostEntity ghost : ghosts) assertSame(p, ghost.func_70638_az());
        // The first summon's ghosts are disposed of here. The counts below only count living
        // ghosts.
        ghosts.forEach(g -> g.func_70106_y());
        ((ServerWorldInfo) world.func_72912_H()).func_230409_a_(Difficulty.PEACEFUL);
        ChestSigilItem.Kind.SENTINEL.apply(p);
        ((ServerWorldInfo) world.func_72912_H()).func_230409_a_(Difficulty.NORMAL);
        // No living ghosts, so the peaceful summon spawned none.
        assertEquals(0, world.func_217357_a(GhostEntity.class, around).stream().filter(g -> g.func_70089_S()).count());
        // Only players draw ghosts: a ghost meeting the sigil summons none.
        GhostEntity ghost = ModCreatures.GHOST.get().func_200721_a(world);
        ghost.func_70012_b(p.func_226277_ct_(), p.func_226278_cu_(), p.func_226281_cx_(), 0, 0);
        world.func_217376_c(ghost);
        ChestSigilItem.Kind.SENTINEL.apply(ghost);
        // Only that one ghost is alive afterwards, so meeting the sigil as a non-player summoned
        // no others.
        assertEquals(1, world.func_217357_a(GhostEntity.class, around).stream().filter(g -> g.func_70089_S()).count());
    }
}
