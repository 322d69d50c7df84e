/*
 * Defines a tameable toad mob with a skin index that is kept in synced entity data, saved under
 * "skin", picked at random on spawn and inherited from one parent on breeding. Each skin read and
 * write passes through CreatureRules.skin. CreatureRules also supplies the tamed value for
 * field_233818_a_, the taming roll, the damage reduction and the heal timing. Player interaction
 * either feeds an untamed toad toward taming or lets the owner toggle a flag that the mating check
 * and the damage handler also use.
 */
package com.fenlelin.entity;

import com.fenlelin.registry.ModCreatures;

import net.minecraft.entity.AgeableEntity;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.ILivingEntityData;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.SpawnReason;
import net.minecraft.entity.ai.attributes.AttributeModifierMap;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.ai.goal.BreedGoal;
import net.minecraft.entity.ai.goal.FollowOwnerGoal;
import net.minecraft.entity.ai.goal.FollowParentGoal;
import net.minecraft.entity.ai.goal.HurtByTargetGoal;
import net.minecraft.entity.ai.goal.LookAtGoal;
import net.minecraft.entity.ai.goal.LookRandomlyGoal;
import net.minecraft.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.entity.ai.goal.NonTamedTargetGoal;
import net.minecraft.entity.ai.goal.OwnerHurtByTargetGoal;
import net.minecraft.entity.ai.goal.OwnerHurtTargetGoal;
import net.minecraft.entity.ai.goal.RandomWalkingGoal;
import net.minecraft.entity.ai.goal.SitGoal;
import net.minecraft.entity.ai.goal.SwimGoal;
import net.minecraft.entity.monster.EndermiteEntity;
import net.minecraft.entity.monster.SilverfishEntity;
import net.minecraft.entity.passive.AnimalEntity;
import net.minecraft.entity.passive.TameableEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.projectile.AbstractArrowEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.DamageSource;
import net.minecraft.util.Hand;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.SoundEvents;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.IServerWorld;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.event.ForgeEventFactory;

public final class ToadEntity extends TameableEntity {
    /**
     * Synced skin index, registered with default 0 in func_70088_a; that registration must happen
     * before skin() or skin(int) touch it.
     */
    private static final DataParameter<Integer> SKIN = EntityDataManager.func_187226_a(ToadEntity.class, DataSerializers.field_187192_b);

    public ToadEntity(EntityType<? extends ToadEntity> type, World world) {
        super(type, world);
        field_70728_aV = 5;
    }

    /**
     * Starts from the AnimalEntity defaults and overrides four attributes; the 8 for
     * field_233818_a_ is only a starting base, because func_70903_f overwrites it from
     * CreatureRules.health whenever the tamed state is set.
     */
    public static AttributeModifierMap.MutableAttribute attributes() {
        return AnimalEntity.func_233666_p_().func_233815_a_(Attributes.field_233818_a_, 8)
                .func_233815_a_(Attributes.field_233821_d_, 0.8)
                .func_233815_a_(Attributes.field_233819_b_, 10)
                .func_233815_a_(Attributes.field_233823_f_, 0.5);
    }

    /**
     * Lower priority numbers win when goals compete. Untamed toads target a player only when
     * func_70068_e gives less than 1, and they go after endermites and silverfish; once tamed, the
     * owner goals at target priorities 0 and 1 take over.
     */
    @Override
    protected void func_184651_r() {
        field_70714_bg.func_75776_a(0, new SwimGoal(this));
        field_70714_bg.func_75776_a(1, new SitGoal(this));
        field_70714_bg.func_75776_a(2, new BreedGoal(this, 0.8));
        field_70714_bg.func_75776_a(2, new MeleeAttackGoal(this, 0.5, false));
        field_70714_bg.func_75776_a(2, new LookAtGoal(this, PlayerEntity.class, 5, 1));
        field_70714_bg.func_75776_a(3, new FollowParentGoal(this, 0.8));
        field_70714_bg.func_75776_a(3, new RandomWalkingGoal(this, 0.8));
        field_70714_bg.func_75776_a(3, new LookRandomlyGoal(this));
        field_70714_bg.func_75776_a(4, new FollowOwnerGoal(this, 0.8, 10, 2, false));
        field_70715_bh.func_75776_a(0, new HurtByTargetGoal(this).func_220794_a());
        field_70715_bh.func_75776_a(0, new OwnerHurtByTargetGoal(this));
        field_70715_bh.func_75776_a(1, new OwnerHurtTargetGoal(this));
        field_70715_bh.func_75776_a(2, new NonTamedTargetGoal<>(this, PlayerEntity.class, true, e -> func_70068_e(e) < 1));
        field_70715_bh.func_75776_a(3, new NonTamedTargetGoal<>(this, LivingEntity.class, false, e -> e instanceof EndermiteEntity || e instanceof SilverfishEntity));
    }

    @Override
    protected void func_70088_a() {
        super.func_70088_a();
        field_70180_af.func_187214_a(SKIN, 0);
    }

    /**
     * Both the getter and the setter pass through CreatureRules.skin, so a value written to the
     * synced entry by any path is normalised again on read.
     */
    public int skin() {
        return CreatureRules.skin(field_70180_af.func_187225_a(SKIN));
    }

    public void skin(int value) {
        field_70180_af.func_187227_b(SKIN, CreatureRules.skin(value));
    }

    @Override
    public void func_213281_b(CompoundNBT tag) {
        super.func_213281_b(tag);
        tag.func_74768_a("skin", skin());
    }

    @Override
    public void func_70037_a(CompoundNBT tag) {
        super.func_70037_a(tag);
        skin(tag.func_74762_e("skin"));
    }

    @Override
    public ILivingEntityData func_213386_a(IServerWorld world, DifficultyInstance difficulty, SpawnReason reason, ILivingEntityData data, CompoundNBT tag) {
        // Sets a skin from 0 to 3 before the superclass spawn setup runs.
        skin(field_70146_Z.nextInt(4));
        return super.func_213386_a(world, difficulty, reason, data, tag);
    }

    @Override
    public void func_70903_f(boolean tamed) {
        super.func_70903_f(tamed);
        // Re-applies the base of field_233818_a_ each time the tamed flag is set; the null check
        // skips this when no such attribute instance exists.
        if (func_110148_a(Attributes.field_233818_a_) != null) func_110148_a(Attributes.field_233818_a_).func_111128_a(CreatureRules.health(tamed));
    }

    /**
     * A null child from ModCreatures.TOAD is returned as is. Half the time the child copies this
     * toad's skin, otherwise the mate's, falling back to this toad's when the mate is not a
     * ToadEntity; e.g. nextBoolean false with a toad mate of skin 2 gives skin 2.
     */
    public ToadEntity getBreedOffspring(ServerWorld world, AgeableEntity other) {
        ToadEntity child = ModCreatures.TOAD.get().func_200721_a(world);
        if (child != null) child.skin(field_70146_Z.nextBoolean() ? skin() : other instanceof ToadEntity ? ((ToadEntity) other).skin() : skin());
        return child;
    }

    @Override
    public boolean func_70878_b(AnimalEntity other) {
        // Needs two distinct toads that both pass func_70909_n (the check whose failure opens the
        // taming branch) and func_70880_s, and neither may have the flag the owner toggles by
        // interaction.
        return other != this && other instanceof ToadEntity && func_70909_n() && ((ToadEntity) other).func_70909_n() && func_70880_s() && other.func_70880_s() &&
                !func_233685_eM_() && !((ToadEntity) other).func_233685_eM_();
    }

    @Override
    public boolean func_70877_b(ItemStack stack) {
        return stack.func_77973_b() == Items.field_151071_bq;
    }

    @Override
    public ActionResultType func_230254_b_(PlayerEntity player, Hand hand) {
        ItemStack held = player.func_184586_b(hand);
        // The item is used up and the roll made only on the server, while both sides return the
        // same kind of result.
        if (!func_70909_n() && held.func_77973_b() == Items.field_151070_bp) {
            if (!field_70170_p.field_72995_K) {
                if (!player.func_184812_l_()) held.func_190918_g(1);
                // Pitch is 1 plus the difference of two floats in [0,1) times 0.2, so it lies
                // between 0.8 and 1.2; 0.9 and 0.4 give 1.1.
                if (!func_174814_R()) func_184185_a(SoundEvents.field_192797_eu, 1, 1 + (field_70146_Z.nextFloat() - field_70146_Z.nextFloat()) * 0.2F);
                // A failed CreatureRules.tameRoll or a Forge tame event that reports cancellation
                // both go to the else branch and broadcast status byte 6 instead of 7.
                if (CreatureRules.tameRoll(field_70146_Z.nextInt(5)) && !ForgeEventFactory.onAnimalTame(this, player)) {
                    func_193101_c(player);
                    func_70691_i(func_110138_aP());
                    func_70624_b(null);
                    field_70170_p.func_72960_a(this, (byte) 7);
                } else field_70170_p.func_72960_a(this, (byte) 6);
            }
            return ActionResultType.func_233537_a_(field_70170_p.field_72995_K);
        } else if (func_70909_n() && func_152114_e(player) && !func_70877_b(held)) {
            if (!field_70170_p.field_72995_K) {
                func_233687_w_(!func_233685_eM_());
                func_70637_d(false);
                func_70661_as().func_75499_g();
                func_70624_b(null);
            }
            return ActionResultType.func_233537_a_(field_70170_p.field_72995_K);
        }
        return super.func_230254_b_(player, hand);
    }

    @Override
    public boolean func_70097_a(DamageSource source, float amount) {
        Entity attacker = source.func_76346_g();
        // The reduction flag is true only when there is an attacker that is neither a player nor
        // an arrow: a zombie sets it, while a player, an arrow or a source with no attacker leaves
        // it false.
        boolean hit = super.func_70097_a(source, CreatureRules.reducedDamage(amount, attacker != null && (
                !(attacker instanceof PlayerEntity || attacker instanceof AbstractArrowEntity))));
        // A landed hit on the server clears the same flag the owner toggles.
        if (hit && !field_70170_p.field_72995_K) func_233687_w_(false);
        return hit;
    }

    @Override
    public boolean func_70652_k(Entity target) {
        boolean hit = super.func_70652_k(target);
        // Each landed hit on a living target applies Effects.field_76421_d for 100 ticks at
        // amplifier 1, with both boolean flags false.
        if (hit && target instanceof LivingEntity) ((LivingEntity) target).func_195064_c(new EffectInstance(Effects.field_76421_d, 100, 1, false, false));
        return hit;
    }

    @Override
    public boolean func_70687_e(EffectInstance effect) {
        // Refuses exactly the effect that func_70652_k inflicts; any other effect still goes to
        // the superclass check.
        return effect.func_188419_a() != Effects.field_76421_d && super.func_70687_e(effect);
    }

    @Override
    public int func_70641_bl() {
        return 6;
    }

    @Override
    public void func_70636_d() {
        super.func_70636_d();
        // Server-only heal of 1 on each tick that CreatureRules.toadHeals accepts for the tick
        // count and the func_203008_ap flag.
        if (!field_70170_p.field_72995_K && CreatureRules.toadHeals(field_70173_aa, func_203008_ap())) func_70691_i(1);
    }

    @Override
    protected SoundEvent func_184639_G() {
        return ModCreatures.TOAD_IDLE.get();
    }

    @Override
    protected SoundEvent func_184601_bQ(DamageSource source) {
        return ModCreatures.TOAD_HURT.get();
    }

    @Override
    protected SoundEvent func_184615_bR() {
        return ModCreatures.TOAD_DEATH.get();
    }

    @Override
    public AgeableEntity func_241840_a(ServerWorld world, AgeableEntity entity) {
        return getBreedOffspring(world, entity);
    }
}
