/*
 * Runs a server-side cauldron that heats up from a tagged block beneath it, absorbs item entities
 * dropped inside it and either matches them against cauldron recipes or, when the first ingredient
 * is a mandrake root, builds a brew that players bottle out one by one. Every mixture draws altar
 * magic each second and turns failed when power is missing or a non-brewing mixture waits 20
 * seconds, while wood ash empties everything. The block state's FILLED and LAVA properties record
 * the liquid; a lava fill only applies contact effects and ambient sounds. Ingredients, heat,
 * timer, flags and the bottle batch are saved and reloaded with clamping.
 */
package com.fenlelin.machine;

import com.fenlelin.block.WitchesCauldronBlock;
import com.fenlelin.registry.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.Inventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.state.Property;
import net.minecraft.state.properties.BlockStateProperties;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.ITag;
import net.minecraft.tileentity.ITickableTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityType;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.util.Constants;

public final class CauldronTile extends TileEntity implements ITickableTileEntity {
    /**
     * Optional block tag; the block directly below must be in it for heat to rise.
     */
    private static final ITag.INamedTag<Block> HEAT_SOURCES =
            BlockTags.createOptional(new ResourceLocation("fenlelin", "cauldron_heat_sources"));

    /**
     * Each entry is a single-item copy; the tick loop and the loader both stop at 10 entries.
     */
    private final List<ItemStack> ingredients = new ArrayList<>();
    /**
     * Ranges 0 to 5 and moves by one each second; 5 is the working level needed to absorb items,
     * show particles and bottle.
     */
    private int heat;
    /**
     * Seconds a non-brewing mixture has existed; it only counts up while ingredients are present,
     * and fill() or empty() reset it.
     */
    private int elapsed;
    private boolean failed;
    private boolean brewing;
    /**
     * Holds the prepared potion and the bottles left once bottling has begun; while started, no
     * further ingredients are accepted.
     */
    private final BrewBatch batch = new BrewBatch();
    /**
     * Cached altar position, cleared when the altar is gone, out of range or not intact;
     * nextSearch is the game time before which no new search runs.
     */
    private BlockPos altarPos;
    private long nextSearch;
    /**
     * Set for the duration of bottle() so that a nested call made while one is in progress returns
     * an empty stack.
     */
    private boolean bottling;

    public CauldronTile() {
        super(ModMachines.CAULDRON.get());
    }

    public static void init() {
        BrewIngredients.init();
    }

    public int getHeat() {
        return heat;
    }

    public int getIngredientCount() {
        return ingredients.size();
    }

    public boolean isBrewing() {
        return brewing;
    }

    public int bottlesRemaining() {
        return batch.remaining();
    }

    public boolean isFailed() {
        return failed;
    }

    private boolean filled() {
        return func_195044_w().func_177229_b(WitchesCauldronBlock.FILLED);
    }

    /**
     * Requires FILLED as well, so a LAVA flag left on an unfilled cauldron reads as false.
     */
    public boolean isLava() {
        return filled() && func_195044_w().func_177229_b(WitchesCauldronBlock.LAVA);
    }

    public boolean fill() {
        return fill(false);
    }

    /**
     * Refuses when already filled or while ingredients remain, and resets all brew state first so
     * a failure or batch from the previous fill cannot carry into the new liquid.
     */
    public boolean fill(boolean lava) {
        if (filled() || !ingredients.isEmpty()) {
            return false;
        }
        failed = false;
        brewing = false;
        batch.clear();
        heat = 0;
        elapsed = 0;
        field_145850_b.func_180501_a(field_174879_c,
                func_195044_w().func_206870_a(WitchesCauldronBlock.FILLED, true)
                        .func_206870_a(WitchesCauldronBlock.LAVA, lava), Constants.BlockFlags.DEFAULT);
        func_70296_d();
        return true;
    }

    /**
     * Only a filled cauldron with no ingredients and no failure can be drained this way; a failed
     * mixture has to be cleared another way, such as with wood ash.
     */
    public boolean drainClean() {
        if (!filled() || !ingredients.isEmpty() || failed) {
            return false;
        }
        empty();
        return true;
    }

    /**
     * Clears every field and sets both FILLED and LAVA to false in one block update, then marks
     * the tile changed so the empty state is saved.
     */
    private void empty() {
        ingredients.clear();
        batch.clear();
        brewing = false;
        heat = 0;
        elapsed = 0;
        failed = false;
        field_145850_b.func_180501_a(field_174879_c,
                func_195044_w().func_206870_a(WitchesCauldronBlock.FILLED, false)
                        .func_206870_a(WitchesCauldronBlock.LAVA, false), Constants.BlockFlags.DEFAULT);
        func_70296_d();
    }

    /**
     * A tagged block counts as heat unless it has the boolean property checked here, in which case
     * that property must be true.
     */
    private boolean heated() {
        BlockState below = field_145850_b.func_180495_p(field_174879_c.func_177977_b());
        return below.func_235714_a_(HEAT_SOURCES)
                && (!below.func_235901_b_(BlockStateProperties.field_208190_q)
                || below.func_177229_b(BlockStateProperties.field_208190_q));
    }

    /**
     * Reuses the cached altar only when its position is loaded, in range and still an intact
     * AltarTile; otherwise it searches for the nearest one at most once per 100 ticks and returns
     * false in between, which makes callers fail the mixture. The result is whatever tryDrainMagic
     * reports for the requested amount.
     */
    private boolean drawPower(int amount) {
        TileEntity source = altarPos == null || !field_145850_b.func_175667_e(altarPos)
                || !AltarTile.inRange(altarPos, field_174879_c) ? null : field_145850_b.func_175625_s(altarPos);
        if (!(source instanceof AltarTile) || !((AltarTile) source).intact()) {
            altarPos = null;
            if (field_145850_b.func_82737_E() < nextSearch) {
                return false;
            }
            // 100 ticks between searches, so a missing altar is looked for at most every five
            // seconds.
            nextSearch = field_145850_b.func_82737_E() + 100L;
            source = AltarTile.nearest((ServerWorld) field_145850_b, field_174879_c);
            if (source != null) {
                altarPos = source.func_174877_v().func_185334_h();
            }
        }
        return source instanceof AltarTile && ((AltarTile) source).tryDrainMagic(amount);
    }

    /**
     * Per tick on the server: contact effects first, then the lava branch exits, then
     * once-per-second heat and power upkeep, then at full heat every fifth tick at most one item
     * entity is handled.
     */
    @Override
    public void func_73660_a() {
        if (field_145850_b == null || field_145850_b.field_72995_K || !filled()) {
            return;
        }
        // Every living entity overlapping the block's full cube gets the contact effect each tick,
        // with the current lava flag and heat.
        for (LivingEntity living : field_145850_b.func_217357_a(LivingEntity.class, new AxisAlignedBB(field_174879_c))) {
            CauldronContact.apply(isLava(), heat, living);
        }
        if (isLava()) {
            // Lava only makes random ambience: a sound and particle with a chance of 1 in 100 per
            // tick, and another sound at 1 in 200; it never heats or brews.
            if (field_145850_b.field_73012_v.nextInt(100) == 0) {
                field_145850_b.func_184133_a(null, field_174879_c, SoundEvents.field_187662_cZ, SoundCategory.BLOCKS,
                        0.2F + field_145850_b.field_73012_v.nextFloat() * 0.2F, 0.9F + field_145850_b.field_73012_v.nextFloat() * 0.15F);
                ((ServerWorld) field_145850_b).func_195598_a(ParticleTypes.field_197595_F, field_174879_c.func_177958_n() + 0.5,
                        field_174879_c.func_177956_o() + 0.6, field_174879_c.func_177952_p() + 0.5, 1, 0.0, 0.0, 0.0, 0.0);
            }
            if (field_145850_b.field_73012_v.nextInt(200) == 0) {
                field_145850_b.func_184133_a(null, field_174879_c, SoundEvents.field_187656_cX, SoundCategory.BLOCKS,
                        0.2F + field_145850_b.field_73012_v.nextFloat() * 0.2F, 0.9F + field_145850_b.field_73012_v.nextFloat() * 0.15F);
            }
            return;
        }

        // Runs once every 20 ticks, so heat, the timeout and power are all counted in seconds.
        if (field_145850_b.func_82737_E() % 20L == 0L) {
            // Example: heat 3 with a heat source below becomes 4, without one it becomes 2; the
            // value is clamped to 0 to 5.
            heat = heated() ? Math.min(5, heat + 1) : Math.max(0, heat - 1);
            // Non-brewing mixtures time out after 20 seconds; every mixture needs altar power each second.
            if (!ingredients.isEmpty() && !failed && (!brewing && ++elapsed >= 20 || !drawPower(16 * ingredients.size()))) {
                failed = true;
            }
            // At full heat the particle type shows whether the mixture has failed.
            if (heat >= 5) {
                ((ServerWorld) field_145850_b).func_195598_a(failed ? ParticleTypes.field_197601_L
                                : ParticleTypes.field_203217_T, field_174879_c.func_177958_n() + 0.5,
                        field_174879_c.func_177956_o() + 0.62, field_174879_c.func_177952_p() + 0.5, 3, 0.2, 0.02, 0.2, 0.0);
            }
            func_70296_d();
        }

        // Absorbing items needs full heat and happens only on every fifth tick.
        if (heat < 5 || field_145850_b.func_82737_E() % 5L != 0L) {
            return;
        }
        // Inner box inset 0.13 from each side and 0.70 high, so only items that have fallen into
        // the bowl are caught.
        AxisAlignedBB zone = new AxisAlignedBB(field_174879_c.func_177958_n() + 0.13, field_174879_c.func_177956_o(),
                field_174879_c.func_177952_p() + 0.13, field_174879_c.func_177958_n() + 0.87,
                field_174879_c.func_177956_o() + 0.70, field_174879_c.func_177952_p() + 0.87);
        for (ItemEntity entity : field_145850_b.func_217357_a(ItemEntity.class, zone)) {
            if (!entity.func_70089_S() || entity.func_92059_d().func_190926_b()) {
                continue;
            }
            ItemStack stack = entity.func_92059_d();
            // Wood ash always takes one item and empties the cauldron, even when the mixture has
            // failed or bottling has started, and the remaining bottles are discarded.
            if (stack.func_77973_b() == ModItems.WOOD_ASH.get()) {
                consume(entity);
                empty();
                return;
            }
            // Items that are rejected stay where they are and the next entity is tried: after a
            // failure, once bottling has started, at 10 ingredients, or for a brew, when the item
            // is not a supported brew ingredient.
            if (failed || batch.started() || ingredients.size() >= 10
                    || (brewing && !BrewIngredients.supported(stack))) {
                continue;
            }
            // Whether this becomes a brew is decided only by the first ingredient.
            if (ingredients.isEmpty() && BrewIngredients.id(stack).equals("fenlelin:mandrake_root")) {
                brewing = true;
            }
            // The cost uses the count before adding, so the first ingredient costs 0 and the
            // fourth costs 48.
            boolean powered = drawPower(16 * ingredients.size());
            ItemStack input = stack.func_77946_l();
            input.func_190920_e(1);
            ingredients.add(input);
            consume(entity);
            func_70296_d();
            // Without power the item is still consumed and the whole mixture fails.
            if (!powered) {
                failed = true;
                return;
            }
            // A brew ingredient may hand back an item, which is dropped one block above; brews
            // never match recipes.
            if (brewing) {
                ItemStack returned = BrewIngredients.returned(input);
                if (!returned.func_190926_b()) {
                    Block.func_180635_a(field_145850_b, field_174879_c.func_177984_a(), returned);
                }
                return;
            }
            // All current ingredients are matched as one inventory; with no match the item simply
            // joins the mixture and the timeout keeps running.
            Inventory inventory = new Inventory(ingredients.toArray(new ItemStack[0]));
            CauldronRecipe recipe = field_145850_b.func_199532_z()
                    .func_215371_a(CauldronRecipe.TYPE, inventory, field_145850_b).orElse(null);
            if (recipe != null) {
                // The outputs are read before empty() resets the cauldron, then each is spawned at
                // the top of the block with a small upward push.
                List<ItemStack> outputs = recipe.getOutputs();
                empty();
                for (ItemStack output : outputs) {
                    ItemEntity result = new ItemEntity(field_145850_b, field_174879_c.func_177958_n() + 0.5,
                            field_174879_c.func_177956_o() + 1, field_174879_c.func_177952_p() + 0.5, output);
                    result.func_213293_j(0.0, 0.15, 0.0);
                    result.func_174869_p();
                    field_145850_b.func_217376_c(result);
                }
                field_145850_b.func_184133_a(null, field_174879_c, SoundEvents.field_187621_J, SoundCategory.BLOCKS, 1.0F, 1.0F);
            }
            // Only one entity is handled per pass, whether or not it completed a recipe.
            return;
        }
    }

    /**
     * Needs a filled, non-lava, brewing, unfailed cauldron at full heat on the server. The first
     * call checks the ingredients and prepares the batch; every call then hands out one bottle,
     * and the last bottle empties the cauldron.
     */
    public ItemStack bottle(ServerPlayerEntity player) {
        if (bottling || field_145850_b == null || field_145850_b.field_72995_K || !filled()
                || isLava() || !brewing || failed || heat < 5) {
            return ItemStack.field_190927_a;
        }
        bottling = true;
        try {
            if (!batch.started()) {
                // Any unsupported ingredient fails the brew rather than preparing a batch.
                if (ingredients.stream().anyMatch(item -> !BrewIngredients.supported(item))) {
                    failed = true;
                    func_70296_d();
                    return ItemStack.field_190927_a;
                }
                // A snapshot of the saved data and block state, compared after the prepare hook so
                // that any change made in the meantime aborts without starting a batch.
                CompoundNBT before = func_189515_b(new CompoundNBT());
                BlockState state = func_195044_w();
                List<ItemStack> snapshot = new ArrayList<>();
                for (ItemStack item : ingredients) {
                    snapshot.add(item.func_77946_l());
                }
                BrewBonuses bonus = BrewBonuses.forPlayer(player);
                // The hook receives copies of the ingredients, so it cannot alter the stored list
                // through them.
                BrewHooks.Prepared prepared = BrewHooks.prepare(this, player, snapshot, bonus.alchemist, bonus.leonards);
                // Also aborts if the tile was removed or replaced at its position while the hook
                // ran.
                if (prepared == null || func_145837_r() || field_145850_b.func_175625_s(field_174879_c) != this
                        || !state.equals(func_195044_w()) || !before.equals(func_189515_b(new CompoundNBT()))) {
                    return ItemStack.field_190927_a;
                }
                batch.start(prepared.potion, prepared.bottles);
            }
            ItemStack result = batch.take();
            if (batch.remaining() == 0) {
                empty();
            } else {
                func_70296_d();
            }
            return result;
        } finally {
            bottling = false;
        }
    }

    /**
     * Works on a copy: a stack of 3 becomes 2 and is set back on the entity, while a stack of 1
     * becomes empty and the entity is removed.
     */
    private static void consume(ItemEntity entity) {
        ItemStack rest = entity.func_92059_d().func_77946_l();
        rest.func_190918_g(1);
        if (rest.func_190926_b()) {
            entity.func_70106_y();
        } else {
            entity.func_92058_a(rest);
        }
    }

    /**
     * Ingredients of a non-brewing mixture drop as items at the block; brew ingredients are
     * discarded. The heat and other flags are left as they are.
     */
    public void dropContents() {
        if (!brewing) {
            for (ItemStack stack : ingredients) {
                Block.func_180635_a(field_145850_b, field_174879_c, stack);
            }
        }
        ingredients.clear();
        func_70296_d();
    }

    /**
     * The tag keys here must match the ones read in the loader below.
     */
    @Override
    public CompoundNBT func_189515_b(CompoundNBT tag) {
        super.func_189515_b(tag);
        ListNBT list = new ListNBT();
        for (ItemStack stack : ingredients) {
            list.add(stack.func_77955_b(new CompoundNBT()));
        }
        tag.func_218657_a("Ingredients", list);
        tag.func_74768_a("Heat", heat);
        tag.func_74768_a("Elapsed", elapsed);
        tag.func_74757_a("Failed", failed);
        tag.func_74757_a("Brewing", brewing);
        tag.func_218657_a("BrewBatch", batch.save());
        return tag;
    }

    @Override
    public void func_230337_a_(BlockState state, CompoundNBT tag) {
        super.func_230337_a_(state, tag);
        ingredients.clear();
        ListNBT list = tag.func_150295_c("Ingredients", Constants.NBT.TAG_COMPOUND);
        // Reads at most 10 entries, skips empty stacks and forces each count to 1, keeping the
        // same limits as the tick loop.
        for (int i = 0; i < Math.min(10, list.size()); i++) {
            ItemStack stack = ItemStack.func_199557_a(list.func_150305_b(i));
            if (!stack.func_190926_b()) {
                stack.func_190920_e(1);
                ingredients.add(stack);
            }
        }
        brewing = tag.func_74767_n("Brewing");
        // The batch is loaded first so an invalid batch still marks the mixture failed, then it is
        // dropped unless the mixture is a brew.
        boolean valid = batch.load(tag.func_74775_l("BrewBatch"));
        if (!brewing) {
            batch.clear();
        }
        // Out-of-range saved values are clamped, for example a stored heat of 9 loads as 5 and an
        // elapsed of -3 loads as 0.
        heat = Math.max(0, Math.min(5, tag.func_74762_e("Heat")));
        elapsed = Math.max(0, Math.min(20, tag.func_74762_e("Elapsed")));
        // A brew whose list is empty, whose first item is not a mandrake root or that holds an
        // unsupported item loads as failed.
        failed = tag.func_74767_n("Failed") || !valid
                || (brewing && (ingredients.isEmpty() || !BrewIngredients.id(ingredients.get(0))
                .equals("fenlelin:mandrake_root") || ingredients.stream().anyMatch(item -> !BrewIngredients.supported(item))));
    }
}
