// Stand-in for the game's net.minecraft.entity.monster.ZombieEntity (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.entity.monster;

import java.util.Random;

import net.minecraft.entity.CreatureAttribute;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.ILivingEntityData;
import net.minecraft.entity.SpawnReason;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.IServerWorld;
import net.minecraft.world.World;

public class ZombieEntity extends MonsterEntity {
    private boolean child;

    public ZombieEntity(EntityType<? extends ZombieEntity> type, World world) { super(type, world); }

    @Override public CreatureAttribute func_70668_bt() { return CreatureAttribute.field_223223_b_; }
    @Override public boolean func_70631_g_() { return child; }
    public void func_82227_f(boolean child) { this.child = child; }

    public static boolean func_241399_a_(Random random) { return random.nextFloat() < 0.05F; }

    @Override
    public ILivingEntityData func_213386_a(IServerWorld world, DifficultyInstance difficulty, SpawnReason reason, ILivingEntityData data, CompoundNBT tag) {
        if (data == null) data = new GroupData(func_241399_a_(field_70146_Z), true);
        // Only the baby flag is applied; the game may also add a chicken jockey and sets
        // equipment, enchantments, loot pickup and door breaking.
        if (data instanceof GroupData && ((GroupData) data).field_142048_a) func_82227_f(true);
        return super.func_213386_a(world, difficulty, reason, data, tag);
    }

    @Override
    public void func_213281_b(CompoundNBT tag) {
        super.func_213281_b(tag);
        tag.func_74757_a("IsBaby", child);
    }

    @Override
    public void func_70037_a(CompoundNBT tag) {
        super.func_70037_a(tag);
        child = tag.func_74767_n("IsBaby");
    }

    public static class GroupData implements ILivingEntityData {
        public final boolean field_142048_a;
        public final boolean field_241400_b_;

        public GroupData(boolean isChild, boolean canSpawnJockey) { this.field_142048_a = isChild; this.field_241400_b_ = canSpawnJockey; }
    }
}
