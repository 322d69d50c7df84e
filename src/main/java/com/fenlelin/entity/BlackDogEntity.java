/*
 * A hostile dog mob on top of MonsterEntity that keeps its skin index and spectral flag in synced
 * data parameters and its lifetime, summoner UUID and bite timer in plain fields. Spawning picks a
 * random skin, and save and load round-trip all four values, clamping the skin through
 * BlackDogRules and the lifetime to at least zero. Each living tick steps the bite timer on both
 * sides. On the server it then calls func_70106_y for a spectral dog whose lifetime has run out or
 * when BlackDogRules.vanishes holds, and every 60 ticks adopts the summoner's current target. Both
 * the prey filter and func_70624_b keep the summoner from being targeted.
 */
package com.fenlelin.entity;

import java.util.UUID;

import net.minecraft.block.BlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.ILivingEntityData;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.SpawnReason;
import net.minecraft.entity.ai.attributes.AttributeModifierMap;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.ai.goal.HurtByTargetGoal;
import net.minecraft.entity.ai.goal.LeapAtTargetGoal;
import net.minecraft.entity.ai.goal.LookAtGoal;
import net.minecraft.entity.ai.goal.LookRandomlyGoal;
import net.minecraft.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.entity.ai.goal.NearestAttackableTargetGoal;
import net.minecraft.entity.ai.goal.RandomWalkingGoal;
import net.minecraft.entity.ai.goal.SwimGoal;
import net.minecraft.entity.ai.goal.WaterAvoidingRandomWalkingGoal;
import net.minecraft.entity.merchant.villager.VillagerEntity;
import net.minecraft.entity.monster.AbstractIllagerEntity;
import net.minecraft.entity.monster.MonsterEntity;
import net.minecraft.entity.monster.WitchEntity;
import net.minecraft.entity.passive.ChickenEntity;
import net.minecraft.entity.passive.CowEntity;
import net.minecraft.entity.passive.IronGolemEntity;
import net.minecraft.entity.passive.PigEntity;
import net.minecraft.entity.passive.RabbitEntity;
import net.minecraft.entity.passive.SheepEntity;
import net.minecraft.entity.passive.horse.AbstractHorseEntity;
import net.minecraft.entity.passive.horse.LlamaEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.pathfinding.GroundPathNavigator;
import net.minecraft.pathfinding.PathNavigator;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.DamageSource;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.IServerWorld;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

public final class BlackDogEntity extends MonsterEntity {
    private static final DataParameter<Integer> SKIN = EntityDataManager.func_187226_a(BlackDogEntity.class, DataSerializers.field_187192_b);
    private static final DataParameter<Boolean> SPECTRAL = EntityDataManager.func_187226_a(BlackDogEntity.class, DataSerializers.field_187198_h);
    /**
     * Ticks left for a spectral dog: it counts down only while spectral and is restored from the
     * tag clamped to at least 0.
     */
    private int lifeTime;
    /**
     * UUID of the player that owns this dog, or null; it is saved as its string or an empty string
     * and parsed back through FeuerwurmRules.summoner.
     */
    private UUID summoner;
    /**
     * Bite animation counter: it is set to 5 on a landed hit or on event 4 and stepped each tick
     * by HellhoundRules.nextAttackTimer.
     */
    private int attackTimer;

    public BlackDogEntity(EntityType<? extends BlackDogEntity> type, World world) {
        super(type, world);
        field_70728_aV = 35;}

    public static AttributeModifierMap.MutableAttribute attributes() {
        return MonsterEntity.func_234295_eP_().func_233815_a_(Attributes.field_233818_a_, 15D).func_233815_a_(Attributes.field_233823_f_, 4D)
                .func_233815_a_(Attributes.field_233819_b_, 24D).func_233815_a_(Attributes.field_233821_d_, .5D).func_233815_a_(Attributes.field_233826_i_, 2.25D)
                .func_233815_a_(Attributes.field_233820_c_, 1D);
    }

    @Override protected void func_70088_a() {
        super.func_70088_a();
        // Both parameters need defaults registered here before skin() or spectral() can read them.
        field_70180_af.func_187214_a(SKIN, 0);
        field_70180_af.func_187214_a(SPECTRAL, false);}

    /**
     * Stored values outside 0..4 read as 0, so a synced or loaded 7 still gives skin 0.
     */
    public int skin() {return BlackDogRules.skin(field_70180_af.func_187225_a(SKIN));}

    public boolean spectral() {return field_70180_af.func_187225_a(SPECTRAL);}

    @Override public ILivingEntityData func_213386_a(IServerWorld world, DifficultyInstance difficulty, SpawnReason reason,
                                                     ILivingEntityData spawn, CompoundNBT tag) {
        // nextInt(5) gives 0 to 4, which is exactly the range BlackDogRules.skin keeps.
        field_70180_af.func_187227_b(SKIN, field_70146_Z.nextInt(5));
        return super.func_213386_a(world, difficulty, reason, spawn, tag);}

    @Override public void func_213281_b(CompoundNBT tag) {
        super.func_213281_b(tag);
        tag.func_74768_a("skin", skin());
        tag.func_74757_a("spectral", spectral());
        tag.func_74768_a("lifeTimeTick", lifeTime);
        // A null summoner is written as an empty string, so the key is always present for loading.
        tag.func_74778_a("summoner", summoner == null ? "" : summoner.toString());}

    @Override public void func_70037_a(CompoundNBT tag) {
        super.func_70037_a(tag);
        field_70180_af.func_187227_b(SKIN, BlackDogRules.skin(tag.func_74762_e("skin")));
        field_70180_af.func_187227_b(SPECTRAL, tag.func_74767_n("spectral"));
        // A negative saved value becomes 0; a spectral dog loaded with 0 calls func_70106_y on its
        // first server tick.
        lifeTime = Math.max(0, tag.func_74762_e("lifeTimeTick"));
        summoner = FeuerwurmRules.summoner(tag.func_74779_i("summoner"));}

    public int attackTimer() {return attackTimer;}

    /**
     * target.func_110124_au() is compared with summoner; while summoner is null, equals(null) is
     * false and nobody is excluded on that ground. The accepted prey are villagers, illagers,
     * witches, iron golems and the listed farm animals and horses.
     */
    private boolean prey(LivingEntity target) {return target != this && !target.func_110124_au().equals(summoner) && (target instanceof VillagerEntity || target instanceof AbstractIllagerEntity || target instanceof WitchEntity
            || target instanceof IronGolemEntity || target instanceof SheepEntity || target instanceof CowEntity || target instanceof ChickenEntity
            || target instanceof LlamaEntity || target instanceof PigEntity || target instanceof RabbitEntity || target instanceof AbstractHorseEntity);}

    @Override protected PathNavigator func_175447_b(World world) {
        GroundPathNavigator path = new GroundPathNavigator(this, world);
        path.func_179688_b(true);
        return path;}

    /**
     * Lower numbers win; the look, random walk and leap goals share priority 3. In the target
     * selector, retaliation (0) outranks hunting players (1), which outranks the prey filter (2).
     */
    @Override protected void func_184651_r() {
        field_70714_bg.func_75776_a(0, new SwimGoal(this));
        field_70714_bg.func_75776_a(1, new MeleeAttackGoal(this, 0.5D, false));
        field_70714_bg.func_75776_a(2, new LookAtGoal(this, PlayerEntity.class, 5F, 1F));
        field_70714_bg.func_75776_a(3, new LookRandomlyGoal(this));
        field_70714_bg.func_75776_a(3, new RandomWalkingGoal(this, 1D / 3D));
        field_70714_bg.func_75776_a(3, new LeapAtTargetGoal(this, 0.4F));
        field_70714_bg.func_75776_a(5, new WaterAvoidingRandomWalkingGoal(this, 0.8D));
        field_70715_bh.func_75776_a(1, new NearestAttackableTargetGoal(this, PlayerEntity.class, false));
        field_70715_bh.func_75776_a(0, new HurtByTargetGoal(this).func_220794_a());
        field_70715_bh.func_75776_a(2, new NearestAttackableTargetGoal(this, LivingEntity.class, 10, false, false, this::prey));}

    // never targets its own summoner
    @Override public void func_70624_b(LivingEntity target) {super.func_70624_b(target != null && target.func_110124_au().equals(summoner) ? null : target);}

    /**
     * A landed hit on a LivingEntity sets the timer on the server and sends byte 4 so clients set
     * the same timer in func_70103_a.
     */
    @Override public boolean func_70652_k(Entity target) {
        boolean hit = super.func_70652_k(target);
        if (hit && target instanceof LivingEntity) {
            attackTimer = 5;
            field_70170_p.func_72960_a(this, (byte) 4);}
        return hit;}

    // event 4 starts the bite animation on the client
    @Override public void func_70103_a(byte event) {
        // Any other event byte goes to super so that the inherited event handling still runs.
        if (event == 4) attackTimer = 5;
        else super.func_70103_a(event);}

    /**
     * Two specific effects are refused outright; all others still pass through the inherited
     * check.
     */
    @Override public boolean func_70687_e(EffectInstance potion) {return potion.func_188419_a() != Effects.field_76436_u && potion.func_188419_a() != Effects.field_82731_v && super.func_70687_e(potion);}

    @Override public boolean func_225503_b_(float distance, float damageMultiplier) {return false;}

    /**
     * A spectral dog always answers false here; a normal one defers to MonsterEntity.
     */
    @Override protected boolean func_230282_cS_() {return !spectral() && super.func_230282_cS_();}

    /**
     * A spectral dog gives 0 to any player; a normal one gives the inherited amount.
     */
    @Override protected int func_70693_a(PlayerEntity player) {return spectral() ? 0 : super.func_70693_a(player);}

    /**
     * Distance is ignored; func_145818_k_ is the same check passed as named to
     * BlackDogRules.vanishes.
     */
    @Override public boolean func_213397_c(double distance) {return !func_145818_k_();}

    @Override public int func_70641_bl() {return 6;}

    @Override public void func_70636_d() {
        super.func_70636_d();
        // Runs before the client return, so the bite timer counts down on clients as well and
        // drives the jaw there.
        attackTimer = HellhoundRules.nextAttackTimer(attackTimer);
        // Everything below is server-only, which the ServerWorld cast depends on.
        if (field_70170_p.field_72995_K) return;
        // The test uses the value before the decrement: with lifeTime 3 the test sees 3, 2, 1 and
        // then 0, so the dog ends on the fourth spectral tick.
        if (spectral() && lifeTime-- <= 0) {
            ((ServerWorld) field_70170_p).func_195598_a(ParticleTypes.field_197601_L, func_226277_ct_(), func_226278_cu_(), func_226281_cx_(), 20, .3D, .3D, .3D, 0D);
            func_70106_y();
            return;}
        // Arguments follow vanishes(day, raining, named), so the dog ends only when that rule
        // gives day, no rain and not named.
        if (BlackDogRules.vanishes(field_70170_p.func_72935_r(), field_70170_p.func_72896_J(), func_145818_k_())) {
            func_70106_y();
            return;}
        // Only a summoned dog syncs targets, and only when func_70173_aa is a multiple of 60.
        if (summoner != null && field_70173_aa % 60 == 0) {
            PlayerEntity owner = field_70170_p.func_217371_b(summoner);
            if (owner != null) {
                // Prefers the owner's func_70643_av and falls back to func_110144_aD when that is
                // null.
                LivingEntity target = owner.func_70643_av() != null ? owner.func_70643_av() : owner.func_110144_aD();
                // The dog never adopts itself or a dead or null target; the func_70624_b override
                // still blocks the summoner.
                if (target != this && target != null && target.func_70089_S()) func_70624_b(target);}}}

    @Override public boolean func_70648_aU() {return true;}

    @Override protected void func_180429_a(BlockPos pos, BlockState state) {}

    @Override public boolean func_70097_a(DamageSource source, float damage) {
        boolean hit = super.func_70097_a(source, damage);
        if (hit && !field_70170_p.field_72995_K && func_70089_S()) {
            // Each accepted server-side hit that leaves the dog alive applies two 50-tick effects
            // at amplifier 1 with particles hidden.
            func_195064_c(new EffectInstance(Effects.field_76441_p, 50, 1, false, false));
            func_195064_c(new EffectInstance(Effects.field_76429_m, 50, 1, false, false));}
        return hit;}

    @Override protected SoundEvent func_184639_G() {return SoundEvents.field_187861_gG;}

    @Override protected SoundEvent func_184601_bQ(DamageSource source) {return SoundEvents.field_187863_gH;}

    @Override protected SoundEvent func_184615_bR() {return SoundEvents.field_187859_gF;}}
