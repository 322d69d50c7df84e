/*
 * A hostile monster that melee attacks, sets living targets alight and fires volleys of small
 * fireballs. It also runs from a summoner's UUID, taking over that player's targets every 60 ticks
 * and never targeting that player. A synced spectral flag gives it a limited lifetime and no
 * experience or drops. Its per-tick logic in func_70636_d advances animation timers on both sides,
 * then on the server alone handles expiry, summoner targeting and firing, delegating its numeric
 * rules to BafometyrRules.
 */
package com.fenlelin.entity;

import com.fenlelin.combat.AccessoryEffects;
import com.fenlelin.registry.ModClothing;
import com.fenlelin.registry.ModCreatures;

import java.util.UUID;

import net.minecraft.entity.CreatureAttribute;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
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
import net.minecraft.entity.projectile.SmallFireballEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.pathfinding.PathNodeType;
import net.minecraft.util.DamageSource;
import net.minecraft.util.Hand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

public final class BafometyrEntity extends MonsterEntity {
	/**
	 * Synced boolean for the spectral state, registered with default false in func_70088_a.
	 */
	private static final DataParameter<Boolean> SPECTRAL = EntityDataManager.func_187226_a(BafometyrEntity.class, DataSerializers.field_187198_h);

	/**
	 * lifeTime counts down only while spectral, on the server; flameTimer cycles 0..7 every tick;
	 * attackTimer counts down from 40 after an attack or a volley.
	 */
	private int lifeTime, flameTimer, attackTimer;

	/**
	 * Null when there is no owner.
	 */
	private UUID summoner;

	public BafometyrEntity(EntityType<? extends BafometyrEntity> type, World world) {
		super(type, world);
		field_70728_aV = 25;
		// Lava costs 8 and fire cells cost 0, so pathing does not route around fire.
		func_184644_a(PathNodeType.LAVA, 8F);
		func_184644_a(PathNodeType.DANGER_FIRE, 0F);
		func_184644_a(PathNodeType.DAMAGE_FIRE, 0F);
	}

	public static AttributeModifierMap.MutableAttribute attributes() {
		return MonsterEntity.func_234295_eP_().func_233815_a_(Attributes.field_233818_a_, 30D).func_233815_a_(
				Attributes.field_233823_f_, 2D).func_233815_a_(Attributes.field_233819_b_, 32D).func_233815_a_(
				Attributes.field_233821_d_, 0.66D).func_233815_a_(Attributes.field_233826_i_, 1D).func_233815_a_(
				Attributes.field_233827_j_, 1D).func_233815_a_(Attributes.field_233820_c_, 0.3D);
	}

	@Override protected void func_70088_a() {
		super.func_70088_a();
		field_70180_af.func_187214_a(SPECTRAL, false);
	}

	public boolean spectral() {
		return this.field_70180_af.func_187225_a(SPECTRAL);
	}

	public int flameTimer() {
		return this.flameTimer;
	}

	public int attackTimer() {
		return this.attackTimer;
	}

	@Override public void func_213281_b(CompoundNBT tag) {
		super.func_213281_b(tag);
		tag.func_74768_a("skin", 0);
		tag.func_74757_a("spectral", spectral());
		tag.func_74768_a("lifeTimeTick", lifeTime);
		// A null summoner is saved as an empty string, which func_70037_a hands to
		// FeuerwurmRules.summoner.
		tag.func_74778_a("summoner", summoner == null ? "" : summoner.toString());
	}

	@Override public void func_70037_a(CompoundNBT tag) {
		super.func_70037_a(tag);
		field_70180_af.func_187227_b(SPECTRAL, tag.func_74767_n("spectral"));
		// Negative saved values become 0, so a loaded spectral entity with no life left despawns
		// on its next server tick.
		lifeTime = Math.max(0, tag.func_74762_e("lifeTimeTick"));
		summoner = FeuerwurmRules.summoner(tag.func_74779_i("summoner"));
	}

	/**
	 * Excludes itself and the summoner; players and rivals (HellhoundEntity or fenlelin:cleaver)
	 * qualify unless wearing the besmirched set, while others must also be not fire-immune, not
	 * matched by AccessoryEffects.DEMONS and not of attribute field_223223_b_.
	 */
	private boolean prey(LivingEntity target) {
		return target != this && !target.func_110124_au().equals(summoner) && BafometyrRules.prey(
				target instanceof PlayerEntity, target instanceof HellhoundEntity || new ResourceLocation(
						"fenlelin", "cleaver").equals(target.func_200600_R().getRegistryName()),
				target.func_230279_az_(), AccessoryEffects.DEMONS.func_230235_a_(target.func_200600_R()),
				target.func_70668_bt() == CreatureAttribute.field_223223_b_,
				ModClothing.hasSet(target, "besmirched"));
	}

	@Override protected void func_184651_r() {
		field_70714_bg.func_75776_a(0, new SwimGoal(this));
		field_70714_bg.func_75776_a(1, new MeleeAttackGoal(this, 0.75D, false));
		field_70714_bg.func_75776_a(2, new LookAtGoal(this, PlayerEntity.class, 5F, 1F));
		field_70714_bg.func_75776_a(3, new LookRandomlyGoal(this));
		// Shares priority 3 with LookRandomlyGoal.
		field_70714_bg.func_75776_a(3, new RandomWalkingGoal(this, 0.44D));
		field_70714_bg.func_75776_a(5, new WaterAvoidingRandomWalkingGoal(this, 0.8D));
		field_70715_bh.func_75776_a(0, new HurtByTargetGoal(this).func_220794_a());
		field_70715_bh.func_75776_a(1, new NearestAttackableTargetGoal<>(this, LivingEntity.class, 10,
				false, false, this::prey));
	}

	@Override public void func_70624_b(LivingEntity target) {
		// Any attempt to target the summoner clears the target instead.
		super.func_70624_b(target != null && target.func_110124_au().equals(summoner) ? null : target);
	}

	@Override public boolean func_70652_k(Entity target) {
		// Server side only, and before the normal attack so the hit lands on an already burning
		// target.
		if (!field_70170_p.field_72995_K && target instanceof LivingEntity) {
			func_184609_a(Hand.MAIN_HAND);
			target.func_70015_d(25);
		}
		return super.func_70652_k(target);
	}

	@Override public void func_70103_a(byte event) {
		// Event 4 is broadcast after each volley shot; on the client it restarts the 40-tick
		// attack timer, and all other events go to the parent.
		if (event == 4) {
			attackTimer = 40;
		} else {
			super.func_70103_a(event);
		}
	}

	@Override public boolean func_225503_b_(float distance, float multiplier) {
		return false;
	}

	@Override public boolean func_70648_aU() {
		return true;
	}

	/**
	 * Despawn is allowed at any distance, but only while func_145818_k_ is false.
	 */
	@Override public boolean func_213397_c(double distance) {
		return !this.func_145818_k_();
	}

	@Override public int func_70641_bl() {
		return 6;
	}

	/**
	 * Spectral copies give no experience and drop no loot.
	 */
	@Override protected boolean func_230282_cS_() {
		return !spectral() && super.func_230282_cS_();
	}

	@Override protected int func_70693_a(PlayerEntity player) {
		return spectral() ? 0 : super.func_70693_a(player);
	}

	@Override protected void func_213333_a(DamageSource source, int looting, boolean recentlyHit) {
		if (!spectral()) {
			super.func_213333_a(source, looting, recentlyHit);
		}
	}

	@Override public void func_70636_d() {
		super.func_70636_d();
		// Timers advance on both client and server so client rendering sees the same cycles.
		flameTimer = BafometyrRules.flame(flameTimer + 1);
		attackTimer = BafometyrRules.nextAttackTimer(attackTimer);
		if (field_70170_p.field_72995_K) {
			return;
		}
		// Post-decrement means lifeTime 3 survives three server ticks and despawns on the fourth,
		// with 20 particles at its position.
		if (spectral() && lifeTime-- <= 0) {
			((ServerWorld) field_70170_p).func_195598_a(
					ParticleTypes.field_197601_L, func_226277_ct_(), func_226278_cu_(),
					func_226281_cx_(), 20, 0.3D, 0.3D, 0.3D, 0D);
			func_70106_y();
			return;
		}
		if (summoner != null && field_70173_aa % 60 == 0) {
			// Looks the summoner up among players; if absent, nothing changes.
			final PlayerEntity owner = field_70170_p.func_217371_b(summoner);
			if (owner != null) {
				// Prefers the owner's func_70643_av target and falls back to func_110144_aD.
				final LivingEntity target = owner.func_70643_av() != null ? owner.func_70643_av()
						: owner.func_110144_aD();
				if (target != null && target != this && target.func_70089_S()) {
					func_70624_b(target);
				}
			}
		}
		final LivingEntity target = func_70638_az();
		// BafometyrRules.fires allows shots in the first six ticks of every 80 and only beyond 2
		// blocks, so a volley holds up to six fireballs.
		if (func_70089_S() && target != null && target.func_70089_S() && BafometyrRules.fires(
				field_70173_aa, func_70068_e(target))) {
			// Noise scales with the square root of distance: 16 blocks (squared 256) gives spread
			// 2, applied to x and z only.
			final double spread = BafometyrRules.spread(func_70068_e(target));
			// Aims from this entity's mid-height to the target's mid-height.
			final SmallFireballEntity fireball = new SmallFireballEntity(field_70170_p, this,
					target.func_226277_ct_() - func_226277_ct_()
							+ field_70146_Z.nextGaussian() * spread,
					target.func_226278_cu_() + target.func_213302_cg() / 2D
							- (func_226278_cu_() + func_213302_cg() / 2D),
					target.func_226281_cx_() - func_226281_cx_()
							+ field_70146_Z.nextGaussian() * spread);
			// Spawns half a block above mid-height.
			fireball.func_70107_b(
					func_226277_ct_(), func_226278_cu_() + func_213302_cg() / 2D + 0.5D,
					func_226281_cx_());
			// Sound, timer and event 4 follow only when the world accepts the fireball.
			if (field_70170_p.func_217376_c(fireball)) {
				this.field_70170_p.func_217378_a(null, 1018, func_233580_cy_(), 0);
				attackTimer = 40;
				field_70170_p.func_72960_a(this, (byte) 4);
			}
		}
	}

	@Override protected SoundEvent func_184639_G() {
		return ModCreatures.BAFOMETYR_IDLE.get();
	}

	@Override protected SoundEvent func_184601_bQ(DamageSource source) {
		return ModCreatures.BAFOMETYR_HURT.get();
	}

	@Override protected SoundEvent func_184615_bR() {
		return ModCreatures.BAFOMETYR_DEATH.get();
	}
}
