// Stand-in for the game's net.minecraft.entity.boss.WitherEntity (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.entity.boss;

import net.minecraft.entity.CreatureAttribute;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.monster.MonsterEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;

// Only the spawn invulnerability countdown is kept (no attacks or boss bar).
public class WitherEntity extends MonsterEntity {
    private int invulTime;

    public WitherEntity(EntityType<? extends WitherEntity> type, World world) {
        super(type, world);
        func_70606_j(func_110138_aP());
        this.field_70728_aV = 50;
    }

    @Override public CreatureAttribute func_70668_bt() { return CreatureAttribute.field_223223_b_; }

    public void func_82206_m() {
        invulTime = 220;
        func_70606_j(func_110138_aP() / 3.0F);
    }

    @Override
    public void func_70636_d() {
        super.func_70636_d();
        // Heals 10 whenever the decremented timer is a multiple of 10; the game also makes the
        // wither explode when the countdown ends, which this stub never does.
        if (!field_70170_p.field_72995_K && invulTime > 0 && --invulTime % 10 == 0) func_70691_i(10.0F);
    }

    @Override
    public boolean func_70097_a(DamageSource source, float amount) {
        if (invulTime > 0 && source != DamageSource.field_76380_i) return false;
        return super.func_70097_a(source, amount);
    }

    @Override
    public void func_213281_b(CompoundNBT tag) {
        super.func_213281_b(tag);
        tag.func_74768_a("Invul", invulTime);
    }

    @Override
    public void func_70037_a(CompoundNBT tag) {
        super.func_70037_a(tag);
        invulTime = tag.func_74762_e("Invul");
    }
}
