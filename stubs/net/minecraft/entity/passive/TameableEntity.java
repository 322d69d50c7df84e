// Stand-in for the game's net.minecraft.entity.passive.TameableEntity (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.entity.passive;

import java.util.UUID;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.world.World;

public abstract class TameableEntity extends AnimalEntity {
    private boolean tamed, sitting, orderedToSit;
    private UUID ownerId;

    protected TameableEntity(EntityType<? extends TameableEntity> type, World world) { super(type, world); }

    public boolean func_70909_n() { return tamed; }
    public void func_70903_f(boolean tamed) { this.tamed = tamed; }
    public UUID func_184753_b() { return ownerId; }
    public void func_184754_b(UUID id) { ownerId = id; }

    public void func_193101_c(PlayerEntity player) {
        // Unlike the game, no taming advancement trigger fires for a server player.
        func_70903_f(true);
        func_184754_b(player.func_110124_au());
    }

    public LivingEntity func_70902_q() {
        return ownerId == null ? null : field_70170_p.func_217371_b(ownerId);
    }

    public boolean func_152114_e(LivingEntity entity) { return entity == func_70902_q(); }
    public boolean func_233684_eK_() { return sitting; }
    public void func_233686_v_(boolean sitting) { this.sitting = sitting; }
    public boolean func_233685_eM_() { return orderedToSit; }
    public void func_233687_w_(boolean orderedToSit) { this.orderedToSit = orderedToSit; }

    /**
     * Status bytes 7 and 6 are swallowed here, while the game shows heart or smoke particles for
     * them.
     */
    @Override
    public void func_70103_a(byte id) { if (id != 7 && id != 6) super.func_70103_a(id); }

    @Override
    public void func_213281_b(CompoundNBT tag) {
        super.func_213281_b(tag);
        if (ownerId != null) tag.func_186854_a("Owner", ownerId);
        tag.func_74757_a("Sitting", orderedToSit);
    }

    @Override
    public void func_70037_a(CompoundNBT tag) {
        super.func_70037_a(tag);
        ownerId = tag.func_186855_b("Owner") ? tag.func_186857_a("Owner") : null;
        func_70903_f(ownerId != null);
        orderedToSit = tag.func_74767_n("Sitting");
        func_233686_v_(orderedToSit);
    }
}
