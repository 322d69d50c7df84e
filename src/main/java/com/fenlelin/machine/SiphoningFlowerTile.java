/*
 * Stores an owner UUID and an optional bound UUID with its display name. It writes them to NBT and
 * sends the same data to clients through the update tag and packet. changed() is the step to call
 * after editing the fields, so they are both saved and resent.
 */
package com.fenlelin.machine;

import java.util.UUID;

import net.minecraft.block.BlockState;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SUpdateTileEntityPacket;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityType;
import net.minecraftforge.common.util.Constants;

public final class SiphoningFlowerTile extends TileEntity {
    public UUID owner;
    public UUID boundId;
    public String boundName = "";

    public SiphoningFlowerTile() {
        super(ModMachines.SIPHONING_FLOWER.get());
    }

    public void changed() {
        func_70296_d();
        // Passing the same old and new state triggers a block update that sends clients the update
        // packet without changing the block.
        if (field_145850_b != null) field_145850_b.func_184138_a(field_174879_c, func_195044_w(), func_195044_w(), Constants.BlockFlags.DEFAULT);
    }

    public void clear() {
        boundId = null;
        boundName = "";
        changed();
    }

    @Override
    public CompoundNBT func_189515_b(CompoundNBT nbt) {
        super.func_189515_b(nbt);
        if (owner != null) nbt.func_186854_a("Owner", owner);
        // The name is only written while bound, and reading resets it to "" when no bound id is
        // present, so an unbound tile never keeps a name.
        if (boundId != null) {
            nbt.func_186854_a("Bound", boundId);
            nbt.func_74778_a("BoundName", boundName);
        }
        return nbt;
    }

    @Override
    public void func_230337_a_(BlockState state, CompoundNBT nbt) {
        super.func_230337_a_(state, nbt);
        owner = nbt.func_186855_b("Owner") ? nbt.func_186857_a("Owner") : null;
        boundId = nbt.func_186855_b("Bound") ? nbt.func_186857_a("Bound") : null;
        boundName = boundId == null ? "" : nbt.func_74779_i("BoundName");
    }

    @Override
    public CompoundNBT func_189517_E_() {
        // The client update tag is the full saved tag, and onDataPacket reads the packet's tag
        // through the normal load path, so client fields match the server.
        return func_189515_b(new CompoundNBT());
    }

    @Override
    public SUpdateTileEntityPacket func_189518_D_() {
        return new SUpdateTileEntityPacket(field_174879_c, 0, func_189517_E_());
    }

    @Override
    public void onDataPacket(NetworkManager net, SUpdateTileEntityPacket pkt) {
        func_230337_a_(func_195044_w(), pkt.func_148857_g());
    }
}
