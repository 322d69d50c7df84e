/*
 * Runs a timed, server-side crafting machine with four input slots and two output slots, powered
 * by draining magic from a nearby altar. Each tick looks up a recipe from the four inputs and uses
 * planOutputs to check that every result fits into the two output slots; only then does it spend
 * power and advance progress. After 200 progress steps the planned outputs are written and one
 * item is taken from each non-empty input. Progress, powered ticks, the altar position and a
 * snapshot of the active recipe are saved, and the first tick after loading keeps progress only if
 * the same recipe still matches. Automation reaches the outputs from below and the inputs from any
 * other side or none.
 */
package com.fenlelin.machine;

import com.fenlelin.block.SpinningWheelBlock;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.block.BlockState;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.inventory.Inventory;
import net.minecraft.inventory.container.Container;
import net.minecraft.inventory.container.INamedContainerProvider;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.nbt.StringNBT;
import net.minecraft.tileentity.ITickableTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityType;
import net.minecraft.util.Direction;
import net.minecraft.util.IIntArray;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.Constants;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.CapabilityItemHandler;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.items.wrapper.RangedWrapper;

public final class SpinningWheelTile extends TileEntity implements ITickableTileEntity, INamedContainerProvider {
    /**
     * progress counts steps toward 200; poweredTicks is what is left of the 20 ticks bought by one
     * successful drain of 20 magic.
     */
    private int progress, poweredTicks;
    /**
     * Cached position of the altar used last time, cleared as soon as it stops qualifying.
     */
    private BlockPos altarPos;
    /**
     * World time before which no new altar search may run.
     */
    private long nextSearch;
    /**
     * activeRecipe is the recipe matched on the previous tick; savedRecipe holds the snapshot read
     * from saved data until the first tick after loading uses it up.
     */
    private SpinningWheelRecipe activeRecipe;
    private CompoundNBT savedRecipe;
    // Four input slots (0-3) and two output-only slots (4-5).
    public final ItemStackHandler inventory = new ItemStackHandler(6) {
        // insertItem returns the offered stack unchanged for slots 4 and 5, so only the tick
        // logic, through setStackInSlot, fills the outputs.
        @Override public boolean isItemValid(final int slot, final ItemStack stack) { return slot < 4; }
        @Override public ItemStack insertItem(final int slot, final ItemStack stack, final boolean simulate) {
            return isItemValid(slot, stack) ? super.insertItem(slot, stack, simulate) : stack;
        }
    
        @Override protected void onContentsChanged(final int slot) { func_70296_d(); }
    };
    /**
     * inputs covers slots 0-3 and outputs covers slots 4-5 of the same handler; reviveCaps
     * rebuilds both after invalidateCaps.
     */
    private LazyOptional<IItemHandler> inputs = LazyOptional.of(() -> new RangedWrapper(inventory, 0, 4));
    private LazyOptional<IItemHandler> outputs = LazyOptional.of(() -> new RangedWrapper(inventory, 4, 6));
    
    /**
     * Exposes two values for menu syncing: index 0 reads and writes progress, and any other index
     * maps to poweredTicks.
     */
    public final IIntArray data = new IIntArray() {
        @Override
        public int func_221476_a(final int index) { return (index == 0) ? progress : poweredTicks; }

        @Override
        public void func_221477_a(final int index, final int value) {
            if (index == 0) progress = value; else poweredTicks = value;
        }

        @Override public int func_221478_a() { return 2; }
    };
    
    public SpinningWheelTile() {
        super(ModMachines.SPINNING_WHEEL.get());
    }

    private boolean drawPower() {
        // The cached altar is reused only while it is in range and the world check on its position
        // passes; otherwise source stays null and the search below runs.
        TileEntity source = altarPos != null && AltarTile.inRange(altarPos, field_174879_c) && field_145850_b.func_175667_e(altarPos) ? field_145850_b.func_175625_s(altarPos) : null;
        if (!(source instanceof AltarTile) || !((AltarTile) source).intact()) {
            altarPos = null;
            // Searching for a new altar is throttled to once every 100 ticks.
            if (field_145850_b.func_82737_E() < nextSearch) return false;
            // The next search is allowed 100 ticks from now whether or not this one finds an
            // altar, e.g. a failed search at time 1000 blocks searching until 1100.
            nextSearch = field_145850_b.func_82737_E() + 100;
            source = AltarTile.nearest((ServerWorld) field_145850_b, field_174879_c);
            if (source != null) altarPos = source.func_174877_v().func_185334_h();
        }
        // True only when a source was found, it is a MagicPowerSource and it gave up 20 magic.
        return source instanceof MagicPowerSource && ((MagicPowerSource) source).tryDrainMagic(20);
    }

    private List<ItemStack> planOutputs(final SpinningWheelRecipe recipe) {
        return planOutputs(Arrays.asList(inventory.getStackInSlot(4), inventory.getStackInSlot(5)), recipe.getOutputs());
    }

    /**
     * Simulates merging results into copies of existing, so the real inventory is untouched: each
     * result first tops up slots with the same item and tag up to their limit, then its remainder
     * goes into the first empty slot. Returns null as soon as any result cannot be placed in full,
     * else the new contents in slot order. Example: existing 60 and empty with a limit of 64,
     * result 10 of the same item: 4 go to the first slot and 6 fill the second.
     */
    static List<ItemStack> planOutputs(final List<ItemStack> existing, final List<ItemStack> results) {
        final List<ItemStack> planned = new ArrayList<>();
        for (final ItemStack stack : existing) planned.add(stack.func_77946_l());
        for (final ItemStack output : results) {
            final ItemStack result = output.func_77946_l();
            for (final ItemStack slot : planned) {
                if (slot.func_190926_b() || !ItemStack.func_179545_c(slot, result) || !ItemStack.func_77970_a(slot, result)) continue;
                final int moved = Math.min(result.func_190916_E(), slot.func_77976_d() - slot.func_190916_E());
                slot.func_190917_f(moved);
                result.func_190918_g(moved);
                if (result.func_190926_b()) break;
            }
            for (int i = 0; !result.func_190926_b() && i < planned.size(); i++) {
                if (planned.get(i).func_190926_b()) {
                    planned.set(i, result.func_77946_l());
                    result.func_190920_e(0);
                }
            }
            if (!result.func_190926_b()) return null;
        }
        return planned;
    }

    @Override public void func_73660_a() {
        // Skipped when there is no world or when the world's field_72995_K flag is set.
        if (field_145850_b == null || field_145850_b.field_72995_K) return;
        final ItemStack[] stacks = new ItemStack[4];
        for (int i = 0; i < 4; i++) stacks[i] = inventory.getStackInSlot(i);
        // Recipes are matched against a temporary Inventory over the four current input stacks.
        final SpinningWheelRecipe recipe = field_145850_b.func_199532_z().func_215371_a(SpinningWheelRecipe.TYPE, new Inventory(stacks), field_145850_b).orElse(null);
        // First tick after loading: progress survives only if the recipe matched now has the same
        // snapshot as the saved one, and a missing or changed recipe resets it to zero. Either way
        // the saved snapshot is used up.
        if (savedRecipe != null) {
            if (recipe == null || !savedRecipe.equals(recipeSnapshot(recipe))) progress = 0;
            activeRecipe = recipe;
            savedRecipe = null;
            func_70296_d();
        } else if (recipe != activeRecipe) {
            activeRecipe = recipe;
            progress = 0;
            func_70296_d();
        }
        final List<ItemStack> planned = recipe == null ? null : planOutputs(recipe);
        boolean working = false;
        if (planned != null) {
            // Power is only drawn once the recipe's outputs are known to fit.
            if (poweredTicks == 0 && drawPower()) poweredTicks = 20;
            // Each working tick spends one bought tick, so one drain of 20 magic covers 20
            // progress steps and a full 200-step craft needs ten drains.
            if (poweredTicks > 0) {
                poweredTicks--;
                working = true;
                // At 200 the planned outputs replace slots 4 and 5, each non-empty input loses one
                // item, and progress starts again from zero.
                if (++progress >= 200) {
                    for (int i = 0; i < 2; i++) inventory.setStackInSlot(i + 4, planned.get(i));
                    for (int i = 0; i < 4; i++) {
                        if (!inventory.getStackInSlot(i).func_190926_b()) inventory.extractItem(i, 1, false);
                    }
                    progress = 0;
                    field_145850_b.func_184133_a(null, field_174879_c, SoundEvents.field_187552_ah, SoundCategory.BLOCKS, 0.6f, 1f);
                }
                func_70296_d();
            }
        } else if (progress != 0) {
            progress = 0;
            func_70296_d();
        }
        // The block state changes only when IN_USE differs from whether this tick did work, so a
        // steady state causes no block update.
        if (func_195044_w().func_177229_b(SpinningWheelBlock.IN_USE) != working) {
            field_145850_b.func_180501_a(field_174879_c, func_195044_w().func_206870_a(SpinningWheelBlock.IN_USE, working), Constants.BlockFlags.DEFAULT);
        }
    }

    /**
     * Builds a comparable description of a recipe from its id, ingredient data and output stacks;
     * two snapshots are equal only when all three parts match.
     */
    private static CompoundNBT recipeSnapshot(final SpinningWheelRecipe recipe) {
        final CompoundNBT snapshot = new CompoundNBT();
        snapshot.func_74778_a("Id", recipe.func_199560_c().toString());
        final ListNBT ingredients = new ListNBT();
        recipe.func_192400_c().forEach(ingredient -> ingredients.add(StringNBT.func_229705_a_(ingredient.func_200304_c().toString())));
        snapshot.func_218657_a("Ingredients", ingredients);
        final ListNBT results = new ListNBT();
        recipe.getOutputs().forEach(output -> results.add(output.func_77955_b(new CompoundNBT())));
        snapshot.func_218657_a("Outputs", results);
        return snapshot;
    }

    @Override public CompoundNBT func_189515_b(final CompoundNBT tag) {
        super.func_189515_b(tag);
        tag.func_218657_a("Inventory", inventory.serializeNBT());
        tag.func_74768_a("Progress", progress);
        // A loaded snapshot not yet used is written back as-is, so saving before the first tick
        // keeps it.
        if (savedRecipe != null) tag.func_218657_a("RecipeSnapshot", savedRecipe.func_74737_b());
        else if (activeRecipe != null) tag.func_218657_a("RecipeSnapshot", recipeSnapshot(activeRecipe));
        else tag.func_82580_o("RecipeSnapshot");
        tag.func_74768_a("PoweredTicks", poweredTicks);
        if (altarPos != null) tag.func_74772_a("AltarPos", altarPos.func_218275_a());
        return tag;
    }

    @Override public void func_230337_a_(final BlockState state, final CompoundNBT tag) {
        super.func_230337_a_(state, tag);
        inventory.deserializeNBT(tag.func_74775_l("Inventory"));
        // Only a compound snapshot is kept; without one progress is dropped to zero, and
        // activeRecipe is cleared so the next tick checks the recipe against the snapshot.
        savedRecipe = tag.func_150297_b("RecipeSnapshot", Constants.NBT.TAG_COMPOUND) ? tag.func_74775_l("RecipeSnapshot").func_74737_b() : null;
        // Progress is clamped to 0-199, so a loaded value can never complete a craft without at
        // least one more step.
        progress = savedRecipe == null ? 0 : Math.max(0, Math.min(199, tag.func_74762_e("Progress")));
        activeRecipe = null;
        // Clamped to 0-20, the most one drain grants.
        poweredTicks = Math.max(0, Math.min(20, tag.func_74762_e("PoweredTicks")));
        altarPos = tag.func_74764_b("AltarPos") ? BlockPos.func_218283_e(tag.func_74763_f("AltarPos")) : null;
    }

    @Override public <T> LazyOptional<T> getCapability(final Capability<T> cap, @Nullable final Direction side) {
        // Only the item handler capability is served here, and only while field_145846_f is false.
        if (field_145846_f || cap != CapabilityItemHandler.ITEM_HANDLER_CAPABILITY) return super.getCapability(cap, side);
        return (side == Direction.DOWN ? outputs : inputs).cast();
    }

    /**
     * An invalidated LazyOptional stays invalid, so both views are invalidated together and
     * reviveCaps must create new ones.
     */
    @Override public void invalidateCaps() {
        super.invalidateCaps();
        inputs.invalidate();
        outputs.invalidate();
    }

    @Override public void reviveCaps() {
        super.reviveCaps();
        inputs = LazyOptional.of(() -> new RangedWrapper(inventory, 0, 4));
        outputs = LazyOptional.of(() -> new RangedWrapper(inventory, 4, 6));
    }

    @Override public ITextComponent func_145748_c_() { return new TranslationTextComponent("block.fenlelin.spinning_wheel"); }

    @Override public Container createMenu(final int id, final PlayerInventory inv, final PlayerEntity player) {
        return new SpinningWheelMenu(id, inv, this);
    }
}
