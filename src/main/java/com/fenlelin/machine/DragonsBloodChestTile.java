/*
 * Chest block entity holding one sigil from ChestSigilData, saved beside the inventory under
 * ChestSigil. activate installs a held sigil item, toggles the sigil with a bound taglock, or
 * opens the chest. Building the menu may fire the sigil on the opener. Each tick recounts viewers,
 * broadcasts changes as block event 1, animates the lid with sounds and, on the server, counts the
 * sigil cooldown down.
 */
package com.fenlelin.machine;

import com.fenlelin.item.ChestSigilItem;
import com.fenlelin.item.TaglockItem;

import net.minecraft.block.BlockState;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.inventory.container.Container;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.tileentity.ChestTileEntity;
import net.minecraft.tileentity.TileEntityType;
import net.minecraft.util.Hand;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;

public final class DragonsBloodChestTile extends ChestTileEntity {
	public final ChestSigilData sigil = new ChestSigilData();
	private int ticks;

	public DragonsBloodChestTile() {
		this(ModMachines.DRAGONS_BLOOD_CHEST.get());
	}

	DragonsBloodChestTile(TileEntityType<?> type) {
		super(type);
	}

	@Override
	protected ITextComponent func_213907_g() {
		return new TranslationTextComponent("block.fenlelin.dragons_blood_chest");
	}

	public void activate(PlayerEntity player, Hand hand) {
		// Only the server acts, and only for non-spectators the chest deems within reach; client
		// calls return without effect.
		if (field_145850_b == null || field_145850_b.field_72995_K || player.func_175149_v() || !func_70300_a(player)) return;
		ItemStack held = player.func_184586_b(hand);
		// Installing needs an empty sigil slot and consumes one item only on success; the return
		// runs even when install fails, so a sigil item never opens the chest.
		if (sigil.kind() == null && held.func_77973_b() instanceof ChestSigilItem) {
			if (sigil.install(((ChestSigilItem) held.func_77973_b()).kind, player.func_110124_au())) {
				held.func_190918_g(1);
				func_70296_d();
				player.func_146105_b(new TranslationTextComponent("message.fenlelin.chest_sigil_installed"), true);
			}
			return;
		}
		// Only a bound taglock counts, and its boundId string is what toggle receives.
		if (sigil.kind() != null && held.func_77973_b() instanceof TaglockItem && TaglockItem.bound(held)) {
			boolean changed = sigil.toggle(held.func_77978_p().func_74779_i("boundId"));
			if (changed) func_70296_d();
			player.func_146105_b(new TranslationTextComponent(changed ? "message.fenlelin.chest_sigil_toggled" : "message.fenlelin.chest_sigil_invalid"), true);
			return;
		}
		player.func_213829_a(this);
	}

	@Override
	public boolean func_213904_e(PlayerEntity player) {
		return field_145850_b != null && !field_145850_b.field_72995_K && !player.func_175149_v() && func_70300_a(player) && super.func_213904_e(player);
	}

	@Override
	protected Container func_213906_a(int id, PlayerInventory inventory) {
		// Runs each time the menu is built, so the sigil can fire on the opener before the
		// container exists; trigger decides from the opener's UUID.
		if (sigil.trigger(inventory.field_70458_d.func_110124_au())) {
			sigil.kind().apply(inventory.field_70458_d);
			func_70296_d();
		}
		return super.func_213906_a(id, inventory);
	}

	@Override
	public CompoundNBT func_189515_b(CompoundNBT tag) {
		super.func_189515_b(tag);
		tag.func_218657_a("ChestSigil", sigil.save());
		return tag;
	}

	@Override
	public void func_230337_a_(BlockState state, CompoundNBT tag) {
		super.func_230337_a_(state, tag);
		sigil.load(tag.func_74775_l("ChestSigil"));
	}

	@Override
	protected void func_195482_p() {
		// Clamps the viewer count at zero before broadcasting it to clients.
		field_145987_o = Math.max(0, field_145987_o);
		if (field_145850_b == null || field_145850_b.field_72995_K) return;
		field_145850_b.func_175641_c(field_174879_c, func_195044_w().func_177230_c(), 1, field_145987_o);
	}

	@Override
	public void func_73660_a() {
		if (field_145850_b == null) return;
		int previous = field_145987_o;
		// The vanilla helper recounts viewers from the incremented tick counter; a broadcast goes
		// out only when the total changed.
		field_145987_o = ChestTileEntity.func_213977_a(field_145850_b, this, ++ticks, field_174879_c.func_177958_n(), field_174879_c.func_177956_o(), field_174879_c.func_177952_p(), field_145987_o);
		if (previous != field_145987_o) func_195482_p();
		field_145986_n = field_145989_m;
		// The open sound plays on the tick a fully closed lid gains a viewer; the close sound
		// plays when the angle drops below 0.5.
		if (field_145987_o > 0 && field_145989_m == 0.0F) sound(SoundEvents.field_187657_V);
		field_145989_m = JuniperChestTile.advanceLid(field_145989_m, field_145987_o);
		if (field_145989_m < 0.5F && field_145986_n >= 0.5F) sound(SoundEvents.field_187651_T);
		if (!field_145850_b.field_72995_K && sigil.cooldown() > 0) {
			sigil.tick();
			func_70296_d();
		}
	}

	private void sound(SoundEvent sound) {
		// A null player lets everyone nearby hear it, at volume 0.5 and pitch between 0.9 and 1.0.
		if (!field_145850_b.field_72995_K) field_145850_b.func_184133_a(null, field_174879_c, sound, SoundCategory.BLOCKS, 0.5F, 0.9F + field_145850_b.field_73012_v.nextFloat() * 0.1F);
	}
}
