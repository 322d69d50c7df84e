/*
 * A hostile monster that drinks water for healing, resists poison and wither, takes extra damage
 * from axes and fire, and can serve a summoning player. Spawn setup in func_213386_a rolls a skin
 * and a starting item, and func_70037_a/func_213281_b carry the skin, spectral flag, remaining
 * life ticks and summoner UUID through NBT. The pure formulas live in DrudenRules, and the entity
 * feeds them its own state: tick count, wetness, distance and target traits. Each server tick
 * func_70636_d runs, in order, spectral expiry, healing, burn damage and summoner target sync. The
 * summoner UUID is filtered out in prey and again in func_70624_b, so the summoner is never kept
 * as a target.
 */
package com.fenlelin.entity;

import com.fenlelin.combat.AccessoryEffects;
import com.fenlelin.registry.ModClothing;
import com.fenlelin.registry.ModEffects;
import com.fenlelin.registry.ModItems;

import java.util.UUID;

import net.minecraft.block.BlockState;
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
import net.minecraft.entity.merchant.villager.VillagerEntity;
import net.minecraft.entity.monster.EndermanEntity;
import net.minecraft.entity.monster.MonsterEntity;
import net.minecraft.entity.passive.GolemEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.AxeItem;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.particles.ParticleTypes;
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

public final class DrudenEntity extends MonsterEntity {
	/**
	 * Both parameters are synced to clients and get their defaults (0 and false) in func_70088_a;
	 * they must be registered there before any read or write.
	 */
	private static final DataParameter<Integer> SKIN = EntityDataManager.func_187226_a(DrudenEntity.class, DataSerializers.field_187192_b);
	private static final DataParameter<Boolean> SPECTRAL = EntityDataManager.func_187226_a(DrudenEntity.class, DataSerializers.field_187198_h);

	/**
	 * Ticks left before a spectral instance removes itself; only counted down while SPECTRAL is
	 * true, and read back from NBT clamped to at least 0.
	 */
	private int lifeTime;
	/**
	 * Player that this entity will not target; null means no summoner, and then every UUID
	 * comparison against it is false.
	 */
	private UUID summoner;

	public DrudenEntity(final EntityType<? extends DrudenEntity> type, final World world) {
		super(type, world);
		// Base experience reward; func_70693_a replaces it with 0 while spectral.
		this.field_70728_aV = 45;
	}

	public static AttributeModifierMap.MutableAttribute attributes() {
		// Base stats: 30 health, 4 attack damage, 24 follow range, 0.8 movement speed, 4.14 armor
		// and 2 armor toughness.
		return MonsterEntity.func_234295_eP_().func_233815_a_(Attributes.field_233818_a_, 30.0).func_233815_a_(Attributes.field_233823_f_, 4.0).func_233815_a_(Attributes.field_233819_b_, 24.0).func_233815_a_(Attributes.field_233821_d_, 0.8).func_233815_a_(Attributes.field_233826_i_, 4.14).func_233815_a_(Attributes.field_233827_j_, 2.0);
	}

	@Override
	protected void func_70088_a() {
		super.func_70088_a();
		this.field_70180_af.func_187214_a(SKIN, 0);
		this.field_70180_af.func_187214_a(SPECTRAL, false);
	}

	public int skin() {
		return CreatureRules.skin(this.field_70180_af.func_187225_a(SKIN));
	}

	public boolean spectral() {
		return this.field_70180_af.func_187225_a(SPECTRAL);
	}

	@Override
	public ILivingEntityData func_213386_a(final IServerWorld world, final DifficultyInstance difficulty, final SpawnReason reason, ILivingEntityData data, final CompoundNBT tag) {
		// The skin is rolled before the superclass call, giving 0 to 3 with equal odds.
		this.field_70180_af.func_187227_b(SKIN, this.field_70146_Z.nextInt(4));
		data = super.func_213386_a(world, difficulty, reason, data, tag);
		// nextInt(12) gives 0..11: a roll of 0 or 1 (2 in 12) gives a thyrsus in the main hand,
		// only 11 (1 in 12) gets difficulty-based equipment, and 2..10 get nothing.
		final int roll = this.field_70146_Z.nextInt(12);
		if (roll < 2) {
			this.func_184201_a(EquipmentSlotType.MAINHAND, new ItemStack(ModItems.THYRSUS.get()));
		} else if (roll > 10) {
			this.func_180481_a(difficulty);
		}
		// The loot-pickup chance scales with clamped regional difficulty; at 1.0 it is 35%, and at
		// 0 it never picks up items.
		this.func_98053_h(this.field_70146_Z.nextFloat() < 0.35F * difficulty.func_180170_c());
		// Runs after the equipment is chosen, so a rolled thyrsus or armor can be enchanted too.
		this.func_180483_b(difficulty);
		return data;
	}

	@Override
	public void func_213281_b(final CompoundNBT tag) {
		super.func_213281_b(tag);
		tag.func_74768_a("skin", this.skin());
		tag.func_74757_a("spectral", this.spectral());
		tag.func_74768_a("lifeTimeTick", this.lifeTime);
		// A null summoner is stored as an empty string so the key is always written; func_70037_a
		// reads it back through FeuerwurmRules.summoner.
		tag.func_74778_a("summoner", this.summoner == null ? "" : this.summoner.toString());
	}

	@Override
	public void func_70037_a(final CompoundNBT tag) {
		super.func_70037_a(tag);
		this.field_70180_af.func_187227_b(SKIN, CreatureRules.skin(tag.func_74762_e("skin")));
		this.field_70180_af.func_187227_b(SPECTRAL, tag.func_74767_n("spectral"));
		// A negative stored count is raised to 0, so a spectral instance loaded with one expires
		// on its next server tick.
		this.lifeTime = Math.max(0, tag.func_74762_e("lifeTimeTick"));
		this.summoner = FeuerwurmRules.summoner(tag.func_74779_i("summoner"));
	}

	/**
	 * Target filter used by both NearestAttackableTargetGoal entries; the entity itself and the
	 * summoner are ruled out before DrudenRules.prey sees the target's traits.
	 */
	private boolean prey(final LivingEntity target) {
		final boolean explicit = target instanceof VillagerEntity || target instanceof EndermanEntity || target instanceof GolemEntity;
		// The distance passed on is squared, so DrudenRules' 2.0 limit means a player within about
		// 1.41 blocks.
		return target != this && !target.func_110124_au().equals(this.summoner) && DrudenRules.prey(target instanceof PlayerEntity, explicit, target.func_230279_az_(), target.func_200600_R().func_220341_a(AccessoryEffects.DEMONS), target.func_70668_bt() == CreatureAttribute.field_223223_b_, this.func_70068_e(target), ModClothing.hasSet(target, "besmirched") || ModClothing.hasSet(target, "green_witch"));
	}

	@Override
	protected void func_184651_r() {
		this.field_70714_bg.func_75776_a(0, new SwimGoal(this));
		// Melee is the top action after swimming; the leap at priority 3 shares its level with
		// idle looking and wandering.
		this.field_70714_bg.func_75776_a(1, new MeleeAttackGoal(this, 0.5D, false));
		this.field_70714_bg.func_75776_a(2, new LookAtGoal(this, PlayerEntity.class, 5.0F, 1.0F));
		this.field_70714_bg.func_75776_a(3, new LookRandomlyGoal(this));
		this.field_70714_bg.func_75776_a(3, new RandomWalkingGoal(this, 8.0D / 15.0D));
		this.field_70714_bg.func_75776_a(3, new LeapAtTargetGoal(this, 0.4F));
		this.field_70714_bg.func_75776_a(5, new WaterAvoidingRandomWalkingGoal(this, 0.8D));
		// Players go through prey, which only accepts them when very close and not wearing a
		// protecting clothing set.
		this.field_70715_bh.func_75776_a(1, new NearestAttackableTargetGoal<>(this, PlayerEntity.class, 10, false, false, this::prey));
		// Retaliation has the highest target priority and also calls nearby allies to help.
		this.field_70715_bh.func_75776_a(0, new HurtByTargetGoal(this).func_220794_a());
		// Players are excluded here so the close-range player rule is applied only by the
		// priority-1 goal.
		this.field_70715_bh.func_75776_a(2, new NearestAttackableTargetGoal<>(this, LivingEntity.class, 10, false, false, e -> !(e instanceof PlayerEntity) && this.prey(e)));
	}

	@Override
	public void func_70624_b(final LivingEntity target) {
		// Any attempt to target the summoner, from goals, retaliation or the summoner sync, is
		// replaced with clearing the target.
		super.func_70624_b(target != null && target.func_110124_au().equals(this.summoner) ? null : target);
	}

	@Override
	public boolean func_70652_k(final Entity target) {
		final boolean hit = super.func_70652_k(target);
		if (hit && target instanceof LivingEntity) {
			// On a successful hit on a living target, a sound plays and FEAR is applied for 500
			// ticks at level 0, with no ambient flag and no particles.
			this.func_184185_a(SoundEvents.field_189105_bM, 1.3F, 1.0F);
			((LivingEntity) target).func_195064_c(new EffectInstance(ModEffects.FEAR.get(), 500, 0, false, false));
		}
		return hit;
	}

	@Override
	public boolean func_70687_e(final EffectInstance effect) {
		// Poison and wither are always refused; any other effect goes to the superclass check.
		return effect.func_188419_a() != Effects.field_76436_u && effect.func_188419_a() != Effects.field_82731_v && super.func_70687_e(effect);
	}

	@Override
	public boolean func_225503_b_(final float distance, final float damageMultiplier) {
		// Returning false means falls never damage this entity.
		return false;
	}

	@Override
	protected boolean func_230282_cS_() {
		// While spectral this override always returns false, skipping the superclass check.
		return !this.spectral() && super.func_230282_cS_();
	}

	@Override
	protected int func_70693_a(final PlayerEntity player) {
		// Spectral instances give no experience when killed.
		return this.spectral() ? 0 : super.func_70693_a(player);
	}

	@Override
	public boolean func_70648_aU() {
		// Always true, so it never loses air underwater.
		return true;
	}

	@Override
	public void func_70636_d() {
		super.func_70636_d();
		// All the logic below changes the world, so it runs only on the server.
		if (this.field_70170_p.field_72995_K) {
			return;
		}

		// Post-decrement: the check sees the old value, so with lifeTime 2 the ticks see 2, 1,
		// then 0 and remove the entity on the third tick with a burst of particles.
		if (this.spectral() && this.lifeTime-- <= 0) {
			((ServerWorld) this.field_70170_p).func_195598_a(ParticleTypes.field_197601_L, this.func_226277_ct_(), this.func_226278_cu_(), this.func_226281_cx_(), 20, 0.3D, 0.3D, 0.3D, 0.0D);
			this.func_70106_y();
			return;
		}

		// Heals every 20 ticks: 3 for being in water plus 3 for being wet, so 6 when submerged and
		// 3 when only wet (for example from rain).
		final int healing = DrudenRules.waterHealing(this.field_70173_aa, this.func_70090_H(), this.func_203008_ap());
		if (healing > 0) {
			this.func_70691_i(healing);
		}

		// When injured, ticks whose tick count mod 200 is 0 to 5 each heal 2 and reapply
		// Regeneration III for 80 ticks, up to 12 direct healing per 200-tick cycle.
		if (DrudenRules.recovery(this.field_70173_aa, this.func_110143_aJ() < this.func_110138_aP())) {
			this.func_70691_i(2);
			this.func_195064_c(new EffectInstance(Effects.field_76428_l, 80, 2));
			this.func_184185_a(SoundEvents.field_187577_bU, 3.0F, 1.0F);
		}

		// Each tick while burning it hurts itself by 6.66 through its own func_70097_a; the source
		// has no direct entity, so the axe multiplier never applies. Particles and sound appear
		// only when the damage is accepted.
		if (this.func_70027_ad() && this.func_70097_a(DamageSource.field_76370_b, 6.66F)) {
			((ServerWorld) this.field_70170_p).func_195598_a(ParticleTypes.field_197594_E, this.func_226277_ct_(), this.func_226278_cu_() + this.func_213302_cg() / 2.0F, this.func_226281_cx_(), 20, this.func_213311_cf() / 2.0F, this.func_213302_cg() / 2.0F, this.func_213311_cf() / 2.0F, 0.0D);
			this.func_184185_a(SoundEvents.field_187555_bJ, 1.3F, 1.0F);
		}

		// Every 60 ticks, join the fight the summoner is in
		if (this.summoner != null && this.field_70173_aa % 60 == 0) {
			final PlayerEntity owner = this.field_70170_p.func_217371_b(this.summoner);
			if (owner != null) {
				// The owner's attacker is preferred; if there is none, the entity the owner last
				// attacked is used instead.
				final LivingEntity target = owner.func_70643_av() != null ? owner.func_70643_av() : owner.func_110144_aD();
				if (target != this && target != null && target.func_70089_S()) this.func_70624_b(target);
			}
		}
	}

	@Override
	public boolean func_213397_c(final double distance) {
		// Despawns at any distance unless it has a custom name.
		return !this.func_145818_k_();
	}

	@Override
	public int func_70641_bl() {
		// At most 2 per chunk in a spawn attempt.
		return 2;
	}

	/**
	 * Empty override: walking plays no step sound.
	 */
	@Override
	protected void func_180429_a(final BlockPos pos, final BlockState state) {
	}

	@Override
	public boolean func_70097_a(final DamageSource source, final float damage) {
		// Only the immediate source counts, so an arrow shot by an axe holder is not multiplied,
		// while a melee hit with an axe in the main hand is: 5 damage becomes 15.
		final Entity direct = source.func_76364_f();
		return super.func_70097_a(source,
				DrudenRules.axeDamage(damage, direct instanceof LivingEntity && ((LivingEntity) direct).func_184614_ca().func_77973_b() instanceof AxeItem));
	}

	@Override
	protected void func_213333_a(final DamageSource source, final int looting, final boolean recentlyHit) {
		// Spectral instances skip the superclass's special drops entirely.
		if (!this.spectral()) super.func_213333_a(source, looting, recentlyHit);
	}

	@Override
	protected SoundEvent func_184601_bQ(final DamageSource source) {
		// The hurt sound is the same sound played on a successful melee hit.
		return SoundEvents.field_189105_bM;
	}

	@Override
	protected SoundEvent func_184615_bR() {
		return SoundEvents.field_187553_bI;
	}
}
