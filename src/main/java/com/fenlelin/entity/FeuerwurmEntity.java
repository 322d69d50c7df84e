/*
 * A fire-dwelling monster that avoids water, heals in lava, is hurt while wet and withers what it
 * bites; it can also be summoned as a timed spectral ally. summon() fixes the owner, life ticks
 * and skin, and afterwards func_70624_b and prey keep the owner out of targeting. FeuerwurmRules
 * supplies skin clamping, UUID parsing, lava healing timing and the prey decision. func_70636_d
 * handles expiry first, then either wet damage or lava healing, then the summoner's fight every 60
 * ticks.
 */
package com.fenlelin.entity;

import com.fenlelin.combat.AccessoryEffects;
import com.fenlelin.registry.ModClothing;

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
import net.minecraft.entity.monster.MonsterEntity;
import net.minecraft.entity.passive.AnimalEntity;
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
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.IServerWorld;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

public final class FeuerwurmEntity extends MonsterEntity {
	private static final DataParameter<Integer> SKIN = EntityDataManager.func_187226_a(FeuerwurmEntity.class, DataSerializers.field_187192_b);
	private static final DataParameter<Boolean> SPECTRAL = EntityDataManager.func_187226_a(FeuerwurmEntity.class, DataSerializers.field_187198_h);

	private int lifeTime;
	private UUID summoner;

	public FeuerwurmEntity(final EntityType<? extends FeuerwurmEntity> type, final World world) {
		super(type, world);
		// Gives 20 experience normally; func_70693_a returns 0 when spectral.
		this.field_70728_aV = 20;
		// A negative priority makes water impassable for pathing; lava costs 8 instead of being
		// blocked, and fire blocks cost nothing extra.
		this.func_184644_a(PathNodeType.WATER, -1.0F);
		this.func_184644_a(PathNodeType.LAVA, 8.0F);
		this.func_184644_a(PathNodeType.DANGER_FIRE, 0.0F);
		this.func_184644_a(PathNodeType.DAMAGE_FIRE, 0.0F);
	}

	public static AttributeModifierMap.MutableAttribute attributes() {
		// Base stats: 15 health, 4 attack damage, 32 follow range, 0.3 speed, 1.5 armor and 0.25
		// toughness.
		return MonsterEntity.func_234295_eP_().func_233815_a_(Attributes.field_233818_a_, 15.0).func_233815_a_(Attributes.field_233823_f_, 4.0).func_233815_a_(Attributes.field_233819_b_, 32.0).func_233815_a_(Attributes.field_233821_d_, 0.3).func_233815_a_(Attributes.field_233826_i_, 1.5).func_233815_a_(Attributes.field_233827_j_, 0.25);
	}

	@Override
	protected void func_70088_a() {
		super.func_70088_a();
		this.field_70180_af.func_187214_a(SKIN, 0);
		this.field_70180_af.func_187214_a(SPECTRAL, false);
	}

	public int skin() {
		return FeuerwurmRules.skin(this.field_70180_af.func_187225_a(SKIN));
	}

	public boolean spectral() {
		return this.field_70180_af.func_187225_a(SPECTRAL);
	}

	/**
	 * Turns this instance into a spectral summon. It must be called on the server after the entity
	 * exists so the synced flags propagate, and a negative tick count is raised to 0.
	 */
	public void summon(final UUID owner, final int ticks, final int variant) {
		this.summoner = owner;
		this.lifeTime = Math.max(0, ticks);
		this.field_70180_af.func_187227_b(SPECTRAL, true);
		// The variant goes through the same 0..8 clamp as loaded skins, so 12 becomes 0.
		this.field_70180_af.func_187227_b(SKIN, FeuerwurmRules.skin(variant));
		// Clears any target picked before summoning, which might be the owner's ally.
		this.func_70624_b(null);
	}

	@Override
	public ILivingEntityData func_213386_a(final IServerWorld world, final DifficultyInstance difficulty, final SpawnReason reason, final ILivingEntityData data, final CompoundNBT tag) {
		// nextInt(9) gives 0..8, exactly the range FeuerwurmRules.skin accepts.
		this.field_70180_af.func_187227_b(SKIN, this.field_70146_Z.nextInt(9));
		return super.func_213386_a(world, difficulty, reason, data, tag);
	}

	@Override
	public void func_213281_b(final CompoundNBT tag) {
		super.func_213281_b(tag);
		tag.func_74768_a("skin", this.skin());
		tag.func_74757_a("spectral", this.spectral());
		tag.func_74768_a("lifeTimeTick", this.lifeTime);
		// No summoner is written as an empty string, which FeuerwurmRules.summoner turns back into
		// null on load.
		tag.func_74778_a("summoner", this.summoner == null ? "" : this.summoner.toString());
	}

	@Override
	public void func_70037_a(final CompoundNBT tag) {
		super.func_70037_a(tag);
		this.field_70180_af.func_187227_b(SKIN, FeuerwurmRules.skin(tag.func_74762_e("skin")));
		this.field_70180_af.func_187227_b(SPECTRAL, tag.func_74767_n("spectral"));
		// A negative stored count is clamped to 0, which makes a spectral worm expire on its next
		// server tick.
		this.lifeTime = Math.max(0, tag.func_74762_e("lifeTimeTick"));
		this.summoner = FeuerwurmRules.summoner(tag.func_74779_i("summoner"));
	}

	private boolean prey(final LivingEntity target) {
		final ResourceLocation id = target.func_200600_R().getRegistryName();
		// Animals and entities registered as fenlelin:hellhound are always prey unless the target
		// wears the besmirched set; otherwise prey must be neither fire-immune, a demon-tagged
		// type, nor undead.
		return target != this && !target.func_110124_au().equals(this.summoner) && FeuerwurmRules.prey(target instanceof AnimalEntity, new ResourceLocation("fenlelin", "hellhound").equals(id), target.func_230279_az_(), AccessoryEffects.DEMONS.func_230235_a_(target.func_200600_R()), target.func_70668_bt() == CreatureAttribute.field_223223_b_, ModClothing.hasSet(target, "besmirched"));
	}

	@Override
	protected void func_184651_r() {
		this.field_70714_bg.func_75776_a(0, new SwimGoal(this));
		this.field_70714_bg.func_75776_a(1, new MeleeAttackGoal(this, 0.5D, false));
		this.field_70714_bg.func_75776_a(2, new LookAtGoal(this, PlayerEntity.class, 5.0F, 1.0F));
		this.field_70714_bg.func_75776_a(3, new LookRandomlyGoal(this));
		this.field_70714_bg.func_75776_a(3, new RandomWalkingGoal(this, 0.20D));
		this.field_70714_bg.func_75776_a(3, new LeapAtTargetGoal(this, 0.4F));
		this.field_70714_bg.func_75776_a(5, new WaterAvoidingRandomWalkingGoal(this, 0.8D));
		// Retaliating against an attacker takes priority 0 and calls nearby allies.
		this.field_70715_bh.func_75776_a(0, new HurtByTargetGoal(this).func_220794_a());
		// Players count only within squared distance 2.0, about 1.41 blocks, and only if prey also
		// accepts them.
		this.field_70715_bh.func_75776_a(1, new NearestAttackableTargetGoal<>(this, PlayerEntity.class, 10, false, false, e -> this.func_70068_e(e) < 2.0D && this.prey(e)));
		// This goal filters every living entity through prey alone, with no distance limit.
		this.field_70715_bh.func_75776_a(2, new NearestAttackableTargetGoal<>(this, LivingEntity.class, 10, false, false, this::prey));
	}

	@Override
	public void func_70624_b(final LivingEntity target) {
		// Clears the target instead of setting it when the target is the summoner; a null summoner
		// never matches.
		super.func_70624_b(target != null && target.func_110124_au().equals(this.summoner) ? null : target);
	}

	@Override
	public boolean func_70652_k(final Entity target) {
		final boolean hit = super.func_70652_k(target);
		if (hit && target instanceof LivingEntity) {
			((LivingEntity) target).func_195064_c(new EffectInstance(Effects.field_82731_v, 100, 0, false, false));
		}
		return hit;
	}

	@Override
	public boolean func_70687_e(final EffectInstance effect) {
		// Only poison is refused; wither, which it inflicts itself, is still allowed.
		return effect.func_188419_a() != Effects.field_76436_u && super.func_70687_e(effect);
	}

	@Override
	public boolean func_225503_b_(final float distance, final float damageMultiplier) {
		// Always false, so falls deal no damage.
		return false;
	}

	/**
	 * Silent footsteps.
	 */
	@Override
	protected void func_180429_a(final BlockPos pos, final BlockState state) {
	}

	@Override
	protected boolean func_230282_cS_() {
		// While spectral this check is always false.
		return !this.spectral() && super.func_230282_cS_();
	}

	@Override
	protected int func_70693_a(final PlayerEntity player) {
		// A spectral worm gives no experience.
		return this.spectral() ? 0 : super.func_70693_a(player);
	}

	@Override
	public boolean func_213397_c(final double distance) {
		// Despawns at any distance unless it has a custom name.
		return !this.func_145818_k_();
	}

	@Override
	public int func_70641_bl() {
		// At most 6 per chunk in a spawn attempt.
		return 6;
	}

	@Override
	public void func_70636_d() {
		super.func_70636_d();
		// Server only, because everything below damages, heals, removes entities or spawns server
		// particles.
		if (this.field_70170_p.field_72995_K) {
			return;
		}

		// The old value is checked before decrementing, so a summon with 0 ticks is removed on its
		// first server tick and one with N ticks on tick N+1.
		if (this.spectral() && this.lifeTime-- <= 0) {
			((ServerWorld) this.field_70170_p).func_195598_a(ParticleTypes.field_197601_L, this.func_226277_ct_(), this.func_226278_cu_(), this.func_226281_cx_(), 20, 0.3D, 0.3D, 0.3D, 0.0D);
			this.func_70106_y();
			return;
		}

		// Wet worms take damage; dry ones heal in lava
		if (this.func_203008_ap()) {
			// Magic damage of 2.5 on every wet tick; particles and sound follow only when the hit
			// is accepted, for example not during invulnerability frames.
			if (this.func_70097_a(DamageSource.field_76376_m, 2.5F)) {
				((ServerWorld) this.field_70170_p).func_195598_a(ParticleTypes.field_197601_L, this.func_226277_ct_(), this.func_226278_cu_(), this.func_226281_cx_(), 20, 0.5D, 0.4D, 0.5D, 0.0D);
				this.func_184185_a(SoundEvents.field_187646_bt, 1.0F, 1.0F);
			}
		} else if (FeuerwurmRules.lavaHeals(this.field_70173_aa, false, this.func_180799_ab())) {
			this.func_70691_i(2);
		}

		// Every 60 ticks, join the fight the summoner is in
		if (this.summoner != null && this.field_70173_aa % 60 == 0) {
			final PlayerEntity owner = this.field_70170_p.func_217371_b(this.summoner);
			if (owner != null) {
				// The owner's attacker comes first; without one, the owner's last victim is
				// chosen, and func_70624_b still refuses the owner.
				final LivingEntity target = owner.func_70643_av() != null ? owner.func_70643_av() : owner.func_110144_aD();
				if (target != this && target != null && target.func_70089_S()) this.func_70624_b(target);
			}
		}
	}

	@Override
	protected SoundEvent func_184639_G() {
		// The ambient sound is used while idle; the next two overrides set the hurt and death
		// sounds.
		return SoundEvents.field_187594_A;
	}

	@Override
	protected SoundEvent func_184601_bQ(final DamageSource source) {
		return SoundEvents.field_187525_aO;
	}

	@Override
	protected SoundEvent func_184615_bR() {
		return SoundEvents.field_187600_C;
	}
}
