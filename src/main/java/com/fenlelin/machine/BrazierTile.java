/*
 * Runs a nine-slot brazier. Players load single items into the slots through use(), and flint and
 * steel then calls ignite(), which either starts a matching incense recipe or casts a brazier
 * recipe's curse on the one player bound by a taglock. The LIT block state, the casting flag and
 * invalidIncense together decide whether use() and the automation handler may touch the slots.
 * Each tick calls second() on the incense every 20 game ticks and unlights the block when it
 * returns false or when the saved incense failed to load.
 */
package com.fenlelin.machine;

import com.fenlelin.block.BrazierBlock;
import com.fenlelin.combat.CurseCasting;
import com.fenlelin.item.TaglockItem;
import com.fenlelin.registry.ModItems;

import java.util.Comparator;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.Inventory;
import net.minecraft.inventory.InventoryHelper;
import net.minecraft.inventory.ItemStackHelper;
import net.minecraft.item.FlintAndSteelItem;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ShovelItem;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.tileentity.ITickableTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityType;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.NonNullList;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.Constants;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.CapabilityItemHandler;
import net.minecraftforge.items.IItemHandler;

public final class BrazierTile extends TileEntity implements ITickableTileEntity {
	
	/**
	 * Nine slots shared by use(), ignite(), the automation handler and persistence; the
	 * constructor registers a listener so each change calls func_70296_d.
	 */
	final Inventory contents = new Inventory(9);
	
	final IncenseData incense = new IncenseData();
	
	/**
	 * Set by the read method when the tag held an Incense entry that loaded with no kind; the next
	 * tick then extinguishes the brazier, and while it is set the automation handler refuses
	 * access.
	 */
	private boolean invalidIncense;
	
	/**
	 * True only inside ignite() while the ingredients sit in a local list, so use() and the
	 * automation handler cannot put items into the emptied slots before they are restored.
	 */
	private boolean casting;
	
	/**
	 * Each handler captures the value current when it was made and works only while it still
	 * matches; a handler made at 0 stops after invalidateCaps raises it to 1, and reviveCaps then
	 * builds one that captures 2.
	 */
	private int capabilityGeneration;
	
	private LazyOptional<IItemHandler> automation = createAutomation();
	
	/**
	 * Besides the generation check, access also needs field_145846_f false, a world whose
	 * field_72995_K is false, no cast running, no invalid incense and an unlit block.
	 */
	private LazyOptional<IItemHandler> createAutomation() {
		// handlers from an older generation stop working once capabilities are invalidated or revived
		int generation = capabilityGeneration;
		return LazyOptional.of(() -> new BrazierItemHandler(contents,
				() -> generation == capabilityGeneration && !field_145846_f && field_145850_b != null
						&& !field_145850_b.field_72995_K && !casting && !invalidIncense
						&& !func_195044_w().func_177229_b(BrazierBlock.LIT)));
	}
	
	public BrazierTile() {
		this(ModMachines.BRAZIER.get());
	}
	
	BrazierTile(TileEntityType<?> type) {
		super(type);
		contents.func_110134_a(inv->func_70296_d());
	}
	
	/**
	 * Counts taglock stacks and returns the bound UUID only when exactly one is present; two bound
	 * taglocks give null even if both name the same player, because locks ends at 2, and a lone
	 * taglock without NBT also gives null.
	 */
	public static UUID target(Inventory inventory) {
		UUID target = null;
		int locks = 0;
		for (int i = 0; i < inventory.func_70302_i_(); i++) {
			ItemStack stack = inventory.func_70301_a(i);
			if (stack.func_77973_b() instanceof TaglockItem) {
				locks++;
				target = stack.func_77942_o() ? ChestSigilData.parse(stack.func_77978_p().func_74779_i("boundId")) : null;
			}
		}
		return locks == 1 ? target : null;
	}
	
	private void message(PlayerEntity player, String key) {
		player.func_146105_b(new TranslationTextComponent("brazier.fenlelin." + key), true);
	}
	
	/**
	 * Empty stacks are ignored; whatever the player's inventory cannot take is dropped near the
	 * player.
	 */
	private static void give(PlayerEntity player, ItemStack stack) {
		if (!stack.func_190926_b() && !player.field_71071_by.func_70441_a(stack)) {
			player.func_71019_a(stack, false);
		}
	}
	
	/**
	 * The slots are cleared after scattering so the same items cannot be dropped twice.
	 */
	public void dropContents() {
		if (field_145850_b != null && !field_145850_b.field_72995_K) {
			InventoryHelper.func_180175_a(field_145850_b, field_174879_c, contents);
			contents.func_174888_l();
		}
	}
	
	/**
	 * The order of checks decides what a click does: a lit brazier reacts only to a shovel,
	 * sneaking with an empty hand takes an item back, flint and steel lights rather than being
	 * inserted, any other empty hand reports the count, and anything else is inserted.
	 */
	public void use(ServerPlayerEntity player, Hand hand) {
		if (field_145850_b == null || field_145850_b.field_72995_K || casting) {
			return;
		}
		BlockState state = func_195044_w();
		ItemStack held = player.func_184586_b(hand);
		if (state.func_177229_b(BrazierBlock.LIT)) {
			if (held.func_77973_b() instanceof ShovelItem) {
				stopBurning();
			} else {
				message(player, "extinguish");
			}
			return;
		}
		
		// Scans from the last slot down, so with slots 0 and 3 filled, slot 3 comes back first.
		if (player.func_225608_bj_() && held.func_190926_b()) {
			for (int i = contents.func_70302_i_() - 1; i >= 0; i--) {
				if (!contents.func_70301_a(i).func_190926_b()) {
					give(player, contents.func_70304_b(i));
					func_70296_d();
					return;
				}
			}
			return;
		}
		
		if (held.func_77973_b() instanceof FlintAndSteelItem) {
			ignite(player);
			return;
		}
		
		if (held.func_190926_b()) {
			int count = 0;
			for (int i = 0; i < 9; i++)
				if (!contents.func_70301_a(i).func_190926_b())
					count++;
			player.func_146105_b(new TranslationTextComponent("brazier.fenlelin.contents", count), true);
			return;
		}
		
		for (int i = 0; i < 9; i++) {
			if (contents.func_70301_a(i).func_190926_b()) {
				// Splits one item off the held stack, shrinking it by one, into the first empty
				// slot.
				contents.func_70299_a(i, held.func_77979_a(1));
				message(player, "inserted");
				return;
			}
		}
		message(player, "full");
	}
	
	/**
	 * Incense recipes are tried before brazier recipes, so contents matching both start incense;
	 * within each type, matches are sorted by recipe id string and the first is used, so the
	 * choice does not depend on list order.
	 */
	private void ignite(ServerPlayerEntity player) {
		IncenseRecipe aroma = field_145850_b.func_199532_z().func_241447_a_(IncenseRecipe.TYPE).stream()
				.filter(r -> r.func_77569_a(contents, field_145850_b))
				.sorted(Comparator.comparing(r -> r.func_199560_c().toString()))
				.findFirst().orElse(null);
		if (aroma != null) {
			// All nine slots are consumed by the incense, and only the offerings' container items
			// go back to the player.
			NonNullList<ItemStack> offerings = NonNullList.func_191197_a(9, ItemStack.field_190927_a);
			for (int i = 0; i < 9; i++)
				offerings.set(i, contents.func_70304_b(i));
			incense.start(aroma.incense);
			invalidIncense = false;
			field_145850_b.func_180501_a(field_174879_c, func_195044_w().func_206870_a(BrazierBlock.LIT, true), Constants.BlockFlags.DEFAULT);
			func_70296_d();
			for (ItemStack stack : offerings)
				if (stack.hasContainerItem())
					give(player, stack.getContainerItem());
			field_145850_b.func_184133_a(null, field_174879_c, SoundEvents.field_187606_E, SoundCategory.BLOCKS, 1f, 1f);
			message(player, "incense");
			return;
		}
		BrazierRecipe recipe = field_145850_b.func_199532_z().func_241447_a_(BrazierRecipe.TYPE).stream()
				.filter(r -> r.func_77569_a(contents, field_145850_b))
				.sorted(Comparator.comparing(r -> r.func_199560_c().toString()))
				.findFirst().orElse(null);
		if (recipe == null) {
			message(player, "recipe");
			return;
		}
		// The curse needs one bound taglock whose player is in the server's player list; otherwise
		// the slots are left untouched.
		UUID id = target(contents);
		ServerPlayerEntity victim = id == null ? null
				: player.func_184102_h().func_184103_al().func_177451_a(id);
		if (victim == null) {
			message(player, "target");
			return;
		}
		// ingredients are taken out while casting and given back if the curse is not committed
		NonNullList<ItemStack> reserved = NonNullList.func_191197_a(9, ItemStack.field_190927_a);
		for (int i = 0; i < 9; i++)
			reserved.set(i, contents.func_70304_b(i));
		casting = true;
		boolean committed = false;
		try {
			CurseCasting.Outcome outcome = CurseCasting.cast(player, victim, recipe.curse, 7);
			if (outcome == null) {
				message(player, "canceled");
				return;
			}
			// From here the ingredients count as used, so the finally block no longer returns
			// them, even if a later step throws.
			committed = true;
			for (ItemStack stack : reserved) {
				// The bound taglock is replaced by a fresh TAGLOCK stack, which carries none of
				// its NBT.
				if (stack.func_77973_b() instanceof TaglockItem) {
					give(player, new ItemStack(ModItems.TAGLOCK.get()));
				} else if (stack.hasContainerItem()) {
					give(player, stack.getContainerItem());
				}
			}
			// The block is lit only if this tile is still the one at the position after the cast.
			if (field_145850_b.func_175625_s(field_174879_c) == this) {
				field_145850_b.func_180501_a(field_174879_c, func_195044_w().func_206870_a(BrazierBlock.LIT, true), Constants.BlockFlags.DEFAULT);
			}
			field_145850_b.func_184133_a(null, field_174879_c, SoundEvents.field_187606_E, SoundCategory.BLOCKS, 1f, 1f);
			// reflected takes priority over added; when neither is set, the duplicate message is
			// sent.
			message(player, outcome.reflected ? "reflected" : outcome.added ? "cast" : "duplicate");
		} finally {
			// Runs on cancel and on any exception before committing: each reserved stack returns
			// to its own slot if this tile is still in place, otherwise it drops at the position.
			if (!committed) {
				for (int i = 0; i < 9; i++) {
					if (!reserved.get(i).func_190926_b()) {
						if (field_145850_b.func_175625_s(field_174879_c) == this) {
							contents.func_70299_a(i, reserved.get(i));
						} else {
							Block.func_180635_a(field_145850_b, field_174879_c, reserved.get(i));
						}
					}
				}
			}
			casting = false;
			func_70296_d();
		}
	}
	
	public IncenseData.Kind incenseKind() {
		return incense.kind();
	}
	
	private void stopBurning() {
		incense.clear();
		invalidIncense = false;
		field_145850_b.func_180501_a(field_174879_c, func_195044_w().func_206870_a(BrazierBlock.LIT, false), Constants.BlockFlags.DEFAULT);
		func_70296_d();
	}
	
	@Override
	public void func_73660_a() {
		if (field_145850_b == null || field_145850_b.field_72995_K) {
			return;
		}
		// Checked before the kind test because an invalid load leaves the kind null, which would
		// otherwise return without unlighting the block.
		if (invalidIncense) {
			stopBurning();
			return;
		}
		if (incense.kind() == null) {
			return;
		}
		// Incense found with an unlit block is discarded without changing the block.
		if (!func_195044_w().func_177229_b(BrazierBlock.LIT)) {
			incense.clear();
			func_70296_d();
			return;
		}
		if (field_145850_b.func_82737_E() % 20 == 0) {
			if (!incense.second()) {
				stopBurning();
			} else {
				func_70296_d();
			}
		}
	}
	
	@Override
	public CompoundNBT func_189515_b(CompoundNBT tag) {
		super.func_189515_b(tag);
		NonNullList<ItemStack> stacks = NonNullList.func_191197_a(9, ItemStack.field_190927_a);
		for (int i = 0; i < 9; i++)
			stacks.set(i, contents.func_70301_a(i));
		ItemStackHelper.func_191282_a(tag, stacks);
		// Removing the key when nothing burns keeps a reused tag from carrying an old Incense
		// entry.
		if (incense.kind() != null) {
			tag.func_218657_a("Incense", incense.save());
		} else {
			tag.func_82580_o("Incense");
		}
		return tag;
	}
	
	@Override
	public void func_230337_a_(BlockState state, CompoundNBT tag) {
		super.func_230337_a_(state, tag);
		NonNullList<ItemStack> stacks = NonNullList.func_191197_a(9, ItemStack.field_190927_a);
		ItemStackHelper.func_191283_b(tag, stacks);
		for (int i = 0; i < 9; i++)
			contents.func_70299_a(i, stacks.get(i));
		incense.load(tag.func_74775_l("Incense"));
		// The key test tells an absent entry, which is fine, from a present one that yielded no
		// kind.
		invalidIncense = tag.func_74764_b("Incense") && incense.kind() == null;
	}
	
	@Override
	public CompoundNBT func_189517_E_() {
		return new CompoundNBT();
	}
	
	@Override
	public <T> LazyOptional<T> getCapability(Capability<T> capability, @Nullable Direction side) {
		// Only the item handler is answered here, and only while field_145846_f is false; the
		// handler's own predicate adds the other limits.
		if (!field_145846_f && capability == CapabilityItemHandler.ITEM_HANDLER_CAPABILITY)
			return automation.cast();
		return super.getCapability(capability, side);
	}
	
	@Override
	public void invalidateCaps() {
		super.invalidateCaps();
		capabilityGeneration++;
		automation.invalidate();
	}
	
	@Override
	public void reviveCaps() {
		super.reviveCaps();
		capabilityGeneration++;
		automation.invalidate();
		// The old optional is invalidated before the replacement captures the new generation.
		automation = createAutomation();
	}
	
}
