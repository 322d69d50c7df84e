/*
 * Runs a fuel-burning oven with five slots: fuel (0), empty jar (1), input (2), main output (3)
 * and byproduct (4). Each server tick counts down burn time, looks up an OvenRecipe for the input
 * or else an ordinary smelting recipe, refuels when work is possible, and advances progress
 * towards 200. On completion it fills the outputs and consumes one input. Burn, fuel and progress
 * values reach the menu through the IIntArray, and item automation sees slots 0–2 from above and
 * the sides and slots 3–4 from below. Saving stores a snapshot of the active recipe, so progress
 * survives a reload only if the same recipe still applies.
 */
package com.fenlelin.machine;

import com.fenlelin.block.WitchesOvenBlock;
import com.fenlelin.registry.ModItems;

import javax.annotation.Nullable;

import net.minecraft.block.BlockState;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.inventory.Inventory;
import net.minecraft.inventory.container.Container;
import net.minecraft.inventory.container.INamedContainerProvider;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.item.crafting.IRecipeType;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.tileentity.ITickableTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.Direction;
import net.minecraft.util.IIntArray;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.Constants;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.CapabilityItemHandler;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.items.wrapper.RangedWrapper;

public final class OvenTile extends TileEntity implements ITickableTileEntity, INamedContainerProvider {
    private int burnTime;
    private int fuelTime;
    private int progress;
    /**
     * Input as seen on the previous tick; a change of item or tag between ticks restarts progress.
     */
    private ItemStack processingInput = ItemStack.field_190927_a;
    private IRecipe<? super Inventory> activeRecipe;
    /**
     * Snapshot read by load that waits for the first tick to check it against the recipe then
     * selected; null once that tick has run.
     */
    private CompoundNBT savedRecipe;
    public final ItemStackHandler inventory = new ItemStackHandler(5) {
        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            // Slot 0 accepts anything with a smelting burn time, slot 1 only empty jars, slot 2
            // anything, and slots 3 and 4 nothing, so automation cannot push items into the
            // outputs.
            return slot == 0
                    ? ForgeHooks.getBurnTime(stack, IRecipeType.field_222150_b) > 0
                    : (slot == 1 ? stack.func_77973_b() == ModItems.EMPTY_JAR.get() : slot == 2);
        }

        @Override
        public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
            // A rejected stack comes back whole, meaning nothing was inserted. setStackInSlot
            // skips this check, which is how the tick writes into the output slots.
            return isItemValid(slot, stack) ? super.insertItem(slot, stack, simulate) : stack;
        }

        @Override
        protected void onContentsChanged(int slot) {
            OvenTile.this.func_70296_d();
        }
    };
    /**
     * Ranges are half-open: 0 to 3 covers slots 0, 1 and 2, and 3 to 5 covers slots 3 and 4.
     */
    private LazyOptional<IItemHandler> inputs = LazyOptional.of(() -> new RangedWrapper(inventory, 0, 3));
    private LazyOptional<IItemHandler> outputs = LazyOptional.of(() -> new RangedWrapper(inventory, 3, 5));
    public final IIntArray data = new IIntArray() {
        @Override
        public int func_221476_a(int index) {
            // Index 0 is burn time, 1 fuel time, and every other index maps to progress; the size
            // of 3 below keeps menus to indices 0–2.
            return index == 0 ? burnTime : (index == 1 ? fuelTime : progress);
        }

        @Override
        public void func_221477_a(int index, int value) {
            if (index == 0) burnTime = value;
            else if (index == 1) fuelTime = value;
            else progress = value;
        }

        @Override
        public int func_221478_a() {
            return 3;
        }
    };

    public OvenTile() {
        super(ModMachines.OVEN.get());
    }

    /**
     * An empty slot always fits. Otherwise both stacks must pass the two ItemStack comparisons,
     * and the summed count must not exceed the smaller of the stack's limit and the slot limit.
     */
    private boolean fits(int slot, ItemStack stack) {
        var existing = inventory.getStackInSlot(slot);
        return existing.func_190926_b() || ItemStack.func_179545_c(existing, stack)
                && ItemStack.func_77970_a(existing, stack)
                && existing.func_190916_E() + stack.func_190916_E() <= Math.min(existing.func_77976_d(), inventory.getSlotLimit(slot));
    }

    /**
     * Called only after fits has approved the slot, so growing the existing count stays within the
     * limit. Writing through setStackInSlot marks the tile changed.
     */
    private void addOutput(int slot, ItemStack output) {
        var result = inventory.getStackInSlot(slot).func_77946_l();
        if (result.func_190926_b()) result = output.func_77946_l();
        else result.func_190917_f(output.func_190916_E());
        inventory.setStackInSlot(slot, result);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void func_73660_a() {
        // Returns early without a world or on the client world, so the machine state is advanced
        // only on the server.
        if (field_145850_b == null || field_145850_b.field_72995_K) return;
        var wasLit = burnTime > 0;
        if (burnTime > 0) burnTime--;

        var input = inventory.getStackInSlot(2);
        // Progress is tied to the exact input: a change of item or tag resets it, while a change
        // in count alone does not.
        if (!ItemStack.func_179545_c(input, processingInput) || !ItemStack.func_77970_a(input, processingInput)) {
            progress = 0;
        }
        processingInput = input.func_77946_l();

        // The input is wrapped alone so that both recipe types test slot 0 of this inventory.
        var recipeInput = new Inventory(input);
        var recipe = field_145850_b.func_199532_z()
                .func_215371_a(OvenRecipe.TYPE, recipeInput, field_145850_b)
                .orElse(null);
        // A byproduct comes only from an oven recipe; when smelting is used instead it stays
        // empty, and slot 4 is not checked.
        var byproduct = recipe == null ? ItemStack.field_190927_a : recipe.getByproduct();
        // Fall back to ordinary smelting when no oven recipe matches
        IRecipe<? super Inventory> selected = recipe != null ? recipe
                : input.func_190926_b()
                ? null
                : (IRecipe) field_145850_b.func_199532_z()
                .func_215371_a(IRecipeType.field_222150_b, recipeInput, field_145850_b)
                .orElse(null);
        // An empty input or no matching recipe leaves the output empty, which later makes
        // canProcess false and zeroes progress.
        var output = selected == null ? ItemStack.field_190927_a : selected.func_77572_b(recipeInput);
        // First tick after a load: saved progress survives only if the recipe now selected gives
        // the same snapshot. A change to the recipe's id, type, output, byproduct, chance or jar
        // flag restarts the item.
        if (savedRecipe != null) {
            if (selected == null || !savedRecipe.equals(recipeSnapshot(selected, output))) progress = 0;
            activeRecipe = selected;
            savedRecipe = null;
        } else if (selected != activeRecipe) {
            progress = 0;
            activeRecipe = selected;
        }
        var canProcess = !output.func_190926_b()
                && fits(3, output)
                && (byproduct.func_190926_b() || fits(4, byproduct));
        // Fuel is burned only when there is work the outputs can take, so an idle or full oven
        // keeps its fuel.
        if (canProcess && burnTime == 0) {
            var fuel = inventory.getStackInSlot(0);
            var time = ForgeHooks.getBurnTime(fuel, IRecipeType.field_222150_b);
            if (time > 0) {
                // When the last fuel item is used, the slot gets the fuel's container item
                // instead.
                var remainder = fuel.getContainerItem();
                var rest = fuel.func_77946_l();
                rest.func_190918_g(1);
                inventory.setStackInSlot(0, rest.func_190926_b() ? remainder : rest);
                // fuelTime keeps the full duration of the current fuel, so the menu can show how
                // much of it burnTime has left.
                burnTime = fuelTime = time;
            }
        }
        // With nothing to make, progress drops to 0 at once. With work but no fuel it decays by 2
        // per tick: for example, 150 reaches 0 after 75 ticks.
        if (!canProcess || burnTime <= 0) {
            if (!canProcess) progress = 0;
            else progress = Math.max(0, progress - 2);
        } else if (++progress >= 200) {
            addOutput(3, output);
            // The byproduct roll happens only for oven recipes and needs a jar in slot 1 when
            // requiresJar is set. It succeeds when the random float is below chance; with chance
            // 0.25, about one item in four. A failed roll uses no jar.
            if (recipe != null && !byproduct.func_190926_b()
                            && (!recipe.requiresJar || !inventory.getStackInSlot(1).func_190926_b())
                            && field_145850_b.field_73012_v.nextFloat() < recipe.chance) {
                if (recipe.requiresJar) inventory.extractItem(1, 1, false);
                addOutput(4, byproduct);
            }
            // One input item is used per completion, whatever count the recipe output holds.
            inventory.extractItem(2, 1, false);
            progress = 0;
        }
        // The block state is written only when the lit status changes, not on every tick.
        if (wasLit != burnTime > 0) {
            field_145850_b.func_180501_a(field_174879_c, func_195044_w().func_206870_a(WitchesOvenBlock.LIT, burnTime > 0), Constants.BlockFlags.DEFAULT);
        }
        // Marks the tile changed while it is burning or holding progress, and once more on the
        // tick the fire goes out.
        if (wasLit || burnTime > 0 || progress > 0) func_70296_d();
    }

    private static CompoundNBT recipeSnapshot(IRecipe<? super Inventory> recipe, ItemStack output) {
        var tag = new CompoundNBT();
        // The snapshot records what a recipe produces rather than the recipe object, so it can be
        // compared after a reload.
        tag.func_74778_a("Id", recipe.func_199560_c().toString());
        tag.func_74778_a("Type", recipe.func_222127_g().toString());
        tag.func_218657_a("Output", output.func_77955_b(new CompoundNBT()));
        if (recipe instanceof OvenRecipe) {
            var oven = (OvenRecipe) recipe;
            tag.func_218657_a("Byproduct", oven.getByproduct().func_77955_b(new CompoundNBT()));
            tag.func_74776_a("Chance", oven.chance);
            tag.func_74757_a("RequiresJar", oven.requiresJar);
        }
        return tag;
    }

    @Override
    public CompoundNBT func_189515_b(CompoundNBT tag) {
        super.func_189515_b(tag);
        tag.func_218657_a("Inventory", inventory.serializeNBT());
        tag.func_74768_a("BurnTime", burnTime);
        tag.func_74768_a("FuelTime", fuelTime);
        tag.func_74768_a("Progress", progress);
        // A save that comes before the first tick after a load writes the pending snapshot back
        // unchanged, so a save and load with no tick between keeps the progress.
        if (savedRecipe != null) tag.func_218657_a("RecipeSnapshot", savedRecipe.func_74737_b());
        else if (activeRecipe != null) {
            // The output is rebuilt from the current input, matching how the tick builds the
            // snapshot it compares against.
            tag.func_218657_a(
                    "RecipeSnapshot",
                    recipeSnapshot(activeRecipe, activeRecipe.func_77572_b(new Inventory(inventory.getStackInSlot(2))))
            );
        } else tag.func_82580_o("RecipeSnapshot");
        return tag;
    }

    @Override
    public void func_230337_a_(BlockState state, CompoundNBT tag) {
        super.func_230337_a_(state, tag);
        inventory.deserializeNBT(tag.func_74775_l("Inventory"));
        // Negative stored timers are clamped to 0.
        burnTime = Math.max(0, tag.func_74762_e("BurnTime"));
        fuelTime = Math.max(0, tag.func_74762_e("FuelTime"));
        savedRecipe = tag.func_150297_b("RecipeSnapshot", Constants.NBT.TAG_COMPOUND) ? tag.func_74775_l("RecipeSnapshot").func_74737_b() : null;
        // Progress is kept only together with a snapshot and is capped at 199, so loading alone
        // never completes an item.
        progress = savedRecipe == null ? 0 : Math.max(0, Math.min(199, tag.func_74762_e("Progress")));
        activeRecipe = null;
        // Stops the first tick from treating the loaded input as a change and resetting progress.
        processingInput = inventory.getStackInSlot(2).func_77946_l();
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> capability, @Nullable Direction side) {
        // Items from below reach only slots 3 and 4; any other side, including a null side,
        // reaches slots 0 to 2.
        return !field_145846_f && capability == CapabilityItemHandler.ITEM_HANDLER_CAPABILITY
                ? (side == Direction.DOWN ? outputs : inputs).cast()
                : super.getCapability(capability, side);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        inputs.invalidate();
        outputs.invalidate();
    }

    @Override
    public void reviveCaps() {
        super.reviveCaps();
        // New optionals are built because the ones invalidated above stay invalid.
        inputs = LazyOptional.of(() -> new RangedWrapper(inventory, 0, 3));
        outputs = LazyOptional.of(() -> new RangedWrapper(inventory, 3, 5));
    }

    @Override
    public ITextComponent func_145748_c_() {
        return new TranslationTextComponent("block.fenlelin.witches_oven");
    }

    @Override
    public Container createMenu(int id, PlayerInventory inventory, PlayerEntity player) {
        return new OvenMenu(id, inventory, this);
    }
}
