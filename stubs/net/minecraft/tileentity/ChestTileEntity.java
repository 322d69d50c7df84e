// Stand-in for the game's net.minecraft.tileentity.ChestTileEntity (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.tileentity;

import net.minecraft.block.BlockState;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.inventory.ItemStackHelper;
import net.minecraft.inventory.container.ChestContainer;
import net.minecraft.inventory.container.Container;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.NonNullList;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.World;

// 27 slots; counts the players that have it open (via ChestContainer) and swings the lid from that count.
public class ChestTileEntity extends LockableTileEntity implements IChestLid, ITickableTileEntity {
    private NonNullList<ItemStack> field_145985_p = NonNullList.func_191197_a(27, ItemStack.field_190927_a);
    protected float field_145989_m;
    protected float field_145986_n;
    protected int field_145987_o;
    private int field_145983_q;

    protected ChestTileEntity(TileEntityType<?> type) { super(type); }

    @Override
    public int func_70302_i_() { return 27; }

    @Override
    public boolean func_191420_l() {
        for (ItemStack stack : field_145985_p) if (!stack.func_190926_b()) return false;
        return true;
    }

    @Override
    public ItemStack func_70301_a(int index) { return field_145985_p.get(index); }

    @Override
    public ItemStack func_70298_a(int index, int count) {
        ItemStack stack = field_145985_p.get(index);
        // An index outside 0..26 throws here, unlike the game, which gives an empty stack; no loot
        // table is rolled first either.
        ItemStack split = stack.func_190926_b() || count <= 0 ? ItemStack.field_190927_a : stack.func_77979_a(count);
        if (!split.func_190926_b()) func_70296_d();
        return split;
    }

    @Override
    public ItemStack func_70304_b(int index) {
        // An out-of-range index throws here, whereas the game returns an empty stack.
        ItemStack stack = field_145985_p.get(index);
        field_145985_p.set(index, ItemStack.field_190927_a);
        return stack;
    }

    @Override
    public void func_70299_a(int index, ItemStack stack) {
        field_145985_p.set(index, stack);
        if (stack.func_190916_E() > func_70297_j_()) stack.func_190920_e(func_70297_j_());
        func_70296_d();
    }

    @Override
    public boolean func_70300_a(PlayerEntity player) {
        if (field_145850_b == null || field_145850_b.func_175625_s(field_174879_c) != this) return false;
        return player.func_70092_e(field_174879_c.func_177958_n() + 0.5D, field_174879_c.func_177956_o() + 0.5D, field_174879_c.func_177952_p() + 0.5D) <= 64.0D;
    }

    @Override
    public void func_174888_l() { field_145985_p.clear(); }

    @Override
    public void func_230337_a_(BlockState state, CompoundNBT nbt) {
        super.func_230337_a_(state, nbt);
        field_145985_p = NonNullList.func_191197_a(func_70302_i_(), ItemStack.field_190927_a);
        ItemStackHelper.func_191283_b(nbt, field_145985_p);
    }

    @Override
    public CompoundNBT func_189515_b(CompoundNBT nbt) {
        super.func_189515_b(nbt);
        ItemStackHelper.func_191282_a(nbt, field_145985_p);
        return nbt;
    }

    @Override
    protected ITextComponent func_213907_g() { return new TranslationTextComponent("container.chest"); }

    @Override
    protected Container func_213906_a(int id, PlayerInventory inventory) { return ChestContainer.func_216992_a(id, inventory, this); }

    @Override
    public void func_73660_a() {
        int x = field_174879_c.func_177958_n(), y = field_174879_c.func_177956_o(), z = field_174879_c.func_177952_p();
        field_145987_o = func_213977_a(field_145850_b, this, ++field_145983_q, x, y, z, field_145987_o);
        field_145986_n = field_145989_m;
        // The lid moves 0.1 per tick toward open or shut, clamped to 0..1; unlike the game, no
        // open or close sound is played.
        field_145989_m = Math.max(0.0F, Math.min(1.0F, field_145989_m + (field_145987_o > 0 ? 0.1F : -0.1F)));
    }

    // Every 200 ticks (offset by position) the count is recomputed from the players nearby.
    public static int func_213977_a(World world, LockableTileEntity chest, int ticksSinceSync, int x, int y, int z, int numPlayersUsing) {
        if (!world.field_72995_K && numPlayersUsing != 0 && (ticksSinceSync + x + y + z) % 200 == 0) return func_213976_a(world, chest, x, y, z);
        return numPlayersUsing;
    }

    public static int func_213976_a(World world, LockableTileEntity chest, int x, int y, int z) {
        int count = 0;
        for (PlayerEntity player : world.func_217357_a(PlayerEntity.class, new AxisAlignedBB(x - 5.0D, y - 5.0D, z - 5.0D, x + 6.0D, y + 6.0D, z + 6.0D)))
            if (player.field_71070_bA instanceof ChestContainer && ((ChestContainer) player.field_71070_bA).func_85151_d() == chest) count++;
        return count;
    }

    @Override
    public boolean func_145842_c(int id, int type) {
        if (id != 1) return super.func_145842_c(id, type);
        field_145987_o = type;
        return true;
    }

    @Override
    public void func_174889_b(PlayerEntity player) {
        if (player.func_175149_v()) return;
        if (field_145987_o < 0) field_145987_o = 0;
        field_145987_o++;
        func_195482_p();
    }

    @Override
    public void func_174886_c(PlayerEntity player) {
        if (player.func_175149_v()) return;
        field_145987_o--;
        func_195482_p();
    }

    protected void func_195482_p() {
        // Only the block event is sent; the game's chest also notifies neighbouring blocks of the
        // change.
        if (field_145850_b != null) field_145850_b.func_175641_c(field_174879_c, func_195044_w().func_177230_c(), 1, field_145987_o);
    }

    @Override
    public float func_195480_a(float partialTicks) { return field_145986_n + (field_145989_m - field_145986_n) * partialTicks; }
}
