/*
 * Drives a brazier through the server the way players do, covering loading and unloading, incense
 * that burns for a set time and grants effects to a nearby sleeper, curses cast on a taglocked
 * player, and the nine-slot item handler. The world, the right-click helper that returns the last
 * message key, and the inventory counts come from the curses tests. The local helpers place a
 * fresh brazier tile and read or set its LIT state. The static protect flag is read by an event
 * listener that one test registers, and that test sets and clears the flag around the cast it
 * expects to be cancelled.
 */
package com.fenlelin;

import static com.fenlelin.CursesTest.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import java.util.stream.Collectors;
import org.junit.jupiter.api.Test;
import com.fenlelin.api.event.PlayerCurseEvent;
import com.fenlelin.block.BrazierBlock;
import com.fenlelin.combat.PlayerCurses;
import com.fenlelin.machine.*;
import com.fenlelin.registry.ModBlocks;
import com.fenlelin.registry.ModItems;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.Direction;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.items.CapabilityItemHandler;
import net.minecraftforge.items.IItemHandler;

/** The brazier: loading, incense and its waking effects, curse casting, its item handler and its drops. */
class BrazierTest {
    /**
     * Read by the curse-event listener registered in curseCastOnTheTaglockedPlayer, which cancels
     * every curse event while this is true. That listener is not removed here, so the flag is left
     * false outside that window and later casts are not affected.
     */
    static boolean protect;

    /**
     * Overwrites whatever is at pos with the brazier's default state and returns the tile entity
     * the world created for it, so each test starts from an empty brazier.
     */
    static BrazierTile brazier(BlockPos pos) {
        world().func_175656_a(pos, ModBlocks.BRAZIER.get().func_176223_P());
        return (BrazierTile) world().func_175625_s(pos);
    }

    static boolean lit(BlockPos pos) { return world().func_180495_p(pos).func_177229_b(BrazierBlock.LIT); }

    /**
     * Writes back the current state with only LIT changed. This lets tests light or douse the
     * brazier without flint or a shovel, and the tile read afterwards is still the same object.
     */
    static void setLit(BlockPos pos, boolean lit) { world().func_175656_a(pos, world().func_180495_p(pos).func_206870_a(BrazierBlock.LIT, lit)); }

    /**
     * The tests expect a handler from the north side; a null here would only show up as a failure
     * at the first call on it.
     */
    static IItemHandler handler(BrazierTile tile) {
        return tile.getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY, Direction.NORTH).orElse(null);
    }

    /**
     * A single flint-and-steel stack reused for every lighting click in this class.
     */
    static final ItemStack FLINT = new ItemStack(Items.field_151033_d);

    @Test
    void loadInspectAndUnload() {
        ServerPlayerEntity p = TestGame.player("Loader", 0, 65, 0);
        BlockPos pos = new BlockPos(2, 64, 0);
        brazier(pos);
        ItemStack feathers = new ItemStack(Items.field_151008_G, 11);
        // One click inserts a single feather: the held stack goes from 11 to 10.
        assertEquals("brazier.fenlelin.inserted", use(p, pos, feathers));
        assertEquals(10, feathers.func_190916_E());
        assertEquals("brazier.fenlelin.contents", use(p, pos, ItemStack.field_190927_a));
        // Index 1 is the contents message, after the insert message at index 0. Its first argument
        // is the item count, 1 here.
        assertEquals(1, ((TranslationTextComponent) p.getMessages().get(1)).func_200142_k()[0]);
        for (int i = 0; i < 8; i++) use(p, pos, feathers);
        // One plus eight more clicks makes 9 items, one per slot, so the tenth click is refused as
        // full. The held stack stays at 11 - 9 = 2.
        assertEquals("brazier.fenlelin.full", use(p, pos, feathers));
        assertEquals(2, feathers.func_190916_E());
        // Sneaking with an empty hand takes back one item per click.
        p.func_226284_e_(true);
        // Switches the selected hotbar slot before the empty-hand clicks. The count below expects
        // 2 + 2: the feathers left from loading plus the two taken back.
        p.field_71071_by.field_70461_c = 8;
        use(p, pos, ItemStack.field_190927_a);
        use(p, pos, ItemStack.field_190927_a);
        p.func_226284_e_(false);
        assertEquals(2 + 2, count(p, Items.field_151008_G));
        use(p, pos, ItemStack.field_190927_a);
        // A final inspection reads 7, the nine loaded minus the two taken back.
        assertEquals(7, ((TranslationTextComponent) p.getMessages().get(p.getMessages().size() - 1)).func_200142_k()[0]);
    }

    @Test
    void incenseLitWithFlintAndSteelGivesEffectsOnWaking() {
        // One incense recipe per kind and one curse recipe per kind ship with the mod.
        assertEquals(EnumSet.allOf(IncenseData.Kind.class), world().func_199532_z().func_241447_a_(IncenseRecipe.TYPE).stream()
                .map(r -> r.incense).collect(Collectors.toCollection(() -> EnumSet.noneOf(IncenseData.Kind.class))));
        // Collecting each recipe's kind into an EnumSet must give every kind, so a kind added
        // without a shipped recipe fails here.
        assertEquals(EnumSet.allOf(CurseData.Kind.class), world().func_199532_z().func_241447_a_(BrazierRecipe.TYPE).stream()
                .map(r -> r.curse).collect(Collectors.toCollection(() -> EnumSet.noneOf(CurseData.Kind.class))));
        ServerPlayerEntity p = TestGame.player("Sleeper", 20, 65, 0);
        // The player stands at (20, 65, 0). first and second are at most one block off on each
        // axis, inside the 5x5x5 cube. far is four blocks off on x, which is outside it.
        BlockPos first = new BlockPos(21, 64, 0), second = new BlockPos(19, 66, 1), far = new BlockPos(24, 65, 0);
        BrazierTile vitality = brazier(first), intensity = brazier(second), distant = brazier(far);
        use(p, first, stack("golden_apple"));
        use(p, second, new ItemStack(Items.field_151065_br));
        use(p, far, new ItemStack(Items.field_151008_G));
        // Every loaded brazier lights and answers with the incense message, even the one out of
        // range. Distance only matters for who gets the effect.
        for (BlockPos pos : new BlockPos[] {first, second, far}) assertEquals("brazier.fenlelin.incense", use(p, pos, FLINT));
        assertTrue(lit(first));
        assertEquals(IncenseData.Kind.VITALITY, vitality.incenseKind());
        assertEquals(IncenseData.Kind.INTENSITY, intensity.incenseKind());
        assertEquals(IncenseData.Kind.DEFTNESS, distant.incenseKind());
        // The effects below are read right after this call. Vitality gives 12000 ticks of the
        // first effect at amplifier 1 (level II), intensity gives the second effect at amplifier
        // 1, and the distant deftness brazier gives nothing.
        p.func_225652_a_(false, true);
        EffectInstance resistance = p.func_70660_b(Effects.field_76429_m);
        assertEquals(12000, resistance.func_76459_b());
        assertEquals(1, resistance.func_76458_c());
        assertEquals(1, amp(p, Effects.field_76420_g));
        // The deftness brazier is 4 blocks away, outside the 5x5x5 cube.
        assertNull(p.func_70660_b(Effects.field_76430_j));
        // While lit only a shovel does anything: it puts the brazier out and drops the incense.
        assertEquals("brazier.fenlelin.extinguish", use(p, first, new ItemStack(Items.field_151008_G)));
        // The shovel click both unlights the brazier and clears its incense kind, as the next two
        // lines check.
        use(p, first, stack("fenlelin:silver_shovel"));
        assertFalse(lit(first));
        assertNull(vitality.incenseKind());
        // Unlit some other way, the incense is cleared on the next tick.
        setLit(second, false);
        // One tick is enough for the tile to see LIT false and drop its incense.
        TestGame.tick(1);
        assertNull(intensity.incenseKind());
        // Ingredients matching no recipe: nothing burns.
        use(p, first, new ItemStack(Items.field_151034_e));
        // The lone ingredient matches neither an incense nor a curse recipe, so lighting answers
        // with the recipe message and LIT stays false.
        assertEquals("brazier.fenlelin.recipe", use(p, first, FLINT));
        assertFalse(lit(first));
    }

    @Test
    void incenseBurnsOutAfterItsTime() {
        ServerPlayerEntity p = TestGame.player("Burner", 100, 65, 0);
        BlockPos pos = new BlockPos(101, 64, 0);
        BrazierTile tile = brazier(pos);
        use(p, pos, new ItemStack(Items.field_151008_G));
        use(p, pos, FLINT);
        // Runs to 40 ticks (two seconds) short of the burn time in ticks, so the incense must
        // still be there. The next 40 ticks reach exactly BURN_SECONDS * 20, and by then the
        // incense must be gone and the brazier unlit.
        TestGame.tick(IncenseData.BURN_SECONDS * 20 - 40);
        assertEquals(IncenseData.Kind.DEFTNESS, tile.incenseKind());
        TestGame.tick(40);
        assertNull(tile.incenseKind());
        assertFalse(lit(pos));
        // Saved incense that cannot be read back is put out on the next tick.
        setLit(pos, true);
        // The brazier is lit again first so the next tick has something to put out. The tile is
        // then saved, its Incense tag is replaced by one whose kind reads back as no incense, and
        // the tag is loaded back in.
        CompoundNBT saved = tile.func_189515_b(new CompoundNBT()), incense = new CompoundNBT();
        incense.func_74778_a("kind", "fenlelin:smoke");
        saved.func_218657_a("Incense", incense);
        tile.func_230337_a_(world().func_180495_p(pos), saved);
        TestGame.tick(1);
        assertFalse(lit(pos));
    }

    @Test
    void curseCastOnTheTaglockedPlayer() {
        // Cancels PlayerCurseEvent whenever protect is true. The listener stays on the bus for the
        // rest of the run, but with protect false it does nothing.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, PlayerCurseEvent.class, e -> e.setCanceled(protect));
        // The victim stands 260 blocks away on x, so the cast below does not depend on the victim
        // being near the brazier.
        ServerPlayerEntity caster = TestGame.player("Caster", 40, 65, 0), victim = TestGame.player("Victim", 300, 65, 0);
        BlockPos pos = new BlockPos(41, 64, 0);
        BrazierTile tile = brazier(pos);
        // A taglock bound to the victim's UUID plus a second ingredient make up the darkness curse
        // that the checks below expect.
        use(caster, pos, lock(victim.func_110124_au()));
        use(caster, pos, new ItemStack(Items.field_222086_lz));
        // Protected (a listener cancels the curse event): the ingredients stay in the brazier.
        protect = true;
        // While cancelled the brazier answers with the canceled message, and the victim is left
        // with no darkness time.
        assertEquals("brazier.fenlelin.canceled", use(caster, pos, FLINT));
        protect = false;
        assertEquals(0, PlayerCurses.read(victim).remaining(CurseData.Kind.DARKNESS));
        assertEquals("brazier.fenlelin.cast", use(caster, pos, FLINT));
        // 7 * 24000 = 168000 ticks, seven in-game days of darkness remaining after a successful
        // cast.
        assertEquals(7 * 24000, PlayerCurses.read(victim).remaining(CurseData.Kind.DARKNESS));
        assertTrue(lit(pos));
        // The taglock comes back unbound.
        assertEquals(1, count(caster, ModItems.TAGLOCK.get()));
        assertFalse(find(caster, ModItems.TAGLOCK.get()).func_77942_o());
        // Unlit again so the brazier takes new ingredients for the next case.
        setLit(pos, false);
        // The target is absent: nothing is cast and the ingredients stay.
        use(caster, pos, lock(UUID.randomUUID()));
        use(caster, pos, new ItemStack(Items.field_222086_lz));
        assertEquals("brazier.fenlelin.target", use(caster, pos, FLINT));
        IItemHandler items = handler(tile);
        // Slots 0 and 1 hold the taglock and the second ingredient, and both must still be filled
        // after the failed cast.
        assertFalse(items.getStackInSlot(0).func_190926_b() || items.getStackInSlot(1).func_190926_b());
    }

    @Test
    void itemHandlerTakesSingleItemsAndRefusesWhileLitOrAfterRemoval() {
        BlockPos pos = new BlockPos(60, 64, 0);
        IItemHandler handler = handler(brazier(pos));
        assertEquals(9, handler.getSlots());
        // Each slot holds a single item, so inserting five feathers into slot 0 takes one and
        // hands back four.
        assertEquals(4, handler.insertItem(0, new ItemStack(Items.field_151008_G, 5), false).func_190916_E());
        assertEquals(1, handler.getStackInSlot(0).func_190916_E());
        // An occupied slot refuses; a simulated insert changes nothing.
        assertEquals(1, handler.insertItem(0, new ItemStack(Items.field_151065_br), false).func_190916_E());
        // With simulate set to true slot 1 stays empty.
        handler.insertItem(1, new ItemStack(Items.field_151065_br), true);
        assertTrue(handler.getStackInSlot(1).func_190926_b());
        handler.insertItem(1, new ItemStack(Items.field_151065_br), false);
        // Extracting up to 64 returns the one item and leaves slot 1 empty again.
        assertEquals(Items.field_151065_br, handler.extractItem(1, 64, false).func_77973_b());
        // While lit every slot reads empty and refuses.
        setLit(pos, true);
        // Slot 0 still holds a feather but reads empty while lit. Inserting returns the stack
        // untouched and extracting gives nothing.
        assertTrue(handler.getStackInSlot(0).func_190926_b());
        assertEquals(1, handler.insertItem(1, new ItemStack(Items.field_151065_br), false).func_190916_E());
        assertTrue(handler.extractItem(0, 1, false).func_190926_b());
        setLit(pos, false);
        // Once unlit, the feather in slot 0 shows again, so the lit state hides the contents
        // rather than clearing them.
        assertFalse(handler.getStackInSlot(0).func_190926_b());
        // Broken, the brazier drops its contents and the old handler stays shut.
        world().func_217377_a(pos, false);
        // Collects item entities within one block of the brazier. Only the slot-0 feather should
        // be there, because slot 1 was emptied by the extraction above.
        List<ItemEntity> drops = world().func_175647_a(ItemEntity.class, new AxisAlignedBB(pos).func_186662_g(1), e -> true);
        assertEquals(1, drops.size());
        assertEquals(Items.field_151008_G, drops.get(0).func_92059_d().func_77973_b());
        // The handler fetched before the break still refuses inserts and returns the whole stack.
        assertEquals(1, handler.insertItem(2, new ItemStack(Items.field_151065_br), false).func_190916_E());
    }
}
