/*
 * Exercises the mod's placed blocks against a live overworld: each test lays stone ground with
 * set, hands a player a stack through PlantsTest.player, right-clicks faces with use, then reads
 * back block states, entity health and effects, and nearby item drops. Every test first calls
 * TestGame.server() and builds in its own x band (100, 200 and so on up to 900), so the blocks one
 * test places sit well apart from another's. Timed effects are driven by TestGame.tick, and
 * support rules are checked by setting the block underneath to air and watching the block above
 * go.
 */
package com.fenlelin;

import static com.fenlelin.PlantsTest.player;
import static com.fenlelin.PlantsTest.use;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.fenlelin.block.*;
import com.fenlelin.machine.*;
import com.fenlelin.registry.*;

import net.minecraft.block.*;
import net.minecraft.entity.*;
import net.minecraft.entity.item.*;
import net.minecraft.entity.player.*;
import net.minecraft.item.*;
import net.minecraft.util.*;
import net.minecraft.util.math.*;
import net.minecraft.util.math.shapes.*;
import net.minecraft.util.math.vector.*;
import net.minecraft.world.server.*;
import net.minecraftforge.registries.ForgeRegistries;

/** Salt, purifying earth, frostfire and hellfire with their bottles, candles, goblets, carpet, blessed stone, statues, shelf and placed items. */
class WorldBlocksTest {
    /**
     * Fetched from TestGame on every call instead of being cached in a field.
     */
    static ServerWorld world() {
        return TestGame.overworld();
    }

    /**
     * Places the block's default state; tests also use it with air to take ground away, which is
     * what makes supported blocks above react.
     */
    static void set(BlockPos pos, Block block) {
        world().func_175656_a(pos, block.func_176223_P());
    }

    /**
     * Centres the entity on the block column but keeps y exact; for example, (100, 65, 20) becomes
     * (100.5, 65, 20.5).
     */
    static <T extends Entity> T spawn(EntityType<T> type, BlockPos pos) {
        T entity = type.func_200721_a(world());
        entity.func_70107_b(pos.func_177958_n() + 0.5, pos.func_177956_o(), pos.func_177952_p() + 0.5);
        world().func_217376_c(entity);
        return entity;
    }

    /**
     * The one-block box at pos is grown by 1.5 on every side, giving a 4×4×4 box centred on the
     * block, and only item entities whose stack holds the given item are kept.
     */
    static List<ItemEntity> drops(BlockPos pos, Item item) {
        return world().func_175647_a(ItemEntity.class, new AxisAlignedBB(pos).func_186662_g(1.5), e -> e.func_92059_d().func_77973_b() == item);
    }

    /**
     * Reads the collision shape of whatever is at salt, as seen through the entity's selection
     * context; a non-empty shape counts as blocked, so the same block can stop one entity and let
     * another pass.
     */
    static boolean blocked(BlockPos salt, Entity entity) {
        return !world().func_180495_p(salt).func_215685_b(world(), salt, ISelectionContext.func_216374_a(entity)).func_197766_b();
    }

    @Test
    void saltLinksClimbsAndBarsOnlyTheWeakOrSlimes() {
        TestGame.server();
        // a and b are neighbours along x at y 65, and step sits just west of a at that same height
        // on top of stone; salt on the step therefore lies one block above a, which is the WEST_UP
        // link checked below.
        BlockPos a = new BlockPos(100, 65, 0), b = a.func_177972_a(Direction.EAST), step = a.func_177982_a(-1, 0, 0);
        for (int dx = -1; dx <= 1; dx++) set(new BlockPos(100 + dx, 64, 0), Blocks.field_150348_b);
        set(step, Blocks.field_150348_b);
        // Three blocks south of a, holding eight salt.
        ServerPlayerEntity player = player("Salter", a.func_177982_a(0, 0, 3), new ItemStack(ModItems.SALT.get(), 8));
        // Salting a, then the step, then b: the step is salted after a, so a only learns of it
        // through the later neighbour update.
        use(player, a.func_177977_b(), Direction.UP);
        use(player, step, Direction.UP);
        use(player, b.func_177977_b(), Direction.UP);
        BlockState line = world().func_180495_p(a);
        assertTrue(line.func_203425_a(ModBlocks.SALT_BARRIER.get()));
        // Joined east to its neighbour, and west up onto the step, which was salted after it (a diagonal update).
        assertTrue(line.func_177229_b(SaltBarrierBlock.EAST));
        assertTrue(line.func_177229_b(SaltBarrierBlock.WEST) && line.func_177229_b(SaltBarrierBlock.WEST_UP));
        // Nothing lies north of a, and b is level with it, so neither link may be set.
        assertFalse(line.func_177229_b(SaltBarrierBlock.NORTH) || line.func_177229_b(SaltBarrierBlock.EAST_UP));
        // Picking the barrier block must give back the salt item.
        assertEquals(ModItems.SALT.get(), line.func_177230_c().func_185473_a(world(), a, line).func_77973_b());
        // Demons (cold-iron weak) and slimes are held back; cows and werewolves (silver weak, but werewolves) pass.
        assertTrue(blocked(a, spawn(ModCreatures.IMP.get(), a.func_177982_a(0, 0, 20))));
        assertTrue(blocked(a, spawn(EntityType.field_200771_K, a.func_177982_a(0, 0, 20))));
        assertFalse(blocked(a, spawn(EntityType.field_200796_j, a.func_177982_a(0, 0, 20))));
        assertFalse(blocked(a, spawn(ModCreatures.WEREWOLF.get(), a.func_177982_a(0, 0, 20))));
        // Salt needs ground under it: placing over a gap fails, and salt whose ground is taken goes.
        use(player, b, Direction.EAST);
        assertTrue(world().func_175623_d(b.func_177972_a(Direction.EAST)));
        set(b.func_177977_b(), Blocks.field_150350_a);
        assertTrue(world().func_175623_d(b));
        assertFalse(world().func_180495_p(a).func_177229_b(SaltBarrierBlock.EAST));
    }

    @Test
    void purifyingEarthBurnsTheWeakThatWalkOnIt() {
        TestGame.server();
        // Spaced five blocks apart so each stands on its own purifying earth.
        LivingEntity[] walkers = {spawn(ModCreatures.IMP.get(), new BlockPos(200, 65, 0)), spawn(ModCreatures.WEREWOLF.get(), new BlockPos(205, 65, 0)),
                spawn(EntityType.field_200796_j, new BlockPos(210, 65, 0))};
        for (LivingEntity walker : walkers) {
            set(walker.func_233580_cy_().func_177977_b(), ModRituals.PURIFYING_EARTH.get());
            // Marks each walker as on the ground so a single tick counts as standing on the block.
            walker.field_70122_E = true;
        }
        TestGame.tick(1);
        // Only the imp reaches 500; the werewolf and the cow stay at zero or below.
        assertEquals(500, walkers[0].func_223314_ad());
        assertTrue(walkers[1].func_223314_ad() <= 0 && walkers[2].func_223314_ad() <= 0);
    }

    @Test
    void frostfireFromTheBottleTurnsIronToColdIronHurtsSpiritsAndIsBottledAgain() {
        TestGame.server();
        // The fire goes in the block above the stone.
        BlockPos ground = new BlockPos(300, 64, 0), fire = ground.func_177984_a();
        set(ground, Blocks.field_150348_b);
        ServerPlayerEntity player = player("Frost", fire.func_177982_a(0, 0, 3), new ItemStack(ModItems.BOTTLED_FROSTFIRE.get()));
        use(player, ground, Direction.UP);
        assertTrue(world().func_180495_p(fire).func_203425_a(ModBlocks.FROSTFIRE.get()));
        // Pouring out the single bottle leaves an empty glass bottle in the hand.
        assertEquals(Items.field_151069_bo, player.func_184614_ca().func_77973_b());
        // Two iron ore dropped inside the fire's block space, to be turned into two cold iron
        // ingots.
        ItemEntity ore = new ItemEntity(world(), 300.5, 65.1, 0.5, new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("iron_ore")), 2));
        world().func_217376_c(ore);
        LivingEntity ghost = spawn(ModCreatures.GHOST.get(), fire), cow = spawn(EntityType.field_200796_j, fire);
        float ghostHealth = ghost.func_110143_aJ();
        // After these ticks the ore entity is gone, two ingots lie within reach of drops, the
        // ghost has lost exactly 2 health and the cow none.
        TestGame.tick(41);
        assertEquals(2, drops(fire, ModItems.COLD_IRON_INGOT.get()).size());
        assertFalse(ore.func_70089_S());
        assertEquals(ghostHealth - 2, ghost.func_110143_aJ(), 1e-4);
        assertEquals(cow.func_110138_aP(), cow.func_110143_aJ(), 1e-4);
        // Removed so they don't stand in the fire during the bottling steps below.
        ghost.func_70106_y();
        cow.func_70106_y();
        // Sneaking keeps the bottle empty; a plain use bottles the fire.
        player.func_226284_e_(true);
        use(player, fire, Direction.UP);
        assertTrue(world().func_180495_p(fire).func_203425_a(ModBlocks.FROSTFIRE.get()));
        player.func_226284_e_(false);
        // A plain use reports CONSUME, clears the block and refills the held bottle.
        assertEquals(ActionResultType.CONSUME, use(player, fire, Direction.UP));
        assertTrue(world().func_175623_d(fire));
        assertEquals(ModItems.BOTTLED_FROSTFIRE.get(), player.func_184614_ca().func_77973_b());
        // Frostfire whose ground is taken away goes out.
        world().func_175656_a(fire, ModBlocks.FROSTFIRE.get().func_176223_P());
        set(ground, Blocks.field_150350_a);
        assertTrue(world().func_175623_d(fire));
    }

    @Test
    void hellfireBurnsAndCursesWhatTouchesItAndIsBottledIntoTheInventory() {
        TestGame.server();
        BlockPos ground = new BlockPos(400, 64, 0), fire = ground.func_177984_a(), glass = new BlockPos(404, 64, 0);
        set(ground, Blocks.field_150348_b);
        set(glass, Blocks.field_150359_w);
        ServerPlayerEntity player = player("Hell", fire.func_177982_a(0, 0, 3), new ItemStack(ModItems.BOTTLED_HELLFIRE.get(), 2));
        // Not on a block that is no full opaque cube.
        use(player, glass, Direction.UP);
        assertTrue(world().func_175623_d(glass.func_177984_a()));
        use(player, ground, Direction.UP);
        assertTrue(world().func_180495_p(fire).func_203425_a(ModBlocks.HELLFIRE.get()));
        // One of the two bottles is used; the empty bottle lands elsewhere in the inventory
        // because the hand still holds the other full one.
        assertEquals(1, player.func_184614_ca().func_190916_E());
        assertTrue(player.field_71071_by.field_70462_a.stream().anyMatch(s -> s.func_77973_b() == Items.field_151069_bo));
        LivingEntity cow = spawn(EntityType.field_200796_j, fire);
        TestGame.tick(1);
        // One tick in the fire costs the cow 2 health, sets it alight and gives it the hellfire
        // effect.
        assertEquals(cow.func_110138_aP() - 2, cow.func_110143_aJ(), 1e-4);
        assertTrue(cow.func_70027_ad());
        assertTrue(cow.func_70644_a(ModEffects.HELLFIRE.get()));
        cow.func_70106_y();
        // Three empty bottles: bottling takes one, leaving 2 in hand, and the bottled hellfire
        // goes elsewhere in the inventory.
        player.func_184611_a(Hand.MAIN_HAND, new ItemStack(Items.field_151069_bo, 3));
        use(player, fire, Direction.UP);
        assertTrue(world().func_175623_d(fire));
        assertEquals(2, player.func_184614_ca().func_190916_E());
        assertTrue(player.field_71071_by.field_70462_a.stream().anyMatch(s -> s.func_77973_b() == ModItems.BOTTLED_HELLFIRE.get()));
    }

    @Test
    void candlesLightWithFlintGoOutByHandAndFallWithoutSupport() {
        TestGame.server();
        // Each candle kind gets its own x (500 or 510, by first letter) and its own player name
        // (Candle12 and Candle15, from the name lengths).
        for (String name : new String[] {"white_candle", "candelabra_gold"}) {
            BlockPos ground = new BlockPos(name.startsWith("w") ? 500 : 510, 64, 0), pos = ground.func_177984_a();
            set(ground, Blocks.field_150348_b);
            ServerPlayerEntity player = player("Candle" + name.length(), pos.func_177982_a(0, 0, 3), new ItemStack(ModCandles.BLOCKS.get(name).get()));
            use(player, ground, Direction.UP);
            assertFalse(world().func_180495_p(pos).func_177229_b(CandleBlock.LIT));
            // An unlit candle ignores a bare hand.
            assertEquals(ActionResultType.PASS, use(player, pos, Direction.UP));
            player.func_184611_a(Hand.MAIN_HAND, new ItemStack(Items.field_151033_d));
            use(player, pos, Direction.UP);
            assertTrue(world().func_180495_p(pos).func_177229_b(CandleBlock.LIT));
            // Lit, the state reports 9, and lighting costs the flint and steel one point of
            // damage.
            assertEquals(9, world().func_180495_p(pos).func_185906_d());
            assertEquals(1, player.func_184614_ca().func_77952_i());
            // Using the lit candle with a different item in hand puts it out.
            player.func_184611_a(Hand.MAIN_HAND, new ItemStack(Items.field_151055_y));
            use(player, pos, Direction.UP);
            assertFalse(world().func_180495_p(pos).func_177229_b(CandleBlock.LIT));
            set(ground, Blocks.field_150350_a);
            assertTrue(world().func_175623_d(pos));
        }
    }

    @Test
    void aFilledGobletPowersItsNeighboursAndAnEmptyOneDoesNot() {
        TestGame.server();
        // The filled goblet is tested at x 600 and the empty one at x 610.
        for (Block goblet : new Block[] {ModBlocks.FILLED_GOBLET.get(), ModBlocks.GOBLET.get()}) {
            BlockPos ground = new BlockPos(goblet == ModBlocks.GOBLET.get() ? 610 : 600, 64, 0), pos = ground.func_177984_a(), hatch = pos.func_177972_a(Direction.EAST);
            set(ground, Blocks.field_150348_b);
            set(hatch, Blocks.field_196636_cW);
            ServerPlayerEntity player = player("Goblet" + ground.func_177958_n(), pos.func_177982_a(0, 0, 3), new ItemStack(goblet));
            use(player, ground, Direction.UP);
            assertTrue(world().func_180495_p(pos).func_203425_a(goblet));
            boolean filled = goblet == ModBlocks.FILLED_GOBLET.get();
            // The trapdoor is powered and open only when the goblet is the filled one.
            assertEquals(filled, world().func_175640_z(hatch));
            assertEquals(filled, world().func_180495_p(hatch).func_177229_b(TrapDoorBlock.field_176283_b));
            // Taking the cup away takes the power with it.
            set(pos, Blocks.field_150350_a);
            assertFalse(world().func_180495_p(hatch).func_177229_b(TrapDoorBlock.field_176283_b));
        }
        // A goblet needs a sturdy top under it.
        BlockPos ground = new BlockPos(620, 64, 0);
        set(ground, Blocks.field_150348_b);
        // Clicking the stone's east face aims at a spot with air below, so the goblet must not be
        // placed.
        use(player("GobletAir", ground.func_177982_a(0, 1, 3), new ItemStack(ModBlocks.GOBLET.get())), ground, Direction.EAST);
        assertTrue(world().func_175623_d(ground.func_177972_a(Direction.EAST)));
    }

    @Test
    void carpetNeedsABlockBelowAndBlessedStoneCannotBeDugNorDrops() {
        TestGame.server();
        BlockPos ground = new BlockPos(700, 64, 0), pos = ground.func_177984_a();
        set(ground, Blocks.field_150348_b);
        ServerPlayerEntity player = player("Weaver", pos.func_177982_a(0, 0, 3), new ItemStack(ModLegacyDecor.BLOCKS.get("alchemists_carpet").get(), 2));
        // The east side has no block below, so the carpet is refused; the top face then works.
        use(player, ground, Direction.EAST);
        assertTrue(world().func_175623_d(ground.func_177972_a(Direction.EAST)));
        use(player, ground, Direction.UP);
        assertTrue(world().func_180495_p(pos).func_203425_a(ModLegacyDecor.BLOCKS.get("alchemists_carpet").get()));
        set(ground, Blocks.field_150350_a);
        assertTrue(world().func_175623_d(pos));

        BlockPos stone = new BlockPos(710, 64, 0);
        set(stone, ModBlocks.BLESSED_STONE.get());
        BlockState blessed = world().func_180495_p(stone);
        // A value of 0 for this player means digging makes no progress.
        assertEquals(0F, blessed.func_177230_c().func_180647_a(blessed, player, world(), stone));
        // Destroying it with drops on still removes the block but must leave no item of it nearby.
        world().func_225521_a_(stone, true, null);
        assertTrue(world().func_175623_d(stone));
        assertTrue(drops(stone, ModBlocks.BLESSED_STONE.get().func_199767_j()).isEmpty());
    }

    @Test
    void statuesStandTheirHeightOnlyWhereThereIsRoomAndFallAsOne() {
        TestGame.server();
        BlockPos ground = new BlockPos(800, 64, 0), base = ground.func_177984_a();
        set(ground, Blocks.field_150348_b);
        set(base.func_177981_b(2), Blocks.field_150348_b);
        Block herne = ModStatues.BLOCKS.get("stone_herne_statue").get();
        ServerPlayerEntity player = player("Sculptor", base.func_177982_a(0, 0, 3), new ItemStack(herne, 2));
        // With this yaw the statue ends up facing SOUTH, as checked below.
        player.field_70177_z = 180;
        // A stone in the way of the third part: nothing is placed.
        use(player, ground, Direction.UP);
        assertTrue(world().func_175623_d(base));
        // The refused placement keeps both statues in the stack.
        assertEquals(2, player.func_184614_ca().func_190916_E());
        set(base.func_177981_b(2), Blocks.field_150350_a);
        // So is a cow standing where the top would be.
        Entity cow = spawn(EntityType.field_200796_j, base.func_177981_b(3));
        use(player, ground, Direction.UP);
        assertTrue(world().func_175623_d(base));
        cow.func_70106_y();
        // One tick lets the removed cow leave the world before the next try.
        TestGame.tick(1);
        use(player, ground, Direction.UP);
        // Four parts stacked from the base, each with PART equal to its height above the base, and
        // only the base part holds a StatueTile.
        for (int part = 0; part < 4; part++) {
            BlockState state = world().func_180495_p(base.func_177981_b(part));
            assertTrue(state.func_203425_a(herne));
            assertEquals(part, state.func_177229_b(StatueBlock.PART));
            assertEquals(Direction.SOUTH, state.func_177229_b(StatueBlock.FACING));
            assertEquals(part == 0, world().func_175625_s(base.func_177981_b(part)) instanceof StatueTile);
        }
        assertTrue(world().func_175623_d(base.func_177981_b(4)));
        // Breaking a middle part brings the whole statue down.
        assertTrue(player.field_71134_c.func_180237_b(base.func_177981_b(2)));
        for (int part = 0; part < 4; part++) assertTrue(world().func_175623_d(base.func_177981_b(part)));
        // Idols are shorter: one block for baphomet, two for herne.
        for (String idol : new String[] {"gold_baphomet_idol", "gold_herne_idol"}) {
            // height is the offset of the idol's top part: baphomet fills only the block above the
            // stone, herne fills two, and the block above the top stays empty.
            BlockPos at = new BlockPos(idol.contains("bapho") ? 810 : 815, 64, 0);
            set(at, Blocks.field_150348_b);
            use(player("Idol" + at.func_177958_n(), at.func_177982_a(0, 1, 3), new ItemStack(ModStatues.BLOCKS.get(idol).get())), at, Direction.UP);
            int height = idol.contains("bapho") ? 1 : 2;
            assertTrue(world().func_180495_p(at.func_177981_b(height)).func_203425_a(ModStatues.BLOCKS.get(idol).get()));
            assertTrue(world().func_175623_d(at.func_177981_b(height + 1)));
        }
    }

    @Test
    void shelfFacesItsPlacerAndAPlacedItemFallsWithItsSupport() {
        TestGame.server();
        BlockPos wall = new BlockPos(900, 64, 0);
        set(wall, Blocks.field_150348_b);
        ServerPlayerEntity player = player("Shelver", wall.func_177982_a(3, 0, 0), new ItemStack(ModPoppetShelves.BLOCKS.get("oak").get()));
        // The player stands three blocks east of the wall; with this yaw the shelf faces EAST,
        // towards the player.
        player.field_70177_z = 90;
        use(player, wall, Direction.EAST);
        BlockState shelf = world().func_180495_p(wall.func_177972_a(Direction.EAST));
        assertEquals(Direction.EAST, shelf.func_177229_b(PoppetShelfBlock.FACING));
        assertTrue(world().func_175625_s(wall.func_177972_a(Direction.EAST)) instanceof PoppetShelfTile);

        BlockPos ground = new BlockPos(910, 64, 0), pos = ground.func_177984_a();
        set(ground, Blocks.field_150348_b);
        BlockState placed = ModBlocks.PLACED_ITEM.get().func_176223_P();
        // One block higher, at y 66, the block below is still air, so a placed item cannot stand
        // there.
        assertFalse(placed.func_196955_c(world(), pos.func_177984_a()));
        // Set directly with a facing, then given a pentacle through its tile; taking the ground
        // away removes it and leaves exactly one pentacle drop.
        world().func_175656_a(pos, placed.func_206870_a(PlacedItemBlock.FACING, Direction.EAST));
        ((PlacedItemTile) world().func_175625_s(pos)).setItem(new ItemStack(ModItems.PENTACLE.get()));
        set(ground, Blocks.field_150350_a);
        assertTrue(world().func_175623_d(pos));
        assertEquals(1, drops(pos, ModItems.PENTACLE.get()).size());
    }
}
