/*
 * Defines a greater demon for the LEONARD patron. It attacks players and villagers, illagers,
 * witches and iron golems, gives a stew to pledged players, and buffs itself on a timed cycle.
 * Attribute values and the pulse, clamp and stew tests come from LeonardRules, so the entity only
 * gathers their inputs. stewTimer is its one piece of own state: it is set when a stew is handed
 * out, counted down in func_70636_d, and saved and clamped through NBT. func_70636_d,
 * func_230254_b_, func_70652_k and func_70645_a skip their work when field_72995_K is true.
 */
package com.fenlelin.entity;

import com.fenlelin.registry.ModCreatures;
import com.fenlelin.registry.ModEffects;
import com.fenlelin.registry.ModItems;
import com.fenlelin.world.DemonPledges;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.ILivingEntityData;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.SpawnReason;
import net.minecraft.entity.ai.attributes.AttributeModifierMap;
import net.minecraft.entity.ai.goal.HurtByTargetGoal;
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
import net.minecraft.entity.projectile.SmallFireballEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.EffectType;
import net.minecraft.potion.Effects;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.DamageSource;
import net.minecraft.util.Hand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.IServerWorld;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

public final class LeonardEntity extends GreaterDemonEntity {
    /**
     * Counts down from 24000 after a stew is given, and a new stew is offered only once it is back
     * at 0. It is saved under the NBT key "timer".
     */
    private int stewTimer;

    public LeonardEntity(EntityType<? extends LeonardEntity> type, World world) {
        super(type, world);
        this.field_70728_aV = 165;
        func_110163_bv();
        func_184642_a(EquipmentSlotType.MAINHAND, 0);
    }

    /**
     * Builds on the MonsterEntity base map, with the six values set in LeonardRules.attributes.
     */
    public static AttributeModifierMap.MutableAttribute attributes() {
        return LeonardRules.attributes(MonsterEntity.func_234295_eP_());
    }

    @Override
    public DemonPledges.Patron patron() {
        return DemonPledges.Patron.LEONARD;
    }

    /**
     * Lower numbers take precedence, and LookRandomlyGoal and RandomWalkingGoal share priority 3.
     * The target goals try HurtByTargetGoal first, then players, then villagers, illagers, witches
     * and iron golems.
     */
    @Override
    protected void func_184651_r() {
        this.field_70714_bg.func_75776_a(0, new SwimGoal(this));
        this.field_70714_bg.func_75776_a(1, new MeleeAttackGoal(this, 0.5D, false));
        this.field_70714_bg.func_75776_a(2, new LookAtGoal(this, PlayerEntity.class, 5.0F, 1.0F));
        this.field_70714_bg.func_75776_a(3, new LookRandomlyGoal(this));
        this.field_70714_bg.func_75776_a(3, new RandomWalkingGoal(this, 1/3D));
        this.field_70714_bg.func_75776_a(5, new WaterAvoidingRandomWalkingGoal(this, 0.8D));
        this.field_70715_bh.func_75776_a(0, new HurtByTargetGoal(this).func_220794_a());
        this.field_70715_bh.func_75776_a(1, new NearestAttackableTargetGoal<>(this, PlayerEntity.class, false));
        this.field_70715_bh.func_75776_a(2, new NearestAttackableTargetGoal<>(this, LivingEntity.class, 10, false, false,
                e -> e instanceof VillagerEntity || e instanceof AbstractIllagerEntity || e instanceof WitchEntity || e instanceof IronGolemEntity));
    }

    @Override
    public ILivingEntityData func_213386_a(IServerWorld world, DifficultyInstance difficulty, SpawnReason reason, ILivingEntityData data, CompoundNBT tag) {
        // The wand goes into the main hand before super runs, so it is already in place whatever
        // the parent setup does.
        func_184201_a(EquipmentSlotType.MAINHAND, new ItemStack(ModItems.LEONARDS_WAND.get()));
        return super.func_213386_a(world, difficulty, reason, data, tag);
    }

    @Override
    protected ActionResultType func_230254_b_(PlayerEntity player, Hand hand) {
        // The field_72995_K test is evaluated first, so the ServerWorld cast and the DemonPledges
        // lookup happen only when it is false. LeonardRules.stew needs all five conditions: a
        // pledge to LEONARD, the main hand, Items.field_151054_z in that hand, field_71068_ca of
        // at least 2, and a stewTimer of 0.
        if (!this.field_70170_p.field_72995_K && func_70089_S() && LeonardRules.stew(
                DemonPledges.get((ServerWorld) this.field_70170_p).has(player.func_110124_au(), patron()),
                hand == Hand.MAIN_HAND,
                player.func_184586_b(hand).func_77973_b() == Items.field_151054_z,
                player.field_71068_ca,
                this.stewTimer)) {
            // One item is taken from the held stack. With one item held, the hand becomes the
            // stew. With five held, four remain and the stew goes into the inventory, or is
            // dropped when func_70441_a refuses it.
            ItemStack bowls = player.func_184586_b(hand);
            bowls.func_190918_g(1);
            ItemStack stew = new ItemStack(ModItems.STEW_OF_THE_GROTESQUE.get());
            if (bowls.func_190926_b())
                player.func_184611_a(hand, stew);
            else if (!player.field_71071_by.func_70441_a(stew))
                player.func_71019_a(stew, false);

            // Blocks further stews until func_70636_d counts this back down to 0.
            this.stewTimer = 24000;

            this.field_70170_p.func_184133_a(null, player.func_233580_cy_(), SoundEvents.field_187615_H, SoundCategory.PLAYERS, 1.0F, 1.0F);
            return ActionResultType.SUCCESS;
        }
        // If any condition fails, the parent handles the interaction.
        return super.func_230254_b_(player, hand);
    }

    @Override
    public void func_70636_d() {
        super.func_70636_d();
        // Everything below is skipped while field_72995_K is true or func_70089_S() is false, so
        // the stew timer does not count down then either.
        if (this.field_70170_p.field_72995_K || !func_70089_S())
            return;

        if (this.stewTimer > 0) {
            this.stewTimer--;
        }

        // pulse is true for six consecutive counter values per period. With 200, the values 200 to
        // 205 pass and 206 fails, so these buffs are applied again on each call inside that
        // window.
        if (LeonardRules.pulse(this.field_70173_aa, 200)) {
            if (func_110143_aJ() < func_110138_aP()) {
                buff(Effects.field_76428_l, 100, 1, 6.0F);
            }

            // Both checks can pass in the same window. At a ratio of 0.3 the entity gets both
            // effects, each with its own sound and swing.
            if (func_110143_aJ() / func_110138_aP() < 0.4F) {
                buff(Effects.field_76429_m, 100, 0, 6.0F);
            }
        }

        LivingEntity target = func_70638_az();
        // Applies MORTAL_COIL once the ratio drops below 0.25. The has-effect check stops the
        // effect being reapplied on every call while it lasts.
        if (func_110143_aJ() / func_110138_aP() < 0.25F && target != null && target.func_70089_S() && !target.func_70644_a(ModEffects.MORTAL_COIL.get())) {
            target.func_195064_c(new EffectInstance(ModEffects.MORTAL_COIL.get(), 6000));
        }

        // The 450 window takes priority over the 100 one. At counter 900 both match, but only this
        // branch runs, so no fireball is fired on that call.
        if (LeonardRules.pulse(this.field_70173_aa, 450)) {
            ((ServerWorld) this.field_70170_p).func_195598_a(
                    ParticleTypes.field_197623_p,
                    func_226277_ct_(), func_226278_cu_(), func_226281_cx_(),
                    128,
                    func_213311_cf(), func_213302_cg() + 1, func_213311_cf(),
                    0.1);
            // buff is used once, for its sound and swing. The other two effects are added
            // directly, so each call here plays one sound rather than three.
            buff(Effects.field_76420_g, 300, 1, 5.0F);
            func_195064_c(new EffectInstance(Effects.field_76429_m, 300, 1));
            func_195064_c(new EffectInstance(Effects.field_76424_c, 300, 1));
        }
        else if (target instanceof PlayerEntity && target.func_70089_S() && LeonardRules.pulse(this.field_70173_aa, 100)) {
            // When func_70068_e is 16.0 or less, nothing is fired.
            if (func_70068_e(target) > 16.0D) {
                // The same func_70068_e value sets the scale of the Gaussian jitter added to the x
                // and z aim. The y aim has no jitter and runs between the two midpoints, each at
                // half of func_213302_cg().
                double spread = DemonRules.spread(func_70068_e(target));

                SmallFireballEntity ball = new SmallFireballEntity(this.field_70170_p, this,
                        target.func_226277_ct_() - func_226277_ct_() + this.field_70146_Z.nextGaussian() * spread,
                        (target.func_226278_cu_() + target.func_213302_cg() / 2) - (func_226278_cu_() + func_213302_cg() / 2),
                        target.func_226281_cx_() - func_226281_cx_() + this.field_70146_Z.nextGaussian() * spread
                );
                // The ball starts at the shooter's x and z, at half its func_213302_cg() plus 0.5
                // above its y.
                ball.func_70107_b(func_226277_ct_(), func_226278_cu_() + func_213302_cg() / 2 + 0.5D, func_226281_cx_());

                // The sound plays only if func_217376_c accepts the ball, but the swing below
                // happens either way.
                if (this.field_70170_p.func_217376_c(ball)) {
                    this.field_70170_p.func_217378_a(null, 1018, func_233580_cy_(), 0); // fireball shoot sound
                }

                func_184609_a(Hand.MAIN_HAND);
            }
        }
    }

    /**
     * Shared by the pulses: applies the effect, plays field_190021_aL at the given volume at this
     * entity's position, and swings the main hand.
     */
    private void buff(Effect effect, int ticks, int amp, float volume) {
        func_195064_c(new EffectInstance(effect, ticks, amp));
        this.field_70170_p.func_184133_a(null, func_233580_cy_(), SoundEvents.field_190021_aL, SoundCategory.HOSTILE, volume, 1.0F);
        func_184609_a(Hand.MAIN_HAND);
    }

    @Override
    public boolean func_70652_k(Entity entity) {
        // Only players get MAGIC_WEAKNESS. It is applied before super runs, whatever super then
        // returns.
        if (!this.field_70170_p.field_72995_K && entity instanceof PlayerEntity) {
            ((PlayerEntity) entity).func_195064_c(new EffectInstance(ModEffects.MAGIC_WEAKNESS.get(), 60));
        }
        return super.func_70652_k(entity);
    }

    @Override
    public boolean func_70687_e(EffectInstance effect) {
        // Rejects any effect whose type is HARMFUL; all other effects still need the parent's
        // approval.
        return effect.func_188419_a().func_220303_e() != EffectType.HARMFUL && super.func_70687_e(effect);
    }

    @Override
    public boolean func_225503_b_(float distance, float multiplier) {
        return false;
    }

    @Override
    public boolean func_70648_aU() {
        return true;
    }

    @Override
    public boolean func_213397_c(double distance) {
        return false;
    }

    @Override
    public void func_70645_a(DamageSource source) {
        // Clears MORTAL_COIL from every player within 16 on each axis. This ends, for nearby
        // players, the effect that func_70636_d places on its target.
        if (!this.field_70170_p.field_72995_K) {
            for (PlayerEntity player : this.field_70170_p.func_217357_a(PlayerEntity.class, new AxisAlignedBB(func_226277_ct_() - 16, func_226278_cu_() - 16, func_226281_cx_() - 16, func_226277_ct_() + 16, func_226278_cu_() + 16, func_226281_cx_() + 16))) {
                player.func_195063_d(ModEffects.MORTAL_COIL.get());
            }
        }
        super.func_70645_a(source);
    }

    @Override
    protected ResourceLocation func_184647_J() {
        return new ResourceLocation("fenlelin:entities/leonard");
    }

    @Override
    protected SoundEvent func_184601_bQ(DamageSource source) {
        return ModCreatures.BAFOMETYR_HURT.get();
    }

    @Override
    protected SoundEvent func_184615_bR() {
        return ModCreatures.BAFOMETYR_DEATH.get();
    }

    @Override
    public void func_213281_b(CompoundNBT tag) {
        super.func_213281_b(tag);
        tag.func_74768_a("timer", this.stewTimer);
    }

    @Override
    public void func_70037_a(CompoundNBT tag) {
        super.func_70037_a(tag);
        // The loaded value goes through LeonardRules.timer, so 30000 becomes 24000 and -5 becomes
        // 0.
        this.stewTimer = LeonardRules.timer(tag.func_74762_e("timer"));
    }
}
