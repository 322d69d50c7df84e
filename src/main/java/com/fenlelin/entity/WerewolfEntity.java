/*
 * Defines a hostile werewolf mob with a synced coat index, a synced spectral flag, a saved
 * lifetime counter and an optional summoner UUID. On spawn, WerewolfRules turns biome dictionary
 * types and a coin flip into a coat, and a GroupData handed between spawns makes a pack share one
 * coat. The summoner is kept out of targeting both by the prey filter and by the target setter,
 * and every 60 ticks the werewolf borrows a target from that player.
 */
package com.fenlelin.entity;

import com.fenlelin.registry.ModCreatures;

import java.util.UUID;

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
import net.minecraft.util.DamageSource;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.registry.Registry;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.IServerWorld;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.BiomeDictionary;

public final class WerewolfEntity extends MonsterEntity {

    /**
     * Always written through WerewolfRules.skin, so it stays within 0 to 5, the range of the
     * texture table.
     */
    private static final DataParameter<Integer> SKIN = EntityDataManager.func_187226_a(WerewolfEntity.class, DataSerializers.field_187192_b);
    private static final DataParameter<Boolean> SPECTRAL = EntityDataManager.func_187226_a(WerewolfEntity.class, DataSerializers.field_187198_h);
    /**
     * Ticks left for a spectral werewolf; only decremented while spectral, and clamped to at least
     * 0 on load.
     */
    private int lifeTime;
    /**
     * A null value disables both the targeting exclusion and the polling in func_70636_d.
     */
    private UUID summoner;

    public WerewolfEntity(EntityType<? extends WerewolfEntity> type, World world) {
        super(type, world);
        field_70728_aV = 35;
    }

    public static AttributeModifierMap.MutableAttribute attributes() {
        return MonsterEntity.func_234295_eP_().func_233815_a_(Attributes.field_233818_a_, 55)
                .func_233815_a_(Attributes.field_233823_f_, 2.5)
                .func_233815_a_(Attributes.field_233819_b_, 32)
                .func_233815_a_(Attributes.field_233821_d_, 0.8)
                .func_233815_a_(Attributes.field_233826_i_, 3)
                .func_233815_a_(Attributes.field_233827_j_, 1)
                .func_233815_a_(Attributes.field_233820_c_, 0.5);
    }

    @Override
    protected void func_70088_a() {
        super.func_70088_a();
        field_70180_af.func_187214_a(SKIN, 0);
        field_70180_af.func_187214_a(SPECTRAL, false);
    }

    public int skin() {
        return WerewolfRules.skin(field_70180_af.func_187225_a(SKIN));
    }

    public boolean spectral() {
        return field_70180_af.func_187225_a(SPECTRAL);
    }

    @Override
    public ILivingEntityData func_213386_a(IServerWorld world, DifficultyInstance difficulty, SpawnReason reason, ILivingEntityData data, CompoundNBT tag) {
        // The superclass runs first so that its returned data can be checked for a GroupData left
        // by an earlier member of the same group.
        data = super.func_213386_a(world, difficulty, reason, data, tag);
        // WEREWOLF TYPE
        RegistryKey<Biome> key = world.func_201672_e().func_241828_r()
                .func_243612_b(Registry.field_239720_u_)
                .func_230519_c_(world.func_226691_t_(func_233580_cy_()))
                .orElse(null);
        // An unknown biome key reads as none of the three types, so the coin alone picks 4 or 0.
        int variant = WerewolfRules.variant(hasBiome(key, BiomeDictionary.Type.SNOWY), hasBiome(key, BiomeDictionary.Type.CONIFEROUS),
                hasBiome(key, BiomeDictionary.Type.SWAMP), field_70146_Z.nextBoolean());
        if (data instanceof GroupData) { // If is already groupdata, means is a pack, so set skin
            variant = ((GroupData) data).variant;
        } else data = new GroupData(variant);
        field_70180_af.func_187227_b(SKIN, WerewolfRules.skin(variant));
        return data;
    }

    private static boolean hasBiome(RegistryKey<Biome> key, BiomeDictionary.Type type) {
        return key != null && BiomeDictionary.hasType(key, type);
    }

    public static final class GroupData implements ILivingEntityData {
        final int variant;

        public GroupData(int variant) {
            this.variant = WerewolfRules.skin(variant);
        }
    }

    @Override
    public void func_213281_b(CompoundNBT tag) {
        super.func_213281_b(tag);
        tag.func_74768_a("WerewolfType", skin());
        tag.func_74757_a("spectral", spectral());
        tag.func_74768_a("lifeTimeTick", lifeTime);
        // A null summoner is written as an empty string so the key is always present; func_70037_a
        // passes the stored string to FeuerwurmRules.summoner.
        tag.func_74778_a("summoner", summoner == null ? "" : summoner.toString());
    }

    @Override
    public void func_70037_a(CompoundNBT tag) {
        super.func_70037_a(tag);
        // A coat value outside 0 to 5 loads as 0, and a negative saved lifetime loads as 0.
        field_70180_af.func_187227_b(SKIN, WerewolfRules.skin(tag.func_74762_e("WerewolfType")));
        field_70180_af.func_187227_b(SPECTRAL, tag.func_74767_n("spectral"));
        lifeTime = Math.max(0, tag.func_74762_e("lifeTimeTick"));
        summoner = FeuerwurmRules.summoner(tag.func_74779_i("summoner"));
    }

    /**
     * Prey filter for the priority-2 target goal: never itself or the summoner, otherwise only the
     * listed villager, illager, witch, golem, livestock, horse, rabbit and CambionEntity types.
     * With a null summoner, equals(null) is false, so no entity is excluded on that ground.
     */
    private boolean prey(LivingEntity target) {
        return target != this && !target.func_110124_au().equals(summoner) && (target instanceof VillagerEntity ||
                target instanceof AbstractIllagerEntity || target instanceof WitchEntity || target instanceof IronGolemEntity ||
                target instanceof SheepEntity || target instanceof CowEntity || target instanceof ChickenEntity || target instanceof LlamaEntity ||
                target instanceof PigEntity || target instanceof CambionEntity || target instanceof RabbitEntity || target instanceof AbstractHorseEntity);
    }

    /**
     * Lower target priorities win: retaliation at 0, players at 1, and the prey filter at 2 with
     * 10 as its interval argument.
     */
    @Override
    protected void func_184651_r() {
        field_70714_bg.func_75776_a(0, new SwimGoal(this));
        field_70714_bg.func_75776_a(1, new MeleeAttackGoal(this, 0.5, false));
        field_70714_bg.func_75776_a(2, new LookAtGoal(this, PlayerEntity.class, 5, 1));
        field_70714_bg.func_75776_a(3, new LookRandomlyGoal(this));
        field_70714_bg.func_75776_a(3, new RandomWalkingGoal(this, 8 / 15d));
        field_70714_bg.func_75776_a(3, new LeapAtTargetGoal(this, 0.4f));
        field_70714_bg.func_75776_a(5, new WaterAvoidingRandomWalkingGoal(this, 0.8));
        field_70715_bh.func_75776_a(1, new NearestAttackableTargetGoal<>(this, PlayerEntity.class, false));
        field_70715_bh.func_75776_a(0, new HurtByTargetGoal(this).func_220794_a());
        field_70715_bh.func_75776_a(2, new NearestAttackableTargetGoal<>(this, LivingEntity.class, 10, false, false, this::prey));
    }

    @Override
    public void func_70624_b(LivingEntity target) {
        // Target assignments from goals and from the summoner polling all pass through here, so
        // the summoner is replaced by null.
        super.func_70624_b(target != null && target.func_110124_au().equals(summoner) ? null : target);
    }

    @Override
    public boolean func_70652_k(Entity target) {
        // Skips the superclass attack and deals the field_233823_f_ value truncated by
        // WerewolfRules.damage, so 2.5 deals 2.
        boolean hit = target.func_70097_a(DamageSource.func_76358_a(this), WerewolfRules.damage(func_233637_b_(Attributes.field_233823_f_)));
        if (hit) {
            func_174815_a(this, target);
            func_130011_c(target);
        }
        return hit;
    }

    /**
     * A spectral werewolf gets false here without asking the superclass; func_70693_a and
     * func_213333_a below apply the same spectral rule.
     */
    @Override
    protected boolean func_230282_cS_() {
        return !spectral() && super.func_230282_cS_();
    }

    @Override
    protected int func_70693_a(PlayerEntity player) {
        return spectral() ? 0 : super.func_70693_a(player);
    }

    @Override
    public boolean func_213397_c(double distance) {
        // True unless func_145818_k_, the flag that also spares a werewolf from vanishing by day.
        return !func_145818_k_();
    }

    @Override
    public void func_70636_d() {
        super.func_70636_d();
        // Everything below runs only on the server, which the ServerWorld cast depends on.
        if (field_70170_p.field_72995_K) return;
        // Postfix decrement tests the old value: with lifeTime 2 the checks see 2, 1, 0, and on
        // the third tick 20 particles with 0.3 spread appear and the entity is removed.
        if (spectral() && lifeTime-- <= 0) {
            ((ServerWorld) field_70170_p).func_195598_a(ParticleTypes.field_197601_L, func_226277_ct_(), func_226278_cu_(), func_226281_cx_(), 20, 0.3, 0.3, 0.3, 0);
            func_70106_y();
            return;
        }
        if (WerewolfRules.vanishes(field_70170_p.func_72935_r(), func_145818_k_())) {
            func_70106_y();
            return;
        }
        // WerewolfRules.heals accepts ticks 0 to 5 of every 200 while injured, giving up to six
        // calls of func_70691_i(4) per cycle.
        if (WerewolfRules.heals(field_70173_aa, func_110143_aJ() < func_110138_aP())) {
            func_70691_i(4);
        }
        // Every 60 ticks a found summoner lends its func_70643_av result, else its func_110144_aD
        // result; the werewolf itself and dead entities are skipped.
        if (summoner != null && field_70173_aa % 60 == 0) {
            PlayerEntity owner = field_70170_p.func_217371_b(summoner);
            if (owner != null) {
                LivingEntity target = owner.func_70643_av() != null ?
                        owner.func_70643_av() : owner.func_110144_aD();
                if (target != this && target != null && target.func_70089_S()) {
                    func_70624_b(target);
                }
            }
        }
    }

    @Override
    protected void func_213333_a(DamageSource source, int looting, boolean recentlyHit) {
        if (!spectral()) super.func_213333_a(source, looting, recentlyHit);
    }

    @Override
    protected float func_70599_aP() {
        return 5.0F;
    }

    @Override
    public int func_70627_aG() {
        return 2000;
    }

    @Override
    protected SoundEvent func_184639_G() {
        return ModCreatures.WEREWOLF_HOWL.get();
    }

    @Override
    protected SoundEvent func_184601_bQ(DamageSource source) {
        return SoundEvents.field_187861_gG;
    }

    @Override
    protected SoundEvent func_184615_bR() {
        return SoundEvents.field_187859_gF;
    }
}
