package com.fenlelin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.fenlelin.block.PlacedItemBlock;
import com.fenlelin.block.WitchesAltarBlock;
import com.fenlelin.item.GrimoireMagiaItem;
import com.fenlelin.machine.AltarTile;
import com.fenlelin.machine.PlacedItemTile;
import com.fenlelin.registry.ModAccessories;
import com.fenlelin.registry.ModBlocks;
import com.fenlelin.registry.ModCandles;
import com.fenlelin.registry.ModItems;

import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.registries.ForgeRegistries;

/** The witches' altar: forming, power, upgrades, grimoire charging, power drawn by others, dismantling, placed items. */
class AltarTest {
    static ServerWorld world() {
        return TestGame.overworld();
    }

    /** Six unformed altar blocks, 3 wide (x) and 2 deep (z), with origin at base. */
    static void altarBlocks(BlockPos base) {
        for (BlockPos p : BlockPos.func_218278_a(base, base.func_177982_a(2, 0, 1)))
            world().func_175656_a(p.func_185334_h(), ModBlocks.STONE_WITCHES_ALTAR.get().func_176223_P());
    }

    static ServerPlayerEntity player(String name, BlockPos at, ItemStack held) {
        ServerPlayerEntity player = TestGame.player(name, at.func_177958_n() + 0.5, at.func_177956_o(), at.func_177952_p() + 0.5);
        player.func_184611_a(Hand.MAIN_HAND, held);
        return player;
    }

    /** Right-click on a face of a block with the main hand, as the server gets it from a client. */
    static void use(ServerPlayerEntity player, BlockPos pos, Direction face) {
        player.field_71134_c.func_219441_a(player, player.func_71121_q(), player.func_184614_ca(), Hand.MAIN_HAND,
                new BlockRayTraceResult(Vector3d.func_237489_a_(pos), face, pos, false));
    }

    /** A formed altar (white carpet) with origin at base; its core tile sits at base + (1, 0, 1). */
    static AltarTile formed(BlockPos base) {
        altarBlocks(base);
        use(player("Former", base.func_177981_b(1), new ItemStack(carpet("white"))), base, Direction.UP);
        return (AltarTile) world().func_175625_s(base.func_177982_a(1, 0, 1));
    }

    static Item carpet(String color) {
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation(color + "_carpet"));
    }

    static TranslationTextComponent last(ServerPlayerEntity player) {
        List<ITextComponent> messages = player.getMessages();
        return (TranslationTextComponent) messages.get(messages.size() - 1);
    }

    /** Ticks at least once, until the game time is a multiple of period. */
    static void tickToMultiple(int period) {
        do TestGame.tick(1); while (world().func_82737_E() % period != 0);
    }

    static int type(BlockPos p) {
        return world().func_180495_p(p).func_177229_b(WitchesAltarBlock.TYPE);
    }

    static int count(ServerPlayerEntity player, Item item) {
        int n = 0;
        for (int i = 0; i < player.field_71071_by.func_70302_i_(); i++)
            if (player.field_71071_by.func_70301_a(i).func_77973_b() == item) n += player.field_71071_by.func_70301_a(i).func_190916_E();
        return n;
    }

    static List<ItemEntity> drops(BlockPos at) {
        return world().func_217357_a(ItemEntity.class, new AxisAlignedBB(at).func_186662_g(2));
    }

    @Test
    void formRecolourAndInspect() {
        TestGame.server();
        BlockPos base = new BlockPos(0, 64, 0), core = base.func_177982_a(1, 0, 1);
        altarBlocks(base);
        ServerPlayerEntity player = player("Witch", base.func_177981_b(1), new ItemStack(carpet("white"), 2));
        use(player, base.func_177982_a(2, 0, 1), Direction.UP);
        for (BlockPos p : BlockPos.func_218278_a(base, base.func_177982_a(2, 0, 1))) {
            assertEquals(p.equals(core) ? 2 : 1, type(p));
            assertEquals(1, world().func_180495_p(p).func_177229_b(WitchesAltarBlock.COLOR));
        }
        assertTrue(((AltarTile) world().func_175625_s(core)).intact());
        assertEquals(1, player.func_184614_ca().func_190916_E());

        // Recolour with orange (dye id 1): the colour becomes 2, the white carpet drops at the core.
        player.func_184611_a(Hand.MAIN_HAND, new ItemStack(carpet("orange"), 2));
        use(player, base, Direction.UP);
        assertEquals(2, world().func_180495_p(base.func_177982_a(2, 0, 1)).func_177229_b(WitchesAltarBlock.COLOR));
        assertEquals(1, player.func_184614_ca().func_190916_E());
        assertEquals(carpet("white"), drops(core).get(0).func_92059_d().func_77973_b());
        // The same colour again is refused and the carpet is kept.
        use(player, base, Direction.UP);
        assertEquals(1, player.func_184614_ca().func_190916_E());

        // Empty hand: the power status (power, capacity, regeneration) on the action bar.
        player.func_184611_a(Hand.MAIN_HAND, ItemStack.field_190927_a);
        use(player, base, Direction.UP);
        TranslationTextComponent status = last(player);
        assertEquals("altar.fenlelin.power", status.func_150268_i());
        assertEquals(Arrays.asList(0, 0, 8), Arrays.asList(status.func_200142_k()));
    }

    @Test
    void formingRefusals() {
        TestGame.server();
        BlockPos base = new BlockPos(100, 64, 0);
        ServerPlayerEntity player = player("Refused", base.func_177981_b(1), new ItemStack(carpet("white"), 4));
        // Five of six blocks: no rectangle fits, a message and nothing used.
        altarBlocks(base);
        world().func_175656_a(base.func_177982_a(2, 0, 1), Blocks.field_150350_a.func_176223_P());
        use(player, base, Direction.UP);
        assertEquals("altar.fenlelin.form", last(player).func_150268_i());
        assertEquals(0, type(base));
        assertEquals(4, player.func_184614_ca().func_190916_E());
        // Six blocks but a seventh touching the rectangle: the ring must hold no altar block.
        world().func_175656_a(base.func_177982_a(2, 0, 1), ModBlocks.STONE_WITCHES_ALTAR.get().func_176223_P());
        world().func_175656_a(base.func_177982_a(3, 0, 0), ModBlocks.STONE_WITCHES_ALTAR.get().func_176223_P());
        use(player, base, Direction.UP);
        assertEquals(0, type(base));
        // Carpet on a side face never forms.
        world().func_175656_a(base.func_177982_a(3, 0, 0), Blocks.field_150350_a.func_176223_P());
        player.getMessages().clear();
        use(player, base, Direction.NORTH);
        assertEquals("altar.fenlelin.form", last(player).func_150268_i());
        assertEquals(0, type(base));
        // Any other held item passes: no message, nothing formed.
        player.getMessages().clear();
        player.func_184611_a(Hand.MAIN_HAND, new ItemStack(Items.field_151055_y));
        use(player, base, Direction.UP);
        assertTrue(player.getMessages().isEmpty());
        assertEquals(0, type(base));
    }

    @Test
    void capacityFromPlantsAndRegeneration() {
        TestGame.server();
        BlockPos base = new BlockPos(200, 64, 0);
        AltarTile altar = formed(base);
        // Twelve logs (scanned first, lower z), then twelve leaves, and grass that never counts. A lone kind
        // stops at 4; with two kinds seen each may reach 8: 4 logs + 8 leaves.
        for (int i = 0; i < 12; i++) {
            world().func_175656_a(base.func_177982_a(i - 5, 3, -4), Blocks.field_196617_K.func_176223_P());
            world().func_175656_a(base.func_177982_a(i - 5, 3, 4), Blocks.field_196642_W.func_176223_P());
            world().func_175656_a(base.func_177982_a(i - 5, -1, 0), Blocks.field_196658_i.func_176223_P());
        }
        tickToMultiple(20);
        assertEquals(12, altar.getCapacity());
        assertEquals(8, altar.getRegeneration());
        assertEquals(8, altar.getPower());
        tickToMultiple(20);
        assertEquals(12, altar.getPower());
    }

    @Test
    void upgradesOnTheAltar() {
        TestGame.server();
        BlockPos base = new BlockPos(300, 64, 0);
        AltarTile altar = formed(base);
        ServerPlayerEntity player = player("Upgrader", base.func_177981_b(1), ItemStack.field_190927_a);
        player.func_226284_e_(true);
        // Row z=0: candle (bonus 72), torch (a second wand kind: ignored), filled goblet (gain +1, x1.2).
        world().func_175656_a(base.func_177981_b(1), ModCandles.BLOCKS.get("white_candle").get().func_176223_P());
        world().func_175656_a(base.func_177982_a(1, 1, 0), Blocks.field_150478_aa.func_176223_P());
        world().func_175656_a(base.func_177982_a(2, 1, 0), ModBlocks.FILLED_GOBLET.get().func_176223_P());
        // Row z=1, placed items: pentacle (gain +3), diamond sword (x1.325), grimoire (a second pentacle: ignored).
        Item[] placed = {ModItems.PENTACLE.get(), Items.field_151048_u, ModAccessories.GRIMOIRE.get()};
        for (int i = 0; i < 3; i++) {
            player.func_184611_a(Hand.MAIN_HAND, new ItemStack(placed[i]));
            use(player, base.func_177982_a(i, 0, 1), Direction.UP);
        }
        tickToMultiple(20);
        assertEquals((int) (72 * 1.2 * 1.325), altar.getCapacity());
        assertEquals((1 + 1 + 3) * 8, altar.getRegeneration());
        // Blessed stone on the altar overrides every upgrade.
        world().func_175656_a(base.func_177982_a(1, 1, 0), ModBlocks.BLESSED_STONE.get().func_176223_P());
        tickToMultiple(20);
        assertEquals(Short.MAX_VALUE, altar.getCapacity());
        assertEquals(Short.MAX_VALUE * 8, altar.getRegeneration());
        assertEquals(Short.MAX_VALUE, altar.getPower());
    }

    @Test
    void grimoiresChargeFromTheAltar() {
        TestGame.server();
        BlockPos base = new BlockPos(400, 64, 0);
        AltarTile altar = formed(base);
        ServerPlayerEntity player = player("Reader", base.func_177981_b(1), ItemStack.field_190927_a);
        ItemStack[] books = new ItemStack[3];
        for (int i = 0; i < 3; i++) {
            books[i] = new ItemStack(ModAccessories.GRIMOIRE.get());
            GrimoireMagiaItem.setPower(books[i], new int[] {1000, 980, 0}[i]);
            player.field_71071_by.func_70299_a(i + 1, books[i]);
        }
        // No power yet: nothing is charged.
        tickToMultiple(100);
        assertEquals(980, GrimoireMagiaItem.power(books[1]));
        // A powered altar: every 100 ticks the first grimoire with room is charged by up to 50, never past
        // its capacity; full ones are skipped.
        world().func_175656_a(base.func_177981_b(1), ModBlocks.BLESSED_STONE.get().func_176223_P());
        tickToMultiple(100);
        assertEquals(1000, GrimoireMagiaItem.power(books[1]));
        assertEquals(0, GrimoireMagiaItem.power(books[2]));
        tickToMultiple(100);
        assertEquals(1000, GrimoireMagiaItem.power(books[0]));
        assertEquals(50, GrimoireMagiaItem.power(books[2]));
        // A grimoire placed on the altar takes 100 once per full plant sweep (512 ticks).
        player.func_226284_e_(true);
        player.func_184611_a(Hand.MAIN_HAND, new ItemStack(ModAccessories.GRIMOIRE.get()));
        use(player, base.func_177982_a(2, 0, 1), Direction.UP);
        PlacedItemTile placed = (PlacedItemTile) world().func_175625_s(base.func_177982_a(2, 1, 1));
        TestGame.tick(520);
        assertEquals(100, GrimoireMagiaItem.power(placed.getItem()));
    }

    @Test
    void machinesDrawPowerFromTheNearestIntactAltar() {
        TestGame.server();
        BlockPos base = new BlockPos(500, 64, 0), ball = base.func_177982_a(1, 0, 5);
        AltarTile altar = formed(base);
        world().func_175656_a(base.func_177981_b(1), ModBlocks.BLESSED_STONE.get().func_176223_P());
        world().func_175656_a(ball, ModBlocks.CRYSTAL_BALL.get().func_176223_P());
        tickToMultiple(20);
        ServerPlayerEntity player = player("Seer", ball.func_177984_a(), ItemStack.field_190927_a);
        use(player, ball, Direction.UP);
        assertEquals("crystal_ball.fenlelin.received", last(player).func_150268_i());
        assertEquals(Short.MAX_VALUE - 750, altar.getPower());
        // An intact altar more than 24 blocks away on one axis is out of reach.
        BlockPos far = base.func_177982_a(26, 0, 1);
        world().func_175656_a(far, ModBlocks.CRYSTAL_BALL.get().func_176223_P());
        ServerPlayerEntity distant = player("Seer3", far.func_177984_a(), ItemStack.field_190927_a);
        use(distant, far, Direction.UP);
        assertEquals("crystal_ball.fenlelin.no_power", last(distant).func_150268_i());
        // A broken altar pays nothing: without a grimoire the reading fails.
        world().func_175656_a(base, Blocks.field_150348_b.func_176223_P());
        ServerPlayerEntity other = player("Seer2", ball.func_177984_a(), ItemStack.field_190927_a);
        use(other, ball, Direction.UP);
        assertEquals("crystal_ball.fenlelin.no_power", last(other).func_150268_i());
    }

    @Test
    void replacingABlockDismantlesTheAltar() {
        TestGame.server();
        BlockPos base = new BlockPos(600, 64, 0), core = base.func_177982_a(1, 0, 1);
        formed(base);
        world().func_175656_a(base.func_177982_a(2, 0, 0), Blocks.field_150348_b.func_176223_P());
        for (BlockPos p : Arrays.asList(base, base.func_177982_a(1, 0, 0), base.func_177982_a(0, 0, 1), core, base.func_177982_a(2, 0, 1))) {
            assertEquals(0, type(p));
            assertEquals(0, world().func_180495_p(p).func_177229_b(WitchesAltarBlock.COLOR));
        }
        assertNull(world().func_175625_s(core));
        assertEquals(carpet("white"), drops(core).get(0).func_92059_d().func_77973_b());
        // A block that stays an altar block but loses its formed type breaks the shape: the next tick dismantles.
        BlockPos second = base.func_177982_a(0, 0, 10);
        AltarTile altar = formed(second);
        world().func_175656_a(second, world().func_180495_p(second).func_206870_a(WitchesAltarBlock.TYPE, 0));
        assertEquals(2, type(second.func_177982_a(1, 0, 1)));
        TestGame.tick(1);
        assertEquals(0, type(second.func_177982_a(1, 0, 1)));
        assertFalse(altar.intact());
    }

    @Test
    void placeAnItemOnTheAltarAndTakeItBack() {
        TestGame.server();
        BlockPos base = new BlockPos(700, 64, 0), above = base.func_177984_a();
        formed(base);
        ServerPlayerEntity player = player("Placer", base.func_177981_b(1), new ItemStack(ModItems.PENTACLE.get(), 2));
        player.func_226284_e_(true);
        use(player, base, Direction.UP);
        BlockState state = world().func_180495_p(above);
        assertEquals(ModBlocks.PLACED_ITEM.get(), state.func_177230_c());
        assertEquals(player.func_174811_aO().func_176734_d(), state.func_177229_b(PlacedItemBlock.FACING));
        assertEquals(ModItems.PENTACLE.get(), ((PlacedItemTile) world().func_175625_s(above)).getItem().func_77973_b());
        assertEquals(1, player.func_184614_ca().func_190916_E());
        // Empty hand on the placed item: it comes back to the inventory and the block goes.
        player.field_71071_by.func_70299_a(5, player.func_184614_ca());
        player.func_184611_a(Hand.MAIN_HAND, ItemStack.field_190927_a);
        use(player, above, Direction.UP);
        assertTrue(world().func_175623_d(above));
        assertEquals(2, count(player, ModItems.PENTACLE.get()));
    }

    @Test
    void placingRefusals() {
        TestGame.server();
        BlockPos base = new BlockPos(800, 64, 0), above = base.func_177984_a();
        altarBlocks(base);
        ServerPlayerEntity player = player("Fumbler", base.func_177981_b(1), new ItemStack(Items.field_151166_bC, 8));
        player.func_226284_e_(true);
        // An unformed altar takes nothing.
        use(player, base, Direction.UP);
        assertTrue(world().func_175623_d(above));
        formed(base);
        // Not sneaking, a side face, or an item that is no upgrade: nothing placed.
        player.func_226284_e_(false);
        use(player, base, Direction.UP);
        player.func_226284_e_(true);
        use(player, base, Direction.NORTH);
        player.func_184611_a(Hand.MAIN_HAND, new ItemStack(Items.field_151055_y));
        use(player, base, Direction.UP);
        assertTrue(world().func_175623_d(above));
        // Gems count through their tags: the vanilla emerald and the mod's own garnet.
        for (Item gem : new Item[] {Items.field_151166_bC, ModItems.GARNET.get()}) {
            player.func_184611_a(Hand.MAIN_HAND, new ItemStack(gem));
            use(player, base, Direction.UP);
            assertEquals(gem, ((PlacedItemTile) world().func_175625_s(above)).getItem().func_77973_b());
            world().func_175656_a(above, Blocks.field_150350_a.func_176223_P());
        }
        // An occupied spot above is refused.
        world().func_175656_a(above, Blocks.field_150478_aa.func_176223_P());
        player.func_184611_a(Hand.MAIN_HAND, new ItemStack(Items.field_151166_bC));
        use(player, base, Direction.UP);
        assertEquals(Blocks.field_150478_aa, world().func_180495_p(above).func_177230_c());
        assertEquals(1, player.func_184614_ca().func_190916_E());
    }
}
