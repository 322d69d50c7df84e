/*
 * A tameable snake whose goal lists drive wandering, following and hunting small prey, and whose
 * click handler sends a held item to milking for venom, taming, or the owner's toggle of a state
 * that damage later clears. Two synced values, HISS and SKIN, and the server-only milkTimer hold
 * its state. Skin reads and writes always pass through SnakeRules.skin, and the loaded cooldown
 * passes through SnakeRules.cooldown. Each server tick counts down the hiss and milking timers. A
 * lightning strike replaces the snake with a FeuerwurmEntity when that entity fits where the snake
 * stands.
 */
package com.fenlelin.entity;

import com.fenlelin.registry.ModCreatures;
import com.fenlelin.registry.ModItems;

import net.minecraft.block.BlockState;
import net.minecraft.entity.AgeableEntity;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.ILivingEntityData;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.SpawnReason;
import net.minecraft.entity.ai.attributes.AttributeModifierMap;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.ai.goal.BreedGoal;
import net.minecraft.entity.ai.goal.FollowOwnerGoal;
import net.minecraft.entity.ai.goal.FollowParentGoal;
import net.minecraft.entity.ai.goal.HurtByTargetGoal;
import net.minecraft.entity.ai.goal.LookAtGoal;
import net.minecraft.entity.ai.goal.LookRandomlyGoal;
import net.minecraft.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.entity.ai.goal.NonTamedTargetGoal;
import net.minecraft.entity.ai.goal.OwnerHurtByTargetGoal;
import net.minecraft.entity.ai.goal.OwnerHurtTargetGoal;
import net.minecraft.entity.ai.goal.RandomWalkingGoal;
import net.minecraft.entity.ai.goal.SitGoal;
import net.minecraft.entity.ai.goal.SwimGoal;
import net.minecraft.entity.ai.goal.WaterAvoidingRandomWalkingGoal;
import net.minecraft.entity.effect.LightningBoltEntity;
import net.minecraft.entity.passive.AnimalEntity;
import net.minecraft.entity.passive.ChickenEntity;
import net.minecraft.entity.passive.ParrotEntity;
import net.minecraft.entity.passive.RabbitEntity;
import net.minecraft.entity.passive.TameableEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.projectile.AbstractArrowEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.DamageSource;
import net.minecraft.util.DrinkHelper;
import net.minecraft.util.Hand;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.IServerWorld;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.event.ForgeEventFactory;

public final class SnakeEntity extends TameableEntity {

	/**
	 * HISS is a countdown in ticks that restarts at a random 30 to 629 whenever it reaches zero;
	 * hissTime exposes it to other code.
	 */
	private static final DataParameter<Integer> HISS = EntityDataManager.func_187226_a(SnakeEntity.class, DataSerializers.field_187192_b);
	/**
	 * SKIN is one of six variants, 0 to 5; because both accessors clamp it through
	 * SnakeRules.skin, a value of 7 or -1 reads or writes as 0.
	 */
	private static final DataParameter<Integer> SKIN = EntityDataManager.func_187226_a(SnakeEntity.class, DataSerializers.field_187192_b);

	/**
	 * Ticks left before this snake can be milked again. It is set to 3600 after a milking, counted
	 * down on the server, saved with the entity and clamped to 0..3600 on load.
	 */
	private int milkTimer;

	public SnakeEntity(EntityType<? extends SnakeEntity> type, World world) {
		super(type, world);
		this.field_70728_aV = 5;
		// Overwrites the default of 80 registered in func_70088_a, so each snake starts its hiss
		// countdown at a different random point.
		this.field_70180_af.func_187227_b(HISS, this.field_70146_Z.nextInt(600) + 30);
	}

	public static AttributeModifierMap.MutableAttribute attributes() {
		return AnimalEntity.func_233666_p_()
				.func_233815_a_(Attributes.field_233818_a_, 8.0)
				.func_233815_a_(Attributes.field_233821_d_, 0.3)
				.func_233815_a_(Attributes.field_233819_b_, 15.0)
				.func_233815_a_(Attributes.field_233823_f_, 1.5);
	}

	@Override
	protected void func_184651_r() {
		this.field_70714_bg.func_75776_a(0, new SwimGoal(this));
		this.field_70714_bg.func_75776_a(1, new SitGoal(this));
		this.field_70714_bg.func_75776_a(2, new BreedGoal(this, 0.15));
		this.field_70714_bg.func_75776_a(2, new MeleeAttackGoal(this, 0.5, false));
		this.field_70714_bg.func_75776_a(3, new LookAtGoal(this, PlayerEntity.class, 5.0F, 1));
		this.field_70714_bg.func_75776_a(5, new WaterAvoidingRandomWalkingGoal(this, 0.3));
		this.field_70714_bg.func_75776_a(3, new FollowParentGoal(this, 0.3));
		this.field_70714_bg.func_75776_a(3, new RandomWalkingGoal(this, 0.3));
		this.field_70714_bg.func_75776_a(3, new LookRandomlyGoal(this));
		this.field_70714_bg.func_75776_a(4, new FollowOwnerGoal(this, 0.3, 10.0F, 2.0F, false));
		this.field_70715_bh.func_75776_a(0, new HurtByTargetGoal(this).func_220794_a());
		this.field_70715_bh.func_75776_a(0, new OwnerHurtByTargetGoal(this));
		this.field_70715_bh.func_75776_a(1, new OwnerHurtTargetGoal(this));
		// Players are targeted only when func_70068_e to them is under 1, and only while the snake
		// is untamed.
		this.field_70715_bh.func_75776_a(2, new NonTamedTargetGoal<>(this, PlayerEntity.class, true, player -> this.func_70068_e(player) < 1));
		// Prey is chickens, lizards, rabbits, parrots and any class whose name ends in Rat, again
		// only while untamed.
		this.field_70715_bh.func_75776_a(3,
				new NonTamedTargetGoal<>(this, LivingEntity.class, false, e -> e instanceof ChickenEntity || e instanceof LizardEntity || e instanceof RabbitEntity || e instanceof ParrotEntity || e.getClass().getName().endsWith("Rat")));
	}

	/**
	 * Both synced values must be registered here with their defaults before the constructor body
	 * sets HISS.
	 */
	@Override
	protected void func_70088_a() {
		super.func_70088_a();
		this.field_70180_af.func_187214_a(SKIN, 0);
		this.field_70180_af.func_187214_a(HISS, 80);
	}

	public int hissTime() {
		return this.field_70180_af.func_187225_a(HISS);
	}

	public int skin() {
		return SnakeRules.skin(this.field_70180_af.func_187225_a(SKIN));
	}

	public void skin(int value) {
		this.field_70180_af.func_187227_b(SKIN, SnakeRules.skin(value));
	}

	@Override
	public void func_213281_b(CompoundNBT tag) {
		super.func_213281_b(tag);
		tag.func_74768_a("skin", this.skin());
		tag.func_74768_a("milkTimer", this.milkTimer);
	}

	@Override
	public void func_70037_a(CompoundNBT tag) {
		super.func_70037_a(tag);
		this.skin(tag.func_74762_e("skin"));
		this.milkTimer = SnakeRules.cooldown(tag.func_74762_e("milkTimer"));
	}

	@Override
	public ILivingEntityData func_213386_a(IServerWorld world, DifficultyInstance difficulty, SpawnReason reason, ILivingEntityData data, CompoundNBT tag) {
		// Picks one of the six skins at random during spawn setup, before the inherited setup
		// runs.
		this.skin(this.field_70146_Z.nextInt(6));
		return super.func_213386_a(world, difficulty, reason, data, tag);
	}

	/**
	 * Reapplies the attribute's base value whenever the tamed flag changes, so it tracks
	 * CreatureRules.health(tame); the null check skips this if the attribute is absent.
	 */
	@Override
	public void func_70903_f(boolean tame) {
		super.func_70903_f(tame);
		if (this.func_110148_a(Attributes.field_233818_a_) != null)
			this.func_110148_a(Attributes.field_233818_a_).func_111128_a(CreatureRules.health(tame));
	}

	/**
	 * The child inherits a skin by coin flip: heads takes this parent's skin, and tails takes the
	 * partner's, falling back to this parent's if the partner is not a snake. For example, parents
	 * with skins 2 and 4 give 2 or 4 with equal odds.
	 */
	public SnakeEntity getBreedOffspring(ServerWorld world, AgeableEntity other) {
		SnakeEntity result = ModCreatures.SNAKE.get().func_200721_a(world);
		if (result != null) result.skin(this.field_70146_Z.nextBoolean() ? this.skin() : other instanceof SnakeEntity ? ((SnakeEntity) other).skin() : this.skin());
		return result;
	}

	/**
	 * Mating needs a distinct snake, both passing the func_70909_n check the taming branch uses,
	 * both passing func_70880_s, and neither in the owner-toggled state.
	 */
	@Override
	public boolean func_70878_b(AnimalEntity other) {
		return other != this && other instanceof SnakeEntity && this.func_70909_n() && ((SnakeEntity) other).func_70909_n() && this.func_70880_s() && other.func_70880_s() && !this.func_233685_eM_() && !((SnakeEntity) other).func_233685_eM_();
	}

	@Override
	public boolean func_70877_b(ItemStack stack) {
		return stack.func_77973_b() == Items.field_179558_bo;
	}

	/**
	 * Branches are tried in order: the milking item first, tamed or not; then taming food for
	 * untamed snakes; then the owner's toggle. Changes happen only on the server, while each
	 * handled branch returns func_233537_a_ with the side flag so both sides report the click as
	 * handled.
	 */
	@Override
	public ActionResultType func_230254_b_(PlayerEntity player, Hand hand) {
		ItemStack stack = player.func_184586_b(hand);
		if (stack.func_77973_b() == Items.field_151069_bo) {
			if (!this.field_70170_p.field_72995_K) {
				// One shared roll feeds both checks. An adult with no cooldown and a good roll
				// gives venom, and a cooldown or a bad roll angers it. A baby with no cooldown and
				// a good roll gets neither outcome, so nothing happens.
				boolean roll = this.field_70146_Z.nextBoolean();
				if (SnakeRules.canMilk(this.func_70631_g_(), this.milkTimer, roll)) {
					player.func_184611_a(hand, DrinkHelper.func_242398_a(stack, player, new ItemStack(ModItems.SNAKE_VENOM.get())));
					// Starts the 3600-tick cooldown that func_70636_d counts down.
					this.milkTimer = 3600;
					this.func_184185_a(SoundEvents.field_187615_H, 1.0F, 1.0F);
				} else if (SnakeRules.milkAngers(this.milkTimer, roll)) {
					this.func_233687_w_(false);
					this.func_70624_b(player);
					this.func_70604_c(player);
				}
			}
			return ActionResultType.func_233537_a_(this.field_70170_p.field_72995_K);
		}
		if (!this.func_70909_n() && SnakeRules.tamingFood(stack.func_77973_b())) {
			if (!this.field_70170_p.field_72995_K) {
				// One item is used up unless func_184812_l_ holds for the player.
				if (!player.func_184812_l_()) stack.func_190918_g(1);
				if (!this.func_174814_R()) this.func_184185_a(SoundEvents.field_192797_eu, 1.0F, 1.0F + (this.field_70146_Z.nextFloat() - this.field_70146_Z.nextFloat()) * 0.2F);
				// Taming needs CreatureRules.tameRoll to accept a 0 to 4 draw and the Forge tame
				// event not to be cancelled. On success the snake gets its owner, full health and
				// no target, and the world is sent status 7; otherwise it is sent status 6.
				if (CreatureRules.tameRoll(this.field_70146_Z.nextInt(5)) && !ForgeEventFactory.onAnimalTame(this, player)) {
					this.func_193101_c(player);
					this.func_70691_i(this.func_110138_aP());
					this.func_70624_b(null);
					this.field_70170_p.func_72960_a(this, (byte) 7);
				} else this.field_70170_p.func_72960_a(this, (byte) 6);
			}
			return ActionResultType.func_233537_a_(this.field_70170_p.field_72995_K);
		}
		// Excluding the breeding item lets it fall through to the inherited handler, so an owner
		// can feed it instead of toggling.
		if (this.func_70909_n() && this.func_152114_e(player) && !this.func_70877_b(stack)) {
			if (!this.field_70170_p.field_72995_K) {
				// Flips the toggled state; the calls after it stop any jump, path and target
				// already in progress.
				this.func_233687_w_(!this.func_233685_eM_());
				this.func_70637_d(false);
				this.func_70661_as().func_75499_g();
				this.func_70624_b(null);
			}
			return ActionResultType.func_233537_a_(this.field_70170_p.field_72995_K);
		}
		return super.func_230254_b_(player, hand);
	}

	@Override
	public boolean func_70097_a(DamageSource source, float amount) {
		Entity attacker = source.func_76346_g();
		// Damage goes through CreatureRules.reducedDamage with the flag true only when the source
		// has an attacker that is neither a player nor an arrow.
		boolean result = super.func_70097_a(source, CreatureRules.reducedDamage(amount, attacker != null && !(attacker instanceof PlayerEntity) && !(attacker instanceof AbstractArrowEntity)));
		// On the server, any accepted hit clears the owner-toggled state.
		if (result && !this.field_70170_p.field_72995_K) this.func_233687_w_(false);
		return result;
	}

	@Override
	public boolean func_70652_k(Entity target) {
		boolean result = super.func_70652_k(target);
		// A successful bite applies the effect this snake refuses in func_70687_e, for 100 ticks
		// at amplifier 0, with both display flags false.
		if (result && target instanceof LivingEntity) ((LivingEntity) target).func_195064_c(new EffectInstance(Effects.field_76436_u, 100, 0, false, false));
		return result;
	}

	@Override
	public boolean func_70687_e(EffectInstance effect) {
		return effect.func_188419_a() != Effects.field_76436_u && super.func_70687_e(effect);
	}

	@Override
	public int func_70641_bl() {
		return 6;
	}

	@Override
	public void func_70636_d() {
		super.func_70636_d();

		// Runs on both sides: while the snake is airborne and not rising, vertical speed is cut to
		// 60% each tick, so -0.5 becomes -0.3.
		if (!this.func_233570_aj_() && this.func_213322_ci().field_72448_b <= 0) this.func_213317_d(this.func_213322_ci().func_216372_d(1.0, 0.6, 1.0));
		// Everything below runs on the server only; clients see HISS through the synced data.
		if (this.field_70170_p.field_72995_K) return;

		if (CreatureRules.lizardHeals(this.field_70173_aa)) this.func_70691_i(2.0F);
		if (this.milkTimer > 0) this.milkTimer--;

		int hiss = this.hissTime();
		// while airborne or moving, keep the hiss countdown from getting close to zero
		if ((!this.func_233570_aj_() || this.func_70605_aq().func_75640_a()) && hiss <= 61) hiss = 80;
		// For example, at 62 the count drops to 61, while at 61 when airborne or moving it jumps
		// to 80 and then to 79. It therefore stays between 61 and 79 and reaches zero only when
		// neither holds, where 1 becomes 0 and a new random 30 to 629 is drawn.
		this.field_70180_af.func_187227_b(HISS, --hiss <= 0 ? this.field_70146_Z.nextInt(600) + 30 : hiss);
	}

	/**
	 * Empty override, so the inherited handling for this position and block state does nothing for
	 * snakes.
	 */
	@Override
	protected void func_180429_a(BlockPos pos, BlockState state) {
	}

	@Override
	public void func_241841_a(ServerWorld world, LightningBoltEntity bolt) {
		// Conversion is skipped for dead snakes and on peaceful difficulty, and a null result from
		// the entity type also leaves the snake alone.
		if (!this.func_70089_S() || world.func_175659_aa() == Difficulty.PEACEFUL) return;
		FeuerwurmEntity result = ModCreatures.FEUERWURM.get().func_200721_a(world);
		if (result == null) return;
		// Copies position, rotation, the func_175446_cd flag, any custom name with its visibility,
		// and persistence before testing where the new entity would stand.
		result.func_70012_b(this.func_226277_ct_(), this.func_226278_cu_(), this.func_226281_cx_(), this.field_70177_z, this.field_70125_A);
		result.func_94061_f(this.func_175446_cd());
		if (this.func_145818_k_()) {
			result.func_200203_b(this.func_200201_e());
			result.func_174805_g(this.func_174833_aM());
		}
		if (this.func_104002_bU()) result.func_110163_bv();
		AxisAlignedBB bounds = result.func_174813_aQ();
		// A box with its bottom below 0 or its top above 256, or one that fails any of the world
		// checks, abandons the conversion.
		if (bounds.field_72338_b < 0 || bounds.field_72337_e > 256 || !world.func_175723_af().func_177743_a(bounds) || !world.func_175707_a(new BlockPos(bounds.field_72340_a, bounds.field_72338_b, bounds.field_72339_c), new BlockPos(bounds.field_72336_d, bounds.field_72337_e, bounds.field_72334_f)) || !world.func_226665_a__(this, bounds) || world.func_72953_d(bounds)) return;
		// This snake is removed only after the new entity is added, so a failed spawn leaves it in
		// place.
		if (world.func_217376_c(result)) this.func_70106_y();
	}

	@Override
	public AgeableEntity func_241840_a(ServerWorld world, AgeableEntity entity) {
		// Delegates to getBreedOffspring, so the skin-inheritance rule lives in one method.
		return this.getBreedOffspring(world, entity);
	}

}
