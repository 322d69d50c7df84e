/*
 * Defines a hostile mob that hunts players, villagers, illagers, witches and iron golems and can
 * be bound to a summoning player by UUID. A synced skin index and spectral flag are registered
 * with the data manager, set at spawn or restored from saved data, and read back through
 * ShadowPersonRules for clamping and decisions. While spectral, each server tick counts down a
 * lifetime, and the entity is removed with particles when it runs out. Every 60 ticks it takes on
 * the summoner's current foe, while the target filters and the overridden target setter keep it
 * from aiming at the summoner.
 */
package com.fenlelin.entity;

import java.util.UUID;

import net.minecraft.block.BlockState;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.ILivingEntityData;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.SpawnReason;
import net.minecraft.entity.ai.attributes.AttributeModifierMap;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.ai.goal.BreakDoorGoal;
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
import net.minecraft.entity.passive.IronGolemEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.pathfinding.GroundPathNavigator;
import net.minecraft.util.DamageSource;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.GameRules;
import net.minecraft.world.IServerWorld;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.ForgeHooks;

public final class ShadowPersonEntity extends MonsterEntity {
    /**
     * Skin index synced to clients; any value outside 0..3 is read back as 0 through
     * ShadowPersonRules.skin.
     */
    private static final DataParameter<Integer> SKIN = EntityDataManager.func_187226_a(ShadowPersonEntity.class, DataSerializers.field_187192_b);
    /**
     * Defaults to true, so a freshly created entity is spectral: it counts down, expires and skips
     * drops unless loaded data says otherwise.
     */
    private static final DataParameter<Boolean> SPECTRAL = EntityDataManager.func_187226_a(ShadowPersonEntity.class, DataSerializers.field_187198_h);
    
    /**
     * Remaining ticks before a spectral entity expires; only decremented while spectral.
     */
    private int lifeTime;
    /**
     * UUID of the player this entity serves; null when unbound, and excluded from every targeting
     * path.
     */
    private UUID summoner;
    
    public ShadowPersonEntity(EntityType<? extends ShadowPersonEntity> type, World world) {
        super(type, world);
        
        field_70728_aV = 45;
        // nextInt(31) yields 0..30, so the lifetime falls between 600 and 1200 ticks; a roll of 10
        // gives 600 + 200 = 800.
        lifeTime = ShadowPersonRules.lifetime(field_70146_Z.nextInt(31));
        
        ((GroundPathNavigator) func_70661_as()).func_179688_b(true);
    }
    
    /**
     * Base attribute values for this entity type, layered on top of the monster defaults.
     */
    public static AttributeModifierMap.MutableAttribute attributes() {
        return MonsterEntity.func_234295_eP_()
                .func_233815_a_(Attributes.field_233818_a_, 45.0D)
                .func_233815_a_(Attributes.field_233823_f_, 4.0D)
                .func_233815_a_(Attributes.field_233819_b_, 16.0D)
                .func_233815_a_(Attributes.field_233821_d_, 0.65D)
                .func_233815_a_(Attributes.field_233826_i_, 2.22D)
                .func_233815_a_(Attributes.field_233827_j_, 0.5D)
                .func_233815_a_(Attributes.field_233820_c_, 0.9D);
    }
    
    @Override
    protected void func_70088_a() {
        super.func_70088_a();
        
        field_70180_af.func_187214_a(SKIN, 0);
        field_70180_af.func_187214_a(SPECTRAL, true);
    }
    
    public int skin() {
        // Clamped on read so that an out-of-range synced value still maps to a valid skin.
        return ShadowPersonRules.skin(field_70180_af.func_187225_a(SKIN));
    }
    
    public boolean spectral() {
        return field_70180_af.func_187225_a(SPECTRAL);
    }
    
    @Override
    public ILivingEntityData func_213386_a(IServerWorld world, DifficultyInstance difficulty, SpawnReason reason, ILivingEntityData data, CompoundNBT tag) {
        // Picks one of four skins at spawn before the superclass finishes its spawn setup.
        field_70180_af.func_187227_b(SKIN, field_70146_Z.nextInt(4));
        
        return super.func_213386_a(world, difficulty, reason, data, tag);
    }
    
    @Override
    public void func_213281_b(CompoundNBT tag) {
        super.func_213281_b(tag);
        
        tag.func_74768_a("skin", skin());
        tag.func_74757_a("spectral", spectral());
        tag.func_74768_a("lifeTimeTick", lifeTime);
        // An unbound entity is written with an empty string in place of a UUID.
        tag.func_74778_a("summoner", summoner == null ? "" : summoner.toString());
    }
    
    @Override
    public void func_70037_a(CompoundNBT tag) {
        super.func_70037_a(tag);
        
        field_70180_af.func_187227_b(SKIN, ShadowPersonRules.skin(tag.func_74762_e("skin")));
        // A tag with no spectral key loads as spectral.
        field_70180_af.func_187227_b(SPECTRAL, ShadowPersonRules.savedSpectral(tag));
        // Keeps the lifetime rolled in the constructor when the tag has no saved value.
        lifeTime = ShadowPersonRules.savedLifetime(tag, lifeTime);
        summoner = FeuerwurmRules.summoner(tag.func_74779_i("summoner"));
    }
    
    /**
     * Shared filter for both target goals: rejects itself and the summoner, then accepts only the
     * five kinds that ShadowPersonRules.prey lists.
     */
    private boolean prey(LivingEntity target) {
        
        return target != this && !target.func_110124_au().equals(summoner) && ShadowPersonRules.prey(target instanceof PlayerEntity, target instanceof VillagerEntity, target instanceof AbstractIllagerEntity, target instanceof WitchEntity, target instanceof IronGolemEntity);
    }
    
    @Override
    protected void func_184651_r() {
        
        field_70714_bg.func_75776_a(0, new SwimGoal(this));
        // Door breaking is limited to hard difficulty and also needs the checked game rule to be
        // on; continuing additionally needs the Forge destroy check to pass at the goal's door
        // position.
        field_70714_bg.func_75776_a(0, new BreakDoorGoal(this, difficulty -> difficulty == Difficulty.HARD) {
            
            @Override
            public boolean func_75250_a() {
                
                return field_70170_p.func_82736_K().func_223586_b(GameRules.field_223599_b) && super.func_75250_a();
            }
            
            @Override
            public boolean func_75253_b() {
                
                return field_70170_p.func_82736_K().func_223586_b(GameRules.field_223599_b) && ForgeHooks.canEntityDestroy(ShadowPersonEntity.this.field_70170_p, field_179507_b, ShadowPersonEntity.this) && super.func_75253_b();
            }
        });
        field_70714_bg.func_75776_a(1, new MeleeAttackGoal(this, 0.5D, false));
        field_70714_bg.func_75776_a(2, new LookAtGoal(this, PlayerEntity.class, 5.0F, 1.0F));
        field_70714_bg.func_75776_a(3, new LookRandomlyGoal(this));
        field_70714_bg.func_75776_a(3, new RandomWalkingGoal(this, 0.43333333333333333D));
        field_70714_bg.func_75776_a(3, new LeapAtTargetGoal(this, 0.4F));
        field_70714_bg.func_75776_a(5, new WaterAvoidingRandomWalkingGoal(this, 0.8D));
        field_70715_bh.func_75776_a(0, new HurtByTargetGoal(this).func_220794_a());
        // Players are searched at priority 1 and other living entities at 2, so a player in range
        // wins over other prey.
        field_70715_bh.func_75776_a(1, new NearestAttackableTargetGoal<PlayerEntity>(this, PlayerEntity.class, 10, false, false, this::prey));
        // Players are excluded here because the goal above already covers them.
        field_70715_bh.func_75776_a(2, new NearestAttackableTargetGoal<LivingEntity>(this, LivingEntity.class, 10, false, false, e -> !(e instanceof PlayerEntity) && prey(e)));
    }
    
    @Override
    public void func_70624_b(LivingEntity target) {
        
        // Any target equal to the summoner is replaced with null, which covers hurt-by retaliation
        // and the summoner copy in the tick as well as the goals.
        super.func_70624_b(target != null && target.func_110124_au().equals(summoner) ? null : target);
    }
    
    @Override
    public boolean func_225503_b_(float distance, float multiplier) {
        
        return false;
    }
    
    @Override
    public boolean func_213397_c(double distance) {
        
        return !func_145818_k_();
    }
    
    @Override
    protected SoundEvent func_184601_bQ(DamageSource source) {
        
        return SoundEvents.field_187532_aV;
    }
    
    @Override
    protected SoundEvent func_184615_bR() {
        
        return SoundEvents.field_187530_aT;
    }
    
    @Override
    protected void func_180429_a(BlockPos pos, BlockState state) {
    }
    
    @Override
    public boolean func_70648_aU() {
        
        return true;
    }
    
    @Override
    protected boolean func_230282_cS_() {
        
        // A spectral entity returns false here regardless of the superclass.
        return !spectral() && super.func_230282_cS_();
    }
    
    @Override
    protected int func_70693_a(PlayerEntity player) {
        
        // A spectral entity gives no experience.
        return spectral() ? 0 : super.func_70693_a(player);
    }
    
    @Override
    protected void func_213333_a(DamageSource source, int looting, boolean recentlyHit) {
        
        // Spectral instances skip the superclass drop logic entirely.
        if (spectral() == false) {
            
            super.func_213333_a(source, looting, recentlyHit);
        }
    }
    
    @Override
    public void func_70636_d() {
        
        super.func_70636_d();
        
        // Lifetime and targeting logic run on the server only; the client returns right after the
        // superclass tick.
        if (field_70170_p.field_72995_K) {
            
            return;
        }
        
        // Checked before the decrement: a lifetime of 1 survives this tick, drops to 0, and the
        // entity is removed on the next tick.
        if (ShadowPersonRules.expired(spectral(), lifeTime)) {
            
            ((ServerWorld) field_70170_p).func_195598_a(ParticleTypes.field_197601_L, func_226277_ct_(), func_226278_cu_(), func_226281_cx_(), 20, 0.3d, 0.3d, 0.3d, 0);
            func_70106_y();
            
            return;
        }
        
        if (spectral()) {
            
            // Non-spectral instances never count down, and expired requires spectral, so they
            // never expire this way.
            --lifeTime;
        }
        
        // Every 60 ticks, take on whatever the summoner last fought.
        if (summoner != null && field_70173_aa % 60 == 0) {
            
            // Looks the summoner up among players in this world; if none is found, nothing
            // changes.
            PlayerEntity owner = field_70170_p.func_217371_b(summoner);
            
            if (owner != null) {
                
                // Whoever last hurt the summoner is preferred, and the entity the summoner last
                // attacked is the fallback.
                LivingEntity target = owner.func_70643_av() != null ? owner.func_70643_av() : owner.func_110144_aD();
                
                // Dead targets and this entity are skipped; the overridden setter filters out the
                // summoner.
                if (target != null && target != this && target.func_70089_S()) {
                    
                    func_70624_b(target);
                }
            }
        }
    }
}
