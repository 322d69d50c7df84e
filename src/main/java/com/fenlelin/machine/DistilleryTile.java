/*
 * Runs a server-side machine that, on each tick, matches a recipe against the six input slots and
 * uses planOutputs to check that every result fits the six output slots. Progress advances only
 * while fuel burns and a linked altar supplies power through drawPower. One fuel item lasts 1200
 * ticks, one successful drain powers the machine for 20 ticks, and 200 progress completes a craft.
 * The recipe snapshot stored in NBT lets a reloaded tile keep its progress only if the same recipe
 * still matches on its first tick. Each side exposes a separate slot range through the item
 * handler capability.
 */
package com.fenlelin.machine;

import com.fenlelin.block.DistilleryBlock;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.block.BlockState;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.inventory.Inventory;
import net.minecraft.inventory.container.Container;
import net.minecraft.inventory.container.INamedContainerProvider;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.nbt.StringNBT;
import net.minecraft.tileentity.ITickableTileEntity;
import net.minecraft.tileentity.TileEntity;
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

/** Altar-powered distillery that processes recipes using blaze powder as fuel. */
public final class DistilleryTile extends TileEntity implements ITickableTileEntity, INamedContainerProvider {
	/** Slot 0 holds fuel, slots 1–6 inputs and slots 7–12 outputs. */
	public final ItemStackHandler inventory = new ItemStackHandler(13) {
		// Slot 0 accepts only the fuel item and slots 1–6 accept anything. Slots 7–12 accept
		// nothing, so only setStackInSlot in the tick can fill the outputs.
		@Override public boolean isItemValid(int slot, ItemStack stack) {
			return slot == 0 ? stack.func_77973_b() == Items.field_151065_br : slot < 7;
		}
		@Override public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
			// A rejected stack comes back unchanged, so hoppers and pipes cannot push into the
			// output slots or put anything but fuel into slot 0.
			return isItemValid(slot, stack) ? super.insertItem(slot, stack, simulate) : stack;
		}
		// Any slot change marks the tile as needing a save.
		@Override protected void onContentsChanged(int slot) { func_70296_d(); }
	};
	/**
	 * RangedWrapper bounds are half-open: [0,1) is fuel, [1,7) is inputs and [7,13) is outputs.
	 */
	private LazyOptional<IItemHandler> fuel = LazyOptional.of(() -> new RangedWrapper(inventory, 0, 1));
	private LazyOptional<IItemHandler> inputs = LazyOptional.of(() -> new RangedWrapper(inventory, 1, 7));
	private LazyOptional<IItemHandler> outputs = LazyOptional.of(() -> new RangedWrapper(inventory, 7, 13));
	/**
	 * Ticks left from the last fuel item burnt; each item sets this to 1200.
	 */
	private int burnTime;
	private int progress;
	/**
	 * Ticks left from the last successful altar drain; each drain refills this to 20.
	 */
	private int poweredTicks;
	private BlockPos altarPos;
	/**
	 * Game time before which drawPower will not search for a new altar.
	 */
	private long nextAltarSearch;
	private DistilleryRecipe activeRecipe;
	/**
	 * Snapshot read from NBT, held until the first tick compares it with the matched recipe and
	 * then cleared.
	 */
	private CompoundNBT savedRecipe;
	/**
	 * Syncs three values to the menu: index 0 is burnTime, 1 is progress, and any other index is
	 * poweredTicks, for both reads and writes.
	 */
	public final IIntArray data = new IIntArray() {
		@Override public int func_221476_a(int i) { return i == 0 ? burnTime : i == 1 ? progress : poweredTicks; }
		@Override public void func_221477_a(int i, int value) { if (i == 0) burnTime = value; else if (i == 1) progress = value; else poweredTicks = value; }
		@Override public int func_221478_a() { return 3; }
	};

	public DistilleryTile() { super(ModMachines.DISTILLERY.get()); }
	/**
	 * Stores an immutable position and zeroes poweredTicks, so the next working tick must draw
	 * from the new altar.
	 */
	public void linkAltar(BlockPos pos) {
		this.altarPos = pos.func_185334_h();
		this.poweredTicks = 0;
		func_70296_d();
	}

	/** Reconnects to an in-range intact altar when needed, searching at most every 100 ticks, and drains power from it. */
	private boolean drawPower() {
		// The stored altar is reused only while it is in range and its position is loaded;
		// otherwise source starts as null.
		TileEntity source = altarPos != null && AltarTile.inRange(altarPos, field_174879_c) && field_145850_b.func_175667_e(altarPos)
			? field_145850_b.func_175625_s(altarPos) : null;
		if (!(source instanceof AltarTile) || !((AltarTile) source).intact()) {
			altarPos = null;
			// Searches are throttled: after a search at game time 1000, calls return false until
			// time 1100.
			if (field_145850_b.func_82737_E() < nextAltarSearch) return false;
			nextAltarSearch = field_145850_b.func_82737_E() + 100L;
			source = AltarTile.nearest((ServerWorld) field_145850_b, field_174879_c);
			if (source != null) { altarPos = source.func_174877_v().func_185334_h(); func_70296_d(); }
		}
		// Each call drains 20 magic units; it fails if no source was found or the drain is
		// refused.
		return source instanceof MagicPowerSource && ((MagicPowerSource) source).tryDrainMagic(20);
	}
	/**
	 * Simulates adding the recipe results to copies of slots 7–12, counting each result down as it
	 * merges. Returns the six planned stacks, or null if any result cannot fully fit.
	 */
	private List<ItemStack> planOutputs(DistilleryRecipe recipe) {
		List<ItemStack> planned = new ArrayList<>();
		for (int i = 7; i < 13; i++) planned.add(inventory.getStackInSlot(i).func_77946_l());
		for (ItemStack result : recipe.getOutputs()) {
			for (ItemStack slot : planned) {
				if (ItemStack.func_179545_c(slot, result) && ItemStack.func_77970_a(slot, result)) {
					// Example: a slot holding 60 of a max 64 and a result of 10 gives moved 4; the
					// slot becomes 64 and 6 remain for an empty slot.
					int moved = Math.min(result.func_190916_E(), slot.func_77976_d() - slot.func_190916_E());
					slot.func_190917_f(moved);
					result.func_190918_g(moved);
					if (result.func_190926_b()) break;
				}
			}
			if (!result.func_190926_b()) {
				// Any remainder goes whole into the first empty planned slot.
				for (int i = 0; i < planned.size(); i++) if (planned.get(i).func_190926_b()) {
					planned.set(i, result.func_77946_l());
					result.func_190920_e(0);
					break;
				}
			}
			// A single result that cannot be placed makes the whole recipe unplaceable, so the
			// machine will not start it.
			if (!result.func_190926_b()) return null;
		}
		return planned;
	}

	/**
	 * Runs on the server only. Both timers count down every tick, even while the machine is idle.
	 */
	@Override public void func_73660_a() {
		if (field_145850_b == null || field_145850_b.field_72995_K) return;
		if (burnTime > 0) { burnTime--; func_70296_d(); }
		if (poweredTicks > 0) { poweredTicks--; func_70296_d(); }
		ItemStack[] stacks = new ItemStack[6];
		for (int i = 0; i < 6; i++) stacks[i] = inventory.getStackInSlot(i + 1);
		DistilleryRecipe recipe = field_145850_b.func_199532_z().func_215371_a(DistilleryRecipe.TYPE, new Inventory(stacks), field_145850_b).orElse(null);
		// On the first tick after loading, progress survives only if the matched recipe's snapshot
		// equals the saved one.
		if (savedRecipe != null) {
			if (recipe == null || !savedRecipe.equals(recipeSnapshot(recipe))) progress = 0;
			activeRecipe = recipe;
			savedRecipe = null;
			func_70296_d();
		} else if (recipe != activeRecipe) {
			progress = 0;
			activeRecipe = recipe;
			func_70296_d();
		}
		List<ItemStack> planned = recipe == null ? null : planOutputs(recipe);
		boolean working = false;
		// Work needs a recipe that fits, plus either fuel still burning or a fuel item in slot 0.
		if (planned != null && (burnTime > 0 || inventory.getStackInSlot(0).func_77973_b() == Items.field_151065_br)) {
			// Power is drawn only when the previous 20-tick window has run out.
			if (poweredTicks == 0 && drawPower()) poweredTicks = 20;
			if (poweredTicks > 0) {
				// Fuel is taken only once power is present, so a machine without an altar burns
				// none.
				if (burnTime == 0) { inventory.extractItem(0, 1, false); burnTime = 1200; }
				working = true;
				if (++progress >= 200) {
					// The planned stacks replace all six output slots wholesale.
					for (int i = 0; i < 6; i++) inventory.setStackInSlot(i + 7, planned.get(i));
					// One item is taken from every non-empty input slot, whatever the recipe's
					// ingredient counts.
					for (int i = 1; i < 7; i++) if (!inventory.getStackInSlot(i).func_190926_b()) inventory.extractItem(i, 1, false);
					progress = 0;
					field_145850_b.func_184133_a(null, field_174879_c, SoundEvents.field_187621_J, SoundCategory.BLOCKS, 1, 1);
				}
				func_70296_d();
			}
		}
		// While idle, progress decays by 2 per tick if a recipe still fits, and otherwise resets
		// to 0. For example, 150 decays to 0 after 75 idle ticks.
		if (!working && progress > 0) { progress = planned == null ? 0 : Math.max(0, progress - 2); func_70296_d(); }
		// The IN_USE block state is written only when it differs, which avoids a block update on
		// every tick.
		if (func_195044_w().func_177229_b(DistilleryBlock.IN_USE) != working)
			field_145850_b.func_180501_a(field_174879_c, func_195044_w().func_206870_a(DistilleryBlock.IN_USE, working), Constants.BlockFlags.DEFAULT);
	}
	/**
	 * Records the id, each ingredient's serialized string and the full output stacks. Comparing
	 * snapshots with NBT equality therefore also catches a recipe whose content changed under the
	 * same id.
	 */
	private static CompoundNBT recipeSnapshot(DistilleryRecipe r) {
		CompoundNBT s = new CompoundNBT(); s.func_74778_a("Id", r.func_199560_c().toString());
		ListNBT in = new ListNBT(); r.func_192400_c().forEach(i -> in.add(StringNBT.func_229705_a_(i.func_200304_c().toString())));
		s.func_218657_a("Ingredients", in); ListNBT out = new ListNBT(); r.getOutputs().forEach(o -> out.add(o.func_77955_b(new CompoundNBT())));
		s.func_218657_a("Outputs", out); return s;
	}

	@Override public CompoundNBT func_189515_b(CompoundNBT tag) {
		super.func_189515_b(tag);
		tag.func_218657_a("Inventory", inventory.serializeNBT());
		tag.func_74768_a("BurnTime", burnTime);
		tag.func_74768_a("Progress", progress);
		tag.func_74768_a("PoweredTicks", poweredTicks);
		if (altarPos != null) tag.func_74772_a("AltarPos", altarPos.func_218275_a());
		// If a loaded snapshot has not yet been checked by a tick, it is written back as a copy so
		// a save before the first tick does not lose it.
		if (savedRecipe != null) tag.func_218657_a("RecipeSnapshot", savedRecipe.func_74737_b());
		else if (activeRecipe != null) tag.func_218657_a("RecipeSnapshot", recipeSnapshot(activeRecipe)); else tag.func_82580_o("RecipeSnapshot");
		tag.func_82580_o("Recipe"); // drops any legacy recipe entry
		return tag;
	}
	/**
	 * Clamps progress to 0–199 and poweredTicks to 0–20, so loaded data cannot finish a craft
	 * instantly or stretch a power window. Clearing activeRecipe forces the next tick to
	 * re-evaluate the recipe.
	 */
	@Override public void func_230337_a_(BlockState state, CompoundNBT tag) {
		super.func_230337_a_(state, tag);
		inventory.deserializeNBT(tag.func_74775_l("Inventory")); burnTime = Math.max(0, tag.func_74762_e("BurnTime"));
		progress = Math.max(0, Math.min(199, tag.func_74762_e("Progress"))); poweredTicks = Math.max(0, Math.min(20, tag.func_74762_e("PoweredTicks")));
		altarPos = tag.func_74764_b("AltarPos") ? BlockPos.func_218283_e(tag.func_74763_f("AltarPos")) : null;
		savedRecipe = tag.func_150297_b("RecipeSnapshot", Constants.NBT.TAG_COMPOUND) ? tag.func_74775_l("RecipeSnapshot").func_74737_b() : null;
		// Without a snapshot there is nothing to match, so progress is discarded.
		if (savedRecipe == null) progress = 0;
		activeRecipe = null;
	}
	/**
	 * DOWN gives outputs, UP gives inputs, and every other side, including null, gives fuel. A
	 * removed tile falls through to the superclass.
	 */
	@Override public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
		if (!field_145846_f && cap == CapabilityItemHandler.ITEM_HANDLER_CAPABILITY)
			return (side == Direction.DOWN ? outputs : side == Direction.UP ? inputs : fuel).cast();
		return super.getCapability(cap, side);
	}
	@Override public void invalidateCaps() { super.invalidateCaps(); fuel.invalidate(); inputs.invalidate(); outputs.invalidate(); }
	@Override public void reviveCaps() {
		// Invalidated LazyOptionals cannot be reused, so reviving creates fresh wrappers over the
		// same inventory.
		super.reviveCaps(); fuel = LazyOptional.of(() -> new RangedWrapper(inventory, 0, 1));
		inputs = LazyOptional.of(() -> new RangedWrapper(inventory, 1, 7));
		outputs = LazyOptional.of(() -> new RangedWrapper(inventory, 7, 13));
	}
	@Override public ITextComponent func_145748_c_() { return new TranslationTextComponent("block.fenlelin.distillery"); }
	@Override public Container createMenu(int id, PlayerInventory inv, PlayerEntity player) { return new DistilleryMenu(id, inv, this); }
}
