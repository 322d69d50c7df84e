/*
 * Provides a 27-slot chest that blocks all automation and lets players open it only when
 * JuniperLocks grants access. It exposes no item handler capability on any side, and its
 * sided-inventory methods offer no slots and refuse every insert and extract. Each tick recomputes
 * the viewer count and broadcasts it when it changes. The same tick steps the lid openness and
 * plays the opening and closing sounds. The static verify method builds an instance and a sample
 * of lock events, and throws unless these restrictions and event cancellation hold.
 */
package com.fenlelin.machine;

import com.fenlelin.api.event.LockCheckEvent;
import com.fenlelin.block.JuniperLocks;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.ISidedInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.ChestTileEntity;
import net.minecraft.tileentity.TileEntityType;
import net.minecraft.util.Direction;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.CapabilityItemHandler;

import org.apache.logging.log4j.LogManager;

public final class JuniperChestTile extends ChestTileEntity implements ISidedInventory {
    /**
     * Tick counter that is pre-incremented and passed to ChestTileEntity.func_213977_a on every
     * update.
     */
    private int ticks;

    public JuniperChestTile() {
        this(ModMachines.JUNIPER_CHEST.get());
    }

    JuniperChestTile(TileEntityType<?> type) {
        super(type);
    }

    /**
     * Checks for exactly 27 slots and no item handler for null or any of the six directions. Each
     * LockCheckEvent variant, built with a null world at the origin, must report itself cancelable
     * and accept setCanceled(true); any failure throws IllegalStateException.
     */
    public static void verify() {
        JuniperChestTile chest = new JuniperChestTile();
        if (chest.func_70302_i_() != 27
                || chest.getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY, null).isPresent()) {
            throw new IllegalStateException("Juniper Chest exposes an invalid inventory");
        }
        for (Direction side : Direction.values()) {
            if (chest.getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY, side).isPresent()) {
                throw new IllegalStateException("Juniper Chest exposes automation on " + side);
            }
        }
        LockCheckEvent[] events = new LockCheckEvent[]{
                new LockCheckEvent(null, BlockPos.field_177992_a, true),
                new LockCheckEvent.KeyCheckEvent(
                        null, BlockPos.field_177992_a, true, ItemStack.field_190927_a),
                new LockCheckEvent.LockCheckedEvent(
                        null, BlockPos.field_177992_a, true, false, false)};
        for (LockCheckEvent event : events) {
            if (!event.isCancelable()) throw new IllegalStateException("Lock event cancellation was not transformed");
            event.setCanceled(true);
        }
        LogManager.getLogger().info(
                "Fenlelin Juniper Chest inventory, automation restrictions and lock event cancellation verified");
    }

    @Override
    protected ITextComponent func_213907_g() {
        return new TranslationTextComponent("block.fenlelin.juniper_chest");
    }

    @Override
    public boolean func_213904_e(PlayerEntity player) {
        // Every condition must hold: a world is present with field_72995_K false, the player is
        // not func_175149_v, and the player is in range. The block above must not report
        // func_215686_e, and the parent check must pass. The JuniperLocks.access call comes last,
        // so it runs only when all the others succeed.
        return field_145850_b != null && !field_145850_b.field_72995_K && !player.func_175149_v()
                && func_70300_a(player)
                && !field_145850_b.func_180495_p(field_174879_c.func_177984_a())
                .func_215686_e(field_145850_b, field_174879_c.func_177984_a())
                && super.func_213904_e(player) && JuniperLocks.access(player, field_145850_b, field_174879_c, true);
    }

    @Override
    protected void func_195482_p() {
        // Clamps the viewer count to zero before sending it as block event 1, and only where
        // field_72995_K is false.
        field_145987_o = Math.max(0, field_145987_o);
        if (field_145850_b != null && !field_145850_b.field_72995_K)
            field_145850_b.func_175641_c(field_174879_c, func_195044_w().func_177230_c(), 1, field_145987_o);
    }

    /**
     * Moves openness 0.1 toward 1 while anyone views and toward 0 otherwise, clamped to that
     * range. For example, 0.95 with a viewer becomes 1.0 and 0.05 without one becomes 0.0, so a
     * full swing takes ten ticks.
     */
    public static float advanceLid(float openness, int viewers) {
        return Math.max(0.0f, Math.min(1.0f, openness + (viewers > 0 ? 0.1f : -0.1f)));
    }

    @Override
    public void func_73660_a() {
        if (field_145850_b == null) return;
        int previous = field_145987_o;
        field_145987_o = ChestTileEntity.func_213977_a(field_145850_b, this, ++ticks, field_174879_c.func_177958_n(),
                field_174879_c.func_177956_o(), field_174879_c.func_177952_p(), field_145987_o);
        // The block event is sent only on a change in viewer count, not every tick.
        if (previous != field_145987_o) func_195482_p();
        // Saves the old openness before stepping, so the closing check can spot the tick where it
        // crosses 0.5.
        field_145986_n = field_145989_m;
        // Plays the open sound only on the tick the lid starts moving from fully shut with viewers
        // present.
        if (field_145987_o > 0 && field_145989_m == 0) sound(SoundEvents.field_187657_V);
        field_145989_m = advanceLid(field_145989_m, field_145987_o);
        // Plays the close sound once, when openness drops from at least 0.5 to below it, for
        // example from 0.5 to 0.4.
        if (field_145989_m < 0.5f && field_145986_n >= 0.5f) sound(SoundEvents.field_187651_T);
    }

    private void sound(SoundEvent sound) {
        // Plays at volume 0.5 with a random pitch from 0.9 to 1.0, and only where field_72995_K is
        // false.
        if (!field_145850_b.field_72995_K)
            field_145850_b.func_184133_a(null, field_174879_c, sound, SoundCategory.BLOCKS, 0.5f,
                    0.9f + field_145850_b.field_73012_v.nextFloat() * 0.1f);
    }

    @Override
    public int[] func_180463_a(Direction side) {
        return new int[0];
    }

    @Override
    public boolean func_180462_a(int slot, ItemStack stack, Direction side) {
        return false;
    }

    @Override
    public boolean func_180461_b(int slot, ItemStack stack, Direction side) {
        return false;
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> capability, Direction side) {
        // Returns empty for the item handler on every side, including null; other capabilities
        // fall through to the parent.
        return capability == CapabilityItemHandler.ITEM_HANDLER_CAPABILITY ? LazyOptional.empty()
                : super.getCapability(capability, side);
    }
}
