/*
 * Defines a hostile melee mob that may belong to a summoning player, may be spectral, becomes
 * enraged at low health and joins its owner's fights. Skin and spectral flag are synced data;
 * attackTimer is set on the server and copied to clients through entity events 4 and 5, then
 * stepped each tick on both sides. Saving and loading carry skin, spectral flag, remaining
 * lifetime and summoner. The summoner is kept out of targeting twice: by the prey filter and by
 * the setter of the attack target.
 */
package com.fenlelin.entity;

import com.fenlelin.combat.AccessoryEffects;
import com.fenlelin.registry.ModClothing;
import com.fenlelin.registry.ModCreatures;
import com.fenlelin.registry.ModItems;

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
import net.minecraft.entity.ai.goal.LookAtGoal;
import net.minecraft.entity.ai.goal.LookRandomlyGoal;
import net.minecraft.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.entity.ai.goal.NearestAttackableTargetGoal;
import net.minecraft.entity.ai.goal.RandomWalkingGoal;
import net.minecraft.entity.ai.goal.SwimGoal;
import net.minecraft.entity.ai.goal.WaterAvoidingRandomWalkingGoal;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.monster.MonsterEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.network.play.server.SEntityVelocityPacket;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.pathfinding.PathNodeType;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.DamageSource;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.IServerWorld;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

public final class CleaverEntity extends MonsterEntity {
    /**
     * Synced skin index, read back only through CleaverRules.skin, so any stored value other than
     * 1 shows as 0.
     */
    private static final DataParameter<Integer> SKIN = EntityDataManager.func_187226_a(CleaverEntity.class, DataSerializers.field_187192_b);
    /**
     * Synced flag for spectral copies, which expire and give no drops or experience.
     */
    private static final DataParameter<Boolean> SPECTRAL = EntityDataManager.func_187226_a(CleaverEntity.class, DataSerializers.field_187198_h);
    /**
     * Remaining ticks of a spectral copy; it is counted down only while spectral() is true.
     */
    private int lifeTime;
    /**
     * Animation countdown: 20 after a hit, Integer.MAX_VALUE - 1 while enraged, stepped by
     * BafometyrRules.nextAttackTimer.
     */
    private int attackTimer;
    /**
     * UUID of the owning player, or null when there is none.
     */
    private UUID summoner;

    /**
     * Starts from the monster defaults and overrides seven attributes; the 4 set here is the value
     * the melee hit reads and truncates.
     */
    public static AttributeModifierMap.MutableAttribute attributes() { return MonsterEntity.func_234295_eP_().func_233815_a_(Attributes.field_233818_a_, 40).func_233815_a_(Attributes.field_233823_f_, 4).func_233815_a_(Attributes.field_233819_b_, 32).func_233815_a_(Attributes.field_233821_d_, 0.55).func_233815_a_(Attributes.field_233826_i_, 3.5).func_233815_a_(Attributes.field_233827_j_, 2.5).func_233815_a_(Attributes.field_233820_c_, 0.5); }

    public CleaverEntity(EntityType<? extends CleaverEntity> type, World world) {
        super(type, world);
        // The mob gives 25 experience on death.
        field_70728_aV = 25;
        // Lava nodes get path cost 8, and the two fire node types get 0, so paths do not steer
        // around fire.
        func_184644_a(PathNodeType.LAVA, 8.0F);
        func_184644_a(PathNodeType.DANGER_FIRE, 0.0F);
        func_184644_a(PathNodeType.DAMAGE_FIRE, 0.0F);
    }

    @Override
    protected void func_70088_a() {
        // Super must register its own entries first; the two defaults here are skin 0 and not
        // spectral.
        super.func_70088_a();
        field_70180_af.func_187214_a(SKIN, 0);
        field_70180_af.func_187214_a(SPECTRAL, false);
    }

    public int skin() { return CleaverRules.skin(field_70180_af.func_187225_a(SKIN)); }
    public boolean spectral() { return field_70180_af.func_187225_a(SPECTRAL); }
    public int attackTimer() { return attackTimer; }

    @Override
    public ILivingEntityData func_213386_a(IServerWorld world, DifficultyInstance difficulty, SpawnReason reason, ILivingEntityData data, CompoundNBT tag) {
        // Rolls skin 0 or 1, then lets the two difficulty hooks equip and enchant the mob.
        data = super.func_213386_a(world, difficulty, reason, data, tag);
        field_70180_af.func_187227_b(SKIN, field_70146_Z.nextInt(2));
        func_180481_a(difficulty);
        func_180483_b(difficulty);
        return data;
    }

    @Override
    protected void func_180481_a(DifficultyInstance difficulty) {
        // After the base call, the fixed sword, head item and chest item overwrite those slots.
        super.func_180481_a(difficulty);
        func_184201_a(EquipmentSlotType.MAINHAND, new ItemStack(ModItems.CLEAVER_SWORD.get()));
        func_184201_a(EquipmentSlotType.HEAD, new ItemStack(Items.field_151169_ag));
        func_184201_a(EquipmentSlotType.CHEST, new ItemStack(Items.field_151171_ah));
    }

    @Override
    protected void func_175445_a(ItemEntity item) {
        // Pickup is allowed only for items that CambionRules.canPickUp accepts.
        if (CambionRules.canPickUp(item.func_92059_d().func_77973_b())) { super.func_175445_a(item); }
    }

    @Override
    public void func_213281_b(CompoundNBT tag) {
        super.func_213281_b(tag);
        tag.func_74768_a("skin", skin());
        tag.func_74757_a("spectral", spectral());
        tag.func_74768_a("lifeTimeTick", lifeTime);
        // A null summoner is written as an empty string so the key is always present.
        tag.func_74778_a("summoner", summoner == null ? "" : summoner.toString());
    }

    @Override
    public void func_70037_a(CompoundNBT tag) {
        super.func_70037_a(tag);
        // The skin is normalised again on load, and a negative lifetime is raised to 0.
        field_70180_af.func_187227_b(SKIN, CleaverRules.skin(tag.func_74762_e("skin")));
        field_70180_af.func_187227_b(SPECTRAL, tag.func_74767_n("spectral"));
        lifeTime = Math.max(0, tag.func_74762_e("lifeTimeTick"));
        summoner = FeuerwurmRules.summoner(tag.func_74779_i("summoner"));
    }

    /**
     * Used as the target filter: never itself, never the summoner; every other case is decided by
     * BafometyrRules.prey from six flags.
     */
    private boolean prey(LivingEntity target) { return target != this && !target.func_110124_au().equals(summoner) && BafometyrRules.prey(target instanceof PlayerEntity, target instanceof FeuerwurmEntity || target instanceof HellhoundEntity || target instanceof BafometyrEntity, target.func_230279_az_(), AccessoryEffects.DEMONS.func_230235_a_(target.func_200600_R()), target.func_70668_bt() == CreatureAttribute.field_223223_b_, ModClothing.hasSet(target, "besmirched")); }

    @Override
    protected void func_184651_r() {
        // Lower numbers win; LookRandomlyGoal and RandomWalkingGoal share priority 3. The target
        // selector checks targets at random about once in 10 ticks, without sight or nearby
        // checks.
        field_70714_bg.func_75776_a(0, new SwimGoal(this));
        field_70714_bg.func_75776_a(1, new MeleeAttackGoal(this, 0.75, false));
        field_70714_bg.func_75776_a(2, new LookAtGoal(this, PlayerEntity.class, 5, 1));
        field_70714_bg.func_75776_a(3, new LookRandomlyGoal(this));
        field_70714_bg.func_75776_a(3, new RandomWalkingGoal(this, 0.3666666666666667));
        field_70714_bg.func_75776_a(5, new WaterAvoidingRandomWalkingGoal(this, 0.8));
        field_70715_bh.func_75776_a(0, new HurtByTargetGoal(this));
        field_70715_bh.func_75776_a(1, new NearestAttackableTargetGoal<>(this, LivingEntity.class, 10, false, false, this::prey));
    }

    @Override
    public void func_70624_b(LivingEntity target) { super.func_70624_b(target != null && target.func_110124_au().equals(summoner) ? null : target); }

    @Override
    public boolean func_70652_k(Entity target) {
        // Damage runs on the server only; the attack attribute is cut to an int, so 4.0 deals 4.
        if (field_70170_p.field_72995_K) { return false; }
        boolean hit = target.func_70097_a(DamageSource.func_76358_a(this), CleaverRules.damage(func_233637_b_(Attributes.field_233823_f_)));
        if (hit) {
            func_130011_c(target);
            // The extra effects apply only while the mob has an attack target.
            if (func_70638_az() != null) {
                func_174815_a(this, target);
                // The roll is 0 to 99, and CleaverRules.cripples passes only 0, 1 and 2, which is
                // a 3 in 100 chance.
                int roll = field_70146_Z.nextInt(100);
                if (target instanceof LivingEntity) {
                    attackTimer = 20;
                    // Event 4 tells clients to set their own attackTimer to 20.
                    field_70170_p.func_72960_a(this, (byte) 4);
                    if (CleaverRules.cripples(roll)) {
                        ((LivingEntity) target).func_195064_c(new EffectInstance(Effects.field_76421_d, 500, 3, false, false));
                        // Pushes the target along world Z by -1.5, whatever way the mob faces;
                        // players control their own movement on the client, so the new motion is
                        // sent to them in a velocity packet.
                        target.func_213317_d(target.func_213322_ci().func_72441_c(0, 0, -1.5));
                        target.field_70160_al = true;
                        if (target instanceof ServerPlayerEntity) { ((ServerPlayerEntity) target).field_71135_a.func_147359_a(new SEntityVelocityPacket(target)); }
                    }
                }
            }
        }
        return hit;
    }

    @Override
    public void func_70103_a(byte event) {
        // 4: attack swing, 5: enraged
        if (event == 4) { attackTimer = 20; } else if (event == 5) { attackTimer = Integer.MAX_VALUE - 1; } else { super.func_70103_a(event); }
    }

    @Override
    public boolean func_70687_e(EffectInstance effect) { return effect.func_188419_a() != Effects.field_76436_u && effect.func_188419_a() != Effects.field_82731_v && super.func_70687_e(effect); }
    /**
     * Fall damage never applies.
     */
    @Override public boolean func_225503_b_(float distance, float multiplier) { return false; }
    @Override public boolean func_70648_aU() { return true; }
    /**
     * The mob can despawn only while it has no custom name.
     */
    @Override public boolean func_213397_c(double distance) { return !func_145818_k_(); }
    /**
     * At most 6 of these mobs spawn together in a chunk.
     */
    @Override public int func_70641_bl() { return 6; }
    /**
     * A spectral copy gives no experience and no drops.
     */
    @Override protected boolean func_230282_cS_() { return !spectral() && super.func_230282_cS_(); }
    @Override protected int func_70693_a(PlayerEntity player) { return spectral() ? 0 : super.func_70693_a(player); }
    @Override protected void func_213333_a(DamageSource source, int looting, boolean recentlyHit) { if (!spectral()) { super.func_213333_a(source, looting, recentlyHit); } }

    @Override
    public void func_70636_d() {
        // The timer steps on both sides before the server-only part runs.
        super.func_70636_d();
        attackTimer = BafometyrRules.nextAttackTimer(attackTimer);
        if (field_70170_p.field_72995_K) { return; }
        // The value before decrement is tested: lifeTime 2 survives two ticks and the copy is
        // removed on the third, with particles. The early return skips enrage and owner sync once
        // it is gone.
        if (spectral() && lifeTime-- <= 0) {
            ((ServerWorld) field_70170_p).func_195598_a(ParticleTypes.field_197601_L, func_226277_ct_(), func_226278_cu_(), func_226281_cx_(), 20, 0.3, 0.3, 0.3, 0.0);
            func_70106_y();
            return;
        }
        // This is true on each of the six ticks in every 200-tick window while health is low, so
        // the effects, sound and event 5 repeat on each of those ticks.
        if (func_70089_S() && CleaverRules.enrages(field_70173_aa, func_110143_aJ(), func_110138_aP())) {
            func_195064_c(new EffectInstance(Effects.field_76429_m, 2000, 0));
            func_195064_c(new EffectInstance(Effects.field_76420_g, 2000, 0));
            field_70170_p.func_184133_a(null, func_233580_cy_(), ModCreatures.CLEAVER_IDLE.get(), SoundCategory.HOSTILE, 1, 1);
            attackTimer = Integer.MAX_VALUE - 1;
            field_70170_p.func_72960_a(this, (byte) 5);
        }
        // Every 60 ticks, if the owner is loaded, the mob takes the entity that last hurt the
        // owner, else the one the owner last hit; that target still passes the summoner check in
        // the setter.
        if (summoner != null && field_70173_aa % 60 == 0) {
            PlayerEntity owner = field_70170_p.func_217371_b(summoner);
            if (owner != null) {
                LivingEntity target = owner.func_70643_av() != null ? owner.func_70643_av() : owner.func_110144_aD();
                if (target != null && target != this && target.func_70089_S()) { func_70624_b(target); }
            }
        }
    }

    @Override protected SoundEvent func_184639_G() { return ModCreatures.CLEAVER_IDLE.get(); }
    @Override protected SoundEvent func_184601_bQ(DamageSource source) { return ModCreatures.CLEAVER_HURT.get(); }
    @Override protected SoundEvent func_184615_bR() { return ModCreatures.CLEAVER_DEATH.get(); }
}
