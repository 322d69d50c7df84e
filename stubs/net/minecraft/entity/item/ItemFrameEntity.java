// Stand-in for the game's net.minecraft.entity.item.ItemFrameEntity (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.entity.item;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.IPacket;
import net.minecraft.world.World;

public class ItemFrameEntity extends Entity {
    private ItemStack displayed = ItemStack.field_190927_a;

    public ItemFrameEntity(EntityType<? extends ItemFrameEntity> type, World world) { super(type, world); }

    @Override protected void func_70088_a() {}
    /**
     * Returns null in this stub, where the game builds a spawn packet for clients.
     */
    @Override public IPacket<?> func_213297_N() { return null; }

    public ItemStack func_82335_i() { return displayed; }

    @Override protected void func_213281_b(CompoundNBT tag) { if (!displayed.func_190926_b()) tag.func_218657_a("Item", displayed.func_77955_b(new CompoundNBT())); }
    @Override protected void func_70037_a(CompoundNBT tag) { displayed = tag.func_150297_b("Item", 10) ? ItemStack.func_199557_a(tag.func_74775_l("Item")) : ItemStack.field_190927_a; }
}
