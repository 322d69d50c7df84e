/*
 * A hostile monster that also works as a merchant, trading with one player at a time on the server
 * and fighting with melee and fireballs otherwise. Trading and combat exclude each other: while
 * the buyer field is set, the entity stands still, picks no prey and shoots nothing. Gaining a
 * target, taking damage, dying, removal or failing the DemonRules customer check each clear the
 * buyer through closeTrade. Each server tick rechecks the customer, heals in lava, advances the
 * trade state and may fire a spread fireball. Skin, trades and a flag that disables trading are
 * kept in NBT.
 */
package com.fenlelin.entity;

import com.fenlelin.combat.AccessoryEffects;
import com.fenlelin.item.LegacyAccessoryItem;
import com.fenlelin.registry.ModClothing;
import com.fenlelin.trade.DemonMerchantState;

import java.util.EnumSet;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.ILivingEntityData;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.SpawnReason;
import net.minecraft.entity.ai.attributes.AttributeModifierMap;
import net.minecraft.entity.ai.goal.Goal;
import net.minecraft.entity.ai.goal.HurtByTargetGoal;
import net.minecraft.entity.ai.goal.LookAtGoal;
import net.minecraft.entity.ai.goal.LookRandomlyGoal;
import net.minecraft.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.entity.ai.goal.NearestAttackableTargetGoal;
import net.minecraft.entity.ai.goal.RandomWalkingGoal;
import net.minecraft.entity.ai.goal.SwimGoal;
import net.minecraft.entity.item.ExperienceOrbEntity;
import net.minecraft.entity.merchant.IMerchant;
import net.minecraft.entity.monster.MonsterEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.entity.projectile.SmallFireballEntity;
import net.minecraft.inventory.container.Container;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.item.MerchantOffer;
import net.minecraft.item.MerchantOffers;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.network.play.server.SEntityVelocityPacket;
import net.minecraft.pathfinding.PathNodeType;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.stats.Stats;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.DamageSource;
import net.minecraft.util.Hand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.text.IFormattableTextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.IServerWorld;
import net.minecraft.world.World;

import org.apache.logging.log4j.LogManager;

/** Demon that hurls fireballs at its targets and trades with players. */
public class DemonEntity extends MonsterEntity implements IMerchant {
    /**
     * Synced skin index, registered with default 0 and clamped to 0..3 by DemonRules.skin whenever
     * it is read.
     */
    private static final DataParameter<Integer> SKIN = EntityDataManager.func_187226_a(DemonEntity.class, DataSerializers.field_187192_b);

    /**
     * Rolled at random in the constructor and replaced by the saved copy on load.
     */
    private DemonMerchantState trades;
    /**
     * The player currently trading, or null; while non-null, prey rejects every target and the
     * priority-0 goal holds the entity in place.
     */
    private PlayerEntity buyer;
    /**
     * Menu the buyer had open right after the trade screen was requested; validCustomer needs the
     * buyer to still show it, so closing the screen ends the trade.
     */
    private Container tradingMenu;
    private MerchantOffers clientOffers = new MerchantOffers();
    /**
     * opening is true only while the screen is being opened, so validCustomer passes before
     * tradingMenu is known; invalidTrades disables trading and saving trades after a failed load.
     */
    private boolean opening, invalidTrades;
    /**
     * Attack animation ticks, set to 10 on a hit (server directly, client through entity event 4)
     * and counted down in the tick method.
     */
    private int attackTimer;

    /**
     * Water gets path cost -1 so routes avoid it, lava a cost of 8, and both fire types cost 0.
     */
    public DemonEntity(EntityType<? extends DemonEntity> type, World world) {
        super(type, world);
        field_70728_aV = 75;
        func_110163_bv();
        func_184644_a(PathNodeType.WATER, -1F);
        func_184644_a(PathNodeType.LAVA, 8F);
        func_184644_a(PathNodeType.DANGER_FIRE, 0F);
        func_184644_a(PathNodeType.DAMAGE_FIRE, 0F);
        trades = DemonMerchantState.random(field_70146_Z);
    }

    public static AttributeModifierMap.MutableAttribute attributes() {
        return DemonRules.attributes(MonsterEntity.func_234295_eP_());
    }

    @Override protected void func_70088_a() { super.func_70088_a(); field_70180_af.func_187214_a(SKIN, 0); }
    public int skin() { return DemonRules.skin(field_70180_af.func_187225_a(SKIN)); }
    public int attackTimer() { return attackTimer; }

    @Override
    public ILivingEntityData func_213386_a(IServerWorld world, DifficultyInstance difficulty, SpawnReason reason,
                                           ILivingEntityData data, CompoundNBT tag) {
        // Picks one of four skins, then builds a name: a one-in-three chance of one of 102 prefix
        // keys plus a space, then always one of 518 given-name keys; for example prefix 7 and name
        // 300 give "prefix.7", " ", "given_name.300".
        field_70180_af.func_187227_b(SKIN, field_70146_Z.nextInt(4));
        IFormattableTextComponent name = new StringTextComponent("");
        if (field_70146_Z.nextInt(3) == 0) name = name.func_230529_a_(new TranslationTextComponent("entity.fenlelin.prefix." + field_70146_Z.nextInt(102))).func_240702_b_(" ");
        name = name.func_230529_a_(new TranslationTextComponent("entity.fenlelin.given_name." + field_70146_Z.nextInt(518)));
        func_200203_b(name);
        return super.func_213386_a(world, difficulty, reason, data, tag);
    }

    /**
     * Target filter: nothing while trading, never itself, dead entities, creative players or
     * spectators; DemonRules.prey then decides, using a fresh 0..3 roll drawn on each check that
     * gets that far.
     */
    private boolean prey(LivingEntity target) {
        return buyer == null && target != this && target.func_70089_S() && (!(target instanceof PlayerEntity) || !((PlayerEntity) target).func_184812_l_())
                && !target.func_175149_v() && DemonRules.prey(target.func_230279_az_(), AccessoryEffects.wearing(target, LegacyAccessoryItem.Kind.HELLISH), ModClothing.hasSet(target, "besmirched"), field_70146_Z.nextInt(4));
    }

    @Override protected void func_184651_r() {
        field_70714_bg.func_75776_a(0, new SwimGoal(this));
        // Claims move and look while a buyer exists, so lower-priority goals using those flags,
        // including melee and wandering, cannot run; each tick it stops navigation and faces the
        // buyer.
        field_70714_bg.func_75776_a(0, new Goal() {
            { func_220684_a(EnumSet.of(Flag.MOVE, Flag.LOOK)); }
            @Override public boolean func_75250_a() { return buyer != null; }
            @Override public void func_75246_d() {
                func_70661_as().func_75499_g();
                if (buyer != null) func_70671_ap().func_75651_a(buyer, 10F, 40F);
            }
        });
        field_70714_bg.func_75776_a(1, new MeleeAttackGoal(this, 0.5D, false));
        field_70714_bg.func_75776_a(2, new LookAtGoal(this, PlayerEntity.class, 5F, 1F));
        field_70714_bg.func_75776_a(3, new LookRandomlyGoal(this));
        field_70714_bg.func_75776_a(3, new RandomWalkingGoal(this, 0.5333333333333333D));
        field_70715_bh.func_75776_a(0, new HurtByTargetGoal(this).func_220794_a());
        // Chooses living targets only through prey.
        field_70715_bh.func_75776_a(1, new NearestAttackableTargetGoal<>(this, LivingEntity.class, 10, false, false, this::prey));
    }

    /**
     * Rejects the buyer outside 4 blocks (distance squared above 16), in another world, dead or
     * spectating, while the demon is wet, airborne or has a target, and for a disconnected server
     * player; after opening, the buyer must still show the recorded menu.
     */
    private boolean validCustomer() {
        return buyer != null
                && DemonRules.customer(func_70089_S() && !field_70128_L, buyer.func_70089_S(), buyer.func_175149_v(), buyer.field_70170_p == field_70170_p,
                func_70090_H(), func_233570_aj_(), field_70133_I, func_70638_az() != null, func_70068_e(buyer))
                && !(buyer instanceof ServerPlayerEntity && ((ServerPlayerEntity) buyer).func_193105_t())
                && (opening || buyer.field_71070_bA == tradingMenu);
    }

    private void closeTrade() {
        // Fields are captured first because they are cleared before the screen closes; a screen is
        // closed only if it is still the trading menu, so another screen the player opened since
        // stays open.
        PlayerEntity old = buyer;
        Container menu = tradingMenu;
        buyer = null;
        tradingMenu = null;
        opening = false;
        if (old != null && menu != null && old.field_71070_bA == menu) old.func_71053_j();
    }

    @Override protected ActionResultType func_230254_b_(PlayerEntity player, Hand hand) {
        // The two listed held items get the default interaction instead of trading.
        if (player.func_184586_b(hand).func_77973_b() == Items.field_151057_cb || player.func_184586_b(hand).func_77973_b() == Items.field_151058_ca)
            return super.func_230254_b_(player, hand);
        // Passes when trading is disabled, someone is already trading, the player sneaks or the
        // customer rules fail.
        if (invalidTrades || buyer != null || player.func_225608_bj_()
                || !DemonRules.customer(func_70089_S(), player.func_70089_S(), player.func_175149_v(), player.field_70170_p == field_70170_p, func_70090_H(),
                func_233570_aj_(), field_70133_I, func_70638_az() != null, func_70068_e(player))) return ActionResultType.PASS;
        if (!field_70170_p.field_72995_K) {
            // buyer and opening are set before the screen opens so validCustomer already accepts
            // the player during the call.
            buyer = player;
            opening = true;
            func_70661_as().func_75499_g();
            try {
                // Refreshes the offers before they are sent; besmirched clothing is passed in.
                trades.open(field_70146_Z, ModClothing.hasSet(player, "besmirched"));
                func_213707_a(player, func_145748_c_(), trades.level());
                tradingMenu = player.field_71070_bA;
                // The stat counts only main-hand interactions.
                if (hand == Hand.MAIN_HAND) player.func_195066_a(Stats.field_188074_H);
            } finally { opening = false; }
            // No trading screen opened: the player is still on their own inventory menu.
            if (tradingMenu == player.field_71069_bz) closeTrade();
        }
        return ActionResultType.func_233537_a_(field_70170_p.field_72995_K);
    }

    /**
     * Sets the buyer with no checks; null also drops the menu and the opening flag.
     */
    @Override public void func_70932_a_(PlayerEntity player) { buyer = player; if (player == null) { tradingMenu = null; opening = false; } }
    /**
     * The client reports the buyer as stored; the server reports it only while validCustomer
     * holds.
     */
    @Override public PlayerEntity func_70931_l_() { return field_70170_p.field_72995_K ? buyer : validCustomer() ? buyer : null; }

    /**
     * The server builds a new list on each call, empty while trading is disabled.
     */
    @Override public MerchantOffers func_213706_dY() {
        if (field_70170_p.field_72995_K) return clientOffers;
        MerchantOffers offers = new MerchantOffers();
        if (!invalidTrades) offers.addAll(trades.offers());
        return offers;
    }
    /**
     * A null list from the server becomes an empty one, so clientOffers is never null.
     */
    @Override public void func_213703_a(MerchantOffers offers) { if (field_70170_p.field_72995_K) clientOffers = offers == null ? new MerchantOffers() : offers; }

    @Override public void func_213704_a(MerchantOffer offer) {
        if (field_70170_p.field_72995_K || !validCustomer() || invalidTrades) return;
        // Completes only on the server for a valid customer; an accepted trade with positive xp
        // drops an orb offset 0.5 on X.
        DemonMerchantState.TradeResult result = trades.completeTrade(offer, buyer.func_110124_au(), field_70146_Z);
        if (result.accepted && result.xp > 0) field_70170_p.func_217376_c(new ExperienceOrbEntity(field_70170_p, func_226277_ct_() + 0.5D, func_226278_cu_(), func_226281_cx_(), result.xp));
    }

    @Override public void func_110297_a_(ItemStack stack) {}
    @Override public World func_190670_t_() { return field_70170_p; }
    @Override public int func_213708_dV() { return 0; }
    @Override public void func_213702_q(int xp) {}
    @Override public boolean func_213705_dZ() { return false; }
    @Override public boolean func_223340_ej() { return true; }
    @Override public SoundEvent func_213714_ea() { return SoundEvents.field_187915_go; }

    /**
     * Any new target ends an open trade before it is set, so trading never overlaps combat.
     */
    @Override public void func_70624_b(LivingEntity target) { if (target != null && buyer != null) closeTrade(); super.func_70624_b(target); }
    /**
     * Only damage that lands ends the trade, and only on the server.
     */
    @Override public boolean func_70097_a(DamageSource source, float amount) { boolean hurt = super.func_70097_a(source, amount); if (hurt && !field_70170_p.field_72995_K) closeTrade(); return hurt; }
    @Override public void func_70645_a(DamageSource source) { closeTrade(); super.func_70645_a(source); }
    @Override public void func_70106_y() { closeTrade(); super.func_70106_y(); }

    /**
     * A server-side hit starts the animation, tells clients via event 4, and gives a living target
     * a 200-tick effect at amplifier 1, fire with a value of 25 and 0.6 upward velocity; a server
     * player also gets a velocity packet so the push reaches their client.
     */
    @Override public boolean func_70652_k(Entity target) {
        boolean hit = super.func_70652_k(target);
        if (hit && !field_70170_p.field_72995_K) {
            attackTimer = 10;
            field_70170_p.func_72960_a(this, (byte) 4);
            if (target instanceof LivingEntity) {
                ((LivingEntity) target).func_195064_c(new EffectInstance(Effects.field_76431_k, 200, 1, false, false));
                target.func_70015_d(25);
                target.func_213317_d(target.func_213322_ci().func_72441_c(0D, 0.6D, 0D));
                if (target instanceof ServerPlayerEntity) ((ServerPlayerEntity) target).field_71135_a.func_147359_a(new SEntityVelocityPacket(target));
            }
        }
        return hit;
    }

    /**
     * Event 4 restarts the animation on the client; other ids go to the default handling.
     */
    @Override public void func_70103_a(byte id) { if (id == 4) attackTimer = 10; else super.func_70103_a(id); }
    /**
     * Refuses two specific effects and otherwise defers to the default rules.
     */
    @Override public boolean func_70687_e(EffectInstance effect) { return effect.func_188419_a() != Effects.field_76436_u && effect.func_188419_a() != Effects.field_82731_v && super.func_70687_e(effect); }
    /**
     * Falls never cause damage.
     */
    @Override public boolean func_225503_b_(float distance, float multiplier) { return false; }
    @Override public boolean func_70648_aU() { return true; }
    /**
     * Never despawns by distance.
     */
    @Override public boolean func_213397_c(double distanceSquared) { return false; }

    @Override protected ResourceLocation func_184647_J() {
        // Loot table follows the skin, from demon0 to demon3.
        return new ResourceLocation("fenlelin", "entities/demon" + skin());
    }

    @Override public void func_70636_d() {
        // Ends an invalid trade before the AI runs, so goals never see a stale buyer.
        if (!field_70170_p.field_72995_K && buyer != null && !validCustomer()) closeTrade();
        super.func_70636_d();
        if (attackTimer > 0) attackTimer--;
        if (field_70170_p.field_72995_K) return;
        // Heals 6 every 20 ticks while in lava.
        if (field_70173_aa % 20 == 0 && func_180799_ab()) func_70691_i(6F);
        if (func_70089_S() && !invalidTrades) {
            // The last buyer is looked up by UUID among online players; an offline one counts as
            // null, so their clothing is ignored.
            PlayerEntity last = trades.lastBuyer() == null ? null : field_70170_p.func_73046_m().func_184103_al().func_177451_a(trades.lastBuyer());
            // When the trade tick returns true, the demon gains a 200-tick effect.
            if (trades.tick(buyer != null, last != null && ModClothing.hasSet(last, "besmirched"), field_70146_Z)) func_195064_c(new EffectInstance(Effects.field_76428_l, 200, 0));
        }
        LivingEntity target = func_70638_az();
        // Fires only when not trading and the target is alive, on the ticks and distances
        // DemonRules.fires allows.
        if (func_70089_S() && buyer == null && target != null && target.func_70089_S() && DemonRules.fires(field_70173_aa, func_70068_e(target))) {
            // Jitter grows with the square root of distance: a target 16 blocks away (256 squared)
            // gives sqrt(sqrt(256)) * 0.5 = 2.
            double spread = DemonRules.spread(func_70068_e(target));
            // Aims from the demon's middle to the target's middle, with Gaussian jitter only on X
            // and Z.
            SmallFireballEntity ball = new SmallFireballEntity(field_70170_p, this,
                    target.func_226277_ct_() - func_226277_ct_() + field_70146_Z.nextGaussian() * spread,
                    target.func_226278_cu_() + target.func_213302_cg() / 2D - (func_226278_cu_() + func_213302_cg() / 2D),
                    target.func_226281_cx_() - func_226281_cx_() + field_70146_Z.nextGaussian() * spread);
            // Starts the ball 0.5 above the demon's middle.
            ball.func_70107_b(func_226277_ct_(), func_226278_cu_() + func_213302_cg() / 2D + 0.5D, func_226281_cx_());
            func_184609_a(Hand.MAIN_HAND);
            // Plays world event 1018 only if the ball was spawned.
            if (field_70170_p.func_217376_c(ball)) field_70170_p.func_217378_a(null, 1018, func_233580_cy_(), 0);
        }
    }

    @Override public void func_213281_b(CompoundNBT tag) {
        super.func_213281_b(tag);
        tag.func_74768_a("skin", skin());
        // Trades are omitted while disabled, and the flag is saved, so a reload keeps them
        // disabled.
        if (!invalidTrades) tag.func_218657_a("demonTrades", trades.save());
        tag.func_74757_a("invalidTrades", invalidTrades);
    }

    @Override public void func_70037_a(CompoundNBT tag) {
        super.func_70037_a(tag);
        // Saved skins outside 0..3 load as 0.
        field_70180_af.func_187227_b(SKIN, DemonRules.skin(tag.func_74762_e("skin")));
        invalidTrades = tag.func_74767_n("invalidTrades");
        // A loaded demon never resumes a trade.
        buyer = null;
        tradingMenu = null;
        // Without saved trades the random ones from the constructor stay; a malformed copy
        // disables trading and is logged.
        if (tag.func_74764_b("demonTrades")) try { trades = DemonMerchantState.load(tag.func_74775_l("demonTrades")); }
        catch (IllegalArgumentException ex) { invalidTrades = true; LogManager.getLogger().warn("Disabled malformed demon merchant state for {}", func_110124_au()); }
    }

    @Override protected SoundEvent func_184639_G() { return SoundEvents.field_187594_A; }
    @Override protected SoundEvent func_184615_bR() { return SoundEvents.field_187600_C; }
    @Override protected SoundEvent func_184601_bQ(DamageSource source) { return SoundEvents.field_187525_aO; }
}
