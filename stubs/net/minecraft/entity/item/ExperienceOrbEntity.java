// Stand-in for the game's net.minecraft.entity.item.ExperienceOrbEntity (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.entity.item;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.IPacket;
import net.minecraft.world.World;

// No movement: the orb waits to be collected and despawns after 6000 ticks.
public class ExperienceOrbEntity extends Entity {
    public int field_70531_b;
    public int field_70530_e;

    public ExperienceOrbEntity(EntityType<? extends ExperienceOrbEntity> type, World world) { super(type, world); }

    public ExperienceOrbEntity(World world, double x, double y, double z, int value) {
        this(EntityType.field_200807_u, world);
        func_70107_b(x, y, z);
        field_70177_z = (float) (field_70146_Z.nextDouble() * 360.0D);
        this.field_70530_e = value;
    }

    @Override protected void func_70088_a() {}
    @Override public IPacket<?> func_213297_N() { return null; }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        if (++field_70531_b >= 6000) func_70106_y();
    }

    /**
     * Gives the whole value at once; the game waits for the player's pickup cooldown, posts a
     * Forge pickup event and spends part of the value mending gear.
     */
    public void func_70100_b_(PlayerEntity player) {
        if (field_70170_p.field_72995_K) return;
        player.func_195068_e(field_70530_e);
        func_70106_y();
    }

    @Override protected void func_213281_b(CompoundNBT tag) { tag.func_74777_a("Age", (short) field_70531_b); tag.func_74777_a("Value", (short) field_70530_e); }
    @Override protected void func_70037_a(CompoundNBT tag) { field_70531_b = tag.func_74765_d("Age"); field_70530_e = tag.func_74765_d("Value"); }
}
