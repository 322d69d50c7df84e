package com.fenlelin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.fenlelin.api.event.WitchesCauldronEvent;
import com.fenlelin.block.WitchesCauldronBlock;
import com.fenlelin.machine.AltarTile;
import com.fenlelin.machine.CauldronTile;
import com.fenlelin.registry.ModBlocks;
import com.fenlelin.registry.ModEffects;
import com.fenlelin.registry.ModScornedBricks;

import net.minecraft.block.Blocks;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.potion.PotionUtils;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.registries.ForgeRegistries;

/** The witches' cauldron: filling, heat, contact, recipe mode, brew mode with bottling, altar power, status, /brewpreview. */
class CauldronTest {
    static final Item BOTTLE = Items.field_151069_bo, BUCKET = Items.field_151133_ar, WATER = Items.field_151131_as, LAVA = Items.field_151129_at;
    static ServerWorld world;
    static ServerPlayerEntity player;
    static AltarTile altar;
    static Consumer<WitchesCauldronEvent> hook = e -> {};

    @BeforeAll
    static void start() {
        TestGame.server();
        world = TestGame.overworld();
        player = TestGame.player("Witch", -30.5, 64, -30.5);
        MinecraftForge.EVENT_BUS.addListener((WitchesCauldronEvent e) -> hook.accept(e));
        // A 3x2 altar formed with carpet on its top face, blessed stone on it for power (machineA §1 A).
        BlockPos base = new BlockPos(-10, 64, -10);
        for (BlockPos p : BlockPos.func_218278_a(base, base.func_177982_a(2, 0, 1)))
            world.func_175656_a(p, ModScornedBricks.ALTAR.get().func_176223_P());
        use(base, new ItemStack(item("minecraft:red_carpet")));
        altar = (AltarTile) world.func_175625_s(base.func_177982_a(1, 0, 1));
        world.func_175656_a(base.func_177984_a(), ModBlocks.BLESSED_STONE.get().func_176223_P());
        TestGame.tick(20);
        assertTrue(altar.getPower() > 1000);
    }

    static Item item(String id) {
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
    }

    /** Right-clicks the top of the block with the stack in hand; returns what the hand holds after. */
    static ItemStack use(BlockPos pos, ItemStack held) {
        player.func_184611_a(Hand.MAIN_HAND, held);
        player.field_71134_c.func_219441_a(player, world, held, Hand.MAIN_HAND, new BlockRayTraceResult(Vector3d.func_237489_a_(pos), Direction.UP, pos, false));
        return player.func_184614_ca();
    }

    static Item use(BlockPos pos, Item held) {
        return use(pos, new ItemStack(held)).func_77973_b();
    }

    static boolean filled(BlockPos pos) {
        return world.func_180495_p(pos).func_177229_b(WitchesCauldronBlock.FILLED);
    }

    /** A cauldron on magma, filled with water and heated to 5. */
    static CauldronTile hot(BlockPos pos) {
        world.func_175656_a(pos.func_177977_b(), Blocks.field_196814_hQ.func_176223_P());
        world.func_175656_a(pos, ModBlocks.WITCHES_CAULDRON.get().func_176223_P());
        use(pos, WATER);
        TestGame.tick(110);
        CauldronTile tile = (CauldronTile) world.func_175625_s(pos);
        assertEquals(5, tile.getHeat());
        return tile;
    }

    static void drop(BlockPos pos, String id) {
        world.func_217376_c(new ItemEntity(world, pos.func_177958_n() + 0.5, pos.func_177956_o() + 0.3, pos.func_177952_p() + 0.5, new ItemStack(item(id))));
    }

    /** Items fall into the basin one after another; each is taken within a pass of 5 ticks. */
    static void throwIn(BlockPos pos, String... ids) {
        for (String id : ids) {
            drop(pos, id);
            TestGame.tick(5);
        }
    }

    /** The altar power one item's intake takes, measured between the altar's refills (every 20 ticks). */
    static int drawn(BlockPos pos, String id) {
        while (world.func_82737_E() % 20 != 1) TestGame.tick(1);
        int before = altar.getPower();
        drop(pos, id);
        TestGame.tick(4);
        return before - altar.getPower();
    }

    /** The stacks lying around; they are used up by the call, so the next call sees only new ones. */
    static List<Item> takeItemsAround(BlockPos pos) {
        List<Item> out = new ArrayList<>();
        for (ItemEntity e : world.func_217357_a(ItemEntity.class, new AxisAlignedBB(pos).func_186662_g(2))) {
            out.add(e.func_92059_d().func_77973_b());
            e.func_70106_y();
        }
        return out;
    }

    static String status(BlockPos pos) {
        player.getMessages().clear();
        use(pos, ItemStack.field_190927_a);
        TranslationTextComponent status = (TranslationTextComponent) player.getMessages().get(0);
        assertEquals("cauldron.fenlelin.status", status.func_150268_i());
        return ((TranslationTextComponent) status.func_200142_k()[2]).func_150268_i();
    }

    @Test
    void fillDrainHeatAndContact() {
        BlockPos pos = new BlockPos(0, 64, 0);
        world.func_175656_a(pos, ModBlocks.WITCHES_CAULDRON.get().func_176223_P());
        assertEquals(BUCKET, use(pos, WATER));
        assertTrue(filled(pos));
        assertEquals(WATER, use(pos, WATER));
        // Cold (nothing below): heat stays 0 and nothing is taken in.
        TestGame.tick(100);
        CauldronTile tile = (CauldronTile) world.func_175625_s(pos);
        assertEquals(0, tile.getHeat());
        throwIn(pos, "minecraft:feather");
        assertEquals(0, tile.getIngredientCount());
        assertEquals(Arrays.asList(Items.field_151008_G), takeItemsAround(pos));
        assertEquals("cauldron.fenlelin.instructions", status(pos));
        // Heated from a tagged block below, a step a second; a burning player in the water is put out, and scalded at 5.
        world.func_175656_a(pos.func_177977_b(), Blocks.field_196814_hQ.func_176223_P());
        player.func_70634_a(0.5, 64, 0.5);
        player.func_70015_d(10);
        TestGame.tick(100);
        assertEquals(5, tile.getHeat());
        assertFalse(player.func_70027_ad());
        assertTrue(player.func_110143_aJ() < 20);
        assertEquals(WATER, use(pos, BUCKET));
        assertFalse(filled(pos));
        // Lava burns whoever stands in it, never heats, and drains back to a lava bucket.
        use(pos, LAVA);
        assertEquals("cauldron.fenlelin.lava", status(pos));
        player.func_70606_j(20);
        TestGame.tick(20);
        assertTrue(player.func_70027_ad());
        assertTrue(player.func_110143_aJ() <= 16);
        assertEquals(0, tile.getHeat());
        assertEquals(LAVA, use(pos, BUCKET));
        player.func_70066_B();
        player.func_70606_j(20);
        player.func_70634_a(-30.5, 64, -30.5);
    }

    @Test
    void recipeModeMakesResultsAndFailsMixtures() {
        BlockPos pos = new BlockPos(4, 64, 0);
        CauldronTile tile = hot(pos);
        // Each addition draws 16 altar power per ingredient already in: 0, then 16, then 32.
        assertEquals(0, drawn(pos, "fenlelin:tallow"));
        assertEquals(16, drawn(pos, "fenlelin:owlets_wing"));
        assertEquals(2, tile.getIngredientCount());
        assertEquals(32, drawn(pos, "fenlelin:ravens_feather"));
        // The match throws the result up and empties the cauldron.
        assertFalse(filled(pos));
        assertEquals(Arrays.asList(item("fenlelin:flying_ointment")), takeItemsAround(pos));

        // A mixture that matches nothing fails after 20 seconds: it takes no more, can't be drained; wood ash clears it.
        tile = hot(pos);
        throwIn(pos, "minecraft:feather", "minecraft:paper");
        TestGame.tick(400);
        assertTrue(tile.isFailed());
        assertEquals("cauldron.fenlelin.failed", status(pos));
        throwIn(pos, "minecraft:bone");
        assertEquals(2, tile.getIngredientCount());
        assertEquals(BUCKET, use(pos, BUCKET));
        takeItemsAround(pos);
        throwIn(pos, "fenlelin:wood_ash");
        assertFalse(filled(pos));
        assertEquals(0, tile.getIngredientCount());
    }

    @Test
    void withoutAnAltarTheMixtureFails() {
        BlockPos pos = new BlockPos(200, 64, 0);
        CauldronTile tile = hot(pos);
        throwIn(pos, "fenlelin:mandrake_root");
        assertEquals(1, tile.getIngredientCount());
        assertTrue(tile.isFailed());
        assertEquals(BOTTLE, use(pos, BOTTLE));
    }

    @Test
    void brewModeBottlesThroughTheEventsAndTheBrewWorks() {
        BlockPos pos = new BlockPos(8, 64, 0);
        CauldronTile tile = hot(pos);
        assertEquals(BOTTLE, use(pos, BOTTLE));
        throwIn(pos, "fenlelin:mandrake_root", "minecraft:feather", "minecraft:bucket", "fenlelin:snake_venom", "minecraft:slime_ball");
        // The unsupported bucket stays out; the venom gives its bottle back.
        assertEquals(4, tile.getIngredientCount());
        assertEquals("cauldron.fenlelin.brewing", status(pos));
        List<Item> left = takeItemsAround(pos);
        assertTrue(left.contains(BOTTLE) && left.contains(BUCKET));

        // A listener cancelling the first event: no potion, the bottle is kept, the brew waits.
        List<WitchesCauldronEvent> seen = new ArrayList<>();
        hook = e -> { seen.add(e); e.setCanceled(true); };
        assertEquals(BOTTLE, use(pos, BOTTLE));
        assertEquals(1, seen.size());
        assertEquals(player, seen.get(0).getUser());
        assertEquals(3, ((WitchesCauldronEvent.CreatePotionEvent) seen.get(0)).getBottles());

        // Listeners set two bottles and add night vision to the potion: that is what the player gets.
        seen.clear();
        hook = e -> {
            seen.add(e);
            if (e instanceof WitchesCauldronEvent.CreatePotionEvent) ((WitchesCauldronEvent.CreatePotionEvent) e).setBottles(2);
            else {
                WitchesCauldronEvent.PotionCreatedEvent created = (WitchesCauldronEvent.PotionCreatedEvent) e;
                List<EffectInstance> effects = new ArrayList<>(PotionUtils.func_185189_a(created.getPotionStack()));
                effects.add(new EffectInstance(Effects.field_76439_r, 100));
                created.setPotionStack(PotionUtils.func_185184_a(new ItemStack(Items.field_151068_bn), effects));
            }
        };
        ItemStack first = use(pos, new ItemStack(BOTTLE, 2));
        assertTrue(seen.get(1) instanceof WitchesCauldronEvent.PotionCreatedEvent);
        ItemStack bottled = player.field_71071_by.field_70462_a.stream().filter(s -> s.func_77973_b() == Items.field_151068_bn).findFirst().get();
        assertTrue(bottled.func_77978_p().func_74767_n("fenlelin_brew"));
        List<EffectInstance> effects = PotionUtils.func_185189_a(bottled);
        assertEquals(4, effects.size());
        assertTrue(effects.stream().anyMatch(e -> e.func_188419_a() == ModEffects.GRACE.get() && e.func_76459_b() == 600));
        // The last bottle comes from the batch without new events and empties the cauldron.
        ItemStack second = use(pos, first);
        assertEquals(Items.field_151068_bn, second.func_77973_b());
        assertEquals(2, seen.size());
        assertFalse(filled(pos));
        hook = e -> {};

        // Drunk, the brew's effects reach the player through their registry entries.
        player.field_71134_c.func_187250_a(player, world, second, Hand.MAIN_HAND);
        TestGame.tick(33);
        assertTrue(player.func_70644_a(ModEffects.GRACE.get()) && player.func_70644_a(Effects.field_76421_d));
        assertEquals(BOTTLE, player.func_184614_ca().func_77973_b());
        player.func_195061_cb();
    }

    @Test
    void brewPreviewCommand() {
        player.func_184611_a(Hand.MAIN_HAND, new ItemStack(BOTTLE));
        assertEquals("Hold a potion in your main hand.", TestGame.command(player, "brewpreview 0 0 drink").get(0).getString());

        player.func_184611_a(Hand.MAIN_HAND, PotionUtils.func_185184_a(new ItemStack(Items.field_151068_bn),
                Arrays.asList(new EffectInstance(ModEffects.GRACE.get(), 600), new EffectInstance(ModEffects.MAGIC_RESISTANCE.get(), 1200))));
        List<ITextComponent> preview = TestGame.command(player, "brewpreview 1 1 splash");
        List<Object[]> said = new ArrayList<>();
        preview.forEach(m -> said.add(((TranslationTextComponent) m).func_200142_k()));
        assertEquals("commands.fenlelin.brewpreview.header", ((TranslationTextComponent) preview.get(0)).func_150268_i());
        // Potency 2, duration x2, 3 bottles; magic resistance is ordered first at level 2 for 1200 / 2 * 2 ticks.
        assertEquals(Arrays.asList(2, 2, 3), Arrays.asList(said.get(0)).subList(0, 3));
        assertEquals(3, said.size());
        assertEquals(Arrays.asList(2, 1200), Arrays.asList(said.get(1)).subList(1, 3));
        assertEquals(600, said.get(2)[2]);
        // Out of range counts are refused by the parser: nothing is previewed.
        assertTrue(TestGame.command(player, "brewpreview 11 0 drink").stream().noneMatch(m -> m instanceof TranslationTextComponent && ((TranslationTextComponent) m).func_150268_i().equals("commands.fenlelin.brewpreview.header")));
    }
}
