/*
 * Ticks a placed sigil on the server. Each tick advances the PlacedSigilData, which decides
 * whether the sigil waits, pulses its effect on targeted living entities in its area, or expires
 * and removes its own block. The full data is saved under "sigilData", but clients receive only
 * the kind's id, through the update tag and the update packet, and keep it in visibleKind. kind()
 * reads that copy on the client and the live data on the server. install marks the tile dirty and
 * sends a block update so clients receive the new kind.
 */
package com.fenlelin.machine;

import com.fenlelin.item.ChestSigilItem;

import java.util.UUID;

import net.minecraft.block.BlockState;
import net.minecraft.entity.LivingEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SUpdateTileEntityPacket;
import net.minecraft.particles.RedstoneParticleData;
import net.minecraft.tileentity.ITickableTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityType;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.util.Constants;

public final class PlacedSigilTile extends TileEntity implements ITickableTileEntity {

    public final PlacedSigilData data = new PlacedSigilData();

    /**
     * Client-side copy of the kind, set from the "sigil" string of update packets and tags, and
     * also from a full load.
     */
    private ChestSigilItem.Kind visibleKind;

    public PlacedSigilTile() {
        this(ModMachines.PLACED_SIGIL.get());
    }

    PlacedSigilTile(TileEntityType<?> type) {
        super(type);
    }

    public ChestSigilItem.Kind kind() {
        return field_145850_b != null && field_145850_b.field_72995_K ? visibleKind : data.targets.kind();
    }

    public void install(ChestSigilItem.Kind kind, UUID owner) {
        // Nothing is marked or sent when data.install reports no change.
        if (data.install(kind, owner)) {
            func_70296_d();
            if (field_145850_b != null)
                field_145850_b.func_184138_a(field_174879_c, func_195044_w(), func_195044_w(), Constants.BlockFlags.DEFAULT);
        }
    }

    @Override
    public void func_73660_a() {
        // Only the server advances the sigil; clients hold just visibleKind and never tick the
        // data.
        if (field_145850_b == null || field_145850_b.field_72995_K)
            return;
        PlacedSigilData.Step step = data.advance();
        // Marked dirty on every server tick, whatever step advance returns.
        func_70296_d();
        if (step == PlacedSigilData.Step.EXPIRE) {
            ((ServerWorld) field_145850_b).func_195598_a(RedstoneParticleData.field_197564_a, field_174879_c.func_177958_n() + 0.5,
                    field_174879_c.func_177956_o() + 0.5, field_174879_c.func_177952_p() + 0.5, 100, 0.3, 0.0, 0.3, 0.0);
            // The block is removed after the burst of 100 particles at the block centre, and the
            // return skips the pulse for this tick.
            field_145850_b.func_217377_a(field_174879_c, false);
            return;
        }
        if (step == PlacedSigilData.Step.PULSE) {
            // Targets must be alive, must not be spectators, and must be accepted by their UUID in
            // data.targets; the same kind is applied to each of them.
            for (LivingEntity entity : field_145850_b.func_175647_a(LivingEntity.class, PlacedSigilData.area(field_174879_c),
                    other -> other.func_70089_S() && !other.func_175149_v() && data.targets.targets(other.func_110124_au())))
                data.targets.kind().apply(entity);
        }
    }

    @Override
    public CompoundNBT func_189515_b(CompoundNBT tag) {
        super.func_189515_b(tag);
        tag.func_218657_a("sigilData", data.save());
        return tag;
    }

    @Override
    public void func_230337_a_(BlockState state, CompoundNBT tag) {
        super.func_230337_a_(state, tag);
        data.load(tag.func_74775_l("sigilData"));
        // Keeps visibleKind matching the data just loaded.
        visibleKind = data.targets.kind();
    }

    @Override
    public CompoundNBT func_189517_E_() {
        CompoundNBT tag = super.func_189517_E_();
        // Only the kind id is sent, and an absent kind is written as an empty string for fromId on
        // the client.
        tag.func_74778_a("sigil", kind() == null ? "" : kind().id());
        return tag;
    }

    @Override
    public SUpdateTileEntityPacket func_189518_D_() {
        return new SUpdateTileEntityPacket(field_174879_c, 0, func_189517_E_());
    }

    @Override
    public void onDataPacket(NetworkManager manager, SUpdateTileEntityPacket packet) {
        // Packets update only visibleKind; the client's data object is never loaded from them.
        visibleKind = ChestSigilItem.Kind.fromId(packet.func_148857_g().func_74779_i("sigil"));
    }

    @Override
    public void handleUpdateTag(BlockState state, CompoundNBT tag) {
        visibleKind = ChestSigilItem.Kind.fromId(tag.func_74779_i("sigil"));
    }
}
