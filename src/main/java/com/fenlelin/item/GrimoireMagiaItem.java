package com.fenlelin.item;

import com.fenlelin.machine.AltarTile;
import com.fenlelin.registry.ModItems;

import java.util.Locale;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

/**
 * A store of magic power kept in the {@code "power"} NBT tag of the stack, clamped to
 * 0..storageCapacity(). Altars charge it, and rituals, accessories, brooms, keys and the crystal
 * ball pay from it when no altar can.
 */
public class GrimoireMagiaItem extends Item {
	/**
	 * Not fixed by any caller; 1000 is enough for the dearest fixed cost, a 750 crystal ball
	 * reading.
	 */
	private static final int CAPACITY = 1000;

	public GrimoireMagiaItem() {
		super(new Properties().func_200917_a(1).func_200916_a(ModItems.TAB));
	}

	public int storageCapacity() {
		return CAPACITY;
	}

	/** Stored power; 0 for an empty stack or anything that is not a grimoire. */
	public static int power(ItemStack stack) {
		if (stack.func_190926_b() || !(stack.func_77973_b() instanceof GrimoireMagiaItem) || !stack.func_77942_o()) return 0;
		// The clamp also catches out-of-range values already stored on the stack.
		return Math.max(0, Math.min(((GrimoireMagiaItem) stack.func_77973_b()).storageCapacity(), stack.func_77978_p().func_74762_e("power")));
	}

	public static void setPower(ItemStack stack, int power) {
		// Only grimoires get the tag. Values are clamped, so setPower(stack, -1) stores 0.
		if (stack.func_190926_b() || !(stack.func_77973_b() instanceof GrimoireMagiaItem)) return;
		stack.func_196082_o().func_74768_a("power", Math.max(0, Math.min(((GrimoireMagiaItem) stack.func_77973_b()).storageCapacity(), power)));
	}

	/**
	 * All or nothing: takes amount from the stack when it holds at least that much. A negative
	 * amount takes nothing and fails.
	 */
	public static boolean drain(ItemStack stack, int amount) {
		if (amount < 0 || stack.func_190926_b() || !(stack.func_77973_b() instanceof GrimoireMagiaItem) || power(stack) < amount) return false;
		setPower(stack, power(stack) - amount);
		return true;
	}

	/**
	 * Pays amount from the first grimoire in the player's inventory that holds enough. Grimoires
	 * holding less are left untouched, and power is never split across several of them.
	 */
	public static boolean drain(PlayerEntity player, int amount) {
		for (int i = 0; i < player.field_71071_by.func_70302_i_(); i++) {
			if (drain(player.field_71071_by.func_70301_a(i), amount)) {
				player.field_71071_by.func_70296_d();
				return true;
			}
		}
		return false;
	}

	/**
	 * Charges a grimoire below its capacity by gain, paying cost from the altar. The gain is cut
	 * to the room left, so a nearly full grimoire never overflows; nothing changes when the altar
	 * cannot pay.
	 */
	public static boolean charge(ItemStack stack, AltarTile altar, int gain, int cost) {
		if (stack.func_190926_b() || !(stack.func_77973_b() instanceof GrimoireMagiaItem) || gain <= 0) return false;
		int room = ((GrimoireMagiaItem) stack.func_77973_b()).storageCapacity() - power(stack);
		if (room <= 0 || !altar.tryDrainMagic(cost)) return false;
		setPower(stack, power(stack) + Math.min(room, gain));
		return true;
	}

	/**
	 * Matches the display name case-insensitively, so renaming a grimoire to include "alice"
	 * switches its model.
	 */
	public static boolean aliceVariant(ItemStack stack) {
		return stack.func_200301_q().getString().toLowerCase(Locale.ROOT).contains("alice");
	}
}
