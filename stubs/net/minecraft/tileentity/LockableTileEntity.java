// Stand-in for the game's net.minecraft.tileentity.LockableTileEntity (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.tileentity;

import net.minecraft.block.BlockState;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.container.Container;
import net.minecraft.inventory.container.INamedContainerProvider;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.INameable;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;

// A named inventory tile; lock codes are not modelled, so canOpen is always true here.
public abstract class LockableTileEntity extends TileEntity implements IInventory, INamedContainerProvider, INameable {
    private ITextComponent field_190577_o;

    protected LockableTileEntity(TileEntityType<?> type) { super(type); }

    @Override
    public void func_230337_a_(BlockState state, CompoundNBT nbt) {
        super.func_230337_a_(state, nbt);
        // Reads CustomName as plain text and drops an old name when the key is absent; the game
        // parses it as a JSON text component and keeps the old name.
        field_190577_o = nbt.func_150297_b("CustomName", 8) ? new StringTextComponent(nbt.func_74779_i("CustomName")) : null;
    }

    @Override
    public CompoundNBT func_189515_b(CompoundNBT nbt) {
        super.func_189515_b(nbt);
        // Stores plain text, where the game stores the name as JSON.
        if (field_190577_o != null) nbt.func_74778_a("CustomName", field_190577_o.getString());
        return nbt;
    }

    public void func_213903_a(ITextComponent name) { field_190577_o = name; }

    @Override
    public ITextComponent func_200200_C_() { return field_190577_o != null ? field_190577_o : func_213907_g(); }

    @Override
    public ITextComponent func_145748_c_() { return func_200200_C_(); }

    protected abstract ITextComponent func_213907_g();

    public boolean func_213904_e(PlayerEntity player) { return true; }

    @Override
    public Container createMenu(int id, PlayerInventory inventory, PlayerEntity player) { return func_213904_e(player) ? func_213906_a(id, inventory) : null; }

    protected abstract Container func_213906_a(int id, PlayerInventory inventory);
}
