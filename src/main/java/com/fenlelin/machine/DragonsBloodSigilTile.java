/*
 * Block entity holding a ChestSigilData sigil on its own, with the install, toggle and trigger
 * choice left to DoorSigilInteraction. The server keeps the full sigil, saved under DoorSigil.
 * Clients only learn whether one is installed, through the HasSigil flag in the update tag, which
 * hasSigil reads there. The sigil cooldown counts down on the server each tick.
 */
package com.fenlelin.machine;

import com.fenlelin.item.ChestSigilItem;
import com.fenlelin.item.TaglockItem;

import net.minecraft.block.BlockState;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SUpdateTileEntityPacket;
import net.minecraft.tileentity.ITickableTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityType;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraftforge.common.util.Constants;

public final class DragonsBloodSigilTile extends TileEntity implements ITickableTileEntity {
	public final ChestSigilData sigil = new ChestSigilData();
	/**
	 * Client-side copy of HasSigil; on the server it is set only by loading.
	 */
	private boolean visible;

	public DragonsBloodSigilTile() {
		this(ModMachines.DRAGONS_BLOOD_SIGIL.get());
	}

	DragonsBloodSigilTile(TileEntityType<?> type) {
		super(type);
	}

	public boolean hasSigil() {
		// The ternary binds after the &&: client worlds answer from visible, while servers and
		// unplaced tiles answer from the sigil.
		return field_145850_b != null && field_145850_b.field_72995_K ? visible : sigil.kind() != null;
	}

	public void activate(PlayerEntity player, Hand hand, BlockRayTraceResult hit) {
		// Server only, for a live non-spectator whose squared distance to the block centre is at
		// most 64, that is within 8 blocks.
		if (field_145850_b == null || field_145850_b.field_72995_K || player.func_175149_v() || !player.func_70089_S() || player.func_70092_e(field_174879_c.func_177958_n() + 0.5, field_174879_c.func_177956_o() + 0.5, field_174879_c.func_177952_p() + 0.5) > 64) return;
		ItemStack held = player.func_184586_b(hand);
		// A held item is passed as a sigil kind only if it is a ChestSigilItem, and as a taglock
		// id only if bound. The boolean combines the player's edit ability with both world and
		// item permission checks. The callbacks consume one held item and, when the sigil fires,
		// save and apply it to the player.
		DoorSigilInteraction.Result result = DoorSigilInteraction.apply(sigil, player.func_110124_au(), held.func_77973_b() instanceof ChestSigilItem ? ((ChestSigilItem) held.func_77973_b()).kind : null, held.func_77973_b() instanceof TaglockItem && TaglockItem.bound(held) ? held.func_77978_p().func_74779_i("boundId") : null, player.field_71075_bZ.field_75099_e && field_145850_b.func_175660_a(player, field_174879_c) && player.func_175151_a(hit.func_216350_a(), hit.func_216354_b(), held), () -> held.func_190918_g(1), kind -> {
			func_70296_d();
			kind.apply(player);
		});
		if (result == DoorSigilInteraction.Result.INSTALLED) {
			// Installing needs a block update, not just markDirty, so clients receive the new
			// HasSigil flag.
			changed();
			player.func_146105_b(new TranslationTextComponent("message.fenlelin.chest_sigil_installed"), true);
		} else if (result == DoorSigilInteraction.Result.TOGGLED || result == DoorSigilInteraction.Result.INVALID_TAGLOCK) {
			if (result == DoorSigilInteraction.Result.TOGGLED) func_70296_d();
			player.func_146105_b(new TranslationTextComponent(result == DoorSigilInteraction.Result.TOGGLED ? "message.fenlelin.chest_sigil_toggled" : "message.fenlelin.chest_sigil_invalid"), true);
		}
	}

	private void changed() {
		func_70296_d();
		// The default flags update neighbours and send the change to clients.
		if (field_145850_b != null) field_145850_b.func_184138_a(field_174879_c, func_195044_w(), func_195044_w(), Constants.BlockFlags.DEFAULT);
	}

	public void func_73660_a() {
		if (field_145850_b != null && !field_145850_b.field_72995_K && sigil.cooldown() > 0) {
			sigil.tick();
			func_70296_d();
		}
	}

	@Override
	public CompoundNBT func_189515_b(CompoundNBT tag) {
		super.func_189515_b(tag);
		tag.func_218657_a("DoorSigil", sigil.save());
		return tag;
	}

	@Override
	public void func_230337_a_(BlockState state, CompoundNBT tag) {
		super.func_230337_a_(state, tag);
		// A tag without a DoorSigil compound is passed whole to load.
		sigil.load(tag.func_150297_b("DoorSigil", Constants.NBT.TAG_COMPOUND) ? tag.func_74775_l("DoorSigil") : tag);
		visible = sigil.kind() != null;
	}

	@Override
	public CompoundNBT func_189517_E_() {
		// Built from the base fields plus HasSigil only, so sigil contents such as the kind are
		// never sent to clients.
		CompoundNBT tag = super.func_189515_b(new CompoundNBT());
		tag.func_74757_a("HasSigil", sigil.kind() != null);
		return tag;
	}

	@Override
	public SUpdateTileEntityPacket func_189518_D_() {
		return new SUpdateTileEntityPacket(field_174879_c, 0, func_189517_E_());
	}

	@Override
	public void onDataPacket(NetworkManager manager, SUpdateTileEntityPacket packet) {
		// Only the flag is read; base fields are left unchanged.
		visible = packet.func_148857_g().func_74767_n("HasSigil");
	}

	@Override
	public void handleUpdateTag(BlockState state, CompoundNBT tag) {
		visible = tag.func_74767_n("HasSigil");
	}
}
