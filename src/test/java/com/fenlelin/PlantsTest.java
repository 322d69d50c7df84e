/*
 * Drives the mod's plant blocks in the shared test overworld and checks them through the same
 * paths the game uses: random ticks, block right-clicks, block breaking and server ticks. The
 * static helpers lay soil, count blocks in a cube, tick a block's state directly, stand players,
 * send right-clicks, find dropped items and spawn entities, and each test combines them. Each test
 * works in its own stretch of x (100 to 386, 500, 600, 700, 800, 900), so blocks left by one test
 * never fall inside another's counting boxes.
 */
package com.fenlelin;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Random;

import org.junit.jupiter.api.Test;

import com.fenlelin.block.*;
import com.fenlelin.item.*;
import com.fenlelin.machine.*;
import com.fenlelin.registry.*;

import net.minecraft.block.*;
import net.minecraft.entity.*;
import net.minecraft.entity.item.*;
import net.minecraft.entity.passive.*;
import net.minecraft.entity.player.*;
import net.minecraft.item.*;
import net.minecraft.util.*;
import net.minecraft.util.math.*;
import net.minecraft.util.math.vector.*;
import net.minecraft.world.GameRules;
import net.minecraft.world.server.*;
import net.minecraftforge.registries.ForgeRegistries;

/** Spreading plants, embergrass, herb crops, spanish moss, the dragon's blood log and siphoning flowers. */
class PlantsTest {
    /**
     * Every helper goes through this, so all tests read and write the same world.
     */
    static ServerWorld world() {
        return TestGame.overworld();
    }

    /**
     * Sets every position of the flat rectangle between the two corners, both corners included;
     * for example fill(94, 64, -6, 106, 6, ...) lays 13 by 13 = 169 blocks.
     */
    static void fill(int x0, int y, int z0, int x1, int z1, Block block) {
        for (BlockPos p : BlockPos.func_218278_a(new BlockPos(x0, y, z0), new BlockPos(x1, y, z1)))
            world().func_180501_a(p.func_185334_h(), block.func_176223_P(), 2);
    }

    /**
     * Counts matching blocks in the cube of side 2r+1 around center, corners and center included;
     * r = 4 checks 9 * 9 * 9 = 729 positions.
     */
    static int count(BlockPos center, int r, Block block) {
        int n = 0;
        for (BlockPos p : BlockPos.func_218278_a(center.func_177982_a(-r, -r, -r), center.func_177982_a(r, r, r)))
            if (world().func_180495_p(p).func_203425_a(block)) n++;
        return n;
    }

    /** Random ticks straight through the state, as the world gives them, until a test holds or the tries run out. */
    static void randomTicks(BlockPos pos, int tries, java.util.function.BooleanSupplier done) {
        // Uses the world's own random, so these ticks draw from the same source as natural ones.
        Random rand = world().field_73012_v;
        // done is checked before each tick, so a test that already holds costs no tick, and tries
        // caps the loop when it never holds.
        for (int i = 0; i < tries && !done.getAsBoolean(); i++) {
            // The state is read again on each try, so if the block turns into another, that
            // block's ticks run instead; air and other blocks that take no random ticks are
            // skipped.
            BlockState state = world().func_180495_p(pos);
            if (state.func_204519_t()) state.func_227034_b_(world(), pos, rand);
        }
    }

    static ServerPlayerEntity player(String name, BlockPos at, ItemStack held) {
        // Stands the player at the block's center in x and z, at the block's own height.
        ServerPlayerEntity player = TestGame.player(name, at.func_177958_n() + 0.5, at.func_177956_o(), at.func_177952_p() + 0.5);
        player.func_184611_a(Hand.MAIN_HAND, held);
        return player;
    }

    static ActionResultType use(ServerPlayerEntity player, BlockPos pos, Direction face) {
        // Sends a block right-click with the main-hand stack through the player's interaction
        // manager, aimed at the center of pos on the given face.
        return player.field_71134_c.func_219441_a(player, player.func_71121_q(), player.func_184614_ca(), Hand.MAIN_HAND,
                new BlockRayTraceResult(Vector3d.func_237489_a_(pos), face, pos, false));
    }

    static List<ItemEntity> drops(BlockPos pos, Item item) {
        // Looks in the box of pos grown by 1.5 on every side and returns each item entity whose
        // stack is of that item; a stack of several items counts as one entry.
        return world().func_175647_a(ItemEntity.class, new AxisAlignedBB(pos).func_186662_g(1.5), e -> e.func_92059_d().func_77973_b() == item);
    }

    static <T extends Entity> T spawn(EntityType<T> type, double x, double y, double z) {
        // Creates, places and adds the entity, then returns it so the test can read its health or
        // fire state later.
        T entity = type.func_200721_a(world());
        entity.func_70107_b(x, y, z);
        world().func_217376_c(entity);
        return entity;
    }

    @Test
    void spreadingPlantsSpreadOnTheirSoilsUpToTheirLimit() {
        TestGame.server();
        // Each case pairs a plant with the soil laid under it.
        Object[][] cases = {{ModCoquina.BLUE_INK_CAP.get(), Blocks.field_150346_d}, {ModBlocks.FROSTFLOWER.get(), Blocks.field_196604_cC},
                {ModBlocks.EMBERGRASS.get(), Blocks.field_196658_i}, {ModBlocks.TORCHWOOD.get(), Blocks.field_150348_b}};
        for (int i = 0; i < cases.length; i++) {
            Block plant = (Block) cases[i][0];
            // Cases sit 40 blocks apart along x (100, 140, 180, 220), so the 13-wide patches and
            // the radius-4 counts never overlap.
            BlockPos pos = new BlockPos(100 + 40 * i, 65, 0);
            fill(pos.func_177958_n() - 6, 64, -6, pos.func_177958_n() + 6, 6, (Block) cases[i][1]);
            world().func_175656_a(pos, plant.func_176223_P());
            // Ticking stops as soon as a second plant appears, so a count of exactly 2 shows that
            // one spread step adds one plant, and adds it within 4 blocks.
            randomTicks(pos, 5000, () -> count(pos, 4, plant) > 1);
            // The registry name is the failure message, so a failing case names its plant.
            assertEquals(2, count(pos, 4, plant), plant.getRegistryName().toString());
        }
        // Five of the same plant in the box stop any further spread; a lone ink cap on stone finds no soil to spread on.
        BlockPos crowded = new BlockPos(300, 65, 0), lone = new BlockPos(340, 65, 0);
        fill(294, 64, -6, 306, 6, Blocks.field_196658_i);
        // Five embergrass in a row at z = 2, from x 298 to 302, all inside the radius-4 box around
        // crowded.
        for (int dx = 0; dx < 5; dx++) world().func_175656_a(crowded.func_177982_a(dx - 2, 0, 2), ModBlocks.EMBERGRASS.get().func_176223_P());
        fill(334, 64, -6, 346, 6, Blocks.field_150348_b);
        // Only the block under the ink cap is grass and the rest of its patch is stone, so the
        // neighbouring spots offer no soil.
        world().func_175656_a(lone.func_177977_b(), Blocks.field_196658_i.func_176223_P());
        world().func_175656_a(lone, ModCoquina.BLUE_INK_CAP.get().func_176223_P());
        // Ticks the middle of the row; done never holds, so all 3000 tries run, and the count must
        // still be 5 afterwards.
        randomTicks(crowded.func_177982_a(0, 0, 2), 3000, () -> false);
        randomTicks(lone, 3000, () -> false);
        assertEquals(5, count(crowded, 4, ModBlocks.EMBERGRASS.get()));
        assertEquals(1, count(lone, 4, ModCoquina.BLUE_INK_CAP.get()));
        // The world's own random ticks drive the spread too.
        BlockPos ticked = new BlockPos(380, 65, 0);
        fill(374, 64, -6, 386, 6, Blocks.field_196658_i);
        world().func_175656_a(ticked, ModBlocks.TORCHWOOD.get().func_176223_P());
        // Raises this game rule to 4096 so that the world's own ticks reach the torchwood quickly.
        TestGame.server().func_200252_aR().func_223585_a(GameRules.field_223610_m).func_234909_b_(4096, TestGame.server());
        // Runs up to 2000 server ticks, stopping once a second torchwood shows up.
        for (int t = 0; t < 2000 && count(ticked, 4, ModBlocks.TORCHWOOD.get()) < 2; t++) TestGame.tick(1);
        // Sets the rule back to 3 before asserting, so later tests see the usual tick rate even
        // when the assertion fails.
        TestGame.server().func_200252_aR().func_223585_a(GameRules.field_223610_m).func_234909_b_(3, TestGame.server());
        assertTrue(count(ticked, 4, ModBlocks.TORCHWOOD.get()) >= 2);
    }

    @Test
    void embergrassSetsLivingThingsInsideOnFireButTorchwoodDoesNot() {
        TestGame.server();
        // Grass from x 500 to 504 at z 0: embergrass at the west end and torchwood at the east
        // end, four blocks apart.
        fill(500, 64, 0, 504, 0, Blocks.field_196658_i);
        world().func_175656_a(new BlockPos(500, 65, 0), ModBlocks.EMBERGRASS.get().func_176223_P());
        world().func_175656_a(new BlockPos(504, 65, 0), ModBlocks.TORCHWOOD.get().func_176223_P());
        // A cow stands in each plant, and a single server tick must be enough for the contact to
        // act.
        CowEntity burnt = spawn(EntityType.field_200796_j, 500.5, 65, 0.5), spared = spawn(EntityType.field_200796_j, 504.5, 65, 0.5);
        // The item entity also sits in the embergrass, showing that only living things catch fire.
        ItemEntity item = new ItemEntity(world(), 500.5, 65.1, 0.5, new ItemStack(ModItems.GARLIC.get()));
        world().func_217376_c(item);
        TestGame.tick(1);
        assertTrue(burnt.func_70027_ad());
        assertFalse(spared.func_70027_ad());
        assertFalse(item.func_70027_ad());
    }

    @Test
    void herbSeedsPlantOnFarmlandGrowAndDropTheHerbWhenRipe() {
        TestGame.server();
        // soil is farmland, grass is a plain grass block four blocks away, and crop is the space
        // above the farmland.
        BlockPos soil = new BlockPos(600, 64, 0), crop = soil.func_177984_a(), grass = new BlockPos(604, 64, 0);
        world().func_175656_a(soil, Blocks.field_150458_ak.func_176223_P());
        world().func_175656_a(grass, Blocks.field_196658_i.func_176223_P());
        ServerPlayerEntity player = player("Gardener", soil.func_177982_a(0, 1, 2), new ItemStack(ModHerbs.SEEDS.get("belladonna").get(), 3));
        // Seeds used on grass must place nothing, leaving the space above it empty.
        use(player, grass, Direction.UP);
        assertTrue(world().func_175623_d(grass.func_177984_a()));
        use(player, soil, Direction.UP);
        Block belladonna = ModHerbs.CROPS.get("belladonna").get();
        assertEquals(belladonna, world().func_180495_p(crop).func_177230_c());
        // Planting costs one seed: the stack of 3 drops to 2, while the failed use on grass cost
        // none.
        assertEquals(2, player.func_184614_ca().func_190916_E());
        // The item the crop block gives for itself is the seed, not the herb.
        assertEquals(ModHerbs.SEEDS.get("belladonna").get(), world().func_180495_p(crop).func_177230_c().func_185473_a(world(), crop, world().func_180495_p(crop)).func_77973_b());
        // Ticks until the age reaches 7, the top age this crops property allows.
        randomTicks(crop, 2000, () -> world().func_180495_p(crop).func_177229_b(CropsBlock.field_176488_a) == 7);
        assertEquals(7, world().func_180495_p(crop).func_177229_b(CropsBlock.field_176488_a));
        // Breaks the ripe crop through the player's interaction manager; exactly one belladonna
        // item entity must land nearby.
        assertTrue(player.field_71134_c.func_180237_b(crop));
        assertEquals(1, drops(crop, ForgeRegistries.ITEMS.getValue(new ResourceLocation("fenlelin", "belladonna"))).size());
        // An unripe crop gives back only its seed; other herbs follow the same tables.
        world().func_175656_a(crop, ModHerbs.CROPS.get("mandrake").get().func_176223_P());
        assertTrue(player.field_71134_c.func_180237_b(crop));
        assertEquals(1, drops(crop, ModHerbs.SEEDS.get("mandrake").get()).size());
        // White sage is a block of its own, set here straight to age 7, and it drops its own item.
        world().func_175656_a(crop, ModBlocks.CROP_WHITE_SAGE.get().func_176223_P().func_206870_a(CropsBlock.field_176488_a, 7));
        assertTrue(player.field_71134_c.func_180237_b(crop));
        assertEquals(1, drops(crop, ModItems.WHITE_SAGE.get()).size());
    }

    @Test
    void spanishMossGrowsDownEndsAndFallsWhenItsHoldIsGone() {
        TestGame.server();
        // The stone wall is one block north of top (z = -1), and the moss is placed by clicking
        // the wall's south face.
        BlockPos wall = new BlockPos(700, 80, -1), top = new BlockPos(700, 80, 0);
        world().func_175656_a(wall, Blocks.field_150348_b.func_176223_P());
        // Placed from its item on the stone's side, it hangs from that side.
        assertTrue(use(player("Mosser", top.func_177982_a(0, 0, 3), new ItemStack(ModBlocks.SPANISH_MOSS.get())), wall, Direction.SOUTH).func_226246_a_());
        assertTrue(world().func_180495_p(top).func_177229_b(VineBlock.field_176273_b));
        // Grows one piece at a time; each new piece below may be an end piece, which never grows on.
        BlockPos[] lowest = {top};
        // Stops once the lowest piece is an end piece, or after 400 single ticks.
        for (int i = 0; i < 400 && !world().func_180495_p(lowest[0]).func_203425_a(ModBlocks.SPANISH_MOSS_END.get()); i++) {
            randomTicks(lowest[0], 1, () -> false);
            // Moves down only when the block below is a SpanishMossBlock; a tick that grew nothing
            // leaves lowest where it is.
            if (world().func_180495_p(lowest[0].func_177977_b()).func_177230_c() instanceof SpanishMossBlock) lowest[0] = lowest[0].func_177977_b();
        }
        BlockState end = world().func_180495_p(lowest[0]);
        assertEquals(ModBlocks.SPANISH_MOSS_END.get(), end.func_177230_c());
        assertTrue(end.func_177229_b(VineBlock.field_176273_b));
        // The column must have grown by at least one piece before it ended.
        assertTrue(top.func_177956_o() - lowest[0].func_177956_o() >= 1);
        // 200 more ticks on the end piece must leave the space below it empty.
        randomTicks(lowest[0], 200, () -> false);
        assertTrue(world().func_175623_d(lowest[0].func_177977_b()));
        // The end piece gives the ordinary moss item, not an item of its own.
        assertEquals(ModBlocks.SPANISH_MOSS.get().func_199767_j(), end.func_177230_c().func_185473_a(world(), lowest[0], end).func_77973_b());
        // Without the wall the top loses its hold, and every piece hanging from it follows.
        world().func_175656_a(wall, Blocks.field_150350_a.func_176223_P());
        // Checks every height from the end piece up to top, so a single piece left hanging fails
        // with its y.
        for (int y = lowest[0].func_177956_o(); y <= top.func_177956_o(); y++) assertTrue(world().func_175623_d(new BlockPos(700, y, 0)), "y " + y);
    }

    @Test
    void bolineSlashesANaturalDragonsBloodLogThatThenWeepsResin() {
        TestGame.server();
        Block log = ModTreeBlocks.DRAGONS_BLOOD.log.get();
        BlockPos natural = new BlockPos(800, 64, 0), planted = new BlockPos(804, 64, 0);
        // Only this log has NATURAL set true, while planted keeps the default state, which the
        // test treats as a log a player set down.
        world().func_175656_a(natural, log.func_176223_P().func_206870_a(DragonsBloodLog.NATURAL, true));
        world().func_175656_a(planted, log.func_176223_P());
        ServerPlayerEntity player = player("Tapper", natural.func_177982_a(0, 0, 2), new ItemStack(ModItems.BOLINE.get()));
        // Slashing returns CONSUME, sets SLASHED and costs the boline one point of damage.
        assertEquals(ActionResultType.CONSUME, use(player, natural, Direction.SOUTH));
        assertTrue(world().func_180495_p(natural).func_177229_b(DragonsBloodLog.SLASHED));
        assertEquals(1, player.func_184614_ca().func_77952_i());
        // A slashed log is not slashed again; a log a player set down is not natural; nor does any other tool slash.
        use(player, natural, Direction.SOUTH);
        use(player, planted, Direction.SOUTH);
        // The damage is still 1 after two more uses, which shows that neither the slashed log nor
        // the planted one was slashed.
        assertEquals(1, player.func_184614_ca().func_77952_i());
        assertFalse(world().func_180495_p(planted).func_177229_b(DragonsBloodLog.SLASHED));
        // 500 ticks on the planted log must drop no resin, while the natural, slashed log is
        // ticked until some resin lies in its drops box.
        randomTicks(planted, 500, () -> false);
        assertEquals(0, drops(planted, ModItems.DRAGONS_BLOOD_RESIN.get()).size());
        randomTicks(natural, 500, () -> !drops(natural, ModItems.DRAGONS_BLOOD_RESIN.get()).isEmpty());
        assertFalse(drops(natural, ModItems.DRAGONS_BLOOD_RESIN.get()).isEmpty());
    }

    @Test
    void siphoningFlowerBindsTheFirstVisitorAndGivesItToTheOwnersTaglock() {
        TestGame.server();
        BlockPos soil = new BlockPos(900, 64, 0), flower = soil.func_177984_a();
        // A 7 by 7 grass patch around x 900; planting the poppy siphoning flower from the item
        // makes the planter its owner.
        fill(897, 64, -3, 903, 3, Blocks.field_196658_i);
        ServerPlayerEntity owner = player("Siphoner", soil.func_177982_a(0, 1, 3), new ItemStack(ModSiphoningFlowers.FLOWERS.get("poppy").get()));
        use(owner, soil, Direction.UP);
        // The flower's tile entity keeps the owner's UUID and the UUID of the bound entity.
        SiphoningFlowerTile tile = (SiphoningFlowerTile) world().func_175625_s(flower);
        assertEquals(owner.func_110124_au(), tile.owner);
        CowEntity cow = spawn(EntityType.field_200796_j, 900.5, 65, 0.5);
        float health = cow.func_110143_aJ();
        TestGame.tick(1);
        assertEquals(cow.func_110124_au(), tile.boundId);
        // The first visitor is bound and loses 2 health within one tick.
        assertEquals(health - 2, cow.func_110143_aJ(), 1e-4);
        // A second visitor neither rebinds it nor is hurt.
        CowEntity other = spawn(EntityType.field_200796_j, 900.5, 65, 0.5);
        TestGame.tick(1);
        assertEquals(cow.func_110124_au(), tile.boundId);
        // The second cow keeps full health.
        assertEquals(other.func_110138_aP(), other.func_110143_aJ(), 1e-4);
        // Both cows are removed so that later ticks cannot bind or hurt them.
        cow.func_70106_y();
        other.func_70106_y();
        // Someone else sneaking with an empty hand cannot clear it; the owner can.
        ServerPlayerEntity stranger = player("Passerby", soil.func_177982_a(0, 1, -3), ItemStack.field_190927_a);
        stranger.func_226284_e_(true);
        use(stranger, flower, Direction.UP);
        assertNotNull(tile.boundId);
        // The boline with an empty taglock in the off hand takes the bond into the lock.
        owner.func_184611_a(Hand.MAIN_HAND, new ItemStack(ModItems.BOLINE.get()));
        owner.func_184611_a(Hand.OFF_HAND, new ItemStack(ModItems.TAGLOCK.get()));
        use(owner, flower, Direction.UP);
        assertTrue(TaglockItem.bound(owner.func_184592_cb()));
        // The taglock's tag stores the cow's UUID as a string under boundId.
        assertEquals(cow.func_110124_au().toString(), owner.func_184592_cb().func_77978_p().func_74779_i("boundId"));
        assertNull(tile.boundId);
        // Taking the bond costs the boline one point of damage.
        assertEquals(1, owner.func_184614_ca().func_77952_i());
        // A third cow gives the cleared flower a visitor for one tick; the owner's sneaking,
        // empty-handed use that follows must leave boundId null.
        CowEntity third = spawn(EntityType.field_200796_j, 900.5, 65, 0.5);
        TestGame.tick(1);
        third.func_70106_y();
        owner.func_184611_a(Hand.MAIN_HAND, ItemStack.field_190927_a);
        owner.func_184611_a(Hand.OFF_HAND, ItemStack.field_190927_a);
        owner.func_226284_e_(true);
        use(owner, flower, Direction.UP);
        assertNull(tile.boundId);
    }
}
