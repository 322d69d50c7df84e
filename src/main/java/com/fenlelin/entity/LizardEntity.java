/*
 * Defines a small breedable animal whose skin variant is kept in a synced data parameter and
 * passed through CreatureRules.skin on every read and write. The skin is picked at random on
 * spawn, saved under the NBT key "skin", and handed to offspring from one parent or the other.
 * func_70636_d adds slow healing when field_72995_K is false, timed by CreatureRules.lizardHeals.
 */
package com.fenlelin.entity;

import com.fenlelin.registry.ModCreatures;

import net.minecraft.entity.AgeableEntity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.ILivingEntityData;
import net.minecraft.entity.SpawnReason;
import net.minecraft.entity.ai.attributes.AttributeModifierMap;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.ai.goal.BreedGoal;
import net.minecraft.entity.ai.goal.FollowParentGoal;
import net.minecraft.entity.ai.goal.LookAtGoal;
import net.minecraft.entity.ai.goal.LookRandomlyGoal;
import net.minecraft.entity.ai.goal.PanicGoal;
import net.minecraft.entity.ai.goal.RandomWalkingGoal;
import net.minecraft.entity.ai.goal.SwimGoal;
import net.minecraft.entity.ai.goal.WaterAvoidingRandomWalkingGoal;
import net.minecraft.entity.passive.AnimalEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.IServerWorld;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

public final class LizardEntity extends AnimalEntity {
    /**
     * Synced integer that holds the skin index. It is registered with a default of 0 in
     * func_70088_a.
     */
    private static final DataParameter<Integer> SKIN = EntityDataManager.func_187226_a(LizardEntity.class, DataSerializers.field_187192_b);

    public LizardEntity(EntityType<? extends LizardEntity> type, World world) {
        super(type, world);
        this.field_70728_aV = 5;
    }

    public static AttributeModifierMap.MutableAttribute attributes() {
        return AnimalEntity.func_233666_p_().func_233815_a_(Attributes.field_233818_a_, 10.0D)
                .func_233815_a_(Attributes.field_233821_d_, 0.6D)
                .func_233815_a_(Attributes.field_233819_b_, 6.0D);
    }

    @Override
    protected void func_184651_r() {
        // PanicGoal and SwimGoal share priority 0, and LookAtGoal and FollowParentGoal share
        // priority 2.
        this.field_70714_bg.func_75776_a(0, new PanicGoal(this, 0.6));
        this.field_70714_bg.func_75776_a(0, new SwimGoal(this));
        this.field_70714_bg.func_75776_a(1, new BreedGoal(this, 0.3D));
        this.field_70714_bg.func_75776_a(2, new LookAtGoal(this, PlayerEntity.class, 5.0F, 1.0F));
        this.field_70714_bg.func_75776_a(2, new FollowParentGoal(this, 0.6D));
        this.field_70714_bg.func_75776_a(3, new LookRandomlyGoal(this));
        this.field_70714_bg.func_75776_a(4, new RandomWalkingGoal(this, 0.4D));
        this.field_70714_bg.func_75776_a(5, new WaterAvoidingRandomWalkingGoal(this, 0.5D));
    }

    @Override
    protected void func_70088_a() {
        super.func_70088_a();
        this.field_70180_af.func_187214_a(SKIN, 0);
    }

    public int skin() {
        // Reads also go through CreatureRules.skin, so a raw value stored by any other path is
        // normalised before use.
        return CreatureRules.skin(this.field_70180_af.func_187225_a(SKIN));
    }

    public void skin(int value) {
        // Normalises before storing, so the load and spawn paths both keep the stored value in the
        // form CreatureRules.skin returns.
        this.field_70180_af.func_187227_b(SKIN, CreatureRules.skin(value));
    }

    @Override
    public void func_213281_b(CompoundNBT tag) {
        super.func_213281_b(tag);
        tag.func_74768_a("skin", skin());
    }

    @Override
    public void func_70037_a(CompoundNBT tag) {
        super.func_70037_a(tag);
        // Loading passes through skin(int), which normalises whatever value the tag holds.
        skin(tag.func_74762_e("skin"));
    }

    @Override
    public ILivingEntityData func_213386_a(IServerWorld world, DifficultyInstance difficulty, SpawnReason reason, ILivingEntityData data, CompoundNBT tag) {
        // nextInt(4) gives a value from 0 to 3, before CreatureRules.skin is applied.
        skin(this.field_70146_Z.nextInt(4));
        return super.func_213386_a(world, difficulty, reason, data, tag);
    }

    /**
     * func_200721_a may return null, and that null is returned unchanged. Otherwise nextBoolean
     * picks this parent's skin half the time. The other half takes the other parent's skin if it
     * is a LizardEntity and this one's otherwise, so a mate that is not a lizard always gives this
     * parent's skin.
     */
    public LizardEntity getBreedOffspring(ServerWorld world, AgeableEntity other) {
        LizardEntity child = ModCreatures.LIZARD.get().func_200721_a(world);
        if (child != null)
            child.skin(this.field_70146_Z.nextBoolean() ? skin() : other instanceof LizardEntity ? ((LizardEntity) other).skin() : skin());
        return child;
    }

    @Override
    public boolean func_70877_b(ItemStack stack) {
        // Only Items.field_151070_bp is accepted.
        return stack.func_77973_b() == Items.field_151070_bp;
    }

    @Override
    public int func_70641_bl() {
        return 6;
    }

    @Override
    public void func_70636_d() {
        super.func_70636_d();
        // Healing runs only when field_72995_K is false.
        if (this.field_70170_p.field_72995_K)
            return;

        // Adds 2 on calls where func_110143_aJ() is below func_110138_aP() and
        // CreatureRules.lizardHeals accepts the counter.
        if (func_110143_aJ() < func_110138_aP() && CreatureRules.lizardHeals(this.field_70173_aa)) {
            func_70691_i(2);
        }
    }

    @Override
    public AgeableEntity func_241840_a(ServerWorld world, AgeableEntity entity) {
        // Delegates to getBreedOffspring, which also handles a null child.
        return getBreedOffspring(world, entity);
    }
}
