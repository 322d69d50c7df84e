/*
 * Shared behaviour for tameable flying birds whose subclasses choose, through owl(), between owl
 * traits and raven-style traits such as food, feathers, attack targets, sounds and skins. Synced
 * data carries the skin variant and a peck countdown, while two server-side counters saved to NBT
 * limit feather harvesting with a boline and pace feather shedding. Player clicks are checked in a
 * fixed order: boline harvesting, then taming, then the owner's sit toggle, before the parent
 * class gets them. On each server tick, func_70636_d advances the counters, may heal the bird and
 * drops shed feathers.
 */
package com.fenlelin.entity;

import com.fenlelin.item.BolineItem;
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
import net.minecraft.entity.ai.controller.FlyingMovementController;
import net.minecraft.entity.ai.goal.BreedGoal;
import net.minecraft.entity.ai.goal.FollowOwnerGoal;
import net.minecraft.entity.ai.goal.FollowParentGoal;
import net.minecraft.entity.ai.goal.HurtByTargetGoal;
import net.minecraft.entity.ai.goal.LookAtGoal;
import net.minecraft.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.entity.ai.goal.NonTamedTargetGoal;
import net.minecraft.entity.ai.goal.OwnerHurtByTargetGoal;
import net.minecraft.entity.ai.goal.OwnerHurtTargetGoal;
import net.minecraft.entity.ai.goal.SitGoal;
import net.minecraft.entity.ai.goal.SwimGoal;
import net.minecraft.entity.ai.goal.WaterAvoidingRandomFlyingGoal;
import net.minecraft.entity.passive.AnimalEntity;
import net.minecraft.entity.passive.BatEntity;
import net.minecraft.entity.passive.ChickenEntity;
import net.minecraft.entity.passive.IFlyingAnimal;
import net.minecraft.entity.passive.ParrotEntity;
import net.minecraft.entity.passive.RabbitEntity;
import net.minecraft.entity.passive.TameableEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.projectile.AbstractArrowEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.pathfinding.FlyingPathNavigator;
import net.minecraft.pathfinding.PathNavigator;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.DamageSource;
import net.minecraft.util.Hand;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.IServerWorld;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.Tags;
import net.minecraftforge.common.util.Constants;
import net.minecraftforge.event.ForgeEventFactory;

public abstract class LegacyBirdEntity extends TameableEntity implements IFlyingAnimal {
    /**
     * Skin variant index, synced to clients and read through skin(), which reports 0 for non-owls.
     */
    private static final DataParameter<Integer> SKIN = EntityDataManager.func_187226_a(LegacyBirdEntity.class, DataSerializers.field_187192_b);
    /**
     * Countdown in ticks that paces the raven peck; clients read it through peckTime().
     */
    private static final DataParameter<Integer> PECK = EntityDataManager.func_187226_a(LegacyBirdEntity.class, DataSerializers.field_187192_b);
    /**
     * Ticks left before the boline can harvest again; 0 means ready, and a harvest sets it to
     * 12000.
     */
    private int shearTimer;
    /**
     * Ticks until the next shed feather, counted down only on adults and refilled from
     * BirdRules.shedDelay.
     */
    private int shedTime;

    protected LegacyBirdEntity(EntityType<? extends LegacyBirdEntity> type, World world) {
        super(type, world);
        this.field_70728_aV = 5;
        this.field_70765_h = new FlyingMovementController(this, 10, false);
        this.shedTime = BirdRules.shedDelay(this.field_70146_Z);
        // Replaces the default of 80, which func_70088_a registers inside the super constructor,
        // with a random start of 30 to 629 ticks, so birds spawned together do not peck in step.
        this.field_70180_af.func_187227_b(PECK, this.field_70146_Z.nextInt(600) + 30);
    }

    /**
     * Owls hit harder (2.5 against 1.5) but fly slower (0.8 against 1.0), and both kinds get 8
     * health, 0.1 walking speed and a follow range of 10.
     */
    public static AttributeModifierMap.MutableAttribute attributes(boolean owl) {
        return AnimalEntity.func_233666_p_()
            .func_233815_a_(Attributes.field_233818_a_, 8.0D)
            .func_233815_a_(Attributes.field_233821_d_, 0.1D)
            .func_233815_a_(Attributes.field_233819_b_, 10.0D)
            .func_233815_a_(Attributes.field_233823_f_, owl ? 2.5D : 1.5D)
            .func_233815_a_(Attributes.field_233822_e_, owl ? 0.8D : 1.0D);
    }

    /**
     * Swaps ground pathing for a flying navigator so paths can leave the ground, setting three
     * path flags before it is used.
     */
    protected PathNavigator func_175447_b(World world) {
        FlyingPathNavigator path = new FlyingPathNavigator(this, world);
        path.func_192878_b(true);
        path.func_212239_d(true);
        path.func_192879_a(false);
        return path;
    }

    /**
     * Lower numbers take precedence; owls add a shade goal at the sit priority plus a hunting
     * goal, and following and wandering fly at 0.8 for owls and 1 otherwise.
     */
    @Override
    protected void func_184651_r() {
        double flight = this.owl() ? 0.8D : 1D;
        this.field_70714_bg.func_75776_a(0, new SwimGoal(this));
        this.field_70714_bg.func_75776_a(1, new SitGoal(this));
        if (this.owl()) {
            this.field_70714_bg.func_75776_a(1, new OwlShadeGoal(this));
        }
        this.field_70714_bg.func_75776_a(2, new BreedGoal(this, 0.05D));
        this.field_70714_bg.func_75776_a(2, new MeleeAttackGoal(this, 0.5D, false));
        this.field_70714_bg.func_75776_a(3, new LookAtGoal(this, PlayerEntity.class, 5.0F, 1.0F));
        this.field_70714_bg.func_75776_a(3, new FollowParentGoal(this, flight));
        this.field_70714_bg.func_75776_a(3, new WaterAvoidingRandomFlyingGoal(this, flight));
        this.field_70714_bg.func_75776_a(4, new FollowOwnerGoal(this, flight, 10F, 2F, true));
        this.field_70715_bh.func_75776_a(0, new HurtByTargetGoal(this).func_220794_a());
        this.field_70715_bh.func_75776_a(0, new OwnerHurtByTargetGoal(this));
        this.field_70715_bh.func_75776_a(1, new OwnerHurtTargetGoal(this));
        if (this.owl()) {
            // Owls target bats, chickens, lizards, rabbits, parrots and any entity whose class
            // name ends in "Rat"; this goal only acts while the owl is untamed.
            this.field_70715_bh.func_75776_a(2, new NonTamedTargetGoal(this, LivingEntity.class, false, e -> e instanceof BatEntity || e instanceof ChickenEntity || e instanceof LizardEntity
                                                                                                               || e instanceof RabbitEntity || e instanceof ParrotEntity || e.getClass().getName().endsWith("Rat")));
        }
    }

    @Override
    protected void func_70088_a() {
        super.func_70088_a();
        this.field_70180_af.func_187214_a(SKIN, 0);
        this.field_70180_af.func_187214_a(PECK, 80);
    }

    public int skin() {
        // Non-owls report skin 0 whatever value is stored.
        return this.owl() ? CreatureRules.skin(this.field_70180_af.func_187225_a(SKIN)) : 0;
    }

    public void skin(int value) {
        // The value passes through CreatureRules.skin here, both when it is rolled at spawn and
        // when it is loaded from NBT.
        this.field_70180_af.func_187227_b(SKIN, CreatureRules.skin(value));
    }

    /**
     * Saving both counters lets the harvest cooldown and shed timing carry over a reload.
     */
    @Override
    public void func_213281_b(CompoundNBT tag) {
        super.func_213281_b(tag);
        tag.func_74768_a("skin", this.skin());
        tag.func_74768_a("shearTimer", this.shearTimer);
        tag.func_74768_a("shedTime", this.shedTime);
    }

    @Override
    public void func_70037_a(CompoundNBT tag) {
        super.func_70037_a(tag);
        this.skin(tag.func_74762_e("skin"));
        // shearTimer is always read, and an absent key gives 0, but shedTime keeps its random
        // constructor value unless the tag holds an int under that key.
        this.shearTimer = BirdRules.shearTimer(tag.func_74762_e("shearTimer"));
        if (tag.func_150297_b("shedTime", Constants.NBT.TAG_INT)) {
            this.shedTime = BirdRules.shedTimer(tag.func_74762_e("shedTime"));
        }
    }

    @Override
    public ILivingEntityData func_213386_a(IServerWorld world, DifficultyInstance difficulty, SpawnReason reason, ILivingEntityData data, CompoundNBT tag) {
        // Owls roll 0 to 3; other birds call nextInt(1), which always gives 0.
        this.skin(this.field_70146_Z.nextInt(this.owl() ? 4 : 1));
        return super.func_213386_a(world, difficulty, reason, data, tag);
    }

    /**
     * Each change of tame state resets base max health through CreatureRules.health; the null
     * check skips this when the attribute is absent.
     */
    @Override
    public void func_70903_f(boolean tame) {
        super.func_70903_f(tame);
        if (this.func_110148_a(Attributes.field_233818_a_) != null) {
            this.func_110148_a(Attributes.field_233818_a_).func_111128_a(CreatureRules.health(tame));
        }
    }

    /**
     * Builds a fresh entity of this bird's own type; on a coin flip the child takes this parent's
     * skin, otherwise the partner's skin if the partner is a LegacyBirdEntity, and this parent's
     * skin if it is not.
     */
    public LegacyBirdEntity getBreedOffspring(ServerWorld world, AgeableEntity other) {
        LegacyBirdEntity child = (LegacyBirdEntity) this.func_200600_R().func_200721_a(world);
        if (child != null) {
            child.skin(this.field_70146_Z.nextBoolean() ? this.skin() : other instanceof LegacyBirdEntity ? ((LegacyBirdEntity) other).skin() : this.skin());
        }
        return child;
    }

    /**
     * Both birds must be distinct, of the exact same entity type, tamed, in love and not sitting.
     */
    @Override
    public boolean func_70878_b(AnimalEntity other) {
        return other != this && other instanceof LegacyBirdEntity && other.func_200600_R() == this.func_200600_R()
               && this.func_70909_n() && ((LegacyBirdEntity) other).func_70909_n() && this.func_70880_s() && other.func_70880_s() && !this.func_233685_eM_() && !((LegacyBirdEntity) other).func_233685_eM_();
    }

    /**
     * Owls breed on one specific item, other birds on anything in the Forge seeds tag.
     */
    @Override
    public boolean func_70877_b(ItemStack stack) {
        return this.owl() ? stack.func_77973_b() == Items.field_179558_bo : stack.func_77973_b().func_206844_a(Tags.Items.SEEDS);
    }

    /**
     * The first matching branch returns, so breeding items only reach the parent handling when no
     * earlier branch claims the click.
     */
    @Override
    public ActionResultType func_230254_b_(PlayerEntity player, Hand hand) {
        ItemStack held = player.func_184586_b(hand);

        if (held.func_77973_b() instanceof BolineItem) {
            // Only the server harvests, and only with the cooldown at 0; blocked clicks still
            // return a success-type result, so the click is consumed.
            if (!this.field_70170_p.field_72995_K && this.shearTimer == 0) {
                this.func_199701_a_(new ItemStack(this.feather(), BirdRules.featherCount(this.field_70146_Z)));
                this.shearTimer = 12000;
            }
            return ActionResultType.func_233537_a_(this.field_70170_p.field_72995_K);
        }

        // An untamed bird takes one item per taming-food click unless the player is in creative
        // mode, whether or not taming succeeds.
        if (!this.func_70909_n() && this.tamingFood(held.func_77973_b())) {
            if (!this.field_70170_p.field_72995_K) {
                if (!player.func_184812_l_()) {
                    held.func_190918_g(1);
                }

                if (!this.func_174814_R()) {
                    this.func_184185_a(SoundEvents.field_192797_eu, 1.0F, 1.0F + (this.field_70146_Z.nextFloat() - this.field_70146_Z.nextFloat()) * 0.2F);
                }

                // Taming needs CreatureRules.tameRoll to accept a roll of 0 to 4 and the Forge
                // tame event not to be cancelled; success heals to full and drops the attack
                // target, and the status byte sent differs between the two branches.
                if (CreatureRules.tameRoll(this.field_70146_Z.nextInt(5)) && !ForgeEventFactory.onAnimalTame(this, player)) {
                    this.func_193101_c(player);
                    this.func_70691_i(this.func_110138_aP());
                    this.func_70624_b(null);
                    this.field_70170_p.func_72960_a(this, (byte) 7);
                } else {
                    this.field_70170_p.func_72960_a(this, (byte) 6);
                }
            }
            return ActionResultType.func_233537_a_(this.field_70170_p.field_72995_K);
        }

        // Only the owner toggles sitting, and only with a non-breeding item; navigation and the
        // attack target are cleared so the bird stops where it is.
        if (this.func_70909_n() && this.func_152114_e(player) && !this.func_70877_b(held)) {
            if (!this.field_70170_p.field_72995_K) {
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
        // The flag to CreatureRules.reducedDamage is true only when the true source is an entity
        // that is neither a player nor an arrow.
        boolean hit = super.func_70097_a(source, CreatureRules.reducedDamage(amount, attacker != null && !(attacker instanceof PlayerEntity) && !(attacker instanceof AbstractArrowEntity)));
        // A hit that lands on the server makes the bird stand up.
        if (hit && !this.field_70170_p.field_72995_K) {
            this.func_233687_w_(false);
        }
        return hit;
    }

    private Item feather() {
        // Owls drop the vanilla feather, other birds the raven feather item.
        return this.owl() ? Items.field_151008_G : ModItems.RAVENS_FEATHER.get();
    }

    /**
     * Owls reuse SnakeRules.tamingFood; other birds take gold, iron, cold iron or silver nuggets.
     */
    private boolean tamingFood(Item item) {
        if (this.owl()) {
            return SnakeRules.tamingFood(item);
        }
        return item == Items.field_151074_bl || item == Items.field_191525_da || item == ModItems.COLD_IRON_NUGGET.get() || item == ModItems.SILVER_NUGGET.get();
    }

    @Override
    public boolean func_70652_k(Entity target) {
        // Damage equals the current attack damage attribute, so 2.5 for owls and 1.5 for others
        // unless modified.
        return target.func_70097_a(DamageSource.func_76358_a(this), (float) this.func_233637_b_(Attributes.field_233823_f_));
    }

    @Override
    public int func_70641_bl() {
        // Caps a spawn group at 6.
        return 6;
    }

    public int peckTime() {
        return this.field_70180_af.func_187225_a(PECK);
    }

    /**
     * Decides every owl-versus-raven branch in this class.
     */
    protected abstract boolean owl();

    public boolean isFlying() {
        // Counts as flying whenever off the ground, including while falling.
        return !this.func_233570_aj_();
    }

    /**
     * Returning false means these birds take no fall damage, and the empty func_184231_a below
     * leaves fall tracking with nothing to do.
     */
    @Override
    public boolean func_225503_b_(float distance, float multiplier) {
        return false;
    }

    @Override
    protected void func_184231_a(double y, boolean grounded, BlockState state, BlockPos pos) {}

    @Override
    public void func_70636_d() {
        super.func_70636_d();
        // While airborne and not rising, vertical speed is scaled by 0.6 each tick, so -0.5
        // becomes -0.3.
        if (!this.func_233570_aj_() && this.func_213322_ci().field_72448_b <= 0D) {
            this.func_213317_d(this.func_213322_ci().func_216372_d(1D, 0.6D, 1D));
        }
        if (!this.field_70170_p.field_72995_K) {
            // CreatureRules.lizardHeals uses the age in ticks to decide when to heal 2 health.
            if (CreatureRules.lizardHeals(this.field_70173_aa)) {
                this.func_70691_i(2F);
            }
            if (this.shearTimer > 0) {
                this.shearTimer--;
            }

            // Babies never shed; an adult drops one feather when the countdown reaches 0, then
            // draws a new delay.
            if (!this.func_70631_g_()) {
                if (--this.shedTime <= 0) {
                    this.func_199703_a(this.feather());
                    this.shedTime = BirdRules.shedDelay(this.field_70146_Z);
                }
            }

            if (!this.owl()) {
                int peck = this.peckTime();
                // While airborne or moving, a count of 61 or less jumps back to 80, so the stored
                // value cycles from 79 down to 61 and only goes below 61 while the bird is
                // grounded and still. For example, a grounded bird at 1 reaches 0 and redraws a
                // value from 30 to 629.
                if ((!this.func_233570_aj_() || this.func_70605_aq().func_75640_a()) && peck <= 61) {
                    peck = 80;
                }
                this.field_70180_af.func_187227_b(PECK, --peck <= 0 ? this.field_70146_Z.nextInt(600) + 30 : peck);
            }
        }
    }

    @Override
    protected SoundEvent func_184639_G() {
        // Owls hoot, other birds cry.
        return this.owl() ? ModCreatures.OWL_HOOT.get() : ModCreatures.RAVEN_CRY.get();
    }

    @Override
    protected float func_70599_aP() {
        // Owls play their sounds at half volume.
        return this.owl() ? 0.5F : super.func_70599_aP();
    }

    public AgeableEntity func_241840_a(ServerWorld world, AgeableEntity entity) {
        // Delegates so the parent breeding routine gets the same skin inheritance.
        return this.getBreedOffspring(world, entity);
    }
}
