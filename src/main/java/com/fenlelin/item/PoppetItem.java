/*
 * Single-kind poppet items that are bound to an id copied from a TaglockItem, then spent by
 * callers that present that id. The use handler binds when the other hand holds a suitable
 * taglock: it stores boundId and boundName on the poppet and consumes one taglock. Callers pass
 * the required Kind and the current owner to usable and spend. Each spend adds one damage until
 * the Kind's use count is reached, at which point the stack shrinks instead. binding is the parser
 * for boundId, and the tooltip and the boolean override rely on it.
 */
package com.fenlelin.item;

import com.fenlelin.registry.ModItems;

import java.util.List;
import java.util.UUID;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.enchantment.Enchantment;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ActionResult;
import net.minecraft.util.Hand;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.World;
import net.minecraftforge.common.util.Constants.NBT;

public class PoppetItem extends Item {
	public enum Kind {
		/**
		 * uses is both the item's max damage and the spend limit, so kinds with 1 are used up on
		 * their first spend.
		 */
		BINDING("binding", 50), CLUMSY("clumsy", 50), DEATH("deathprotection", 1),
		EARTH("earthprotection", 50), FLAME("flameprotection", 50),
		HUNGER("hungerprotection", 50), SPIRIT("spiritbane", 50), WASTING("wasting", 50),
		WATER("waterprotection", 1), VOODOO("voodoo", 50), VOODOO_PROTECTION("voodooprotection", 50),
		TOOL("tool", 1), VAMPIRIC("vampiric", 50);

		public final String suffix; public final int uses;
		Kind(String suffix, int uses) { this.suffix = suffix; this.uses = uses; }
	}

	private final Kind kind;
	public PoppetItem(Kind kind) {
		super(new Properties().func_200916_a(ModItems.TAB).func_200918_c(kind.uses));
		this.kind = kind;
	}
	public Kind kind() { return kind; }

	public static UUID binding(ItemStack stack) {
		// A missing tag, or a boundId that is not a string tag, yields null.
		if (!stack.func_77942_o() || !stack.func_77978_p().func_150297_b("boundId", NBT.TAG_STRING)) return null;
		String text = stack.func_77978_p().func_74779_i("boundId");
		try {
			UUID value = UUID.fromString(text);
			// UUID.fromString accepts some non-canonical forms, so the round-trip comparison
			// rejects any text that doesn't print back the same, ignoring case.
			return value.toString().equalsIgnoreCase(text) ? value : null;
		} catch (IllegalArgumentException invalid) { return null; }
	}

	public static boolean canBind(ItemStack poppet, ItemStack taglock) {
		// Requires an unbound poppet, meaning no boundId key of any type, and a taglock with a
		// valid binding and a non-empty string boundName.
		return poppet.func_77973_b() instanceof PoppetItem && !poppet.func_190926_b() &&
			(!poppet.func_77942_o() || !poppet.func_77978_p().func_74764_b("boundId")) &&
			taglock.func_77973_b() instanceof TaglockItem && !taglock.func_190926_b() &&
			binding(taglock) != null && taglock.func_77978_p().func_150297_b("boundName", NBT.TAG_STRING) &&
			!taglock.func_77978_p().func_74779_i("boundName").isEmpty();
	}

	public static boolean bind(ItemStack poppet, ItemStack taglock) {
		if (!canBind(poppet, taglock)) return false;
		// binding(taglock) can't be null here because canBind just checked it; the taglock's name
		// is copied as is.
		poppet.func_196082_o().func_74778_a("boundId", binding(taglock).toString());
		poppet.func_196082_o().func_74778_a("boundName", taglock.func_77978_p().func_74779_i("boundName"));
		// One taglock is consumed only after both keys are written.
		taglock.func_190918_g(1);
		return true;
	}

	public static boolean usable(ItemStack stack, Kind required, UUID currentOwner) {
		// Fails for a null owner, an unbound stack, a different id, or damage already at or above
		// the Kind's uses.
		return stack.func_77973_b() instanceof PoppetItem && ((PoppetItem) stack.func_77973_b()).kind == required &&
			currentOwner != null && currentOwner.equals(binding(stack)) && !stack.func_190926_b() &&
			stack.func_77952_i() < required.uses;
	}

	public static boolean spend(ItemStack stack, Kind required, UUID currentOwner) {
		if (!usable(stack, required, currentOwner)) return false;
		int nextDamage = stack.func_77952_i() + 1;
		// For example, with uses 50 and damage 49, next is 50, so the poppet shrinks rather than
		// reaching damage 50; a DEATH poppet at damage 0 shrinks at once.
		if (nextDamage >= required.uses) stack.func_190918_g(1);
		else stack.func_196085_b(nextDamage);
		return true;
	}

	@Override
	public ActionResult<ItemStack> func_77659_a(World world, PlayerEntity player, Hand hand) {
		ItemStack poppet = player.func_184586_b(hand);
		// The taglock is taken from the other hand, whichever hand holds the poppet.
		ItemStack offHand = player.func_184586_b(hand == Hand.MAIN_HAND ? Hand.OFF_HAND : Hand.MAIN_HAND);
		if (!canBind(poppet, offHand)) return ActionResult.func_226250_c_(poppet);
		if (!world.field_72995_K) {
			// Binding and the inventory call run only when field_72995_K is false.
			bind(poppet, offHand); player.field_71071_by.func_70296_d();
			world.func_184133_a(null, player.func_233580_cy_(), SoundEvents.field_187604_bf, SoundCategory.PLAYERS, 1F, 1F);
		}
		return ActionResult.func_233538_a_(poppet, world.field_72995_K);
	}

	@Override
	public void func_77624_a(ItemStack stack, World world, List<ITextComponent> tooltip, ITooltipFlag flag) {
		UUID boundId = binding(stack);
		// boundName is shown only when boundId parses, so a malformed boundId shows the bind
		// prompt even if a name is stored.
		if (boundId != null) tooltip.add(new TranslationTextComponent("tooltip.fenlelin.poppet.bound", stack.func_77978_p().func_74779_i("boundName")));
		else tooltip.add(new TranslationTextComponent("tooltip.fenlelin.poppet.bind"));
		tooltip.add(new TranslationTextComponent("tooltip.fenlelin.poppet." + kind.suffix));
		// VOODOO and VAMPIRIC add no further line; VOODOO_PROTECTION gets the storage key and
		// every other kind the carried key.
		if (kind != Kind.VOODOO && kind != Kind.VAMPIRIC) tooltip.add(new TranslationTextComponent("tooltip.fenlelin.poppet." + (kind == Kind.VOODOO_PROTECTION ? "voodoo_storage" : "carried")));
	}
	/**
	 * True exactly when binding parses a valid id.
	 */
	@Override public boolean func_77636_d(ItemStack stack) { return binding(stack) != null; }
	@Override public boolean func_77616_k(ItemStack stack) { return false; }
	@Override public boolean canApplyAtEnchantingTable(ItemStack item, Enchantment enchantment) { return false; }
	@Override public boolean isBookEnchantable(ItemStack item, ItemStack book) { return false; }
}
