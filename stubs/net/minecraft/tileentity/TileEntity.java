// Stand-in for the game's net.minecraft.tileentity.TileEntity (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.tileentity;

import net.minecraft.block.BlockState;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SUpdateTileEntityPacket;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.common.capabilities.CapabilityProvider;

public abstract class TileEntity extends CapabilityProvider<TileEntity> {
    private final TileEntityType<?> field_200663_e;
    protected World field_145850_b;
    protected BlockPos field_174879_c = BlockPos.field_177992_a;
    protected boolean field_145846_f;
    private BlockState field_195045_e;

    public TileEntity(TileEntityType<?> type) {
        super(TileEntity.class);
        this.field_200663_e = type;
    }

    public void func_226984_a_(World world, BlockPos pos) {
        field_145850_b = world;
        field_174879_c = pos.func_185334_h();
    }

    public void func_230337_a_(BlockState state, CompoundNBT nbt) {
        // Restores only x, y and z; the Forge class also reads ForgeData and ForgeCaps.
        field_174879_c = new BlockPos(nbt.func_74762_e("x"), nbt.func_74762_e("y"), nbt.func_74762_e("z"));
    }

    public CompoundNBT func_189515_b(CompoundNBT nbt) {
        ResourceLocation id = field_200663_e.getRegistryName();
        if (id == null) throw new RuntimeException(getClass() + " has no registered tile entity type");
        nbt.func_74778_a("id", id.toString());
        nbt.func_74768_a("x", field_174879_c.func_177958_n());
        nbt.func_74768_a("y", field_174879_c.func_177956_o());
        nbt.func_74768_a("z", field_174879_c.func_177952_p());
        // The Forge class also writes ForgeData and ForgeCaps before returning.
        return nbt;
    }

    public void func_70296_d() {
        // Only refreshes the cached state; the game also marks the chunk for saving and updates
        // comparators unless the block is air.
        if (field_145850_b != null) field_195045_e = field_145850_b.func_180495_p(field_174879_c);
    }

    public BlockPos func_174877_v() { return field_174879_c; }

    public BlockState func_195044_w() {
        if (field_195045_e == null) field_195045_e = field_145850_b.func_180495_p(field_174879_c);
        return field_195045_e;
    }

    public SUpdateTileEntityPacket func_189518_D_() { return null; }

    public CompoundNBT func_189517_E_() { return func_189515_b(new CompoundNBT()); }

    public boolean func_145837_r() { return field_145846_f; }

    public void func_145843_s() {
        field_145846_f = true;
        invalidateCaps();
    }

    public void func_145829_t() { field_145846_f = false; }

    public boolean func_145842_c(int id, int type) { return false; }

    public void func_145836_u() { field_195045_e = null; }

    public TileEntityType<?> func_200662_C() { return field_200663_e; }

    public AxisAlignedBB getRenderBoundingBox() { return new AxisAlignedBB(field_174879_c); }

    public void onLoad() {
    }

    public void onChunkUnloaded() {
    }

    public void onDataPacket(NetworkManager net, SUpdateTileEntityPacket packet) {
    }

    public void handleUpdateTag(BlockState state, CompoundNBT tag) { func_230337_a_(state, tag); }
}
