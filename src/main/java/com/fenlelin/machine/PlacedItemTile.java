/*
 * Holds the single item shown on a placed-item block and keeps the client copy in step with the
 * server. Every change goes through changed, which marks the tile for saving and sends a block
 * update. The update tag and packet carry the full saved data, and the client reads them with the
 * same load method.
 */
package com.fenlelin.machine;

import net.minecraft.block.BlockState;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SUpdateTileEntityPacket;
import net.minecraft.tileentity.TileEntity;
import net.minecraftforge.common.util.Constants;

public final class PlacedItemTile extends TileEntity {
    private ItemStack item = ItemStack.field_190927_a;

    public PlacedItemTile() {
        super(ModMachines.PLACED_ITEM.get());
    }

    public ItemStack getItem() {
        return item.func_77946_l();
    }

    public void setItem(ItemStack stack) {
        item = stack.func_77946_l();
        // Any stack is cut to a count of one; an empty stack stays empty.
        if (!item.func_190926_b()) item.func_190920_e(1);
        changed();
    }

    public ItemStack takeItem() {
        // Hands over the held stack itself rather than a copy, since the tile drops its own
        // reference.
        var result = item;
        item = ItemStack.field_190927_a;
        changed();
        return result;
    }

    private void changed() {
        func_70296_d();
        // Old and new state are the same, so only the tile data is resent; this is skipped while
        // the tile has no world.
        if (field_145850_b != null) field_145850_b.func_184138_a(field_174879_c, func_195044_w(), func_195044_w(), Constants.BlockFlags.DEFAULT);
    }

    @Override
    public CompoundNBT func_189515_b(CompoundNBT tag) {
        super.func_189515_b(tag);
        tag.func_218657_a("Item", item.func_77955_b(new CompoundNBT()));
        return tag;
    }

    @Override
    public void func_230337_a_(BlockState state, CompoundNBT tag) {
        super.func_230337_a_(state, tag);
        item = ItemStack.func_199557_a(tag.func_74775_l("Item"));
        if (!item.func_190926_b()) item.func_190920_e(1);
    }

    @Override
    public CompoundNBT func_189517_E_() {
        return func_189515_b(new CompoundNBT());
    }

    @Override
    public SUpdateTileEntityPacket func_189518_D_() {
        return new SUpdateTileEntityPacket(field_174879_c, 0, func_189517_E_());
    }

    @Override
    public void onDataPacket(NetworkManager network, SUpdateTileEntityPacket packet) {
        // Applies the received tag through the normal load path, so the count limit of one also
        // holds on the client.
        func_230337_a_(func_195044_w(), packet.func_148857_g());
    }
}
