/*
 * Broom item whose use depends on its kind. With no kind, using it on a block in the sweepable tag
 * breaks that block as the player through Forge's break event, with sound and particles. With a
 * kind, it spawns the matching broom entity above the clicked block, hands it the used stack and
 * consumes one item if the spawn succeeds. A static set of player ids blocks re-entry, and the
 * tooltip names a stored sigil.
 */
package com.fenlelin.item;

import com.fenlelin.entity.BroomEntity;
import com.fenlelin.entity.BroomRules;
import com.fenlelin.registry.ModBrooms;
import com.fenlelin.registry.ModItems;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.block.Block;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemUseContext;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.ITag;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.ForgeHooks;

public final class BroomItem extends Item {
	/** Blocks the broom sweeps up, by tag. */
	public static final ITag.INamedTag<Block> SWEEPABLE = BlockTags.createOptional(new ResourceLocation("fenlelin:broom_sweepables"));
	private static final Set<UUID> ACTIVE = new HashSet<>();

	public final BroomRules.Kind kind;

	public BroomItem(BroomRules.Kind kind) {
		super(new Item.Properties().func_200917_a(1).func_200916_a(ModItems.TAB));
		this.kind = kind;
	}

	@Override
	public ActionResultType func_195939_a(ItemUseContext context) {
		PlayerEntity player = context.func_195999_j();
		BlockPos pos = context.func_195995_a();
		// Any of these checks failing ends the use as FAIL: no player, a spectator, a player whose
		// abilities forbid editing, an unloaded position, or one the player may not modify or edit
		// with this stack.
		if (player == null || player.func_175149_v() || !player.field_71075_bZ.field_75099_e || !context.func_195991_k().func_175667_e(pos) || !context.func_195991_k().func_175660_a(player, pos) || !player.func_175151_a(pos, context.func_196000_l(), context.func_195996_i())) return ActionResultType.FAIL;
		// The client reports success without acting; only the server does the work below.
		if (context.func_195991_k().field_72995_K) return ActionResultType.SUCCESS;
		if (!ACTIVE.add(player.func_110124_au())) return ActionResultType.FAIL; // never re-enter into our own use of the item
		// The id is removed in finally on every exit path, so one failed or cancelled use never
		// blocks later ones.
		try {
			ServerWorld world = (ServerWorld) context.func_195991_k();
			if (kind == null) {
				if (!world.func_180495_p(pos).func_235714_a_(SWEEPABLE)) return ActionResultType.PASS;
				// The tag is checked again after the break event, since listeners may change the
				// block; a negative event result cancels, and CONSUME comes only when the block is
				// actually destroyed with drops.
				if (player instanceof ServerPlayerEntity && ForgeHooks.onBlockBreakEvent(world, ((ServerPlayerEntity) player).field_71134_c.func_73081_b(), (ServerPlayerEntity) player, pos) >= 0 && world.func_180495_p(pos).func_235714_a_(SWEEPABLE) && world.func_225521_a_(pos, true, player)) {
					world.func_184133_a(null, pos, ModBrooms.SWEEP.get(), SoundCategory.BLOCKS, 0.8F, 0.8F + world.field_73012_v.nextFloat() * 0.4F);
					world.func_195598_a(ParticleTypes.field_197603_N, pos.func_177958_n() + 0.5, pos.func_177956_o() + 0.1, pos.func_177952_p() + 0.5, 1, 0, 0, 0, 0);
					return ActionResultType.CONSUME;
				}
				return ActionResultType.FAIL;
			}
			BroomEntity broom = ModBrooms.ENTITIES.get(kind).get().func_200721_a(world);
			if (broom == null) return ActionResultType.FAIL;
			// Centred on the clicked block, one block up, facing the player's yaw with zero pitch.
			broom.func_70012_b(pos.func_177958_n() + 0.5, pos.func_177956_o() + 1, pos.func_177952_p() + 0.5, player.field_70177_z, 0);
			broom.setItem(context.func_195996_i());
			// All four checks must pass in order before the entity is added; any failure leaves
			// the stack intact and returns FAIL.
			if (BroomEntity.loadedSpace(world, broom.func_174813_aQ()) && world.func_226669_j_(broom) && !world.func_72953_d(broom.func_174813_aQ()) && world.func_217376_c(broom)) { // checkNoEntityCollision
				// Shrinking only after a successful spawn means a failed spawn costs nothing.
				context.func_195996_i().func_190918_g(1);
				return ActionResultType.CONSUME;
			}
			return ActionResultType.FAIL;
		} finally {
			ACTIVE.remove(player.func_110124_au());
		}
	}

	@Override
	public boolean func_77636_d(ItemStack stack) {
		// Any tag at all makes the stack glint, not only a sigil.
		return stack.func_77942_o();
	}

	@Override
	public void func_77624_a(ItemStack stack, World world, List<ITextComponent> lines, ITooltipFlag flag) {
		// An unknown or missing sigil id adds no line; ':' becomes '.' to build the key, so an id
		// a:b gives item.a.b.
		ChestSigilItem.Kind sigil = stack.func_77942_o() ? BroomRules.sigil(stack.func_77978_p().func_74779_i("sigil")) : null;
		if (sigil != null) lines.add(new TranslationTextComponent("item." + sigil.id().replace(':', '.')));
	}
}
