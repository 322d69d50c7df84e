/*
 * Block entity for a poppet shelf: a ShelfInventory exposed as the item handler capability, filled
 * and emptied by interact, and registered with PoppetShelfNetwork while loaded so poppets can be
 * spent from it. Every inventory change marks the tile dirty and, on the server, sends a block
 * update. The update tag is the full saved tag, so clients receive the whole inventory and load it
 * through the normal read path.
 */
package com.fenlelin.machine;

import net.minecraft.block.BlockState;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SUpdateTileEntityPacket;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.Constants;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.CapabilityItemHandler;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemHandlerHelper;

public final class PoppetShelfTile extends TileEntity {

    public final ShelfInventory inventory = new ShelfInventory(this::changed);

    /**
     * Replaced in reviveCaps because an invalidated LazyOptional cannot be handed out again.
     */
    private LazyOptional<IItemHandler> capability = LazyOptional.of(() -> inventory);

    /**
     * Set when caps are invalidated, so that a later onLoad revives them.
     */
    private boolean capsInvalid;

    public PoppetShelfTile() {
        super(ModMachines.POPPET_SHELF.get());
    }

    private void changed() {
        func_70296_d();
        if (field_145850_b != null && !field_145850_b.field_72995_K)
            field_145850_b.func_184138_a(field_174879_c, func_195044_w(), func_195044_w(), Constants.BlockFlags.DEFAULT);
    }

    public void interact(PlayerEntity player, int slot) {
        // Ignored on the client and for slot indexes outside the inventory.
        if (field_145850_b == null || field_145850_b.field_72995_K || slot < 0 || slot >= inventory.getSlots()) return;
        if (inventory.getStackInSlot(slot).func_190926_b()) {
            ItemStack held = player.func_184614_ca();
            // An empty slot takes the main-hand stack, and whatever the inventory refuses goes
            // back into the main hand.
            ItemStack remaining = inventory.insertItem(slot, held, false);
            player.func_184611_a(Hand.MAIN_HAND, remaining);
        } else {
            // A filled slot gives up to 64 items to the player through ItemHandlerHelper.
            ItemStack taken = inventory.extractItem(slot, 64, false);
            ItemHandlerHelper.giveItemToPlayer(player, taken);
        }
        // Marks the player's inventory changed after either branch.
        player.field_71071_by.func_70296_d();
    }

    @Override
    public void onLoad() {
        super.onLoad();
        if (capsInvalid) reviveCaps();
        // Registration happens on each load; func_145843_s and onChunkUnloaded undo it so the
        // network does not keep stale positions.
        PoppetShelfNetwork.add(field_145850_b, field_174879_c);
    }

    @Override
    public void func_145843_s() {
        PoppetShelfNetwork.remove(field_145850_b, field_174879_c);
        super.func_145843_s();
    }

    @Override
    public void onChunkUnloaded() {
        PoppetShelfNetwork.remove(field_145850_b, field_174879_c);
        super.onChunkUnloaded();
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        capability.invalidate();
        capsInvalid = true;
    }

    @Override
    public void reviveCaps() {
        super.reviveCaps();
        capability = LazyOptional.of(() -> inventory);
        capsInvalid = false;
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        // The same handler is offered on every side, but only while func_145837_r is false.
        if (!func_145837_r() && cap == CapabilityItemHandler.ITEM_HANDLER_CAPABILITY) return capability.cast();
        return super.getCapability(cap, side);
    }

    @Override
    public CompoundNBT func_189515_b(CompoundNBT tag) {
        super.func_189515_b(tag);
        tag.func_218657_a("ItemStackHandler", inventory.serializeNBT());
        return tag;
    }

    @Override
    public void func_230337_a_(BlockState state, CompoundNBT tag) {
        super.func_230337_a_(state, tag);
        inventory.deserializeNBT(tag.func_74775_l("ItemStackHandler"));
    }

    @Override
    public CompoundNBT func_189517_E_() {
        // The update tag is the full save tag, so the whole inventory is synced to clients.
        return func_189515_b(new CompoundNBT());
    }

    @Override
    public SUpdateTileEntityPacket func_189518_D_() {
        return new SUpdateTileEntityPacket(field_174879_c, 0, func_189517_E_());
    }

    @Override
    public void onDataPacket(NetworkManager manager, SUpdateTileEntityPacket packet) {
        // Clients load the packet tag with the current block state, reusing the save format.
        func_230337_a_(func_195044_w(), packet.func_148857_g());
    }
}
