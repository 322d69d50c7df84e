package com.fenlelin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.fenlelin.api.event.PlayerCurseEvent;
import com.fenlelin.block.BrazierBlock;
import com.fenlelin.combat.PlayerCurses;
import com.fenlelin.machine.BrazierTile;
import com.fenlelin.machine.CurseData;
import com.fenlelin.machine.IncenseData;
import com.fenlelin.registry.ModBlocks;
import com.fenlelin.registry.ModItems;

import net.minecraft.block.BlockState;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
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
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.items.CapabilityItemHandler;
import net.minecraftforge.items.IItemHandler;

/** Brazier: loading, incense and its waking effects, curse casting, the item handler and drops. */
class BrazierTest {
    static ServerWorld world;
    static boolean protect;

    @BeforeAll
    static void start() {
        TestGame.server();
        world = TestGame.overworld();
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, PlayerCurseEvent.class, e -> {
            if (protect) e.setCanceled(true);
        });
    }

    static BrazierTile brazier(BlockPos pos) {
        world.func_175656_a(pos, ModBlocks.BRAZIER.get().func_176223_P());
        return (BrazierTile) world.func_175625_s(pos);
    }

    static void use(ServerPlayerEntity player, BlockPos pos, ItemStack held) {
        player.func_184611_a(Hand.MAIN_HAND, held);
        player.field_71134_c.func_219441_a(player, world, held, Hand.MAIN_HAND,
                new BlockRayTraceResult(Vector3d.func_237489_a_(pos), Direction.UP, pos, false));
    }

    static String lastKey(ServerPlayerEntity player) {
        List<ITextComponent> said = player.getMessages();
        return ((TranslationTextComponent) said.get(said.size() - 1)).func_150268_i();
    }

    static ItemStack taglock(UUID id) {
        ItemStack lock = new ItemStack(ModItems.TAGLOCK.get());
        lock.func_196082_o().func_74778_a("boundId", id.toString());
        return lock;
    }

    static ItemStack find(ServerPlayerEntity player, Item item) {
        for (int i = 0; i < player.field_71071_by.func_70302_i_(); i++)
            if (player.field_71071_by.func_70301_a(i).func_77973_b() == item) return player.field_71071_by.func_70301_a(i);
        return ItemStack.field_190927_a;
    }

    static int count(ServerPlayerEntity player, Item item) {
        int n = 0;
        for (int i = 0; i < player.field_71071_by.func_70302_i_(); i++)
            if (player.field_71071_by.func_70301_a(i).func_77973_b() == item) n += player.field_71071_by.func_70301_a(i).func_190916_E();
        return n;
    }

    @Test
    void loadInspectAndUnload() {
        ServerPlayerEntity player = TestGame.player("Loader", 0, 65, 0);
        BlockPos pos = new BlockPos(2, 64, 0);
        BrazierTile tile = brazier(pos);
        ItemStack feathers = new ItemStack(Items.field_151008_G, 11);
        use(player, pos, feathers);
        assertEquals(10, feathers.func_190916_E());
        assertEquals("brazier.fenlelin.inserted", lastKey(player));
        use(player, pos, ItemStack.field_190927_a);
        assertEquals("brazier.fenlelin.contents", lastKey(player));
        assertEquals(1, args(player)[0]);
        for (int i = 0; i < 9; i++) use(player, pos, feathers);
        assertEquals("brazier.fenlelin.full", lastKey(player));
        assertEquals(2, feathers.func_190916_E());
        // Sneaking with an empty hand takes back one item per click.
        player.func_226284_e_(true);
        player.field_71071_by.field_70461_c = 8;
        use(player, pos, ItemStack.field_190927_a);
        use(player, pos, ItemStack.field_190927_a);
        player.func_226284_e_(false);
        assertEquals(2 + 2, count(player, Items.field_151008_G));
        use(player, pos, ItemStack.field_190927_a);
        assertEquals(7, args(player)[0]);
    }

    @Test
    void incenseLitWithFlintAndSteelGivesEffectsOnWaking() {
        ServerPlayerEntity player = TestGame.player("Sleeper", 20, 65, 0);
        BlockPos first = new BlockPos(21, 64, 0), second = new BlockPos(19, 66, 1), far = new BlockPos(24, 65, 0);
        BrazierTile vitality = brazier(first), intensity = brazier(second), distant = brazier(far);
        use(player, first, stack("golden_apple"));
        use(player, second, new ItemStack(Items.field_151065_br));
        use(player, far, new ItemStack(Items.field_151008_G));
        ItemStack flint = new ItemStack(Items.field_151033_d);
        for (BlockPos pos : new BlockPos[] {first, second, far}) use(player, pos, flint);
        assertEquals("brazier.fenlelin.incense", lastKey(player));
        assertTrue(world.func_180495_p(first).func_177229_b(BrazierBlock.LIT));
        assertEquals(IncenseData.Kind.VITALITY, vitality.incenseKind());
        assertEquals(IncenseData.Kind.INTENSITY, intensity.incenseKind());
        assertEquals(IncenseData.Kind.DEFTNESS, distant.incenseKind());
        player.func_225652_a_(false, true);
        EffectInstance resistance = player.func_70660_b(Effects.field_76429_m);
        assertEquals(12000, resistance.func_76459_b());
        assertEquals(1, resistance.func_76458_c());
        assertEquals(1, player.func_70660_b(Effects.field_76420_g).func_76458_c());
        // The deftness brazier is 4 blocks away, outside the 5x5x5 cube.
        assertNull(player.func_70660_b(Effects.field_76430_j));
        // While lit only a shovel does anything: it puts the brazier out and drops the incense.
        use(player, first, new ItemStack(Items.field_151008_G));
        assertEquals("brazier.fenlelin.extinguish", lastKey(player));
        use(player, first, stack("fenlelin:silver_shovel"));
        assertFalse(world.func_180495_p(first).func_177229_b(BrazierBlock.LIT));
        assertNull(vitality.incenseKind());
        // Unlit some other way, the incense is cleared on the next tick.
        world.func_175656_a(second, world.func_180495_p(second).func_206870_a(BrazierBlock.LIT, false));
        TestGame.tick(1);
        assertNull(intensity.incenseKind());
        // Ingredients matching no recipe: nothing burns.
        use(player, first, new ItemStack(Items.field_151034_e));
        use(player, first, flint);
        assertEquals("brazier.fenlelin.recipe", lastKey(player));
        assertFalse(world.func_180495_p(first).func_177229_b(BrazierBlock.LIT));
    }

    @Test
    void curseCastOnTheTaglockedPlayer() {
        ServerPlayerEntity caster = TestGame.player("Caster", 40, 65, 0);
        ServerPlayerEntity victim = TestGame.player("Victim", 300, 65, 0);
        BlockPos pos = new BlockPos(41, 64, 0);
        BrazierTile tile = brazier(pos);
        ItemStack flint = new ItemStack(Items.field_151033_d);
        use(caster, pos, taglock(victim.func_110124_au()));
        use(caster, pos, new ItemStack(Items.field_222086_lz));
        // Protected (a listener cancels the curse event): the ingredients stay in the brazier.
        protect = true;
        use(caster, pos, flint);
        protect = false;
        assertEquals("brazier.fenlelin.canceled", lastKey(caster));
        assertEquals(0, PlayerCurses.read(victim).remaining(CurseData.Kind.DARKNESS));
        use(caster, pos, flint);
        assertEquals("brazier.fenlelin.cast", lastKey(caster));
        assertEquals(7 * 24000, PlayerCurses.read(victim).remaining(CurseData.Kind.DARKNESS));
        assertTrue(world.func_180495_p(pos).func_177229_b(BrazierBlock.LIT));
        // The taglock comes back unbound.
        assertEquals(1, count(caster, ModItems.TAGLOCK.get()));
        assertFalse(find(caster, ModItems.TAGLOCK.get()).func_77942_o());
        world.func_175656_a(pos, world.func_180495_p(pos).func_206870_a(BrazierBlock.LIT, false));

        // The target is absent (offline): nothing is cast and the ingredients stay.
        use(caster, pos, taglock(UUID.randomUUID()));
        use(caster, pos, new ItemStack(Items.field_222086_lz));
        use(caster, pos, flint);
        assertEquals("brazier.fenlelin.target", lastKey(caster));
        assertEquals(2, count(tile));
    }

    @Test
    void itemHandlerTakesSingleItemsAndRefusesWhileLitOrAfterRemoval() {
        BlockPos pos = new BlockPos(60, 64, 0);
        BrazierTile tile = brazier(pos);
        IItemHandler handler = tile.getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY, Direction.NORTH).orElse(null);
        assertEquals(9, handler.getSlots());
        assertEquals(4, handler.insertItem(0, new ItemStack(Items.field_151008_G, 5), false).func_190916_E());
        assertEquals(1, handler.getStackInSlot(0).func_190916_E());
        // An occupied slot refuses; a simulated insert changes nothing.
        assertEquals(1, handler.insertItem(0, new ItemStack(Items.field_151065_br), false).func_190916_E());
        handler.insertItem(1, new ItemStack(Items.field_151065_br), true);
        assertTrue(handler.getStackInSlot(1).func_190926_b());
        handler.insertItem(1, new ItemStack(Items.field_151065_br), false);
        assertEquals(Items.field_151065_br, handler.extractItem(1, 64, false).func_77973_b());
        // While lit every slot reads empty and refuses.
        world.func_175656_a(pos, world.func_180495_p(pos).func_206870_a(BrazierBlock.LIT, true));
        assertTrue(handler.getStackInSlot(0).func_190926_b());
        assertEquals(1, handler.insertItem(1, new ItemStack(Items.field_151065_br), false).func_190916_E());
        assertTrue(handler.extractItem(0, 1, false).func_190926_b());
        world.func_175656_a(pos, world.func_180495_p(pos).func_206870_a(BrazierBlock.LIT, false));
        assertFalse(handler.getStackInSlot(0).func_190926_b());
        // Broken, the brazier drops its contents and the old handler stays shut.
        world.func_217377_a(pos, false);
        List<ItemEntity> drops = world.func_175647_a(ItemEntity.class, new AxisAlignedBB(pos).func_186662_g(1), e -> true);
        assertEquals(1, drops.size());
        assertEquals(Items.field_151008_G, drops.get(0).func_92059_d().func_77973_b());
        assertEquals(1, handler.insertItem(2, new ItemStack(Items.field_151065_br), false).func_190916_E());
    }

    @Test
    void incenseBurnsOutAfterItsTime() {
        ServerPlayerEntity player = TestGame.player("Burner", 100, 65, 0);
        BlockPos pos = new BlockPos(101, 64, 0);
        BrazierTile tile = brazier(pos);
        use(player, pos, new ItemStack(Items.field_151008_G));
        use(player, pos, new ItemStack(Items.field_151033_d));
        TestGame.tick(IncenseData.BURN_SECONDS * 20 - 40);
        assertEquals(IncenseData.Kind.DEFTNESS, tile.incenseKind());
        TestGame.tick(40);
        assertNull(tile.incenseKind());
        assertFalse(world.func_180495_p(pos).func_177229_b(BrazierBlock.LIT));
        // Saved incense that cannot be read back is put out on the next tick.
        world.func_175656_a(pos, world.func_180495_p(pos).func_206870_a(BrazierBlock.LIT, true));
        net.minecraft.nbt.CompoundNBT saved = tile.func_189515_b(new net.minecraft.nbt.CompoundNBT()), incense = new net.minecraft.nbt.CompoundNBT();
        incense.func_74778_a("kind", "fenlelin:smoke");
        saved.func_218657_a("Incense", incense);
        tile.func_230337_a_(world.func_180495_p(pos), saved);
        TestGame.tick(1);
        assertFalse(world.func_180495_p(pos).func_177229_b(BrazierBlock.LIT));
    }

    static ItemStack stack(String id) {
        return new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(id)));
    }

    static Object[] args(ServerPlayerEntity player) {
        List<ITextComponent> said = player.getMessages();
        return ((TranslationTextComponent) said.get(said.size() - 1)).func_200142_k();
    }

    static int count(BrazierTile tile) {
        IItemHandler handler = tile.getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY, null).orElse(null);
        int n = 0;
        for (int i = 0; i < 9; i++) if (!handler.getStackInSlot(i).func_190926_b()) n++;
        return n;
    }
}
