/*
 * A hostile fire creature that hunts players, livestock and anything not fire-immune, demonic or
 * undead. It can be bound to a summoner whose UUID it never targets, and every 60 ticks it takes
 * up that player's fight. Skin and the spectral flag are synced data, saved together with a life
 * counter and the summoner. A spectral hound is removed when the counter runs out, and several
 * overrides return false or zero for it. The bite animation runs on attackTimer: the server sets
 * it on a landed hit, clients set it on entity event 4, and HellhoundRules counts it down each
 * tick.
 */
package com.fenlelin.entity;

import com.fenlelin.combat.AccessoryEffects;
import com.fenlelin.registry.ModClothing;

import java.util.UUID;

import net.minecraft.entity.CreatureAttribute;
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
import net.minecraft.entity.monster.MonsterEntity;
import net.minecraft.entity.passive.ChickenEntity;
import net.minecraft.entity.passive.CowEntity;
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
import net.minecraft.pathfinding.PathNodeType;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.DamageSource;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.SoundEvents;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.IServerWorld;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

public final class HellhoundEntity extends MonsterEntity {

    /**
     * Synced skin index. Every read passes the raw value through CreatureRules.skin, and a fresh
     * spawn stores a value from 0 to 3.
     */
    private static final DataParameter<Integer> SKIN = EntityDataManager.func_187226_a(HellhoundEntity.class, DataSerializers.field_187192_b);
    /**
     * Synced flag restored from the "spectral" key. When it is true, lifeTime ages the hound out
     * and several overrides below drop to false or zero.
     */
    private static final DataParameter<Boolean> SPECTRAL = EntityDataManager.func_187226_a(HellhoundEntity.class, DataSerializers.field_187198_h);

    /**
     * Server-side countdown for spectral hounds, checked once per tick. Loading clamps negatives
     * to 0, and a value of N keeps the hound for N+1 ticks: 3 is checked as 3, 2, 1, 0, and the
     * hound is removed on the fourth.
     */
    private int lifeTime;
    /**
     * UUID of the binding player, or null. It is excluded from targeting and saved as an empty
     * string when null.
     */
    private UUID summoner;
    /**
     * Ticks left in the bite animation. It is 5 after a hit and is stepped down to 0 each tick on
     * both client and server.
     */
    private int attackTimer;

    public HellhoundEntity(EntityType<? extends HellhoundEntity> type, World world) {
        super(type, world);
        field_70728_aV = 20;

        // A negative malus makes pathfinding treat water as impassable. Lava is allowed at an
        // extra cost of 8, and both fire node kinds cost nothing extra.
        func_184644_a(PathNodeType.WATER, -1);
        func_184644_a(PathNodeType.LAVA, 8);
        func_184644_a(PathNodeType.DANGER_FIRE, 0);
        func_184644_a(PathNodeType.DAMAGE_FIRE, 0);
    }

    /**
     * Extends the base monster attribute set with six fixed values for this type.
     */
    public static AttributeModifierMap.MutableAttribute attributes() {
        return MonsterEntity
                .func_234295_eP_()
                .func_233815_a_(Attributes.field_233818_a_, 20)
                .func_233815_a_(Attributes.field_233823_f_, 4)
                .func_233815_a_(Attributes.field_233819_b_, 32)
                .func_233815_a_(Attributes.field_233821_d_, 0.95)
                .func_233815_a_(Attributes.field_233826_i_, 2.25)
                .func_233815_a_(Attributes.field_233827_j_, 1);
    }

    @Override
    protected void func_70088_a() {
        super.func_70088_a();
        // The defaults must be registered here, before SKIN or SPECTRAL is ever read or written,
        // or the data manager has no entry for them.
        field_70180_af.func_187214_a(SKIN, 0);
        field_70180_af.func_187214_a(SPECTRAL, false);
    }

    public int skin() {
        return CreatureRules.skin(field_70180_af.func_187225_a(SKIN));
    }

    public boolean spectral() {
        return field_70180_af.func_187225_a(SPECTRAL);
    }

    @Override
    public ILivingEntityData func_213386_a(IServerWorld world, DifficultyInstance difficulty, SpawnReason reason, ILivingEntityData data, CompoundNBT tag) {
        // Picks skin 0 to 3 before the superclass runs, so a freshly spawned hound gets a random
        // look, while a loaded hound keeps its saved one.
        field_70180_af.func_187227_b(SKIN, field_70146_Z.nextInt(4));
        return super.func_213386_a(world, difficulty, reason, data, tag);
    }

    @Override
    public void func_213281_b(CompoundNBT tag) {
        super.func_213281_b(tag);
        tag.func_74768_a("skin", skin());
        tag.func_74757_a("spectral", spectral());
        tag.func_74768_a("lifeTimeTick", lifeTime);
        // A null summoner is saved as the empty string, which the load path hands back to
        // FeuerwurmRules.summoner.
        tag.func_74778_a("summoner", summoner == null ? "" : summoner.toString());
    }

    @Override
    public void func_70037_a(CompoundNBT tag) {
        super.func_70037_a(tag);
        field_70180_af.func_187227_b(SKIN, CreatureRules.skin(tag.func_74762_e("skin")));
        field_70180_af.func_187227_b(SPECTRAL, tag.func_74767_n("spectral"));
        // Negative saved counts become 0, so a spectral hound with such a count is removed on its
        // next server tick.
        lifeTime = Math.max(0, tag.func_74762_e("lifeTimeTick"));
        summoner = FeuerwurmRules.summoner(tag.func_74779_i("summoner"));
    }

    public int attackTimer() {
        return attackTimer;
    }

    private boolean prey(LivingEntity target) {
        // These species stay prey even if they are fire-immune, demonic or undead. Wearing the
        // besmirched set still protects them.
        boolean special = target instanceof PlayerEntity || target instanceof FeuerwurmEntity || target instanceof SheepEntity
                || target instanceof CowEntity || target instanceof ChickenEntity || target instanceof LlamaEntity
                || target instanceof PigEntity || target instanceof RabbitEntity || target instanceof AbstractHorseEntity;
        // Rejects itself and the summoner before delegating. With a null summoner the equals check
        // is simply false, so nothing is excluded.
        return target != this
                && !target.func_110124_au().equals(summoner)
                && HellhoundRules.prey(
                        special,
                        target.func_230279_az_(),
                        AccessoryEffects.DEMONS.func_230235_a_(target.func_200600_R()),
                        target.func_70668_bt() == CreatureAttribute.field_223223_b_,
                        ModClothing.hasSet(target, "besmirched"));
    }

    @Override
    protected void func_184651_r() {
        // Lower numbers win when goals compete. The melee attack at 1 outranks all wandering, and
        // three goals share slot 3.
        field_70714_bg.func_75776_a(0, new SwimGoal(this));
        field_70714_bg.func_75776_a(1, new MeleeAttackGoal(this, 0.5, false));
        field_70714_bg.func_75776_a(2, new LookAtGoal(this, PlayerEntity.class, 5, 1));
        field_70714_bg.func_75776_a(3, new LookRandomlyGoal(this));
        field_70714_bg.func_75776_a(3, new RandomWalkingGoal(this, 0.6333333333333333));
        field_70714_bg.func_75776_a(3, new LeapAtTargetGoal(this, 0.4f));
        field_70714_bg.func_75776_a(5, new WaterAvoidingRandomWalkingGoal(this, 0.8));
        field_70714_bg.func_75776_a(7, new WaterAvoidingRandomWalkingGoal(this, 1, 0));
        // Retaliation at 0 comes before the prey scan at 1, which tests each nearby LivingEntity
        // with prey().
        field_70715_bh.func_75776_a(0, new HurtByTargetGoal(this).func_220794_a());
        field_70715_bh.func_75776_a(1, new NearestAttackableTargetGoal<>(this, LivingEntity.class, 10, false, false, this::prey));
    }

    @Override
    public void func_70624_b(LivingEntity target) {
        // never turn on the summoner
        super.func_70624_b(target == null || !target.func_110124_au().equals(summoner) ? target : null);
    }

    @Override
    public boolean func_70652_k(Entity target) {
        // The extras below apply only when the superclass reports the hit landed and the target is
        // living.
        boolean hit = super.func_70652_k(target);
        if (hit && target instanceof LivingEntity) {
            attackTimer = 5;
            // Event 4 tells clients to restart the bite animation through func_70103_a. Next comes
            // a 100-tick effect at amplifier 1 with both flags off.
            field_70170_p.func_72960_a(this, (byte) 4);
            ((LivingEntity) target).func_195064_c(new EffectInstance(Effects.field_76421_d, 100, 1, false, false));
            // func_70015_d receives 3 here, against 20 for the imp.
            target.func_70015_d(3);
        }
        return hit;
    }

    @Override
    public void func_70103_a(byte event) {
        // status 4 starts the bite animation on the client
        if (event == 4) {
            // Client mirror of the server's timer set, so both sides animate from 5.
            attackTimer = 5;
        } else {
            super.func_70103_a(event);
        }
    }

    @Override
    public boolean func_70687_e(EffectInstance effect) {
        // Two effects are refused outright; any other effect still needs the superclass to accept
        // it.
        return effect.func_188419_a() != Effects.field_76436_u
                && effect.func_188419_a() != Effects.field_82731_v
                && super.func_70687_e(effect);
    }

    @Override
    public boolean func_225503_b_(float distance, float multiplier) {
        // Returns false for every distance and multiplier, never reaching the superclass.
        return false;
    }

    @Override
    protected boolean func_230282_cS_() {
        // A spectral hound always gets false here; otherwise the superclass decides.
        return !spectral() && super.func_230282_cS_();
    }

    @Override
    protected int func_70693_a(PlayerEntity player) {
        // Spectral hounds return 0 for any player.
        return spectral() ? 0 : super.func_70693_a(player);
    }

    @Override
    public boolean func_213397_c(double distance) {
        // Ignores the distance: returns true unless func_145818_k_ holds for this hound.
        return !func_145818_k_();
    }

    @Override
    public int func_70641_bl() {
        return 6;
    }

    @Override
    public void func_70636_d() {
        super.func_70636_d();
        // Runs before the client check, so the client's animation timer also counts down 5, 4, 3,
        // 2, 1, 0.
        attackTimer = HellhoundRules.nextAttackTimer(attackTimer);

        // Everything below changes health, target or existence and runs only on the server.
        if (field_70170_p.field_72995_K) {
            return;
        }

        // Post-decrement means the check uses the old value, so removal happens on the tick the
        // counter reads 0.
        if (spectral() && lifeTime-- <= 0) {
            ((ServerWorld) field_70170_p).func_195598_a(ParticleTypes.field_197601_L, func_226277_ct_(), func_226278_cu_(), func_226281_cx_(), 20, 0.3, 0.3, 0.3, 0.0);
            func_70106_y();
            return;
        }

        // While func_203008_ap holds, 2.5 damage is attempted every tick. Particles and sound play
        // only when that call returns true.
        if (func_203008_ap()) {
            if (func_70097_a(DamageSource.field_76376_m, 2.5f)) {
                ((ServerWorld) field_70170_p).func_195598_a(ParticleTypes.field_197601_L, func_226277_ct_(), func_226278_cu_(), func_226281_cx_(), 20, 0.5, 0.4, 0.5, 0.0);
                func_184185_a(SoundEvents.field_187646_bt, 1, 1);
            }
        } else if (FeuerwurmRules.lavaHeals(field_70173_aa, false, func_180799_ab())) {
            // Healing uses the Feuerwurm's lava rule with its second argument fixed to false, and
            // only when the branch above did not apply.
            func_70691_i(2);
        }

        // summoned hounds join their owner's fights
        if (summoner != null && field_70173_aa % 60 == 0) {
            // The owner is looked up by UUID in this world, and a null result skips the whole
            // step.
            PlayerEntity owner = field_70170_p.func_217371_b(summoner);
            if (owner != null) {
                // Prefers the first owner accessor and falls back to the second only when the
                // first is null.
                LivingEntity target = owner.func_70643_av() != null ? owner.func_70643_av() : owner.func_110144_aD();
                if (target != this && target != null && target.func_70089_S()) {
                    // Goes through the override above, so even here the summoner can never become
                    // the target.
                    func_70624_b(target);
                }
            }
        }
    }

    @Override
    protected SoundEvent func_184639_G() {
        // Three fixed sound events; the damage source passed to the second one is not consulted.
        return SoundEvents.field_187861_gG;
    }

    @Override
    protected SoundEvent func_184601_bQ(DamageSource source) {
        return SoundEvents.field_187863_gH;
    }

    @Override
    protected SoundEvent func_184615_bR() {
        return SoundEvents.field_187859_gF;
    }

}
