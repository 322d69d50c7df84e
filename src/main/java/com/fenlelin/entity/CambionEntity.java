/*
 * A hostile mob that rolls a shared group skin and random gear at spawn, fights with melee goals,
 * and can be bound to a summoning player by UUID. The skin and spectral flags are synced data
 * parameters, registered with defaults in func_70088_a and saved to or loaded from NBT alongside
 * lifeTime and the summoner. A successful hit sets attackTimer on the server and broadcasts event
 * 4 so clients set it too, and func_70636_d counts it down on both sides. On the server, spectral
 * instances expire when lifeTime runs out, and every 60 ticks a summoned one takes up its owner's
 * target.
 */
package com.fenlelin.entity;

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
import net.minecraft.entity.ai.goal.OpenDoorGoal;
import net.minecraft.entity.ai.goal.RandomWalkingGoal;
import net.minecraft.entity.ai.goal.SwimGoal;
import net.minecraft.entity.ai.goal.WaterAvoidingRandomWalkingGoal;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.monster.MonsterEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.pathfinding.GroundPathNavigator;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.DamageSource;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.SoundEvents;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.IServerWorld;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

public final class CambionEntity extends MonsterEntity {
	private static final DataParameter<Integer> SKIN = EntityDataManager.func_187226_a(CambionEntity.class,
			DataSerializers.field_187192_b);
	private static final DataParameter<Boolean> SPECTRAL = EntityDataManager.func_187226_a(CambionEntity.class,
			DataSerializers.field_187198_h);

	/**
	 * Remaining ticks for a spectral instance, decremented only on the server while spectral.
	 */
	private int lifeTime;
	/**
	 * UUID of the summoning player, or null; both targeting paths refuse to pick this entity.
	 */
	private UUID summoner;
	private int attackTimer;

	public CambionEntity(final EntityType<? extends CambionEntity> type, final World world) {
		super(type, world);
		field_70728_aV = 25;
		((GroundPathNavigator) func_70661_as()).func_179688_b(true);
	}

	public static AttributeModifierMap.MutableAttribute attributes() {
		return MonsterEntity.func_234295_eP_().func_233815_a_(Attributes.field_233818_a_, 35d)
				.func_233815_a_(Attributes.field_233823_f_, 4d)
				.func_233815_a_(Attributes.field_233819_b_, 32d)
				.func_233815_a_(Attributes.field_233821_d_, 0.6d)
				.func_233815_a_(Attributes.field_233826_i_, 1d)
				.func_233815_a_(Attributes.field_233827_j_, 1d)
				.func_233815_a_(Attributes.field_233820_c_, 0.2d);
	}

	@Override
	protected void func_70088_a() {
		super.func_70088_a();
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
	public ILivingEntityData func_213386_a(final IServerWorld world, final DifficultyInstance difficulty,
			final SpawnReason reason, ILivingEntityData data, final CompoundNBT tag) {
		data = super.func_213386_a(world, difficulty, reason, data, tag);
		// All five rolls are drawn before the group check, so each spawn consumes the same random
		// values even when the variant is replaced.
		int variant = field_70146_Z.nextInt(4);
		final int chestRoll = field_70146_Z.nextInt(6);
		final int meleeRoll = field_70146_Z.nextInt(8);
		final int offhandRoll = field_70146_Z.nextInt(4);
		final int tierRoll = field_70146_Z.nextInt(8);
		// The first member of a spawn group stores its variant in GroupData, and later members
		// given that data reuse it, so a group shares one skin.
		if (data instanceof GroupData) {
			variant = ((GroupData) data).variant;
		} else {
			data = new GroupData(variant);
		}
		field_70180_af.func_187227_b(SKIN, CreatureRules.skin(variant));
		final Item chest = CambionRules.chest(chestRoll);
		final Item weapon = CambionRules.weapon(meleeRoll, tierRoll);
		// A roll that maps to field_190931_a leaves the slot unchanged.
		if (chest != Items.field_190931_a) {
			func_184201_a(EquipmentSlotType.CHEST, new ItemStack(chest));
		}
		if (weapon != Items.field_190931_a) {
			func_184201_a(EquipmentSlotType.MAINHAND, new ItemStack(weapon));
		}
		// offhandRoll 0 or 1 gives the offhand item, 3 takes the difficulty-based call, and 2 does
		// neither.
		if (offhandRoll < 2) {
			func_184201_a(EquipmentSlotType.OFFHAND, new ItemStack(net.minecraft.item.Items.field_185159_cQ));
		} else if (offhandRoll > 2) {
			func_180481_a(difficulty);
		}
		// Chance scales with the difficulty value: at 1.0 it is 0.55, at 0 never.
		func_98053_h(field_70146_Z.nextFloat() < 0.55F * difficulty.func_180170_c());
		func_180483_b(difficulty);
		return data;
	}

	public final static class GroupData implements ILivingEntityData {
		final int variant;

		public GroupData(final int variant) {
			// The variant passes through CreatureRules.skin here, so a reused group variant
			// matches what skin() returns.
			this.variant = CreatureRules.skin(variant);
		}
	}

	@Override
	protected void func_175445_a(final ItemEntity item) {
		if (CambionRules.canPickUp(item.func_92059_d().func_77973_b())) {
			super.func_175445_a(item);
		}
	}

	@Override
	public boolean func_213397_c(final double distance) {
		// Never despawns, whatever the distance.
		return false;
	}

	@Override
	protected ResourceLocation func_184647_J() {
		return new ResourceLocation("minecraft", "entities/witch");
	}

	@Override
	public void func_213281_b(final CompoundNBT tag) {
		super.func_213281_b(tag);
		tag.func_74768_a("CambionType", skin());
		tag.func_74757_a("spectral", spectral());
		tag.func_74768_a("lifeTimeTick", lifeTime);
		// A null summoner is stored as an empty string and read back through
		// FeuerwurmRules.summoner.
		tag.func_74778_a("summoner", summoner == null ? "" : summoner.toString());
	}

	@Override
	public void func_70037_a(final CompoundNBT tag) {
		super.func_70037_a(tag);
		field_70180_af.func_187227_b(SKIN, CreatureRules.skin(tag.func_74762_e("CambionType")));
		field_70180_af.func_187227_b(SPECTRAL, tag.func_74767_n("spectral"));
		// Negative stored lifetimes are clamped to 0, so a spectral instance loaded that way
		// expires on its next server tick.
		lifeTime = Math.max(0, tag.func_74762_e("lifeTimeTick"));
		summoner = FeuerwurmRules.summoner(tag.func_74779_i("summoner"));
	}

	public int attackTimer() {
		return attackTimer;
	}

	private boolean prey(final LivingEntity target) {
		// equals(null) is false, so with no summoner only the self check and CambionRules.prey
		// filter.
		return target != this && !target.func_110124_au().equals(summoner) && CambionRules.prey(target);
	}

	@Override
	protected void func_184651_r() {
		field_70714_bg.func_75776_a(0, new SwimGoal(this));
		field_70714_bg.func_75776_a(1, new MeleeAttackGoal(this, 0.35D, false));
		field_70714_bg.func_75776_a(2, new LookAtGoal(this, PlayerEntity.class, 5.0F, 1.0F));
		field_70714_bg.func_75776_a(3, new LookRandomlyGoal(this));
		// Three goals share priority 3, alongside the look goal.
		field_70714_bg.func_75776_a(3, new RandomWalkingGoal(this, 0.4));
		field_70714_bg.func_75776_a(5, new WaterAvoidingRandomWalkingGoal(this, 0.8));
		field_70714_bg.func_75776_a(3, new OpenDoorGoal(this, true));
		field_70715_bh.func_75776_a(0, new HurtByTargetGoal(this));
		// Targets the nearest living entity that passes prey, with a check chance of 10 and a
		// sight requirement.
		field_70715_bh.func_75776_a(1,
				new NearestAttackableTargetGoal<LivingEntity>(this, LivingEntity.class, 10, true, false, this::prey));
	}

	@Override
	public void func_70624_b(final LivingEntity target) {
		// Every target assignment goes through here, so even revenge targeting cannot pick the
		// summoner.
		super.func_70624_b(
				target != null && target.func_110124_au().equals(summoner) ? null : target);
	}

	@Override
	public boolean func_70652_k(final Entity target) {
		boolean hit = super.func_70652_k(target);
		if (hit && target instanceof LivingEntity) {
			attackTimer = 10;
			// Event 4 reaches clients through func_70103_a, which mirrors the 10-tick attackTimer
			// there.
			field_70170_p.func_72960_a(this, (byte) 4);
			// Effect 1 (fire 25) or 2 (effect for 500 ticks) follows CambionRules.attackEffect.
			final int effect = CambionRules.attackEffect(field_70146_Z.nextInt(100), field_70146_Z.nextInt(100));
			if (effect == 1) {
				target.func_70015_d(25);
			} else if (effect == 2) {
				((LivingEntity) target).func_195064_c(new EffectInstance(Effects.field_76436_u, 500));
			}
		}
		return hit;
	}

	@Override
	public void func_70103_a(final byte event) {
		if (event == 4) {
			attackTimer = 10;
		} else {
			super.func_70103_a(event);
		}
	}

	@Override
	protected boolean func_230282_cS_() {
		return !spectral() && super.func_230282_cS_();
	}

	@Override
	protected void func_213333_a(final DamageSource source, final int looting, final boolean recentlyHit) {
		if (!spectral()) {
			super.func_213333_a(source, looting, recentlyHit);
		}
	}

	@Override
	protected int func_70693_a(final PlayerEntity player) {
		return spectral() ? 0 : super.func_70693_a(player);
	}

	@Override
	public void func_70636_d() {
		super.func_70636_d();
		// Runs before the client check so the countdown also animates on clients.
		attackTimer = ImpRules.nextAttackTimer(attackTimer);
		if (field_70170_p.field_72995_K) {
			return;
		}
		if (spectral()) {
			// Post-decrement: lifeTime 3 survives three ticks (3, 2, 1) and is removed on the
			// fourth, when the check sees 0.
			if (lifeTime-- <= 0) {
				((ServerWorld) field_70170_p).func_195598_a(ParticleTypes.field_197601_L,
						func_226277_ct_(), func_226278_cu_(), func_226281_cx_(),
						20, 0.3D, 0.3D, 0.3D, 0);
				func_70106_y();
				return;
			}
		}
		// Every 60 ticks the owner's first non-null target is adopted if alive and not this
		// entity.
		if (summoner != null && field_70173_aa % 60 == 0) {
			final PlayerEntity owner = field_70170_p.func_217371_b(summoner);
			if (owner != null) {
				final LivingEntity target = owner.func_70643_av() != null ? owner.func_70643_av() : owner.func_110144_aD();
				if (target != this && target != null && target.func_70089_S()) {
					func_70624_b(target);
				}
			}
		}
	}

	@Override
	protected SoundEvent func_184639_G() {
		return SoundEvents.field_191243_bm;
	}

	@Override
	protected SoundEvent func_184601_bQ(final DamageSource source) {
		return SoundEvents.field_191246_bp;
	}

	@Override
	protected SoundEvent func_184615_bR() {
		return SoundEvents.field_191245_bo;
	}
}
