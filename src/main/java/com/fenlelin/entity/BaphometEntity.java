/*
 * Runs the Baphomet boss: it equips its staff on spawn, hunts players and village mobs, and sells
 * contract curses on a main-hand right click once BaphometRules.contractFailure finds no reason to
 * refuse. Each server tick while it targets a living player, it first checks the 600-tick buff
 * pulse, which ends the tick early. Otherwise it runs, in order, health-based summons, a
 * long-range pull and short fireball bursts. The summon countdown and pull cooldown live in two
 * fields that persist through NBT and are clamped on load.
 */
package com.fenlelin.entity;

import com.fenlelin.combat.PlayerCurses;
import com.fenlelin.machine.CurseData;
import com.fenlelin.registry.ModCreatures;
import com.fenlelin.registry.ModItems;
import com.fenlelin.world.DemonPledges;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.ILivingEntityData;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.SpawnReason;
import net.minecraft.entity.ai.attributes.AttributeModifierMap;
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
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.entity.projectile.SmallFireballEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.play.server.SEntityVelocityPacket;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.DamageSource;
import net.minecraft.util.Hand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.IServerWorld;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

public final class BaphometEntity extends GreaterDemonEntity {

    /**
     * Countdown between summons, kept in 0..180 ticks; only BaphometRules.summons advances it,
     * once per combat tick.
     */
    private int mobSpawnTicks;
    /**
     * Set to 40 after each pull and lowered by one on combat ticks without a pull, so pulls come
     * at most every 41 combat ticks.
     */
    private int pullCooldown;

    public BaphometEntity(EntityType<? extends BaphometEntity> type, World world) {
        super(type, world);
        field_70728_aV = 185;
        func_110163_bv(); // persistent
        func_184642_a(EquipmentSlotType.MAINHAND, 0f); // the held staff never drops
    }

    public static AttributeModifierMap.MutableAttribute attributes() {
        // Starts from the standard monster attribute map and adds the boss values held in
        // BaphometRules.
        return BaphometRules.attributes(MonsterEntity.func_234295_eP_());
    }

    @Override
    public DemonPledges.Patron patron() {
        return DemonPledges.Patron.BAPHOMET;
    }

    @Override
    protected void func_184651_r() {
        field_70714_bg.func_75776_a(0, new SwimGoal(this));
        // Lower numbers win, and the three goals at priority 3 compete on equal terms; the random
        // walk speed 0.7 * 2 / 3 works out to about 0.467.
        field_70714_bg.func_75776_a(1, new MeleeAttackGoal(this, 0.5D, false));
        field_70714_bg.func_75776_a(2, new LookAtGoal(this, PlayerEntity.class, 5f, 1f));
        field_70714_bg.func_75776_a(3, new LookRandomlyGoal(this));
        field_70714_bg.func_75776_a(3, new RandomWalkingGoal(this, 0.7 * 2.0 / 3.0));
        field_70714_bg.func_75776_a(5, new WaterAvoidingRandomWalkingGoal(this, 0.8));
        field_70714_bg.func_75776_a(3, new LeapAtTargetGoal(this, 0.4f));

        field_70715_bh.func_75776_a(0, new HurtByTargetGoal(this).func_220794_a());
        field_70715_bh.func_75776_a(1, new NearestAttackableTargetGoal<>(this, PlayerEntity.class, false));
        // Village mobs are a lower priority than players and than whoever hurt the boss; the 10
        // sets how often the search runs.
        field_70715_bh.func_75776_a(2, new NearestAttackableTargetGoal<>(this, LivingEntity.class, 10, false, false, e -> e instanceof VillagerEntity || e instanceof AbstractIllagerEntity || e instanceof WitchEntity || e instanceof IronGolemEntity));
    }

    @Override
    public ILivingEntityData func_213386_a(IServerWorld world, DifficultyInstance difficulty, SpawnReason reason, ILivingEntityData data, CompoundNBT tag) {
        // The staff is equipped on every initial spawn, and the constructor set its drop chance to
        // zero.
        func_184201_a(EquipmentSlotType.MAINHAND, new ItemStack(ModItems.CADUCEUS.get()));
        return super.func_213386_a(world, difficulty, reason, data, tag);
    }

    @Override
    protected ActionResultType func_230254_b_(PlayerEntity player, Hand hand) {
        // Off-hand clicks fall through to the default handling, so one click cannot buy two
        // contracts.
        if (hand != Hand.MAIN_HAND) return super.func_230254_b_(player, hand);
        // The client only reports success; the contract is decided on the server.
        if (field_70170_p.field_72995_K) return ActionResultType.SUCCESS;

        // A dead boss, a dead player or a spectator gets PASS, so nothing is charged.
        if (func_70089_S() && player.func_70089_S() && !player.func_175149_v()) {
            CurseData curses = PlayerCurses.read(player);

            // contractFailure checks pledge, then level, then an existing curse, so the player
            // sees only the first reason as "baphomet.fenlelin.<reason>".
            String failure = BaphometRules.contractFailure(DemonPledges.get((ServerWorld) field_70170_p).has(player.func_110124_au(), patron()), player.field_71068_ca, curses);
            if (failure != null) {
                player.func_146105_b(new TranslationTextComponent("baphomet.fenlelin." + failure), true);
                // A refusal still uses up the click, so the default interaction does not run.
                return ActionResultType.CONSUME;
            }

            // grant returns null if a contract curse is already present or curses.add fails, and
            // then nothing is written or charged.
            CurseData.Kind kind = BaphometRules.grant(curses, player.func_70681_au());
            if (kind != null) {
                PlayerCurses.write(player, curses);
                // Costs six levels, the same floor contractFailure enforces, so the level cannot
                // go negative here.
                player.func_82242_a(-6);
                // The curse name key is the kind id with ':' turned into '.', so an id "a:b"
                // becomes "a.b".
                player.func_146105_b(new TranslationTextComponent("baphomet.fenlelin.getcontract", new TranslationTextComponent(kind.id.replace(':', '.'))), true);
                field_70170_p.func_184133_a(null, player.func_233580_cy_(), SoundEvents.field_191244_bn, SoundCategory.PLAYERS, 5f, 1f);
            }
            return ActionResultType.CONSUME;
        }
        return ActionResultType.PASS;
    }

    @Override
    public void func_70636_d() {
        super.func_70636_d();
        // super runs on both sides; everything after it is server-only combat.
        if (field_70170_p.field_72995_K) return;

        // All special attacks need a living player target; other targets only get the melee goals.
        if (func_70089_S() && func_70638_az() instanceof PlayerEntity && func_70638_az().func_70089_S()) {
            PlayerEntity target = (PlayerEntity) func_70638_az();
            ServerWorld world = (ServerWorld) field_70170_p;

            // every 30 seconds: buff up instead of fighting this tick
            if (BaphometRules.pulse(field_70173_aa, 30 * 20)) {
                world.func_195598_a(ParticleTypes.field_197631_x, func_226277_ct_(), func_226278_cu_(), func_226281_cx_(), 100, func_213311_cf(), func_213302_cg() + 1, func_213311_cf(), 0.1);
                field_70170_p.func_184133_a(null, func_233580_cy_(), SoundEvents.field_187616_bj, SoundCategory.HOSTILE, 5.0F, 1);
                for (Effect effect : new Effect[] { Effects.field_76420_g, Effects.field_76429_m, Effects.field_76424_c })
                    func_195064_c(new EffectInstance(effect, 15 * 20, 1));
                return;
            }

            // Trace: below half health with the timer at 0, kind 1 is summoned and the timer
            // resets to 180. Below 0.3, the tick that takes the timer from 1 to 0 summons kind 2
            // at once. Between 0.3 and 0.5, that tick summons nothing and kind 1 comes one tick
            // later.
            BaphometRules.Summons summons = BaphometRules.summons(func_110143_aJ() / func_110138_aP(), mobSpawnTicks);
            // The returned timer must be stored back, or the countdown would never advance.
            mobSpawnTicks = summons.timer;
            if (summons.kind != 0) summonMinions(world, target, summons.kind);

            // distance
            if (BaphometRules.pull(func_70068_e(target), pullCooldown)) {
                // Adds a tenth of the horizontal offset to the player's velocity: a target 20
                // blocks away along x gains 2.0 on x, and its vertical motion is left alone.
                target.func_213317_d(target.func_213322_ci().func_72441_c((func_226277_ct_() - target.func_226277_ct_()) / 10.0, 0, (func_226281_cx_() - target.func_226281_cx_()) / 10.0));
                target.field_70133_I = true;
                // Players move on their own client, so the new velocity is sent to that player
                // directly.
                if (target instanceof ServerPlayerEntity) ((ServerPlayerEntity) target).field_71135_a.func_147359_a(new SEntityVelocityPacket(target));
                pullCooldown = 10 * 4;
            } else if (pullCooldown > 0) pullCooldown--;

            // fire attack
            if (BaphometRules.fireball(field_70173_aa, func_70068_e(target))) {
                // The DemonRules spread, scaled by Gaussian noise, jitters x and z only; y aims
                // from the boss's mid-height to the target's.
                double spread = DemonRules.spread(func_70068_e(target));
                SmallFireballEntity ball = new SmallFireballEntity(field_70170_p, this, target.func_226277_ct_() - func_226277_ct_() + field_70146_Z.nextGaussian() * spread, target.func_226278_cu_() + target.func_213302_cg() / 2 - (func_226278_cu_() + func_213302_cg() / 2), target.func_226281_cx_() - func_226281_cx_() + field_70146_Z.nextGaussian() * spread);
                // Launched half a block above mid-height.
                ball.func_70107_b(func_226277_ct_(), func_226278_cu_() + func_213302_cg() / 2 + 0.5, func_226281_cx_());
                // World event 1018 plays only if the fireball was actually added.
                if (field_70170_p.func_217376_c(ball)) field_70170_p.func_217378_a(null, 1018, func_233580_cy_(), 0);
            }
        }
    }

    private void summonMinions(ServerWorld world, PlayerEntity target, int kind) {
        // One to three minions per call.
        int amount = 1 + field_70146_Z.nextInt(3);
        for (int i = 0; i < amount; i++) {
            // Kind 1 makes a Feuerwurm; any other kind makes a Bafometyr.
            MobEntity mob = kind == 1 ? ModCreatures.FEUERWURM.get().func_200721_a(world) : ModCreatures.BAFOMETYR.get().func_200721_a(world);
            if (mob == null) continue;

            // Scattered around the boss with Gaussian offsets of 0.8 horizontally, half a block
            // up.
            mob.func_70012_b(func_226277_ct_() + field_70146_Z.nextGaussian() * 0.8, func_226278_cu_() + 0.5, func_226281_cx_() + field_70146_Z.nextGaussian() * 0.8, 0, 0);
            if (!world.func_175667_e(mob.func_233580_cy_()) || !world.func_175723_af().func_177746_a(mob.func_233580_cy_())) continue; // skip unloaded or out-of-border spots
            // Spawn setup runs after placement, so difficulty is read at the minion's own
            // position.
            mob.func_213386_a(world, world.func_175649_E(mob.func_233580_cy_()), SpawnReason.MOB_SUMMONED, null, null);

            mob.func_70624_b(target);
            // Each minion is set on the boss's target and gets a 600-tick effect at amplifier 2.
            mob.func_195064_c(new EffectInstance(Effects.field_76424_c, 30 * 20, 2));
            // Particles burst from the boss's position, only for minions the world accepted.
            if (world.func_217376_c(mob)) world.func_195598_a(ParticleTypes.field_197631_x, func_226277_ct_(), func_226278_cu_(), func_226281_cx_(), 16, mob.func_213311_cf(), mob.func_213302_cg() + 1, mob.func_213311_cf(), 0.1);
        }
        // The swing plays once per call, even if every minion was skipped.
        func_184609_a(Hand.MAIN_HAND);
    }

    @Override
    public boolean func_70652_k(Entity entity) {
        // On the client, or against non-players, the attack is plain.
        if (field_70170_p.field_72995_K || !(entity instanceof PlayerEntity)) return super.func_70652_k(entity);
        ((PlayerEntity) entity).func_195064_c(new EffectInstance(Effects.field_76440_q, 2 * 20));
        // The 40-tick effect and the heal of 2 are applied before super runs, so they happen even
        // if the hit then fails.
        func_70691_i(2);
        return super.func_70652_k(entity);
    }

    @Override // takes no fall damage
    public boolean func_225503_b_(float distance, float multiplier) {
        return false;
    }

    @Override // breathes underwater
    public boolean func_70648_aU() {
        return true;
    }

    @Override // never despawns when far away
    public boolean func_213397_c(double distance) {
        return false;
    }

    @Override
    protected ResourceLocation func_184647_J() {
        // Drops come from the mod's own loot table.
        return new ResourceLocation("fenlelin:entities/baphomet");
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
        // Both counters are saved so a reload keeps the summon and pull rhythm.
        tag.func_74768_a("mobSpawnTicks", mobSpawnTicks);
        tag.func_74768_a("pullCooldown", pullCooldown);
    }

    @Override
    public void func_70037_a(CompoundNBT tag) {
        super.func_70037_a(tag);
        // A missing key reads as 0, and out-of-range saved values are clamped to 0..180 for the
        // summon timer and 0..40 for the pull cooldown.
        mobSpawnTicks = BaphometRules.timer(tag.func_74762_e("mobSpawnTicks"), 30 * 6);
        pullCooldown = BaphometRules.timer(tag.func_74762_e("pullCooldown"), 10 * 4);
    }

}
