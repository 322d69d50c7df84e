package com.fenlelin.item;

import com.fenlelin.registry.ModItems;

import java.util.List;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.LivingEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tags.ITag;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Hand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;

public final class TaglockItem extends Item {

	/** Entity types a lock refuses to bind to. */
	private static final ITag.INamedTag<net.minecraft.entity.EntityType<?>> EXCLUDED = net.minecraft.tags.EntityTypeTags
			.createOptional(new ResourceLocation("fenlelin", "taglock_immune"));

	public TaglockItem() {
		super(new Properties().func_200916_a(ModItems.TAB));
	}

	/** Whether a lock may bind to this entity: it must be alive and not in the immune tag. */
	public static boolean eligible(LivingEntity entity) {
		return entity.func_70089_S() && !EXCLUDED.func_230235_a_(entity.func_200600_R());
	}

	/** A lock is bound once it carries a non-empty boundId. */
	public static boolean bound(ItemStack stack) {
		return stack.func_77942_o() && !stack.func_77978_p().func_74779_i("boundId").isEmpty();
	}

	/** Empty = a plain lock itemstack; filled locks never re-bind. */
	public static boolean empty(ItemStack stack) {
		// Only the registered taglock item can be empty; any other item is never empty, even
		// without a boundId.
		return stack.func_77973_b() == ModItems.TAGLOCK.get() && !bound(stack);
	}

	/** Sneak-using a bed binds the lock to the player whose respawn point it is. */
	@Override
	public ActionResultType onItemUseFirst(ItemStack stack, net.minecraft.item.ItemUseContext context) {
		net.minecraft.entity.player.PlayerEntity player = context.func_195999_j();
		net.minecraft.world.World world = context.func_195991_k();
		net.minecraft.block.BlockState state = world.func_180495_p(context.func_195995_a());
		if (player == null || !player.func_225608_bj_() || !empty(context.func_195996_i()) || !(state.func_177230_c() instanceof net.minecraft.block.BedBlock))
			return ActionResultType.PASS;
		// The client reports success without looking for occupants; matching and binding happen
		// only on the server.
		if (world.field_72995_K) return ActionResultType.SUCCESS;
		// Either half of the bed may be clicked: from the foot, stepping toward the facing reaches
		// the head, and the foot is one step back from the head.
		net.minecraft.util.math.BlockPos head = state.func_177229_b(net.minecraft.block.BedBlock.field_176472_a)
				== net.minecraft.state.properties.BedPart.HEAD ? context.func_195995_a()
				: context.func_195995_a().func_177972_a(state.func_177229_b(net.minecraft.block.BedBlock.field_185512_D));
		net.minecraft.util.math.BlockPos foot = head.func_177972_a(
				state.func_177229_b(net.minecraft.block.BedBlock.field_185512_D).func_176734_d());
		// The first player whose respawn point is either half of the bed wins, and the loop stops
		// there.
		for (net.minecraft.entity.player.ServerPlayerEntity occupant : world.func_73046_m().func_184103_al().func_181057_v())
			// Dimension-qualified: a respawn point only counts in this world.
			if (occupant.func_241141_L_().equals(world.func_234923_W_()) && (head.equals(occupant.func_241140_K_()) || foot.equals(occupant.func_241140_K_()))) {
				giveBound(player, context.func_221531_n(), occupant.func_110124_au(), occupant.func_200200_C_().getString());
				world.func_184133_a(null, context.func_195995_a(), SoundEvents.field_187604_bf, SoundCategory.PLAYERS, 1, 1);
				return ActionResultType.CONSUME;
			}
		return ActionResultType.PASS;
	}

	/** Replace the clicked empty lock with a bound one: the held stack shrinks
	 outside creative, and a full inventory drops the bound lock; the last lock is bound in place. */
	public static void giveBound(net.minecraft.entity.player.PlayerEntity player, Hand hand, java.util.UUID id, String name) {
		ItemStack held = player.func_184586_b(hand);
		// Checked again because this is also reached from entity interaction, where the hand may
		// not hold an empty lock.
		if (!empty(held)) return;
		// The last lock (outside creative) is bound where it is, so that hand keeps it: the game
		// empties a hand whose stack an entity interaction used up.
		ItemStack result = player.field_71075_bZ.field_75098_d || held.func_190916_E() > 1 ? new ItemStack(ModItems.TAGLOCK.get()) : held;
		result.func_196082_o().func_74778_a("boundId", id.toString());
		result.func_196082_o().func_74778_a("boundName", name);
		if (result == held) return;
		// In creative mode the empty lock stays, so the bound lock goes to the inventory or the
		// ground instead of replacing it.
		if (!player.field_71075_bZ.field_75098_d) held.func_190918_g(1);
		if (!player.field_71071_by.func_70441_a(result)) player.func_71019_a(result, false);
	}

	@Override
	public ActionResultType func_111207_a(ItemStack stack, net.minecraft.entity.player.PlayerEntity player, LivingEntity target, Hand hand) {
		if (!empty(stack) || !eligible(target)) return ActionResultType.PASS;
		if (!player.field_70170_p.field_72995_K)
			giveBound(player, hand, target.func_110124_au(), target.func_200200_C_().getString());
		// Success on the client and consume on the server; binding itself happens only on the
		// server.
		return ActionResultType.func_233537_a_(player.field_70170_p.field_72995_K);
	}

	@Override
	public void func_77624_a(ItemStack stack, net.minecraft.world.World world, List<ITextComponent> tooltip, ITooltipFlag flag) {
		if (bound(stack)) tooltip.add(new TranslationTextComponent("tooltip.fenlelin.taglock", stack.func_77978_p().func_74779_i("boundName")));
	}
}
