/*
 * A heavier fire creature that targets a player only at point-blank range and otherwise fights
 * hounds and Feuerwurms, never its summoner. Saving, spectral expiry, following the summoner's
 * fights and the hit timer work as in HellhoundEntity. The differences are a 10-tick swing, skins
 * 0 to 6 clamped by ImpRules, lava healing of 4 every 20 ticks and hits that also lift the target.
 */
package com.fenlelin.entity;

import com.fenlelin.registry.ModClothing;

import java.util.UUID;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.ILivingEntityData;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.SpawnReason;
import net.minecraft.entity.ai.attributes.AttributeModifierMap;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.ai.goal.HurtByTargetGoal;
import net.minecraft.entity.ai.goal.LookAtGoal;
import net.minecraft.entity.ai.goal.LookRandomlyGoal;
import net.minecraft.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.entity.ai.goal.NearestAttackableTargetGoal;
import net.minecraft.entity.ai.goal.RandomWalkingGoal;
import net.minecraft.entity.ai.goal.SwimGoal;
import net.minecraft.entity.ai.goal.WaterAvoidingRandomWalkingGoal;
import net.minecraft.entity.monster.MonsterEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.network.play.server.SEntityVelocityPacket;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.pathfinding.PathNodeType;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.SoundEvents;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.IServerWorld;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

public final class ImpEntity extends MonsterEntity {

    /**
     * Synced skin index. ImpRules.skin folds anything outside 0 to 6 back to 0, so a saved 9 loads
     * as 0.
     */
    private static final DataParameter<Integer> SKIN = EntityDataManager.func_187226_a(ImpEntity.class, DataSerializers.field_187192_b);
    private static final DataParameter<Boolean> SPECTRAL = EntityDataManager.func_187226_a(ImpEntity.class, DataSerializers.field_187198_h);

    /**
     * Spectral countdown as in the hound: a value of N keeps the imp for N+1 server ticks.
     */
    private int lifeTime;
    private UUID summoner;
    /**
     * Swing animation ticks. It is 10 after a hit and is stepped down to 0 on both client and
     * server.
     */
    private int attackTimer;

    public ImpEntity(EntityType<? extends ImpEntity> type, World world) {
        super(type, world);
        field_70728_aV = 75;

        // Same path costs as the hound: water is blocked, lava is allowed at 8 and fire costs
        // nothing extra.
        func_184644_a(PathNodeType.WATER, -1);
        func_184644_a(PathNodeType.LAVA, 8);
        func_184644_a(PathNodeType.DANGER_FIRE, 0);
        func_184644_a(PathNodeType.DAMAGE_FIRE, 0);
    }

    public static AttributeModifierMap.MutableAttribute attributes() {
        return MonsterEntity
                .func_234295_eP_()
                .func_233815_a_(Attributes.field_233818_a_, 85)
                .func_233815_a_(Attributes.field_233823_f_, 4)
                .func_233815_a_(Attributes.field_233819_b_, 16)
                .func_233815_a_(Attributes.field_233821_d_, 0.6)
                .func_233815_a_(Attributes.field_233826_i_, 5)
                .func_233815_a_(Attributes.field_233827_j_, 2.5)
                .func_233815_a_(Attributes.field_233820_c_, 0.5);
    }

    @Override
    protected void func_70088_a() {
        super.func_70088_a();
        field_70180_af.func_187214_a(SKIN, 0);
        field_70180_af.func_187214_a(SPECTRAL, false);
    }

    public int skin() {
        return ImpRules.skin(field_70180_af.func_187225_a(SKIN));
    }

    public boolean spectral() {
        return field_70180_af.func_187225_a(SPECTRAL);
    }

    @Override
    public ILivingEntityData func_213386_a(IServerWorld world, DifficultyInstance difficulty, SpawnReason reason, ILivingEntityData data, CompoundNBT tag) {
        // Random skin 0 to 6, matching the range ImpRules.skin accepts.
        field_70180_af.func_187227_b(SKIN, field_70146_Z.nextInt(7));
        return super.func_213386_a(world, difficulty, reason, data, tag);
    }

    @Override
    public void func_213281_b(CompoundNBT tag) {
        super.func_213281_b(tag);
        tag.func_74768_a("skin", skin());
        tag.func_74757_a("spectral", spectral());
        tag.func_74768_a("lifeTimeTick", lifeTime);
        // A null summoner is written as the empty string and read back through
        // FeuerwurmRules.summoner.
        tag.func_74778_a("summoner", summoner == null ? "" : summoner.toString());
    }

    @Override
    public void func_70037_a(CompoundNBT tag) {
        super.func_70037_a(tag);
        field_70180_af.func_187227_b(SKIN, ImpRules.skin(tag.func_74762_e("skin")));
        field_70180_af.func_187227_b(SPECTRAL, tag.func_74767_n("spectral"));
        // Negative timers clamp to 0, and a spectral imp then expires on its next server tick.
        lifeTime = Math.max(0, tag.func_74762_e("lifeTimeTick"));
        summoner = FeuerwurmRules.summoner(tag.func_74779_i("summoner"));
    }

    public int attackTimer() {
        return attackTimer;
    }

    private boolean prey(LivingEntity target) {
        // Self and summoner are excluded first. ImpRules receives the squared distance, so a
        // player counts only when closer than sqrt 2: at 1.2 blocks the value is 1.44 and
        // qualifies, at 1.5 it is 2.25 and does not.
        return target != this
                && !target.func_110124_au().equals(summoner)
                && ImpRules.prey(
                        target instanceof PlayerEntity,
                        target instanceof HellhoundEntity || target instanceof FeuerwurmEntity,
                        func_70068_e(target),
                        ModClothing.hasSet(target, "besmirched"));
    }

    @Override
    protected void func_184651_r() {
        field_70714_bg.func_75776_a(0, new SwimGoal(this));
        field_70714_bg.func_75776_a(1, new MeleeAttackGoal(this, 0.5, false));
        field_70714_bg.func_75776_a(2, new LookAtGoal(this, PlayerEntity.class, 5, 1));
        field_70714_bg.func_75776_a(3, new LookRandomlyGoal(this));
        field_70714_bg.func_75776_a(3, new RandomWalkingGoal(this, 0.4));
        field_70714_bg.func_75776_a(5, new WaterAvoidingRandomWalkingGoal(this, 0.8));
        // The player scan at 1 uses prey(), so players are picked only when they are this close.
        field_70715_bh.func_75776_a(1, new NearestAttackableTargetGoal<>(this, PlayerEntity.class, 10, false, false, this::prey));
        // Retaliation at 0 still lets an attacker outside the prey rules, such as a distant
        // player, become the target.
        field_70715_bh.func_75776_a(0, new HurtByTargetGoal(this).func_220794_a());
        // The second scan excludes players so the two scans never overlap. Among non-players only
        // Hellhound and Feuerwurm pass prey().
        field_70715_bh.func_75776_a(2, new NearestAttackableTargetGoal<LivingEntity>(this, LivingEntity.class, 10, false, false, e -> !(e instanceof PlayerEntity) && prey(e)));
    }

    @Override
    public void func_70624_b(LivingEntity target) {
        // never turn on the summoner
        super.func_70624_b(target == null || !target.func_110124_au().equals(summoner) ? target : null);
    }

    @Override
    public boolean func_70652_k(Entity target) {
        boolean hit = super.func_70652_k(target);
        if (hit && target instanceof LivingEntity) {
            // The extras below follow only a landed hit on a living target.
            attackTimer = 10;
            // Event 4 makes clients restart the 10-tick swing. A 100-tick effect at amplifier 1 is
            // applied next.
            field_70170_p.func_72960_a(this, (byte) 4);
            ((LivingEntity) target).func_195064_c(new EffectInstance(Effects.field_76431_k, 100, 1, false, false));
            // func_70015_d gets 20 here, against 3 for the hound.
            target.func_70015_d(20);
            // Adds 0.2 to the target's vertical motion and keeps its horizontal motion unchanged.
            target.func_213317_d(target.func_213322_ci().func_72441_c(0, 0.2, 0));
            target.field_70160_al = true;
            // players move client-side, so push the new velocity to them directly
            if (target instanceof ServerPlayerEntity) {
                ((ServerPlayerEntity) target).field_71135_a.func_147359_a(new SEntityVelocityPacket(target));
            }
        }
        return hit;
    }

    @Override
    public void func_70103_a(byte event) {
        // status 4 starts the swing animation on the client
        if (event == 4) {
            // Client mirror of the server's timer set.
            attackTimer = 10;
        } else {
            super.func_70103_a(event);
        }
    }

    @Override
    public boolean func_70687_e(EffectInstance effect) {
        // Refuses the same two effects the hound refuses.
        return effect.func_188419_a() != Effects.field_76436_u
                && effect.func_188419_a() != Effects.field_82731_v
                && super.func_70687_e(effect);
    }

    @Override
    public boolean func_225503_b_(float distance, float multiplier) {
        // False for every distance and multiplier.
        return false;
    }

    @Override
    protected boolean func_230282_cS_() {
        // Spectral imps always get false; others defer to the superclass.
        return !spectral() && super.func_230282_cS_();
    }

    @Override
    protected int func_70693_a(PlayerEntity player) {
        // Zero for spectral imps.
        return spectral() ? 0 : super.func_70693_a(player);
    }

    @Override
    public boolean func_70648_aU() {
        // Always true for this type.
        return true;
    }

    @Override
    public void func_70636_d() {
        super.func_70636_d();
        // Runs before the client return, so the client's swing also winds down from 10 to 0.
        attackTimer = ImpRules.nextAttackTimer(attackTimer);

        if (field_70170_p.field_72995_K) {
            return;
        }

        // Post-decrement means removal happens on the tick the counter reads 0.
        if (spectral() && lifeTime-- <= 0) {
            ((ServerWorld) field_70170_p).func_195598_a(ParticleTypes.field_197601_L, func_226277_ct_(), func_226278_cu_(), func_226281_cx_(), 20, 0.3, 0.3, 0.3, 0.0);
            func_70106_y();
            return;
        }

        // There is no water-damage branch here. ImpRules.lavaHeals fires on every 20th tick in
        // lava, so tick 40 heals and tick 41 does not.
        if (ImpRules.lavaHeals(field_70173_aa, func_180799_ab())) {
            func_70691_i(4);
        }

        // summoned imps join their owner's fights
        if (summoner != null && field_70173_aa % 60 == 0) {
            // Every 60 ticks the owner is looked up by UUID in this world; a null result skips the
            // step.
            PlayerEntity owner = field_70170_p.func_217371_b(summoner);
            if (owner != null) {
                LivingEntity target = owner.func_70643_av() != null ? owner.func_70643_av() : owner.func_110144_aD();
                if (target != this && target != null && target.func_70089_S()) {
                    // Routed through the override, so the summoner is filtered out even here.
                    func_70624_b(target);
                }
            }
        }
    }

    @Override
    protected SoundEvent func_184639_G() {
        // Two sound events are fixed here; any other sound comes from the superclass.
        return SoundEvents.field_187594_A;
    }

    @Override
    protected SoundEvent func_184615_bR() {
        return SoundEvents.field_187600_C;
    }

}
