package com.fenlelin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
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
import java.util.UUID;

import net.minecraft.command.CommandSource;
import net.minecraft.command.ICommandSource;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.PotionUtils;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.vector.Vector2f;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.registries.ForgeRegistries;

/** The witches' cauldron: filling, heat, contact, recipe mode, brew mode with bottling, altar power, status, /brewpreview. */
class CauldronTest {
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
        player.func_184611_a(Hand.MAIN_HAND, new ItemStack(item("minecraft:red_carpet")));
        click(base);
        altar = (AltarTile) world.func_175625_s(base.func_177982_a(1, 0, 1));
        world.func_175656_a(base.func_177984_a(), ModBlocks.BLESSED_STONE.get().func_176223_P());
        TestGame.tick(20);
        assertTrue(altar.getPower() > 1000);
    }

    static Item item(String id) {
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
    }

    static void click(BlockPos pos) {
        player.field_71134_c.func_219441_a(player, world, player.func_184614_ca(), Hand.MAIN_HAND,
                new BlockRayTraceResult(Vector3d.func_237489_a_(pos), Direction.UP, pos, false));
    }

    static ItemStack use(BlockPos pos, ItemStack held) {
        player.func_184611_a(Hand.MAIN_HAND, held);
        click(pos);
        return player.func_184614_ca();
    }

    /** A cauldron on magma, filled with water and heated to 5. */
    static CauldronTile hot(BlockPos pos) {
        world.func_175656_a(pos.func_177977_b(), Blocks.field_196814_hQ.func_176223_P());
        world.func_175656_a(pos, ModBlocks.WITCHES_CAULDRON.get().func_176223_P());
        use(pos, new ItemStack(Items.field_151131_as));
        TestGame.tick(110);
        CauldronTile tile = (CauldronTile) world.func_175625_s(pos);
        assertEquals(5, tile.getHeat());
        return tile;
    }

    /** Items fall into the basin one after another; each is taken within a pass of 5 ticks. */
    static void throwIn(BlockPos pos, String... ids) {
        for (String id : ids) {
            world.func_217376_c(new ItemEntity(world, pos.func_177958_n() + 0.5, pos.func_177956_o() + 0.3, pos.func_177952_p() + 0.5, new ItemStack(item(id))));
            TestGame.tick(5);
        }
    }

    /** The altar power one item's intake takes, measured between the altar's refills (every 20 ticks). */
    static int drawn(BlockPos pos, String id) {
        while (world.func_82737_E() % 20 != 1) TestGame.tick(1);
        int before = altar.getPower();
        world.func_217376_c(new ItemEntity(world, pos.func_177958_n() + 0.5, pos.func_177956_o() + 0.3, pos.func_177952_p() + 0.5, new ItemStack(item(id))));
        TestGame.tick(4);
        return before - altar.getPower();
    }

    static List<ItemStack> itemsAround(BlockPos pos) {
        List<ItemStack> out = new ArrayList<>();
        for (ItemEntity e : world.func_217357_a(ItemEntity.class, new net.minecraft.util.math.AxisAlignedBB(pos).func_186662_g(2)))
            out.add(e.func_92059_d());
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
        assertEquals(Items.field_151133_ar, use(pos, new ItemStack(Items.field_151131_as)).func_77973_b());
        assertTrue(world.func_180495_p(pos).func_177229_b(WitchesCauldronBlock.FILLED));
        // Already filled: a second bucket is refused.
        assertEquals(Items.field_151131_as, use(pos, new ItemStack(Items.field_151131_as)).func_77973_b());
        // Cold: no heat source below, heat stays 0 and nothing is taken in.
        TestGame.tick(100);
        CauldronTile tile = (CauldronTile) world.func_175625_s(pos);
        assertEquals(0, tile.getHeat());
        throwIn(pos, "minecraft:feather");
        assertEquals(0, tile.getIngredientCount());
        assertEquals(1, itemsAround(pos).size());
        itemsAround(pos).forEach(s -> s.func_190920_e(0));
        assertEquals("cauldron.fenlelin.instructions", status(pos));
        // Heated from a tagged block below, one step a second; a player standing in the water is scalded at heat 5.
        world.func_175656_a(pos.func_177977_b(), Blocks.field_196814_hQ.func_176223_P());
        player.func_70634_a(0.5, 64, 0.5);
        player.func_70015_d(10);
        player.func_70606_j(20);
        TestGame.tick(100);
        assertEquals(5, tile.getHeat());
        assertFalse(player.func_70027_ad());
        assertTrue(player.func_110143_aJ() < 20);
        // Empty bucket drains the clean water.
        assertEquals(Items.field_151131_as, use(pos, new ItemStack(Items.field_151133_ar)).func_77973_b());
        assertFalse(world.func_180495_p(pos).func_177229_b(WitchesCauldronBlock.FILLED));
        // Lava: burns whoever stands in it, never heats, drains back to a lava bucket.
        use(pos, new ItemStack(Items.field_151129_at));
        assertEquals("cauldron.fenlelin.lava", status(pos));
        player.func_70606_j(20);
        TestGame.tick(20);
        assertTrue(player.func_70027_ad());
        assertTrue(player.func_110143_aJ() <= 16);
        assertEquals(0, tile.getHeat());
        assertEquals(Items.field_151129_at, use(pos, new ItemStack(Items.field_151133_ar)).func_77973_b());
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
        assertFalse(world.func_180495_p(pos).func_177229_b(WitchesCauldronBlock.FILLED));
        List<ItemStack> out = itemsAround(pos);
        assertEquals(1, out.size());
        assertEquals(item("fenlelin:flying_ointment"), out.get(0).func_77973_b());
        out.get(0).func_190920_e(0);

        // A mixture that matches nothing fails after 20 seconds; it cannot be drained, wood ash clears it.
        tile = hot(pos);
        throwIn(pos, "minecraft:feather", "minecraft:paper");
        TestGame.tick(400);
        assertTrue(tile.isFailed());
        assertEquals("cauldron.fenlelin.failed", status(pos));
        throwIn(pos, "minecraft:bone");
        assertEquals(2, tile.getIngredientCount());
        assertEquals(Items.field_151133_ar, use(pos, new ItemStack(Items.field_151133_ar)).func_77973_b());
        itemsAround(pos).forEach(s -> s.func_190920_e(0));
        throwIn(pos, "fenlelin:wood_ash");
        assertFalse(world.func_180495_p(pos).func_177229_b(WitchesCauldronBlock.FILLED));
        assertEquals(0, tile.getIngredientCount());
    }

    @Test
    void noAltarPowerFailsTheMixture() {
        BlockPos pos = new BlockPos(200, 64, 0);
        CauldronTile tile = hot(pos);
        throwIn(pos, "fenlelin:mandrake_root");
        assertEquals(1, tile.getIngredientCount());
        assertTrue(tile.isFailed());
        assertTrue(use(pos, new ItemStack(Items.field_151069_bo)).func_77973_b() == Items.field_151069_bo);
    }

    @Test
    void brewModeBottlesThroughTheEventsAndTheBrewWorks() {
        BlockPos pos = new BlockPos(8, 64, 0);
        CauldronTile tile = hot(pos);
        // Bottling before any brew gives nothing.
        assertEquals(Items.field_151069_bo, use(pos, new ItemStack(Items.field_151069_bo)).func_77973_b());
        throwIn(pos, "fenlelin:mandrake_root", "minecraft:feather", "minecraft:bucket", "fenlelin:snake_venom");
        // The unsupported cobblestone stays out; the venom gives its bottle back.
        assertEquals(3, tile.getIngredientCount());
        assertTrue(tile.isBrewing());
        assertEquals("cauldron.fenlelin.brewing", status(pos));
        List<ItemStack> left = itemsAround(pos);
        assertTrue(left.stream().anyMatch(s -> s.func_77973_b() == Items.field_151069_bo));
        assertTrue(left.stream().anyMatch(s -> s.func_77973_b() == Items.field_151133_ar));
        left.forEach(s -> s.func_190920_e(0));

        // A listener cancelling the first event: no potion, the bottle is kept, the brew waits.
        List<WitchesCauldronEvent> seen = new ArrayList<>();
        hook = e -> { seen.add(e); e.setCanceled(true); };
        assertEquals(Items.field_151069_bo, use(pos, new ItemStack(Items.field_151069_bo)).func_77973_b());
        assertEquals(1, seen.size());
        assertTrue(seen.get(0) instanceof WitchesCauldronEvent.CreatePotionEvent);
        assertEquals(player, seen.get(0).getUser());
        assertEquals(3, ((WitchesCauldronEvent.CreatePotionEvent) seen.get(0)).getBottles());

        // Listeners set two bottles and add night vision to the potion: that is what the player gets.
        seen.clear();
        hook = e -> {
            seen.add(e);
            if (e instanceof WitchesCauldronEvent.CreatePotionEvent) ((WitchesCauldronEvent.CreatePotionEvent) e).setBottles(2);
            else {
                ItemStack potion = ((WitchesCauldronEvent.PotionCreatedEvent) e).getPotionStack().func_77946_l();
                List<EffectInstance> effects = new ArrayList<>(PotionUtils.func_185189_a(potion));
                effects.add(new EffectInstance(net.minecraft.potion.Effects.field_76439_r, 100));
                potion.func_196082_o().func_82580_o("CustomPotionEffects");
                ((WitchesCauldronEvent.PotionCreatedEvent) e).setPotionStack(PotionUtils.func_185184_a(potion, effects));
            }
        };
        ItemStack first = use(pos, new ItemStack(Items.field_151069_bo, 2));
        assertEquals(2, seen.size());
        assertTrue(seen.get(1) instanceof WitchesCauldronEvent.PotionCreatedEvent);
        assertEquals(Items.field_151069_bo, first.func_77973_b());
        ItemStack bottled = findPotion();
        assertTrue(bottled.func_77978_p().func_74767_n("fenlelin_brew"));
        List<EffectInstance> effects = PotionUtils.func_185189_a(bottled);
        assertEquals(3, effects.size());
        assertTrue(effects.stream().anyMatch(e -> e.func_188419_a() == ModEffects.GRACE.get() && e.func_76459_b() == 600));
        // The second (last) bottle comes from the batch without new events and empties the cauldron.
        ItemStack second = use(pos, first);
        assertEquals(Items.field_151068_bn, second.func_77973_b());
        assertEquals(2, seen.size());
        assertFalse(world.func_180495_p(pos).func_177229_b(WitchesCauldronBlock.FILLED));
        hook = e -> {};

        // Drunk, the brew's effect reaches the player through its registry entry.
        player.field_71134_c.func_187250_a(player, world, second, Hand.MAIN_HAND);
        TestGame.tick(33);
        assertTrue(player.func_70644_a(ModEffects.GRACE.get()));
        assertTrue(player.func_70644_a(net.minecraft.potion.Effects.field_76436_u));
        assertEquals(Items.field_151069_bo, player.func_184614_ca().func_77973_b());
        player.func_195061_cb();
    }

    static ItemStack findPotion() {
        for (int i = 0; i < player.field_71071_by.func_70302_i_(); i++) {
            ItemStack s = player.field_71071_by.func_70301_a(i);
            if (s.func_77973_b() == Items.field_151068_bn) return s;
        }
        throw new AssertionError("no potion");
    }

    @Test
    void brewPreviewCommand() {
        ICommandSource chat = new ICommandSource() {
            @Override public void func_145747_a(ITextComponent message, UUID sender) { player.func_145747_a(message, sender); }
            @Override public boolean func_195039_a() { return true; }
            @Override public boolean func_195040_b() { return true; }
            @Override public boolean func_195041_r_() { return false; }
        };
        CommandSource source = new CommandSource(chat, player.func_213303_ch(), Vector2f.field_189974_a, world, 2,
                "Witch", player.func_145748_c_(), TestGame.server(), player);
        player.getMessages().clear();
        player.func_184611_a(Hand.MAIN_HAND, new ItemStack(Items.field_151069_bo));
        TestGame.server().func_195571_aL().func_197059_a(source, "brewpreview 0 0 drink");
        assertEquals("commands.fenlelin.brewpreview.potion", player.getMessages().get(0).getString());

        ItemStack potion = PotionUtils.func_185184_a(new ItemStack(Items.field_151068_bn),
                java.util.Arrays.asList(new EffectInstance(ModEffects.GRACE.get(), 600), new EffectInstance(ModEffects.MAGIC_RESISTANCE.get(), 1200)));
        player.func_184611_a(Hand.MAIN_HAND, potion);
        player.getMessages().clear();
        TestGame.server().func_195571_aL().func_197059_a(source, "brewpreview 1 1 splash");
        List<TranslationTextComponent> said = new ArrayList<>();
        player.getMessages().forEach(m -> said.add((TranslationTextComponent) m));
        assertEquals(3, said.size());
        assertEquals("commands.fenlelin.brewpreview.header", said.get(0).func_150268_i());
        // potency 2, duration x2, 3 bottles, no Leonards
        assertEquals(2, said.get(0).func_200142_k()[0]);
        assertEquals(2, said.get(0).func_200142_k()[1]);
        assertEquals(3, said.get(0).func_200142_k()[2]);
        // Magic resistance is ordered first; level 2, 1200 / 2 * 2 ticks.
        assertEquals("commands.fenlelin.brewpreview.effect", said.get(1).func_150268_i());
        assertEquals(2, said.get(1).func_200142_k()[1]);
        assertEquals(1200, said.get(1).func_200142_k()[2]);
        assertEquals(600, said.get(2).func_200142_k()[2]);
        // Out of range counts are refused by the parser: nothing is previewed.
        player.getMessages().clear();
        TestGame.server().func_195571_aL().func_197059_a(source, "brewpreview 11 0 drink");
        assertTrue(player.getMessages().stream().noneMatch(m -> m.getString().equals("commands.fenlelin.brewpreview.header")));
    }
}
