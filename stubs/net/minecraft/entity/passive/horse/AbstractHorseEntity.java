// Stand-in for the game's net.minecraft.entity.passive.horse.AbstractHorseEntity (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.entity.passive.horse;

import java.util.UUID;

import net.minecraft.entity.AgeableEntity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.passive.AnimalEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

public abstract class AbstractHorseEntity extends AnimalEntity {
    private boolean tame;
    private UUID ownerId;

    protected AbstractHorseEntity(EntityType<? extends AbstractHorseEntity> type, World world) { super(type, world); }

    public boolean func_110248_bS() { return tame; }
    public void func_110234_j(boolean tame) { this.tame = tame; }
    public UUID func_184780_dh() { return ownerId; }
    public void func_184779_b(UUID id) { ownerId = id; }

    @Override public AgeableEntity func_241840_a(ServerWorld world, AgeableEntity mate) { return (AgeableEntity) func_200600_R().func_200721_a(world); }

    @Override
    public void func_213281_b(CompoundNBT tag) {
        // Only the Tame flag and the owner are saved, while the game also keeps temper, breeding
        // and saddle data.
        super.func_213281_b(tag);
        tag.func_74757_a("Tame", tame);
        if (ownerId != null) tag.func_186854_a("Owner", ownerId);
    }

    @Override
    public void func_70037_a(CompoundNBT tag) {
        super.func_70037_a(tag);
        tame = tag.func_74767_n("Tame");
        ownerId = tag.func_186855_b("Owner") ? tag.func_186857_a("Owner") : null;
    }
}
