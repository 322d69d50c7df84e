/*
 * Checks loot results by breaking real blocks and killing real mobs with server players. Breaks
 * and kills use the player's interaction manager and attack, and the item entities that land near
 * the spot are then counted. `mine` sets a state at the fixed spot AT and breaks it through
 * `broken`, which gathers and removes the drops near AT so the next break starts clean. `mined`
 * repeats that n times and sums one item's count; random modifiers are checked against bounds
 * worked out from their stated chances. Curses, curios and armour are put on the player and taken
 * off again within a test, so later counts see no leftover modifier.
 */
package com.fenlelin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.jupiter.api.Test;

import com.fenlelin.block.StatueBlock;
import com.fenlelin.combat.PlayerCurses;
import com.fenlelin.item.LegacyAccessoryItem;
import com.fenlelin.machine.CurseData;
import com.fenlelin.registry.ModAccessories;
import com.fenlelin.registry.ModBlocks;
import com.fenlelin.registry.ModClothing;
import com.fenlelin.registry.ModHerbs;
import com.fenlelin.registry.ModItems;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.block.CropsBlock;
import net.minecraft.block.SlabBlock;
import net.minecraft.enchantment.Enchantments;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.state.properties.SlabType;
import net.minecraft.loot.LootContext;
import net.minecraft.loot.LootParameterSets;
import net.minecraft.loot.LootParameters;
import net.minecraft.loot.LootTable;
import net.minecraft.loot.LootTableManager;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.GameRules;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.registries.ForgeRegistries;

import top.theillusivec4.curios.api.CuriosApi;

/** Chest loot injection, athame drops and the six global loot modifiers on blocks a player breaks. */
class LootTest {
    /**
     * Every break gathers drops from around this spot, so blocks broken elsewhere must lie within
     * two blocks of it.
     */
    static final BlockPos AT = new BlockPos(0, 64, 0);

    static Item item(String id) {
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
    }

    static Block block(String id) {
        return ForgeRegistries.BLOCKS.getValue(new ResourceLocation(id));
    }

    /** The stacks dropped when the player, holding tool, breaks state set at AT. */
    static List<ItemStack> mine(ServerPlayerEntity player, BlockState state, ItemStack tool) {
        // Flag 2 sets the state without the neighbour-update flag, so the block is placed as
        // given.
        TestGame.overworld().func_180501_a(AT, state, 2);
        return broken(player, AT, tool);
    }

    /** The stacks dropped around AT when the player, holding tool, breaks the block at pos; they are taken away. */
    static List<ItemStack> broken(ServerPlayerEntity player, BlockPos pos, ItemStack tool) {
        ServerWorld world = TestGame.overworld();
        player.func_184611_a(Hand.MAIN_HAND, tool);
        // Fails with the position in the message when the block cannot be broken, since the drops
        // would then mean nothing.
        assertTrue(player.field_71134_c.func_180237_b(pos), pos.toString());
        List<ItemStack> drops = new ArrayList<>();
        // The search box is AT grown by two blocks on every side, whatever pos was, so it also
        // covers a two-high block broken at its top.
        for (ItemEntity entity : world.func_175647_a(ItemEntity.class, new AxisAlignedBB(AT).func_186662_g(2), null)) {
            drops.add(entity.func_92059_d());
            // Removing each entity keeps later calls from counting these drops again.
            entity.func_70106_y();
        }
        return drops;
    }

    /** Total count of item over n breaks. */
    static int mined(ServerPlayerEntity player, int n, BlockState state, ItemStack tool, Item item) {
        int total = 0;
        // The tool is copied on every break, so wear from one break never carries into the next;
        // for example, 30 breaks of garnet ore dropping one garnet each sum to 30.
        for (int i = 0; i < n; i++) for (ItemStack stack : mine(player, state, tool.func_77946_l())) if (stack.func_77973_b() == item) total += stack.func_190916_E();
        return total;
    }

    @Test
    void chestTablesGainTheMaterialsPools() {
        LootTableManager tables = TestGame.server().func_200249_aQ();
        LootTable bridge = tables.func_186521_a(new ResourceLocation("chests/nether_bridge"));
        // The nether bridge table gains both the general and the nether materials pools.
        assertNotNull(bridge.getPool("fenlelin_materials_pool"));
        assertNotNull(bridge.getPool("fenlelin_nether_materials_pool"));
        // The spawn bonus chest table is left without the materials pool.
        assertNull(tables.func_186521_a(new ResourceLocation("chests/spawn_bonus_chest")).getPool("fenlelin_materials_pool"));
        int ours = 0;
        for (int i = 0; i < 20; i++) {
            // Seeding with i makes each of the 20 rolls repeat the same way on every run, and the
            // origin and chest parameter set are what a chest table needs.
            LootContext context = new LootContext.Builder(TestGame.overworld()).func_216023_a(new Random(i))
                    .func_216015_a(LootParameters.field_237457_g_, Vector3d.field_186680_a).func_216022_a(LootParameterSets.field_216261_b);
            // A stack counts as the mod's when its registry namespace is "fenlelin".
            for (ItemStack stack : bridge.func_216113_a(context)) if (stack.func_77973_b().getRegistryName().func_110624_b().equals("fenlelin")) ours++;
        }
        // Twenty rolls must yield at least 20 such stacks in total.
        assertTrue(ours >= 20, "each roll draws at least one mod material: " + ours);
    }

    @Test
    void brokenBlocksDropWhatTheirTablesGive() {
        ServerPlayerEntity player = TestGame.player("Wrecker", 0.5, 65, 4.5);
        player.field_71071_by.field_70461_c = 8;
        ItemStack pick = new ItemStack(item("fenlelin:cold_iron_pickaxe")), shears = new ItemStack(Items.field_151097_aZ);
        Block statue = block("fenlelin:stone_baphomet_statue"), slab = block("fenlelin:juniper_wood_slab");
        // PART 1 marks the statue's upper block, set above the base.
        BlockState base = statue.func_176223_P(), top = base.func_206870_a(StatueBlock.PART, 1);
        // Each case: the blocks set from AT upwards (or the item the player places there), the height broken, the tool, and the one kind and count dropped.
        Object[][] cases = {{new BlockState[]{block("fenlelin:witches_cauldron").func_176223_P()}, 0, pick, "fenlelin:witches_cauldron", 1},
                {new BlockState[]{block("fenlelin:witches_oven").func_176223_P()}, 0, pick, "fenlelin:witches_oven", 1},
                {item("fenlelin:juniper_door"), 0, pick, "fenlelin:juniper_door", 1}, {item("fenlelin:juniper_door"), 1, pick, "fenlelin:juniper_door", 1},
                {new BlockState[]{slab.func_176223_P().func_206870_a(SlabBlock.field_196505_a, SlabType.DOUBLE)}, 0, pick, "fenlelin:juniper_wood_slab", 2},
                {new BlockState[]{base, top}, 0, pick, "fenlelin:stone_baphomet_statue", 1}, {new BlockState[]{base, top}, 1, pick, "fenlelin:stone_baphomet_statue", 1},
                {new BlockState[]{block("fenlelin:juniper_leaves").func_176223_P()}, 0, shears, "fenlelin:juniper_leaves", 1},
                {new BlockState[]{Blocks.field_150349_c.func_176223_P()}, 0, shears, "minecraft:grass", 1}};
        ServerWorld world = TestGame.overworld();
        for (Object[] c : cases) {
            // Doors are placed from their item onto stone below AT, so the game builds both halves
            // the way a player's placement would.
            if (c[0] instanceof Item) {
                world.func_175656_a(AT.func_177977_b(), Blocks.field_150348_b.func_176223_P());
                ItemStack placed = new ItemStack((Item) c[0]);
                player.func_184611_a(Hand.MAIN_HAND, placed);
                player.field_71134_c.func_219441_a(player, world, placed, Hand.MAIN_HAND, new BlockRayTraceResult(Vector3d.func_237489_a_(AT.func_177977_b()), Direction.UP, AT.func_177977_b(), false));
            } else {
                BlockState[] states = (BlockState[]) c[0];
                // The given states are stacked from AT upwards, index i at height i.
                for (int i = 0; i < states.length; i++) world.func_180501_a(AT.func_177981_b(i), states[i], 2);
            }
            // Height c[1] picks which part is broken; for a two-part block, breaking either part
            // must give one item and clear both blocks.
            List<ItemStack> drops = broken(player, AT.func_177981_b((int) c[1]), ((ItemStack) c[2]).func_77946_l());
            assertEquals(1, drops.size(), c[3] + " " + c[1]);
            assertEquals(item((String) c[3]), drops.get(0).func_77973_b());
            // A double slab gives two slabs; every other case gives one.
            assertEquals((int) c[4], drops.get(0).func_190916_E(), (String) c[3]);
            assertTrue(world.func_175623_d(AT) && world.func_175623_d(AT.func_177984_a()), c[3] + " leaves no part behind");
        }
    }

    /** A mob of the type at (101.5, 65, 0.5) on 1 health, struck once by the player. */
    static LivingEntity slain(ServerPlayerEntity player, EntityType<?> type) {
        // Creates the mob in the player's world, one block east of the butcher's position.
        LivingEntity mob = (LivingEntity) type.func_200721_a(player.field_70170_p);
        mob.func_70107_b(101.5, 65, 0.5);
        player.field_70170_p.func_217376_c(mob);
        // One health means the single strike below kills the mob, so the kill's drops can be
        // checked.
        mob.func_70606_j(1f);
        player.func_71059_n(mob);
        return mob;
    }

    @Test
    void athameKillFillsTheOffHandBottleWithBlood() {
        ServerWorld world = TestGame.overworld();
        ServerPlayerEntity player = TestGame.player("Butcher", 100.5, 65, 0.5);
        ItemStack[] weapons = {new ItemStack(ModItems.ATHAME.get()), new ItemStack(Items.field_151040_l), new ItemStack(ModItems.ATHAME.get())};
        boolean[] mobLoot = {true, true, false};
        for (int i = 0; i < weapons.length; i++) {
            // Sets the mob-loot game rule for this case: on for cases 0 and 1, off for case 2.
            TestGame.server().func_200252_aR().func_223585_a(GameRules.field_223602_e).func_223570_a(mobLoot[i], TestGame.server());
            player.func_184611_a(Hand.MAIN_HAND, weapons[i]);
            // A fresh glass bottle in the off hand for each case, so one case's result never
            // carries into the next.
            player.func_184611_a(Hand.OFF_HAND, new ItemStack(Items.field_151069_bo));
            assertFalse(slain(player, EntityType.field_200796_j).func_70089_S());
            // Only an athame kill with mob loot on fills the bottle; otherwise it stays a glass bottle.
            assertEquals(i == 0 ? ModItems.BOTTLE_OF_BLOOD.get() : Items.field_151069_bo, player.func_184592_cb().func_77973_b(), "case " + i);
        }
        // Restores mob loot so the head drops below can happen.
        TestGame.server().func_200252_aR().func_223585_a(GameRules.field_223602_e).func_223570_a(true, TestGame.server());
        // An athame kill of a zombie rolls its head (one kill in five), never a creeper's.
        player.func_184611_a(Hand.MAIN_HAND, weapons[0]);
        // At one kill in five, 60 kills give about 12 heads, enough that at least one drop is all
        // but certain.
        for (int i = 0; i < 60; i++) slain(player, EntityType.field_200725_aD);
        List<Item> dropped = new ArrayList<>();
        // Collects every item entity around the kill spot, without removing it.
        for (ItemEntity drop : world.func_217357_a(ItemEntity.class, new AxisAlignedBB(101, 64, 0, 102, 66, 1).func_186662_g(2))) dropped.add(drop.func_92059_d().func_77973_b());
        assertTrue(dropped.contains(Items.field_196185_dy));
        assertFalse(dropped.contains(Items.field_196186_dz));
    }

    @Test
    void ignitionSmeltsAndFortunesFavourAddsToOres() {
        ServerPlayerEntity player = TestGame.player("Miner", 0.5, 65, 2.5);
        BlockState iron = Blocks.field_150366_p.func_176223_P(), garnet = ModBlocks.GARNET_ORE.get().func_176223_P();
        ItemStack pick = new ItemStack(item("fenlelin:cold_iron_pickaxe"));
        // With no curse, iron ore drops its own block item.
        assertEquals(1, mined(player, 1, iron, pick, Blocks.field_150366_p.func_199767_j()));
        CurseData curses = PlayerCurses.read(player);
        curses.add(CurseData.Kind.IGNITION, 1);
        // The changed curse data is written back; the drop logic then sees the ignition curse.
        PlayerCurses.write(player, curses);
        // Ignition turns the drop into its smelting result, here an iron ingot.
        assertEquals(1, mined(player, 1, iron, pick, item("minecraft:iron_ingot")));
        // A block without a smelting result keeps its drops.
        assertEquals(10, mined(player, 10, garnet, pick, ModItems.GARNET.get()));
        // Removing the curse and writing it back again keeps it out of the fortune checks below.
        curses.remove(CurseData.Kind.IGNITION);
        PlayerCurses.write(player, curses);

        // Fortune's favour: 0 or 1 more per stack, not with silk touch.
        CuriosApi.getCuriosHelper().setEquippedCurio(player, "charm", 0, new ItemStack(ModAccessories.ITEMS.get(LegacyAccessoryItem.Kind.FORTUNE).get()));
        int favoured = mined(player, 30, garnet, pick, ModItems.GARNET.get());
        // 30 breaks give 30 garnets plus 0 or 1 each, so at most 60; more than 30 needs at least
        // one bonus.
        assertTrue(favoured > 30 && favoured <= 60, "" + favoured);
        ItemStack silk = pick.func_77946_l();
        silk.func_77966_a(Enchantments.field_185306_r, 1);
        // Silk touch returns the ore block itself with no bonus, one per break.
        assertEquals(30, mined(player, 30, garnet, silk, ModBlocks.GARNET_ORE.get().func_199767_j()));
        // Unequipping the charm brings the count back to exactly 30.
        CuriosApi.getCuriosHelper().setEquippedCurio(player, "charm", 0, ItemStack.field_190927_a);
        assertEquals(30, mined(player, 30, garnet, pick, ModItems.GARNET.get()));
    }

    @Test
    void bolineHerbSeedsPlantDropsAndGreenWitchHarvest() {
        ServerPlayerEntity player = TestGame.player("Gardener", 0.5, 65, -2.5);
        BlockState moss = ModBlocks.SPANISH_MOSS.get().func_176223_P();
        // The boline shears tagged plants; the bare hand gets nothing from moss.
        assertEquals(1, mined(player, 1, moss, new ItemStack(ModItems.BOLINE.get()), moss.func_177230_c().func_199767_j()));
        assertTrue(mine(player, moss, ItemStack.field_190927_a).isEmpty());
        // A dead bush gives wormwood seeds, except to shears.
        Item wormwood = ModHerbs.SEEDS.get("wormwood").get();
        assertEquals(1, mined(player, 1, Blocks.field_196555_aI.func_176223_P(), ItemStack.field_190927_a, wormwood));
        // Shears keep the dead bush from giving wormwood seeds.
        assertEquals(0, mined(player, 1, Blocks.field_196555_aI.func_176223_P(), new ItemStack(Items.field_151097_aZ), wormwood));
        // Grass seeds may turn into herb or garlic seeds; oak leaves add a gall.
        List<Item> seeds = new ArrayList<>();
        // The allowed seeds are every herb seed plus garlic seeds.
        ModHerbs.SEEDS.values().forEach(seed -> seeds.add(seed.get()));
        seeds.add(ModItems.GARLIC_SEEDS.get());
        int herbs = 0, wheat = 0;
        for (int i = 0; i < 300; i++)
            for (ItemStack stack : mine(player, Blocks.field_150349_c.func_176223_P(), ItemStack.field_190927_a)) {
                // Grass may only give wheat seeds or one of the allowed seeds.
                assertTrue(stack.func_77973_b() == Items.field_151014_N || seeds.contains(stack.func_77973_b()), stack.toString());
                if (stack.func_77973_b() != Items.field_151014_N) herbs++; else wheat++;
            }
        // Grass gives seeds one time in eight.
        assertTrue(herbs > 0 && wheat > 0 && herbs + wheat < 75, herbs + " " + wheat);
        assertEquals(1, mined(player, 1, Blocks.field_196642_W.func_176223_P(), ItemStack.field_190927_a, ModItems.OAK_APPLE_GALL.get()));

        // Green witch: a full set adds 0..2 to mature crops only.
        CropsBlock garlic = (CropsBlock) ModBlocks.CROP_GARLIC.get();
        // Age 7 is the fully grown garlic, giving exactly one garlic per break without the
        // clothing.
        assertEquals(30, mined(player, 30, garlic.func_185528_e(7), ItemStack.field_190927_a, ModItems.GARLIC.get()));
        player.func_184201_a(EquipmentSlotType.HEAD, new ItemStack(ModClothing.ITEMS.get("green_witch_hood").get()));
        player.func_184201_a(EquipmentSlotType.CHEST, new ItemStack(ModClothing.ITEMS.get("green_witch_robes").get()));
        player.func_184201_a(EquipmentSlotType.LEGS, new ItemStack(ModClothing.ITEMS.get("green_witch_pants").get()));
        // With hood, robes and pants on, each of 30 mature crops gives 1 to 3 garlic, so the total
        // lies in 31 to 90.
        int harvest = mined(player, 30, garlic.func_185528_e(7), ItemStack.field_190927_a, ModItems.GARLIC.get());
        assertTrue(harvest > 30 && harvest <= 90, "" + harvest);
        // At age 3 the crop is not mature and gives only seeds, one per break, with no bonus from
        // the set.
        assertEquals(10, mined(player, 10, garlic.func_185528_e(3), ItemStack.field_190927_a, ModItems.GARLIC_SEEDS.get()));
    }
}
