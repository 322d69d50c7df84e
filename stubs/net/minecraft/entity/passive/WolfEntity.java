// Stand-in for the game's net.minecraft.entity.passive.WolfEntity (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.entity.passive;

import net.minecraft.entity.AgeableEntity;
import net.minecraft.entity.EntityType;
import net.minecraft.item.DyeColor;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

public class WolfEntity extends TameableEntity {
    private DyeColor collarColor = DyeColor.RED;

    public WolfEntity(EntityType<? extends WolfEntity> type, World world) { super(type, world); }

    public void func_175547_a(DyeColor color) { collarColor = color; }

    /**
     * The pup is a plain new wolf, while the game's wolf hands a tamed parent's owner to it.
     */
    @Override public AgeableEntity func_241840_a(ServerWorld world, AgeableEntity mate) { return (AgeableEntity) func_200600_R().func_200721_a(world); }

    @Override
    public void func_213281_b(CompoundNBT tag) {
        super.func_213281_b(tag);
        tag.func_74774_a("CollarColor", (byte) collarColor.func_196059_a());
    }

    @Override
    public void func_70037_a(CompoundNBT tag) {
        super.func_70037_a(tag);
        if (tag.func_150297_b("CollarColor", 99)) collarColor = DyeColor.func_196056_a(tag.func_74762_e("CollarColor"));
    }
}
