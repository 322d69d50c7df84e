/*
 * Builds, validates and updates donation contracts stored as NBT for four curse kinds, each
 * needing two or three fixed ingredient items in set amounts. create writes an unbound contract,
 * sign adds an owner id and name, and donate moves matching items from an offered stack into the
 * tag's completed counts. read is the single validator: sign and donate re-read the tag on every
 * call and refuse anything it rejects. The immutable instance it returns answers complete and
 * redeem.
 */
package com.fenlelin.machine;

import java.util.UUID;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraftforge.common.util.Constants;

/** Immutable view of a donation contract stored in NBT. */
public final class DonationContractData {
	/** Whether the curse kind has a donation contract. */
	public static boolean supported(CurseData.Kind kind) {
		return kind == CurseData.Kind.SALAMANDRINE_TOLERANCE || kind == CurseData.Kind.DESICCATION
			|| kind == CurseData.Kind.IGNITION || kind == CurseData.Kind.MAHAPADMA;
	}
	/**
	 * Ingredient order is fixed per kind and must match the order of the tag's list entries. An
	 * unsupported kind or out-of-range index throws.
	 */
	public static Item ingredient(CurseData.Kind kind, int index) {
		if (!supported(kind) || index < 0 || index >= size(kind)) throw new IllegalArgumentException("Invalid donation ingredient");
		return kind == CurseData.Kind.MAHAPADMA ? index == 0 ? Items.field_221770_cu : index == 1 ? Items.field_151131_as : Items.field_151123_aH
			: kind == CurseData.Kind.IGNITION ? index == 0 ? Items.field_151072_bj : Items.field_151064_bs
			: kind == CurseData.Kind.SALAMANDRINE_TOLERANCE ? index == 0 ? Items.field_151072_bj : Items.field_151073_bk
			: index == 0 ? Items.field_151071_bq : Items.field_151170_bI;
	}
	/**
	 * Gives 3 for MAHAPADMA and 2 for every other kind, including unsupported ones.
	 */
	public static int size(CurseData.Kind kind) { return kind == CurseData.Kind.MAHAPADMA ? 3 : 2; }
	/**
	 * MAHAPADMA's second ingredient must total exactly 1, and every other entry must be 6 to 11
	 * inclusive. For example, create(MAHAPADMA, 8, 1, 6) passes and create(MAHAPADMA, 8, 2, 6)
	 * throws.
	 */
	private static boolean validTotal(CurseData.Kind kind, int index, int total) {
		return kind == CurseData.Kind.MAHAPADMA && index == 1 ? total == 1 : total >= 6 && total <= 11;
	}
	public final CurseData.Kind kind;
	public final UUID owner;
	public final String name;
	/**
	 * Indexed like ingredient; done[i] never exceeds totals[i] in any instance built by read.
	 */
	private final int[] totals;
	private final int[] done;
	private DonationContractData(CurseData.Kind kind, UUID owner, String name, int[] totals, int[] done) {
		this.kind = kind; this.owner = owner; this.name = name; this.totals = totals; this.done = done;
	}
	public int total(int index) { return totals[index]; }
	public int done(int index) { return done[index]; }

	/** Creates a fresh unbound contract with the given totals. */
	public static CompoundNBT create(CurseData.Kind kind, int... amounts) {
		// Invalid input throws rather than returning null. The new tag has no binding keys and
		// every amountComplete is 0.
		if (!supported(kind) || amounts == null || amounts.length != size(kind)) throw new IllegalArgumentException("Invalid donation task");
		for (int i = 0; i < amounts.length; i++) if (!validTotal(kind, i, amounts[i])) throw new IllegalArgumentException("Invalid donation total");
		CompoundNBT tag = new CompoundNBT();
		tag.func_74778_a("contract", kind.id);
		ListNBT list = new ListNBT();
		for (int i = 0; i < size(kind); i++) {
			CompoundNBT entry = new CompoundNBT();
			entry.func_74778_a("item", ingredient(kind, i).getRegistryName().toString());
			entry.func_74768_a("amountTotal", amounts[i]);
			entry.func_74768_a("amountComplete", 0);
			list.add(entry);
		}
		tag.func_218657_a("items", list);
		return tag;
	}
	/**
	 * Entries must name the expected ingredient in order with int totals and counts; each total
	 * must pass validTotal and each count must be within 0..total.
	 */
	public static DonationContractData read(CompoundNBT tag) {
		// Any malformed data gives null instead of an exception, and any mobs key rejects the tag.
		if (tag == null || !tag.func_150297_b("contract", Constants.NBT.TAG_STRING) || !tag.func_150297_b("items", Constants.NBT.TAG_LIST)
			|| tag.func_74764_b("mobsTotal") || tag.func_74764_b("mobsComplete")) return null;
		CurseData.Kind kind = CurseData.Kind.fromId(tag.func_74779_i("contract"));
		if (!supported(kind)) return null;
		ListNBT list = tag.func_150295_c("items", Constants.NBT.TAG_COMPOUND);
		if (list.size() != size(kind)) return null;
		int[] totals = new int[size(kind)], done = new int[size(kind)];
		for (int i = 0; i < size(kind); i++) {
			CompoundNBT entry = list.func_150305_b(i);
			if (!entry.func_150297_b("item", Constants.NBT.TAG_STRING) || !entry.func_74779_i("item").equals(ingredient(kind, i).getRegistryName().toString())
				|| !entry.func_150297_b("amountTotal", Constants.NBT.TAG_INT) || !entry.func_150297_b("amountComplete", Constants.NBT.TAG_INT)) return null;
			totals[i] = entry.func_74762_e("amountTotal"); done[i] = entry.func_74762_e("amountComplete");
			if (!validTotal(kind, i, totals[i]) || done[i] < 0 || done[i] > totals[i]) return null;
		}
		UUID owner = null; String name = "";
		// The binding keys must appear together as strings; either one alone rejects the tag.
		if (tag.func_74764_b("boundId") || tag.func_74764_b("boundName")) {
			if (!tag.func_150297_b("boundId", Constants.NBT.TAG_STRING) || !tag.func_150297_b("boundName", Constants.NBT.TAG_STRING)) return null;
			owner = ChestSigilData.parse(tag.func_74779_i("boundId")); name = tag.func_74779_i("boundName");
			if (owner == null || name.isEmpty() || name.length() > 64) return null;
		}
		// An unbound contract with any progress is rejected.
		if (owner == null) for (int progress : done) if (progress != 0) return null;
		return new DonationContractData(kind, owner, name, totals, done);
	}
	/**
	 * Returns true only when the contract is bound and every count equals its total.
	 */
	public boolean complete() {
		if (owner == null) return false;
		for (int i = 0; i < totals.length; i++) if (done[i] != totals[i]) return false;
		return true;
	}
	/** Binds an unsigned contract to the given player. */
	public static boolean sign(CompoundNBT tag, UUID owner, String name) {
		DonationContractData data = read(tag);
		// Refuses an already bound contract and enforces the same name limits as read, so the
		// signed tag still reads back.
		if (data == null || data.owner != null || owner == null || name == null || name.isEmpty() || name.length() > 64) return false;
		tag.func_74778_a("boundId", owner.toString()); tag.func_74778_a("boundName", name); return true;
	}
	/** Takes matching ingredients from the offered stack for the bound player and returns the quantity consumed. */
	public static int donate(CompoundNBT tag, UUID player, ItemStack offered) {
		DonationContractData data = read(tag);
		if (data == null || player == null || !player.equals(data.owner) || offered.func_190926_b()) return 0;
		// The first ingredient whose item matches is used. Example: total 8, done 5, offered 10
		// consumes 3, leaving 7 in the stack and done at 8. If that ingredient is already full, it
		// returns 0 and leaves the stack untouched.
		for (int i = 0; i < size(data.kind); i++) if (offered.func_77973_b() == ingredient(data.kind, i)) {
			int count = Math.min(offered.func_190916_E(), data.totals[i] - data.done[i]);
			if (count > 0) {
				offered.func_190918_g(count);
				// Shrinks the offered stack in place and writes the new count straight into the
				// tag's list entry.
				tag.func_150295_c("items", Constants.NBT.TAG_COMPOUND).func_150305_b(i).func_74768_a("amountComplete", data.done[i] + count);
			}
			return count;
		}
		return 0;
	}
	/** Grants the completed contract's effect to its owner: 7 for positive kinds, 1 otherwise. */
	public boolean redeem(UUID player, CurseData effects) {
		// Returns whatever effects.add reports, and only after the owner check and the completion
		// check pass.
		return player != null && player.equals(owner) && complete() && effects.add(kind, kind.positive() ? 7 : 1);
	}
}
