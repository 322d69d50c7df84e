/*
 * Drives the mod's distillery, witches' oven, spinning wheel and sigil table in one shared server
 * world from TestGame. Each test places a block, opens its menu with a bare right-click, moves
 * stacks by menu clicks or per-face item handlers, advances game ticks, then checks slot contents,
 * synced data values, block-state flags and dropped items. The private helpers wrap these steps,
 * and tests must call them in game order: a menu is opened with use before shiftClick or slot
 * clicks, and the altar is built before the ticks that need its power. The progress counter sits
 * at a different data index per machine: 1 for the distillery, 2 for the oven and 0 for the wheel.
 */
package com.fenlelin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.fenlelin.block.DistilleryBlock;
import com.fenlelin.block.SpinningWheelBlock;
import com.fenlelin.block.WitchesOvenBlock;
import com.fenlelin.machine.DistilleryMenu;
import com.fenlelin.machine.DistilleryTile;
import com.fenlelin.machine.ModMachines;
import com.fenlelin.machine.OvenMenu;
import com.fenlelin.machine.OvenTile;
import com.fenlelin.machine.SigilTableMenu;
import com.fenlelin.machine.SigilTableTile;
import com.fenlelin.machine.SpinningWheelMenu;
import com.fenlelin.machine.SpinningWheelTile;
import com.fenlelin.registry.ModBlocks;
import com.fenlelin.registry.ModItems;

import net.minecraft.block.Block;
import net.minecraft.block.Blocks;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.container.ClickType;
import net.minecraft.inventory.container.Container;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.items.CapabilityItemHandler;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.registries.ForgeRegistries;

/** Distillery, witches' oven, spinning wheel and sigil table, each driven as the game drives it. */
class MachinesTest {
    /**
     * Every helper and test uses this one overworld, so blocks, altars and dropped items from all
     * tests share it. That is why each test works at its own site, at least 200 blocks from any
     * other test's site.
     */
    private static ServerWorld world() {
        return TestGame.overworld();
    }

    /**
     * The player stands beside the block rather than inside it: one horizontal coordinate is
     * shifted by half a block and the other by two and a half, while the height is kept.
     */
    private static ServerPlayerEntity player(String name, BlockPos near) {
        return TestGame.player(name, near.func_177958_n() + 0.5, near.func_177956_o(), near.func_177952_p() + 2.5);
    }

    /**
     * Accepts only a RegistryObject holding a Block, such as the ModBlocks entries, and any other
     * argument fails the casts. It sets the block's default state and returns pos, so a test can
     * place a block and keep its position in one step.
     */
    private static BlockPos place(Object block, BlockPos pos) {
        world().func_175656_a(pos, ((Block) ((RegistryObject<?>) block).get()).func_176223_P());
        return pos;
    }

    /** Right-click on the block's top face with the stack in hand, through the player's interaction manager. */
    private static void use(ServerPlayerEntity player, BlockPos pos, ItemStack held) {
        // The stack goes into the main hand before the interaction call, because that call
        // receives both the held stack and the hand. An empty stack makes it a bare right-click,
        // which opens the machine's menu.
        player.func_184611_a(Hand.MAIN_HAND, held);
        // The hit is built for pos on face UP with inside set to false. The call's result is
        // ignored, and tests check its effects instead.
        player.field_71134_c.func_219441_a(player, world(), held, Hand.MAIN_HAND,
                new BlockRayTraceResult(Vector3d.func_237489_a_(pos), Direction.UP, pos, false));
    }

    /** A 3x2 stone altar formed with a carpet (blessed stone on it for full power), as a player builds it. */
    private static void altar(ServerPlayerEntity player, BlockPos base) {
        // This places six altar blocks, with x running 0 to 2 and z running 0 to 1 from base.
        // Tests pass a base four blocks from the machine along the first axis, so the altar spans
        // offsets 4 to 6 and never covers the machine.
        for (int x = 0; x < 3; x++)
            for (int z = 0; z < 2; z++) place(ModBlocks.STONE_WITCHES_ALTAR, base.func_177982_a(x, 0, z));
        place(ModBlocks.BLESSED_STONE, base.func_177984_a());
        // The carpet is used only after all six blocks and the blessed stone are in place, so the
        // click finds the complete 3x2 set.
        use(player, base, new ItemStack(Blocks.field_196724_fH));
    }

    private static IItemHandler side(TileEntity tile, Direction side) {
        // This returns null when the tile exposes no handler on that face, and a null then fails
        // at the first insert or extract. Each face has its own slot numbering; for example, the
        // distillery's DOWN slot 0 is its inventory slot 7.
        return tile.getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY, side).orElse(null);
    }

    private static ItemStack stack(Object item, int count) {
        // An Item is used as is, and a Block is turned into its item form. Anything else must be a
        // RegistryObject holding an Item, or a ClassCastException is thrown. This lets tests mix
        // vanilla constants, blocks and ModItems entries.
        Item i = item instanceof Item ? (Item) item : item instanceof Block ? ((Block) item).func_199767_j()
                : (Item) ((RegistryObject<?>) item).get();
        return new ItemStack(i, count);
    }

    private static Item item(String id) {
        // An id without a namespace, such as "redstone", falls into the minecraft namespace under
        // ResourceLocation's rules.
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
    }

    private static int count(ServerPlayerEntity player, Item item) {
        // This sums stack sizes over every inventory slot whose item is the same object as item.
        // The cursor stack is not one of these slots, so a stack held on the cursor is not
        // counted.
        int n = 0;
        for (int i = 0; i < player.field_71071_by.func_70302_i_(); i++)
            if (player.field_71071_by.func_70301_a(i).func_77973_b() == item) n += player.field_71071_by.func_70301_a(i).func_190916_E();
        return n;
    }

    private static void shiftClick(ServerPlayerEntity player, int index) {
        // Uses button 0 on whatever menu the player has open, with index in that menu's numbering.
        // In these tests the tile's slots come first and the hotbar near the end (40-43 for the
        // distillery, 32-35 for the oven, 33 for the wheel).
        player.field_71070_bA.func_184996_a(index, 0, ClickType.QUICK_MOVE, player);
    }

    private static void assertStack(Object item, int count, ItemStack actual) {
        // Only the item of stack(item, count) is used, so item may take any form that stack
        // accepts. The item is checked before the count, and both failure messages print the
        // actual stack.
        assertEquals(stack(item, count).func_77973_b(), actual.func_77973_b(), actual.toString());
        assertEquals(count, actual.func_190916_E(), actual.toString());
    }

    private static List<ItemEntity> drops(BlockPos pos) {
        // The box around pos is grown by 2 on every side, giving a 5x5x5 region. The other tests'
        // sites lie far outside it, so only this block's spills are found.
        return world().func_217357_a(ItemEntity.class, new AxisAlignedBB(pos).func_186662_g(2));
    }

    @Test
    void distilleryOpensTakesItemsByShiftClickAndDistilsOnAltarPower() {
        BlockPos pos = place(ModBlocks.DISTILLERY, new BlockPos(0, 64, 0));
        ServerPlayerEntity player = player("Distiller", pos);
        // The shift-clicks and menu data reads below depend on this menu being the one the player
        // has open.
        use(player, pos, ItemStack.field_190927_a);
        Container menu = assertInstanceOf(DistilleryMenu.class, player.field_71070_bA);
        DistilleryTile tile = (DistilleryTile) world().func_175625_s(pos);
        // Hotbar slots 0-3 are menu slots 40-43.
        player.field_71071_by.func_70299_a(0, stack(Items.field_151065_br, 2));
        player.field_71071_by.func_70299_a(1, stack(ModItems.OAK_SPIRIT, 1));
        player.field_71071_by.func_70299_a(2, stack(item("redstone"), 1));
        player.field_71071_by.func_70299_a(3, stack(ModItems.EMPTY_JAR, 1));
        // Each hotbar stack is quick-moved once. The tile routes blaze powder to fuel slot 0, the
        // spirit to slot 1 and the jar to slot 3, and the redstone goes to an input slot not
        // checked here.
        for (int i = 40; i < 44; i++) shiftClick(player, i);
        assertStack(Items.field_151065_br, 2, tile.inventory.getStackInSlot(0));
        assertStack(ModItems.OAK_SPIRIT, 1, tile.inventory.getStackInSlot(1));
        assertStack(ModItems.EMPTY_JAR, 1, tile.inventory.getStackInSlot(3));

        // No altar: no power, so no progress and the fuel stays.
        TestGame.tick(40);
        // The menu's data value 1 is the progress counter that the later checks read.
        assertEquals(0, ((DistilleryMenu) menu).data.func_221476_a(1));
        assertStack(Items.field_151065_br, 2, tile.inventory.getStackInSlot(0));

        altar(player, pos.func_177982_a(4, 0, 0));
        TestGame.tick(150);
        assertTrue(world().func_180495_p(pos).func_177229_b(DistilleryBlock.IN_USE));
        assertTrue(((DistilleryMenu) menu).data.func_221476_a(1) > 0);
        // One blaze powder is taken when the run starts, so after 150 powered ticks the count has
        // gone from 2 to 1 while the run is still going.
        assertStack(Items.field_151065_br, 1, tile.inventory.getStackInSlot(0));
        TestGame.tick(150);
        // A total of 300 powered ticks finishes one run. Output slots begin at 7, and inputs 1 to
        // 6, jar and redstone included, are all used up.
        assertStack(ModItems.LIQUID_WITCHCRAFT, 1, tile.inventory.getStackInSlot(7));
        assertStack(ModItems.WOOD_ASH, 2, tile.inventory.getStackInSlot(8));
        for (int i = 1; i < 7; i++) assertTrue(tile.inventory.getStackInSlot(i).func_190926_b());
        assertFalse(world().func_180495_p(pos).func_177229_b(DistilleryBlock.IN_USE));
        // Outputs come out from below, and shift-click sends them to the player.
        assertStack(ModItems.LIQUID_WITCHCRAFT, 1, side(tile, Direction.DOWN).extractItem(0, 1, false));
        // Menu slot 8 is the tile's ash slot 8, and quick-moving it sends both ash to the player's
        // inventory.
        shiftClick(player, 8);
        assertEquals(2, count(player, ModItems.WOOD_ASH.get()));
    }

    @Test
    void ovenRoutesShiftClicksCooksWithByproductInAJarAndFallsBackToSmelting() {
        BlockPos pos = place(ModBlocks.WITCHES_OVEN, new BlockPos(200, 64, 0));
        ServerPlayerEntity player = player("Baker", pos);
        use(player, pos, ItemStack.field_190927_a);
        OvenMenu menu = assertInstanceOf(OvenMenu.class, player.field_71070_bA);
        OvenTile tile = (OvenTile) world().func_175625_s(pos);
        // Hotbar slots 0-3 are menu slots 32-35: a jar goes to slot 1, coal to fuel slot 0, and a sapling,
        // though it burns, to the input slot 2 (it is in minecraft:saplings).
        player.field_71071_by.func_70299_a(0, stack(ModItems.EMPTY_JAR, 1));
        player.field_71071_by.func_70299_a(1, stack(Items.field_151044_h, 1));
        player.field_71071_by.func_70299_a(2, stack(item("oak_sapling"), 2));
        player.field_71071_by.func_70299_a(3, stack(Items.field_151055_y, 1));
        for (int i = 32; i < 36; i++) shiftClick(player, i);
        assertStack(Items.field_151044_h, 1, tile.inventory.getStackInSlot(0));
        assertStack(ModItems.EMPTY_JAR, 1, tile.inventory.getStackInSlot(1));
        assertStack(item("oak_sapling"), 2, tile.inventory.getStackInSlot(2));
        // A stick only burns, so it is routed to the fuel slot, which holds coal: it stays with the player.
        assertStack(Items.field_151055_y, 1, player.field_71071_by.func_70301_a(3));

        TestGame.tick(100);
        assertTrue(world().func_180495_p(pos).func_177229_b(WitchesOvenBlock.LIT));
        // Data value 1 reads 1600, a coal's furnace burn time. The fuel slot is already empty
        // because that coal was taken to light the oven.
        assertEquals(1600, menu.data.func_221476_a(1));
        assertTrue(tile.inventory.getStackInSlot(0).func_190926_b());
        TestGame.tick(100);
        // After 200 ticks the first sapling is done: ash is in output 3, the spirit byproduct is
        // in 4, and the jar in slot 1 has been used.
        assertStack(ModItems.WOOD_ASH, 1, tile.inventory.getStackInSlot(3));
        assertStack(ModItems.OAK_SPIRIT, 1, tile.inventory.getStackInSlot(4));
        assertTrue(tile.inventory.getStackInSlot(1).func_190926_b());
        // The second sapling finds no jar: ash again, but no byproduct.
        TestGame.tick(200);
        assertStack(ModItems.WOOD_ASH, 2, tile.inventory.getStackInSlot(3));
        assertStack(ModItems.OAK_SPIRIT, 1, tile.inventory.getStackInSlot(4));
        // After 400 ticks both saplings are gone, and the single coal still burns because its 1600
        // ticks outlast every cook in this test.
        assertTrue(tile.inventory.getStackInSlot(2).func_190926_b());

        // Automation: outputs leave from below; beef, with no oven recipe, is smelted as in a furnace.
        IItemHandler down = side(tile, Direction.DOWN), north = side(tile, Direction.NORTH);
        // DOWN handler slots 0 and 1 are output slots 3 and 4, and extracting 64 takes whatever is
        // there.
        assertStack(ModItems.WOOD_ASH, 2, down.extractItem(0, 64, false));
        assertStack(ModItems.OAK_SPIRIT, 1, down.extractItem(1, 64, false));
        // An empty remainder means the north face's slot 2, the input, took the whole beef.
        assertTrue(north.insertItem(2, stack(Items.field_151082_bd, 1), false).func_190926_b());
        TestGame.tick(200);
        // The furnace result lands only in output 3 and slot 4 stays empty, though with slot 1
        // empty no byproduct could be made here anyway.
        assertStack(item("cooked_beef"), 1, tile.inventory.getStackInSlot(3));
        assertTrue(tile.inventory.getStackInSlot(4).func_190926_b());
    }

    @Test
    void spinningWheelSpinsWhatItsInputSideTakesOnAltarPower() {
        BlockPos pos = place(ModBlocks.SPINNING_WHEEL, new BlockPos(400, 64, 0));
        ServerPlayerEntity player = player("Spinner", pos);
        use(player, pos, ItemStack.field_190927_a);
        assertInstanceOf(SpinningWheelMenu.class, player.field_71070_bA);
        SpinningWheelTile tile = (SpinningWheelTile) world().func_175625_s(pos);
        IItemHandler up = side(tile, Direction.UP), down = side(tile, Direction.DOWN);
        // UP slots 0 and 1 fill inventory inputs 0 and 1, so the shift-click has to pass both
        // filled slots and land in 2.
        up.insertItem(0, stack(Items.field_151007_F, 1), false);
        up.insertItem(1, stack(Items.field_151007_F, 1), false);
        // Hotbar slot 0 is menu slot 33; shift-click fills the next free input.
        player.field_71071_by.func_70299_a(0, stack(ModItems.ECTOPLASM, 1));
        shiftClick(player, 33);
        assertStack(ModItems.ECTOPLASM, 1, tile.inventory.getStackInSlot(2));
        altar(player, pos.func_177982_a(4, 0, 0));
        // After the altar is built, 100 ticks leave the wheel running and 140 more finish the
        // recipe.
        TestGame.tick(100);
        assertTrue(world().func_180495_p(pos).func_177229_b(SpinningWheelBlock.IN_USE));
        TestGame.tick(140);
        // Two string and one ectoplasm yield two spirit string, taken through DOWN slot 0.
        assertStack(ModItems.SPIRIT_STRING, 2, down.extractItem(0, 64, false));
        for (int i = 0; i < 4; i++) assertTrue(tile.inventory.getStackInSlot(i).func_190926_b());
        assertFalse(world().func_180495_p(pos).func_177229_b(SpinningWheelBlock.IN_USE));
    }

    @Test
    void sigilTablePreviewsAndCraftsByClicksAndDropsItsMatrixWhenBroken() {
        BlockPos pos = place(ModBlocks.SIGIL_TABLE, new BlockPos(600, 64, 0));
        ServerPlayerEntity player = player("Scribe", pos);
        use(player, pos, ItemStack.field_190927_a);
        SigilTableMenu menu = assertInstanceOf(SigilTableMenu.class, player.field_71070_bA);
        SigilTableTile tile = (SigilTableTile) world().func_175625_s(pos);
        // Two of each by right-clicks (one item per click) with the stack on the cursor: paper, ink in the centre.
        player.field_71071_by.func_70437_b(stack(item("paper"), 48));
        // i % 25 walks the 25 matrix slots twice, and skipping 12 keeps the centre for ink. Button
        // 1 places a single item per click.
        for (int i = 0; i < 50; i++) if (i % 25 != 12) menu.func_184996_a(i % 25, 1, ClickType.PICKUP, player);
        TestGame.tick(1);
        // Menu slot 25 is the result preview, and it is read after a tick.
        assertTrue(menu.field_75151_b.get(25).func_75211_c().func_190926_b(), "no sigil while the centre is empty");
        player.field_71071_by.func_70437_b(stack(ModItems.IRON_GALL_INK, 2));
        // Button 0 puts both inks in the centre at once, so every matrix slot now holds two items.
        menu.func_184996_a(12, 0, ClickType.PICKUP, player);
        TestGame.tick(1);
        assertStack(ModItems.SIGIL_PURITY, 1, menu.field_75151_b.get(25).func_75211_c());
        // A click on the preview crafts onto the empty cursor; a shift-click crafts into the inventory.
        menu.func_184996_a(25, 0, ClickType.PICKUP, player);
        assertStack(ModItems.SIGIL_PURITY, 1, player.field_71071_by.func_70445_o());
        assertStack(item("paper"), 1, tile.matrix.func_70301_a(0));
        // The quick move crafts the second sigil from the last item in each slot. count finds only
        // this one, because the first sigil is still on the cursor.
        menu.func_184996_a(25, 0, ClickType.QUICK_MOVE, player);
        assertEquals(1, count(player, ModItems.SIGIL_PURITY.get()));
        assertTrue(tile.matrix.func_191420_l());
        assertTrue(menu.field_75151_b.get(25).func_75211_c().func_190926_b());
        // Whatever lies in the matrix drops when the table is broken.
        tile.matrix.func_70299_a(3, stack(item("paper"), 5));
        world().func_217377_a(pos, false);
        // The drop is checked with no tick in between, so the spill already happens during the
        // removal.
        assertStack(item("paper"), 5, drops(pos).get(0).func_92059_d());
        // With the table gone the menu no longer stays open.
        TestGame.tick(1);
        assertEquals(player.field_71069_bz, player.field_71070_bA);
    }

    @Test
    void distilleryRefusesWrongItemsNeedsFuelAndRoomKeepsProgressThroughLoadAndSpillsWhenBroken() {
        BlockPos pos = place(ModBlocks.DISTILLERY, new BlockPos(0, 64, 200));
        ServerPlayerEntity player = player("Refused", pos);
        // The altar is built first, so below it is missing fuel or room, not missing power, that
        // holds progress at 0.
        altar(player, pos.func_177982_a(4, 0, 0));
        DistilleryTile tile = (DistilleryTile) world().func_175625_s(pos);
        IItemHandler up = side(tile, Direction.UP), north = side(tile, Direction.NORTH), down = side(tile, Direction.DOWN);
        // The fuel side takes only blaze powder; the output side takes nothing.
        assertEquals(1, north.insertItem(0, stack(item("redstone"), 1), false).func_190916_E());
        assertEquals(1, down.insertItem(0, stack(ModItems.WOOD_ASH, 1), false).func_190916_E());
        // UP slots 0 to 2 feed tile inputs 1 to 3; the loaded tile later shows the spirit in slot
        // 1.
        up.insertItem(0, stack(ModItems.OAK_SPIRIT, 1), false);
        up.insertItem(1, stack(item("redstone"), 1), false);
        up.insertItem(2, stack(ModItems.EMPTY_JAR, 1), false);
        // The menu's fuel slot refuses redstone from the cursor.
        use(player, pos, ItemStack.field_190927_a);
        player.field_71071_by.func_70437_b(stack(item("redstone"), 1));
        // Menu slot 0 is the fuel slot, and the redstone stays on the cursor. The cursor is then
        // cleared before ticking.
        player.field_71070_bA.func_184996_a(0, 0, ClickType.PICKUP, player);
        assertStack(item("redstone"), 1, player.field_71071_by.func_70445_o());
        player.field_71071_by.func_70437_b(ItemStack.field_190927_a);

        TestGame.tick(150);
        // tile.data is read here, and its index 1 is the same progress value the menu showed in
        // the first test.
        assertEquals(0, tile.data.func_221476_a(1), "no fuel, no progress");
        // Fuel, but the outputs are full: the fuel is not touched.
        for (int i = 7; i < 13; i++) tile.inventory.setStackInSlot(i, stack(item("paper"), 64));
        assertTrue(north.insertItem(0, stack(Items.field_151065_br, 1), false).func_190926_b());
        TestGame.tick(150);
        assertEquals(0, tile.data.func_221476_a(1));
        // The blaze powder is still whole after 150 powered ticks, so fuel is only taken once the
        // outputs have room.
        assertStack(Items.field_151065_br, 1, tile.inventory.getStackInSlot(0));
        // Room again: it works, and saving and loading keep its progress for the one recipe it ran.
        for (int i = 7; i < 13; i++) down.extractItem(i - 7, 64, false);
        TestGame.tick(150);
        int progress = tile.data.func_221476_a(1);
        assertTrue(progress > 0);
        // A fresh tile of the distillery type reads the tag the old tile wrote and then replaces
        // it at pos, as a reload would.
        DistilleryTile loaded = ModMachines.DISTILLERY.get().func_200968_a();
        loaded.func_230337_a_(world().func_180495_p(pos), tile.func_189515_b(new CompoundNBT()));
        world().func_175690_a(pos, loaded);
        // Fuel slot 0 is empty because the single blaze powder was taken when this run began.
        assertTrue(loaded.inventory.getStackInSlot(0).func_190926_b());
        assertStack(ModItems.OAK_SPIRIT, 1, loaded.inventory.getStackInSlot(1));
        assertEquals(progress, loaded.data.func_221476_a(1));
        // Waiting 200 - progress ticks finishes the run, which shows it resumed from the saved
        // value. For example, if progress read 150, only 50 more ticks are needed.
        TestGame.tick(200 - progress);
        assertStack(ModItems.LIQUID_WITCHCRAFT, 1, loaded.inventory.getStackInSlot(7));
        // Broken, it spills its slots: the two results.
        world().func_217377_a(pos, false);
        assertEquals(2, drops(pos).size());
    }

    @Test
    void ovenRefusesWrongItemsLosesProgressWithoutFuelAndSpillsWhenBroken() {
        BlockPos pos = place(ModBlocks.WITCHES_OVEN, new BlockPos(200, 64, 200));
        OvenTile tile = (OvenTile) world().func_175625_s(pos);
        IItemHandler north = side(tile, Direction.NORTH), down = side(tile, Direction.DOWN);
        // Each refused insert returns the whole single paper.
        assertEquals(1, north.insertItem(0, stack(item("paper"), 1), false).func_190916_E(), "fuel slot: only what burns");
        assertEquals(1, north.insertItem(1, stack(item("paper"), 1), false).func_190916_E(), "jar slot: only jars");
        assertEquals(1, down.insertItem(0, stack(item("paper"), 1), false).func_190916_E(), "outputs take nothing");
        north.insertItem(2, stack(item("oak_sapling"), 1), false);
        TestGame.tick(50);
        assertEquals(0, tile.data.func_221476_a(2), "no fuel, no progress");
        // A stick burns 100 ticks: half a cook, then the progress falls back 2 a tick.
        north.insertItem(0, stack(Items.field_151055_y, 1), false);
        TestGame.tick(100);
        assertEquals(100, tile.data.func_221476_a(2));
        TestGame.tick(10);
        // Ten unfuelled ticks at 2 per tick take the value from 100 to 80.
        assertEquals(80, tile.data.func_221476_a(2));
        assertFalse(world().func_180495_p(pos).func_177229_b(WitchesOvenBlock.LIT));
        assertTrue(tile.inventory.getStackInSlot(3).func_190926_b());
        // Breaking the oven spills its slots.
        north.insertItem(1, stack(ModItems.EMPTY_JAR, 3), false);
        world().func_217377_a(pos, false);
        // The four items are the sapling still in input 2 and the three jars, since the stick
        // burned away. Stack sizes are summed because one entity may carry several items.
        assertEquals(4, drops(pos).stream().mapToInt(e -> e.func_92059_d().func_190916_E()).sum());
    }

    @Test
    void spinningWheelNeedsAnAltarAndExactlyItsIngredientsAndDropsItsSlotsWhenBroken() {
        BlockPos pos = place(ModBlocks.SPINNING_WHEEL, new BlockPos(400, 64, 200));
        SpinningWheelTile tile = (SpinningWheelTile) world().func_175625_s(pos);
        IItemHandler up = side(tile, Direction.UP);
        // A remainder of 1 shows that the DOWN face refuses inputs.
        assertEquals(1, side(tile, Direction.DOWN).insertItem(0, stack(Items.field_151007_F, 1), false).func_190916_E());
        up.insertItem(0, stack(Items.field_151007_F, 1), false);
        up.insertItem(1, stack(Items.field_151007_F, 1), false);
        up.insertItem(2, stack(ModItems.ECTOPLASM, 1), false);
        TestGame.tick(120);
        // Data value 0 is the wheel's progress counter.
        assertEquals(0, tile.data.func_221476_a(0), "no altar, no progress");
        assertFalse(world().func_180495_p(pos).func_177229_b(SpinningWheelBlock.IN_USE));
        // With an altar but a fourth, extra input, nothing matches.
        up.insertItem(3, stack(item("paper"), 1), false);
        altar(player("Weaver", pos), pos.func_177982_a(4, 0, 0));
        TestGame.tick(120);
        assertEquals(0, tile.data.func_221476_a(0));
        // Taking the paper back out lets the three remaining inputs match again.
        up.extractItem(3, 1, false);
        TestGame.tick(120);
        assertTrue(tile.data.func_221476_a(0) > 0);
        world().func_217377_a(pos, false);
        // Three item entities match the three input stacks still in their own slots, so 120 ticks
        // had not finished a run.
        assertEquals(3, drops(pos).size());
    }

    @Test
    void ovenAndSigilTableKeepTheirContentsAndProgressThroughSaveAndLoad() {
        BlockPos pos = place(ModBlocks.WITCHES_OVEN, new BlockPos(0, 64, 400));
        OvenTile oven = (OvenTile) world().func_175625_s(pos);
        // On the oven the UP face also takes fuel in slot 0 and input in slot 2.
        side(oven, Direction.UP).insertItem(0, stack(Items.field_151044_h, 1), false);
        side(oven, Direction.UP).insertItem(2, stack(Items.field_151082_bd, 2), false);
        // Progress counts from the first fuelled tick, so 150 ticks give the 150 read back after
        // the reload.
        TestGame.tick(150);
        OvenTile loaded = ModMachines.OVEN.get().func_200968_a();
        loaded.func_230337_a_(world().func_180495_p(pos), oven.func_189515_b(new CompoundNBT()));
        // The loaded tile takes the old one's place at pos, so the following ticks run on it.
        world().func_175690_a(pos, loaded);
        assertEquals(150, loaded.data.func_221476_a(2));
        TestGame.tick(50);
        // Fifty more ticks reach 200 and cook one beef, while the second beef waits in slot 2.
        assertStack(item("cooked_beef"), 1, loaded.inventory.getStackInSlot(3));
        assertStack(Items.field_151082_bd, 1, loaded.inventory.getStackInSlot(2));

        // The table stands two blocks from the oven along the first axis, at this test's own site.
        BlockPos at = place(ModBlocks.SIGIL_TABLE, pos.func_177982_a(2, 0, 0));
        SigilTableTile table = (SigilTableTile) world().func_175625_s(at);
        table.matrix.func_70299_a(24, stack(ModItems.IRON_GALL_INK, 3));
        // This copy is never put in the world, so reading the tag alone has to restore matrix slot
        // 24, the last of the 25.
        SigilTableTile copy = ModMachines.SIGIL_TABLE.get().func_200968_a();
        copy.func_230337_a_(world().func_180495_p(at), table.func_189515_b(new CompoundNBT()));
        assertStack(ModItems.IRON_GALL_INK, 3, copy.matrix.func_70301_a(24));
    }
}
