// Stand-in for the game's net.minecraft.entity.LivingEntity (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import com.mojang.datafixers.util.Pair;

import net.minecraft.block.BlockState;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.entity.ai.attributes.Attribute;
import net.minecraft.entity.ai.attributes.AttributeModifierManager;
import net.minecraft.entity.ai.attributes.AttributeModifierMap;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.ai.attributes.GlobalEntityTypeAttributes;
import net.minecraft.entity.ai.attributes.ModifiableAttributeInstance;
import net.minecraft.entity.item.ExperienceOrbEntity;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.passive.TameableEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraft.loot.LootContext;
import net.minecraft.loot.LootParameterSets;
import net.minecraft.loot.LootParameters;
import net.minecraft.loot.LootTable;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.network.IPacket;
import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.DamageSource;
import net.minecraft.util.Hand;
import net.minecraft.util.HandSide;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.GameRules;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.LivingSetAttackTargetEvent;

/**
 * Keeps health, absorption, active effects, equipment, the item in use and targets in fields, and
 * runs a reduced tick, damage, death and drop sequence that posts Forge living events for update,
 * attack, hurt, damage, death, drops, jump and target changes.
 */
public abstract class LivingEntity extends Entity {
    private final AttributeModifierManager attributes;
    private final Map<Effect, EffectInstance> activePotionsMap = new HashMap<>();
    private final Map<EquipmentSlotType, ItemStack> equipment = new EnumMap<>(EquipmentSlotType.class);
    private final Map<EquipmentSlotType, ItemStack> lastEquipment = new EnumMap<>(EquipmentSlotType.class);
    private float health;
    private float absorptionAmount;
    public int field_70737_aN;
    public int field_70738_aO;
    public int field_70725_aQ;
    public int field_70172_ad;
    public final int field_70771_an = 20;
    protected float field_110153_bc;
    protected boolean field_70729_aU;
    protected int field_70718_bc;
    protected PlayerEntity field_70717_bb;
    private LivingEntity revengeTarget;
    private int revengeTimer;
    private LivingEntity lastAttackedEntity;
    private int lastAttackedEntityTime;
    protected boolean field_70703_bu;
    public float field_70702_br;
    public float field_70701_bs;
    public float field_191988_bg;
    public float field_70761_aq;
    protected ItemStack field_184627_bm = ItemStack.field_190927_a;
    protected int field_184628_bn;

    protected LivingEntity(EntityType<? extends LivingEntity> type, World world) {
        super(type, world);
        @SuppressWarnings("unchecked")
        AttributeModifierMap map = GlobalEntityTypeAttributes.func_233835_a_((EntityType<? extends LivingEntity>) type);
        this.attributes = new AttributeModifierManager(map);
        this.health = func_110138_aP();
        for (EquipmentSlotType slot : EquipmentSlotType.values()) { equipment.put(slot, ItemStack.field_190927_a); lastEquipment.put(slot, ItemStack.field_190927_a); }
        this.field_70761_aq = this.field_70177_z;
    }

    public static AttributeModifierMap.MutableAttribute func_233639_cI_() {
        return AttributeModifierMap.func_233803_a_().func_233814_a_(Attributes.field_233818_a_).func_233814_a_(Attributes.field_233820_c_)
            .func_233814_a_(Attributes.field_233821_d_).func_233814_a_(Attributes.field_233826_i_).func_233814_a_(Attributes.field_233827_j_);
    }

    /**
     * Empty here; the game registers synced data parameters such as health, which this stub keeps
     * in a field instead.
     */
    @Override protected void func_70088_a() {}
    @Override public IPacket<?> func_213297_N() { return null; }

    public Random func_70681_au() { return field_70146_Z; }

    // attributes and health
    public AttributeModifierManager func_233645_dx_() { return attributes; }
    public ModifiableAttributeInstance func_110148_a(Attribute attribute) { return attributes.func_233779_a_(attribute); }
    public double func_233637_b_(Attribute attribute) { return attributes.func_233795_c_(attribute); }
    public float func_110143_aJ() { return health; }
    public void func_70606_j(float value) { health = Math.max(0F, Math.min(value, func_110138_aP())); }
    public final float func_110138_aP() { return (float) func_233637_b_(Attributes.field_233818_a_); }
    /**
     * The game first posts a Forge heal event and returns if it is cancelled or leaves a
     * non-positive amount; this stub posts no event.
     */
    public void func_70691_i(float amount) { float h = func_110143_aJ(); if (h > 0) func_70606_j(h + amount); }
    public float func_110139_bj() { return absorptionAmount; }
    public void func_110149_m(float amount) { absorptionAmount = Math.max(0F, amount); }
    public int func_70658_aO() { return (int) Math.floor(func_233637_b_(Attributes.field_233826_i_)); }
    protected boolean func_233643_dh_() { return func_110143_aJ() <= 0F; }
    @Override public boolean func_70089_S() { return !field_70128_L && func_110143_aJ() > 0F; }
    @Override public boolean func_70067_L() { return !field_70128_L; }
    public CreatureAttribute func_70668_bt() { return CreatureAttribute.field_223222_a_; }
    public boolean func_70631_g_() { return false; }
    public boolean func_70648_aU() { return func_70668_bt() == CreatureAttribute.field_223223_b_; }
    /**
     * Always false here, while the game checks the block at the entity's position.
     */
    public boolean func_70617_f_() { return false; }

    // effects
    public Collection<EffectInstance> func_70651_bq() { return activePotionsMap.values(); }
    public boolean func_70644_a(Effect effect) { return activePotionsMap.containsKey(effect); }
    public EffectInstance func_70660_b(Effect effect) { return activePotionsMap.get(effect); }

    public boolean func_70687_e(EffectInstance instance) {
        if (func_70668_bt() == CreatureAttribute.field_223223_b_) {
            Effect effect = instance.func_188419_a();
            if (effect == Effects.field_76428_l || effect == Effects.field_76436_u) return false;
        }
        return true;
    }

    public boolean func_195064_c(EffectInstance instance) {
        if (!func_70687_e(instance)) return false;
        EffectInstance old = activePotionsMap.get(instance.func_188419_a());
        if (old == null) {
            activePotionsMap.put(instance.func_188419_a(), instance);
            func_70670_a(instance);
            return true;
        }
        if (old.func_199308_a(instance)) { func_70695_b(old, true); return true; }
        return false;
    }

    /**
     * The game posts a cancellable Forge effect-removal event before removing; this stub removes
     * at once with no event.
     */
    public boolean func_195063_d(Effect effect) {
        EffectInstance instance = activePotionsMap.remove(effect);
        if (instance == null) return false;
        func_70688_c(instance);
        return true;
    }

    public boolean func_195061_cb() {
        if (field_70170_p.field_72995_K || activePotionsMap.isEmpty()) return false;
        for (Effect effect : new ArrayList<>(activePotionsMap.keySet())) func_195063_d(effect);
        return true;
    }

    protected void func_70670_a(EffectInstance instance) {
        if (!field_70170_p.field_72995_K) instance.func_188419_a().func_111185_a(this, attributes, instance.func_76458_c());
    }

    protected void func_70695_b(EffectInstance instance, boolean reapply) {
        if (reapply && !field_70170_p.field_72995_K) {
            Effect effect = instance.func_188419_a();
            effect.func_111187_a(this, attributes, instance.func_76458_c());
            effect.func_111185_a(this, attributes, instance.func_76458_c());
        }
    }

    protected void func_70688_c(EffectInstance instance) {
        if (!field_70170_p.field_72995_K) instance.func_188419_a().func_111187_a(this, attributes, instance.func_76458_c());
    }

    protected void func_70679_bo() {
        for (EffectInstance instance : new ArrayList<>(activePotionsMap.values())) {
            if (activePotionsMap.get(instance.func_188419_a()) != instance) continue;
            if (!instance.func_76455_a(this, () -> func_70695_b(instance, true))) {
                if (!field_70170_p.field_72995_K && activePotionsMap.remove(instance.func_188419_a(), instance)) func_70688_c(instance);
            }
        }
    }

    // equipment
    public ItemStack func_184582_a(EquipmentSlotType slot) { return equipment.get(slot); }
    public void func_184201_a(EquipmentSlotType slot, ItemStack stack) { equipment.put(slot, stack == null ? ItemStack.field_190927_a : stack); }
    public Iterable<ItemStack> func_184193_aE() {
        List<ItemStack> list = new ArrayList<>();
        for (EquipmentSlotType slot : EquipmentSlotType.values()) if (slot.func_188453_a() == EquipmentSlotType.Group.ARMOR) list.add(func_184582_a(slot));
        return list;
    }
    public ItemStack func_184614_ca() { return func_184582_a(EquipmentSlotType.MAINHAND); }
    public ItemStack func_184592_cb() { return func_184582_a(EquipmentSlotType.OFFHAND); }
    public ItemStack func_184586_b(Hand hand) { return func_184582_a(hand == Hand.MAIN_HAND ? EquipmentSlotType.MAINHAND : EquipmentSlotType.OFFHAND); }
    public void func_184611_a(Hand hand, ItemStack stack) { func_184201_a(hand == Hand.MAIN_HAND ? EquipmentSlotType.MAINHAND : EquipmentSlotType.OFFHAND, stack); }
    /**
     * Fixed to the right side in this stub; the game's class leaves this abstract.
     */
    public HandSide func_184591_cq() { return HandSide.RIGHT; }
    /**
     * Empty here and in the two methods below, unlike the game, which starts the swing animation
     * or sends break-animation status updates to clients.
     */
    public void func_184609_a(Hand hand) {}
    public void func_213361_c(EquipmentSlotType slot) {}
    public void func_213334_d(Hand hand) {}

    /**
     * No Forge equipment-change event is posted here, whereas the game posts one for each changed
     * slot.
     */
    private void updateEquipmentModifiers() {
        for (EquipmentSlotType slot : EquipmentSlotType.values()) {
            ItemStack old = lastEquipment.get(slot), now = func_184582_a(slot);
            if (ItemStack.func_77989_b(old, now)) continue;
            if (!old.func_190926_b()) attributes.func_233785_a_(old.func_111283_C(slot));
            if (!now.func_190926_b()) attributes.func_233793_b_(now.func_111283_C(slot));
            lastEquipment.put(slot, now.func_77946_l());
        }
    }

    // using an item
    public void func_184598_c(Hand hand) {
        ItemStack stack = func_184586_b(hand);
        if (stack.func_190926_b() || func_184587_cr()) return;
        field_184627_bm = stack;
        // The duration comes straight from the stack; the game first posts a Forge item-use start
        // event that can change it or cancel the use.
        field_184628_bn = stack.func_77988_m();
    }
    public boolean func_184587_cr() { return !field_184627_bm.func_190926_b(); }
    public ItemStack func_184607_cu() { return field_184627_bm; }
    public void func_184602_cy() { field_184627_bm = ItemStack.field_190927_a; field_184628_bn = 0; }

    private void updateActiveHand() {
        if (!func_184587_cr()) return;
        Hand hand = func_184586_b(Hand.MAIN_HAND) == field_184627_bm ? Hand.MAIN_HAND : func_184586_b(Hand.OFF_HAND) == field_184627_bm ? Hand.OFF_HAND : null;
        if (hand == null) { func_184602_cy(); return; }
        // Finishing here skips the Forge item-use tick and finish events that the game posts.
        if (--field_184628_bn <= 0 && !field_70170_p.field_72995_K) {
            ItemStack result = field_184627_bm.func_77950_b(field_70170_p, this);
            func_184602_cy();
            func_184611_a(hand, result);
        }
    }

    // Applies the food's effects and uses one item (creative players keep it).
    public ItemStack func_213357_a(World world, ItemStack stack) {
        // Unlike the game, no eating sound is played before the effects are applied.
        if (stack.func_222117_E()) {
            for (Pair<EffectInstance, Float> pair : stack.func_77973_b().func_219967_s().func_221464_f())
                if (!world.field_72995_K && pair.getFirst() != null && world.field_73012_v.nextFloat() < pair.getSecond()) func_195064_c(new EffectInstance(pair.getFirst()));
            if (!(this instanceof PlayerEntity && ((PlayerEntity) this).field_71075_bZ.field_75098_d)) stack.func_190918_g(1);
        }
        return stack;
    }

    // targets
    public LivingEntity func_70643_av() { return revengeTarget; }
    public int func_142015_aE() { return revengeTimer; }
    public void func_70604_c(LivingEntity target) {
        revengeTarget = target;
        revengeTimer = field_70173_aa;
        MinecraftForge.EVENT_BUS.post(new LivingSetAttackTargetEvent(this, target));
    }
    public LivingEntity func_110144_aD() { return lastAttackedEntity; }
    public int func_142013_aG() { return lastAttackedEntityTime; }
    public void func_130011_c(Entity entity) {
        lastAttackedEntity = entity instanceof LivingEntity ? (LivingEntity) entity : null;
        lastAttackedEntityTime = field_70173_aa;
    }
    public LivingEntity func_94060_bK() { return field_70717_bb != null ? field_70717_bb : revengeTarget; }
    public boolean func_70652_k(Entity target) { func_130011_c(target); return false; }
    public void func_70637_d(boolean jumping) { field_70703_bu = jumping; }

    protected void func_70664_aZ() {
        Vector3d m = func_213322_ci();
        // The game scales the base by the block's jump factor and adds a forward boost when
        // sprinting; here, jump boost with amplifier 1 gives 0.42 + 0.2 = 0.62.
        double up = 0.42D + (func_70644_a(Effects.field_76430_j) ? 0.1F * (func_70660_b(Effects.field_76430_j).func_76458_c() + 1) : 0);
        func_213293_j(m.field_72450_a, up, m.field_72449_c);
        field_70160_al = true;
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingJumpEvent(this));
    }

    // ticking
    @Override
    public void func_70071_h_() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingUpdateEvent(this))) return;
        super.func_70071_h_();
        if (!field_70170_p.field_72995_K) updateEquipmentModifiers();
        updateActiveHand();
        func_70636_d();
    }

    @Override
    public void func_70030_z() {
        // The game's base tick also applies suffocation and air-supply damage, which this stub
        // omits.
        super.func_70030_z();
        if (field_70737_aN > 0) --field_70737_aN;
        if (field_70172_ad > 0) --field_70172_ad;
        if (func_233643_dh_()) func_70609_aI();
        if (field_70718_bc > 0) --field_70718_bc; else field_70717_bb = null;
        if (lastAttackedEntity != null && !lastAttackedEntity.func_70089_S()) lastAttackedEntity = null;
        if (revengeTarget != null && (!revengeTarget.func_70089_S() || field_70173_aa - revengeTimer > 100)) func_70604_c(null);
        func_70679_bo();
    }

    protected void func_70609_aI() {
        ++field_70725_aQ;
        if (field_70725_aQ == 20 && !field_70170_p.field_72995_K && !(this instanceof PlayerEntity)) func_70106_y();
    }

    public void func_70636_d() {
        if (func_70610_aX()) { field_70703_bu = false; field_70702_br = 0; field_191988_bg = 0; }
        else if (!field_70170_p.field_72995_K) func_70626_be();
        // Unlike the game's ten-tick wait, there is no cooldown between jumps, so a jumping entity
        // jumps again on each tick it is on the ground.
        if (field_70703_bu && field_70122_E && !func_184218_aH()) func_70664_aZ();
        func_213352_e(new Vector3d(field_70702_br, field_70701_bs, field_191988_bg));
    }

    protected boolean func_70610_aX() { return func_233643_dh_(); }
    protected void func_70626_be() {}
    /**
     * Empty here, so no movement, gravity or friction is applied; the game moves the entity by
     * this input.
     */
    public void func_213352_e(Vector3d input) {}

    // damage
    public boolean func_70097_a(DamageSource source, float amount) {
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
        if (func_180431_b(source) || field_70170_p.field_72995_K || func_233643_dh_()) return false;
        if (source.func_76347_k() && func_70644_a(Effects.field_76426_n)) return false;
        boolean fullHit = true;
        if (field_70172_ad > field_70771_an / 2.0F) {
            if (amount <= field_110153_bc) return false;
            func_70665_d(source, amount - field_110153_bc);
            field_110153_bc = amount;
            fullHit = false;
        } else {
            field_110153_bc = amount;
            field_70172_ad = field_70771_an;
            func_70665_d(source, amount);
            field_70737_aN = field_70738_aO = 10;
        }
        Entity attacker = source.func_76346_g();
        if (attacker != null) {
            if (attacker instanceof LivingEntity) func_70604_c((LivingEntity) attacker);
            if (attacker instanceof PlayerEntity) { field_70718_bc = 100; field_70717_bb = (PlayerEntity) attacker; }
            else if (attacker instanceof TameableEntity && ((TameableEntity) attacker).func_70909_n()) {
                field_70718_bc = 100;
                LivingEntity owner = ((TameableEntity) attacker).func_70902_q();
                field_70717_bb = owner instanceof PlayerEntity ? (PlayerEntity) owner : null;
            }
        }
        // Unlike the game, this stub has no shield blocking, knockback, totem check or hurt sound.
        if (fullHit) { field_70170_p.func_72960_a(this, (byte) 2); func_70018_K(); }
        if (func_233643_dh_()) func_70645_a(source);
        return true;
    }

    protected void func_70665_d(DamageSource source, float amount) {
        if (func_180431_b(source)) return;
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
        amount = MinecraftForge.EVENT_BUS.post(hurt) ? 0 : hurt.getAmount();
        if (amount <= 0) return;
        amount = func_70655_b(source, amount);
        amount = func_70672_c(source, amount);
        float afterAbsorb = Math.max(amount - func_110139_bj(), 0F);
        func_110149_m(func_110139_bj() - (amount - afterAbsorb));
        LivingDamageEvent damage = new LivingDamageEvent(this, source, afterAbsorb);
        afterAbsorb = MinecraftForge.EVENT_BUS.post(damage) ? 0 : damage.getAmount();
        if (afterAbsorb != 0F) func_70606_j(func_110143_aJ() - afterAbsorb);
    }

    /**
     * Same formula as the game's, which also wears down armor durability first. Example: armor 10,
     * toughness 0, amount 10 gives f = 2 and reduced = max(2, min(5, 20)) = 5, so the result is 10
     * × 0.8 = 8.
     */
    protected float func_70655_b(DamageSource source, float amount) {
        if (source.func_76363_c()) return amount;
        float armor = func_70658_aO(), toughness = (float) func_233637_b_(Attributes.field_233827_j_);
        float f = 2.0F + toughness / 4.0F;
        float reduced = Math.max(armor * 0.2F, Math.min(armor - amount / f, 20.0F));
        return amount * (1.0F - reduced / 25.0F);
    }

    protected float func_70672_c(DamageSource source, float amount) {
        if (source.func_151517_h()) return amount;
        if (func_70644_a(Effects.field_76429_m) && source != DamageSource.field_76380_i) {
            int k = (func_70660_b(Effects.field_76429_m).func_76458_c() + 1) * 5;
            amount = Math.max(amount * (25 - k) / 25.0F, 0.0F);
        }
        if (amount <= 0) return 0;
        int k = EnchantmentHelper.func_77508_a(func_184193_aE(), source);
        if (k > 0) amount = amount * (1.0F - Math.max(0, Math.min(k, 20)) / 25.0F);
        return amount;
    }

    /**
     * Always false and ignores both arguments; the game posts a Forge fall event and deals fall
     * damage.
     */
    public boolean func_225503_b_(float distance, float multiplier) { return false; }

    // death and drops
    public void func_70645_a(DamageSource cause) {
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, cause))) return;
        if (field_70128_L || field_70729_aU) return;
        field_70729_aU = true;
        LivingEntity killer = func_94060_bK();
        if (killer instanceof PlayerEntity) ((PlayerEntity) killer).func_191956_a(this, 0, cause);
        if (field_70170_p instanceof ServerWorld) func_213345_d(cause);
        field_70170_p.func_72960_a(this, (byte) 3);
    }

    protected void func_213345_d(DamageSource source) {
        // Looting comes only from the attacker's enchantments; the game passes it through a Forge
        // looting-level event.
        int looting = source.func_76346_g() instanceof LivingEntity ? EnchantmentHelper.func_185283_h((LivingEntity) source.func_76346_g()) : 0;
        captureDrops(new ArrayList<>());
        boolean recentlyHit = field_70718_bc > 0;
        if (func_230282_cS_() && field_70170_p.func_82736_K().func_223586_b(GameRules.field_223602_e)) {
            func_213354_a(source, recentlyHit);
            func_213333_a(source, looting, recentlyHit);
        }
        func_213337_cE();
        func_226294_cV_();
        Collection<ItemEntity> drops = captureDrops(null);
        if (!MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(this, source, drops, looting, recentlyHit)))
            for (ItemEntity item : drops) field_70170_p.func_217376_c(item);
    }

    protected void func_213337_cE() {}

    protected void func_226294_cV_() {
        if (!field_70170_p.field_72995_K && (field_70718_bc > 0 || this instanceof PlayerEntity) && func_230282_cS_() && field_70170_p.func_82736_K().func_223586_b(GameRules.field_223602_e)) {
            // The game passes this amount through a Forge experience-drop event and splits it into
            // several orbs; here one orb carries all of it.
            int xp = func_70693_a(field_70717_bb);
            if (xp > 0) field_70170_p.func_217376_c(new ExperienceOrbEntity(field_70170_p, func_226277_ct_(), func_226278_cu_(), func_226281_cx_(), xp));
        }
    }

    protected boolean func_230282_cS_() { return !func_70631_g_(); }
    protected int func_70693_a(PlayerEntity player) { return 0; }
    public ResourceLocation func_213346_cF() { return func_184647_J(); }
    protected ResourceLocation func_184647_J() { return func_200600_R().func_220348_g(); }
    protected void func_213333_a(DamageSource source, int looting, boolean recentlyHit) {}

    protected void func_213354_a(DamageSource source, boolean recentlyHit) {
        ServerWorld world = (ServerWorld) field_70170_p;
        LootTable table = world.func_73046_m().func_200249_aQ().func_186521_a(func_213346_cF());
        LootContext.Builder builder = new LootContext.Builder(world).func_216023_a(field_70146_Z)
            .func_216015_a(LootParameters.field_216281_a, this).func_216015_a(LootParameters.field_237457_g_, func_213303_ch())
            .func_216015_a(LootParameters.field_216283_c, source).func_216021_b(LootParameters.field_216284_d, source.func_76346_g())
            .func_216021_b(LootParameters.field_216285_e, source.func_76364_f());
        if (recentlyHit && field_70717_bb != null) builder = builder.func_216015_a(LootParameters.field_216282_b, field_70717_bb).func_186469_a(field_70717_bb.func_184817_da());
        for (ItemStack stack : table.func_216113_a(builder.func_216022_a(LootParameterSets.field_216263_d))) func_199701_a_(stack);
    }

    // sounds are not played
    protected SoundEvent func_184601_bQ(DamageSource source) { return null; }
    protected SoundEvent func_184615_bR() { return null; }
    protected float func_70599_aP() { return 1.0F; }
    protected void func_180429_a(BlockPos pos, BlockState state) {}
    protected void func_184231_a(double y, boolean onGround, BlockState state, BlockPos pos) { super.func_184231_a(y, onGround, state, pos); }

    // saving
    @Override
    public void func_213281_b(CompoundNBT tag) {
        tag.func_74776_a("Health", func_110143_aJ());
        tag.func_74777_a("HurtTime", (short) field_70737_aN);
        tag.func_74777_a("DeathTime", (short) field_70725_aQ);
        tag.func_74776_a("AbsorptionAmount", func_110139_bj());
        tag.func_218657_a("Attributes", attributes.func_233794_c_());
        if (!activePotionsMap.isEmpty()) {
            ListNBT list = new ListNBT();
            for (EffectInstance instance : activePotionsMap.values()) list.add(instance.func_82719_a(new CompoundNBT()));
            tag.func_218657_a("ActiveEffects", list);
        }
        // In the game, armor and hand items are saved by the mob subclass, not at this level.
        ListNBT armor = new ListNBT(), hands = new ListNBT();
        for (EquipmentSlotType slot : EquipmentSlotType.values())
            (slot.func_188453_a() == EquipmentSlotType.Group.ARMOR ? armor : hands).add(func_184582_a(slot).func_77955_b(new CompoundNBT()));
        tag.func_218657_a("ArmorItems", armor);
        tag.func_218657_a("HandItems", hands);
    }

    @Override
    public void func_70037_a(CompoundNBT tag) {
        func_110149_m(tag.func_74760_g("AbsorptionAmount"));
        if (tag.func_150297_b("Attributes", 9) && field_70170_p != null && !field_70170_p.field_72995_K) attributes.func_233788_a_(tag.func_150295_c("Attributes", 10));
        if (tag.func_150297_b("ActiveEffects", 9)) {
            ListNBT list = tag.func_150295_c("ActiveEffects", 10);
            for (int i = 0; i < list.size(); i++) {
                EffectInstance instance = EffectInstance.func_82722_b(list.func_150305_b(i));
                if (instance != null) activePotionsMap.put(instance.func_188419_a(), instance);
            }
        }
        if (tag.func_150297_b("Health", 99)) func_70606_j(tag.func_74760_g("Health"));
        field_70737_aN = tag.func_74765_d("HurtTime");
        field_70725_aQ = tag.func_74765_d("DeathTime");
        ListNBT armor = tag.func_150295_c("ArmorItems", 10), hands = tag.func_150295_c("HandItems", 10);
        int a = 0, h = 0;
        for (EquipmentSlotType slot : EquipmentSlotType.values()) {
            boolean isArmor = slot.func_188453_a() == EquipmentSlotType.Group.ARMOR;
            ListNBT list = isArmor ? armor : hands;
            int index = isArmor ? a++ : h++;
            if (index < list.size()) func_184201_a(slot, ItemStack.func_199557_a(list.func_150305_b(index)));
        }
    }
}
