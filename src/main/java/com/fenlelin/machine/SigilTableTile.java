/*
 * Block entity that stores a 25-slot crafting grid and opens the sigil table menu on it. It looks
 * up the matching recipe on demand and saves the grid to NBT. Any change to the grid marks the
 * block entity dirty.
 */
package com.fenlelin.machine;

import java.util.Comparator;

import net.minecraft.block.BlockState;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.inventory.Inventory;
import net.minecraft.inventory.ItemStackHelper;
import net.minecraft.inventory.container.Container;
import net.minecraft.inventory.container.INamedContainerProvider;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityType;
import net.minecraft.util.NonNullList;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;

public final class SigilTableTile extends TileEntity implements INamedContainerProvider {
    /**
     * Public because the menu builds its grid slots directly on this inventory.
     */
    public final Inventory matrix = new Inventory(25);

    public SigilTableTile() {
        this(ModMachines.SIGIL_TABLE.get());
    }

    SigilTableTile(TileEntityType<?> type) {
        super(type);
        // The listener marks the block entity dirty on every grid change, so edits made through
        // menu slots are saved.
        matrix.func_110134_a(inventory -> func_70296_d());
    }

    /**
     * Returns null before a world is set. When several recipes match, sorting by id string makes
     * the choice fixed, so "fenlelin:a" wins over "fenlelin:b".
     */
    public SigilRecipe recipe() {
        return field_145850_b == null ? null : field_145850_b.func_199532_z()
                .func_241447_a_(SigilRecipe.TYPE)
                .stream()
                .filter(recipe -> recipe.func_77569_a(matrix, field_145850_b))
                .sorted(Comparator.comparing(recipe -> recipe.func_199560_c().toString()))
                .findFirst()
                .orElse(null);
    }

    @Override
    public ITextComponent func_145748_c_() {
        return new TranslationTextComponent("block.fenlelin.sigil_table");
    }

    @Override
    public Container createMenu(int windowId, PlayerInventory inventory, PlayerEntity player) {
        return new SigilTableMenu(windowId, inventory, this);
    }

    @Override
    public CompoundNBT func_189515_b(CompoundNBT nbt) {
        super.func_189515_b(nbt);
        // The grid is copied into a fixed list of 25 because the item helper works on lists rather
        // than an inventory.
        NonNullList<ItemStack> stacks = NonNullList.func_191197_a(25, ItemStack.field_190927_a);
        for (int i = 0; i < 25; i++) stacks.set(i, matrix.func_70301_a(i));
        ItemStackHelper.func_191282_a(nbt, stacks);
        return nbt;
    }

    @Override
    public void func_230337_a_(BlockState state, CompoundNBT nbt) {
        super.func_230337_a_(state, nbt);
        NonNullList<ItemStack> stacks = NonNullList.func_191197_a(25, ItemStack.field_190927_a);
        // Slots missing from the tag stay empty in the list, so loading also clears grid slots
        // that were empty when saved.
        ItemStackHelper.func_191283_b(nbt, stacks);
        for (int i = 0; i < 25; i++) matrix.func_70299_a(i, stacks.get(i));
    }
}
