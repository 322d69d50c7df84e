// Stand-in for the game's net.minecraft.entity.player.PlayerEntity (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.entity.player;

import java.util.OptionalInt;

import com.mojang.authlib.GameProfile;

import net.minecraft.block.BlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.AttributeModifierMap;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.item.ExperienceOrbEntity;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.projectile.AbstractArrowEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.inventory.container.Container;
import net.minecraft.inventory.container.INamedContainerProvider;
import net.minecraft.inventory.container.PlayerContainer;
import net.minecraft.item.ItemStack;
import net.minecraft.item.MerchantOffers;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.stats.Stat;
import net.minecraft.stats.Stats;
import net.minecraft.util.CooldownTracker;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.DamageSource;
import net.minecraft.util.Hand;
import net.minecraft.util.Direction;
import net.minecraft.util.FoodStats;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.Difficulty;
import net.minecraft.world.GameRules;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerDestroyItemEvent;
import net.minecraftforge.event.entity.player.PlayerWakeUpEvent;

public abstract class PlayerEntity extends LivingEntity {
    public final PlayerInventory field_71071_by = new PlayerInventory(this);
    public final PlayerContainer field_71069_bz;
    public Container field_71070_bA;
    public final PlayerAbilities field_71075_bZ = new PlayerAbilities();
    public int field_71068_ca;
    public int field_71067_cb;
    public float field_71106_cc;
    protected FoodStats field_71100_bB = new FoodStats();
    private final CooldownTracker cooldownTracker = new CooldownTracker();
    private final GameProfile gameProfile;
    private boolean sneaking;
    private BlockPos sleepingPos;

    public PlayerEntity(World world, BlockPos pos, float yaw, GameProfile profile) {
        super(EntityType.field_200729_aH, world);
        func_184221_a(profile.getId());
        this.gameProfile = profile;
        this.field_71069_bz = new PlayerContainer(field_71071_by, !world.field_72995_K, this);
        this.field_71070_bA = field_71069_bz;
        func_70012_b(pos.func_177958_n() + 0.5D, pos.func_177956_o() + 1, pos.func_177952_p() + 0.5D, yaw, 0.0F);
    }

    public static AttributeModifierMap.MutableAttribute func_234570_el_() {
        return LivingEntity.func_233639_cI_().func_233815_a_(Attributes.field_233823_f_, 1.0D).func_233815_a_(Attributes.field_233821_d_, 0.1D)
            .func_233814_a_(Attributes.field_233825_h_).func_233814_a_(Attributes.field_233828_k_);
    }

    public abstract boolean func_184812_l_();
    @Override public abstract boolean func_175149_v();

    public GameProfile func_146103_bH() { return gameProfile; }
    @Override public ITextComponent func_200200_C_() { return new StringTextComponent(gameProfile.getName()); }
    public FoodStats func_71024_bL() { return field_71100_bB; }
    public void func_71020_j(float exhaustion) { if (!field_71075_bZ.field_75102_a && !field_70170_p.field_72995_K) field_71100_bB.func_75113_a(exhaustion); }
    public boolean func_71043_e(boolean ignoreHunger) { return field_71075_bZ.field_75102_a || ignoreHunger || field_71100_bB.func_75121_c(); }

    @Override
    public ItemStack func_213357_a(World world, ItemStack stack) {
        field_71100_bB.func_221410_a(stack.func_77973_b(), stack);
        return super.func_213357_a(world, stack);
    }
    public CooldownTracker func_184811_cZ() { return cooldownTracker; }
    public float func_184817_da() { return (float) func_233637_b_(Attributes.field_233828_k_); }
    /**
     * Only the mayBuild flag counts here, while the game, when that flag is off, still allows
     * blocks that the held stack may be placed on.
     */
    public boolean func_175151_a(BlockPos pos, Direction facing, ItemStack stack) { return field_71075_bZ.field_75099_e; }
    /**
     * This is always true, while the game refuses it between teammates when friendly fire is off.
     */
    public boolean func_96122_a(PlayerEntity other) { return true; }
    /**
     * This gives the held item's raw speed, while the game adds efficiency, haste, fatigue,
     * underwater and midair factors and a Forge break-speed event.
     */
    public float getDigSpeed(BlockState state, BlockPos pos) { return field_71071_by.func_70448_g().func_150997_a(state); }
    public boolean func_234569_d_(BlockState state) { return !state.func_235783_q_() || field_71071_by.func_70448_g().func_150998_b(state); }
    @Override public boolean func_225608_bj_() { return sneaking; }
    public void func_226284_e_(boolean sneaking) { this.sneaking = sneaking; }

    public void func_146105_b(ITextComponent message, boolean actionBar) {}
    public void func_213823_a(SoundEvent sound, SoundCategory category, float volume, float pitch) {}
    public void func_195066_a(ResourceLocation stat) { func_71029_a(Stats.field_199092_j.func_199076_b(stat)); }
    public void func_71029_a(Stat<?> stat) { func_71064_a(stat, 1); }
    public void func_71064_a(Stat<?> stat, int amount) {}

    // Kill statistics, credited to the player on the victim's death.
    public void func_191956_a(Entity killed, int score, DamageSource source) {
        // Unlike the game, a victim that is not a player adds nothing to the mob-kills stat, and
        // no scoreboard kill criteria are updated.
        func_71029_a(Stats.field_199090_h.func_199076_b(killed.func_200600_R()));
        if (killed instanceof PlayerEntity) func_195066_a(Stats.field_75932_A);
    }

    // equipment lives in the inventory
    @Override
    public ItemStack func_184582_a(EquipmentSlotType slot) {
        if (slot == EquipmentSlotType.MAINHAND) return field_71071_by.func_70448_g();
        if (slot == EquipmentSlotType.OFFHAND) return field_71071_by.field_184439_c.get(0);
        return field_71071_by.field_70460_b.get(slot.func_188454_b());
    }

    @Override
    public void func_184201_a(EquipmentSlotType slot, ItemStack stack) {
        if (slot == EquipmentSlotType.MAINHAND) field_71071_by.field_70462_a.set(field_71071_by.field_70461_c, stack);
        else if (slot == EquipmentSlotType.OFFHAND) field_71071_by.field_184439_c.set(0, stack);
        else field_71071_by.field_70460_b.set(slot.func_188454_b(), stack);
    }

    @Override public Iterable<ItemStack> func_184193_aE() { return field_71071_by.field_70460_b; }

    // experience
    public void func_82242_a(int levels) {
        field_71068_ca += levels;
        if (field_71068_ca < 0) { field_71068_ca = 0; field_71106_cc = 0.0F; field_71067_cb = 0; }
    }

    public int func_71050_bK() {
        return field_71068_ca >= 30 ? 112 + (field_71068_ca - 30) * 9 : field_71068_ca >= 15 ? 37 + (field_71068_ca - 15) * 5 : 7 + field_71068_ca * 2;
    }

    /**
     * The game also adds the amount to the player's score, but this method does not.
     */
    public void func_195068_e(int amount) {
        field_71106_cc += (float) amount / func_71050_bK();
        field_71067_cb = Math.max(0, Math.min(field_71067_cb + amount, Integer.MAX_VALUE));
        while (field_71106_cc < 0.0F) {
            float f = field_71106_cc * func_71050_bK();
            if (field_71068_ca > 0) { func_82242_a(-1); field_71106_cc = 1.0F + f / func_71050_bK(); }
            else { func_82242_a(-1); field_71106_cc = 0.0F; }
        }
        while (field_71106_cc >= 1.0F) {
            field_71106_cc = (field_71106_cc - 1.0F) * func_71050_bK();
            func_82242_a(1);
            field_71106_cc /= func_71050_bK();
        }
    }

    // Right-click on an entity: the entity's own interaction first, then the held item's (func_111207_a).
    public ActionResultType func_190775_a(Entity entity, Hand hand) {
        // Unlike the game, no Forge entity-interact event is posted before this check.
        if (func_175149_v()) return ActionResultType.PASS;
        ItemStack stack = func_184586_b(hand), copy = stack.func_77946_l();
        ActionResultType result = entity.func_184230_a(this, hand);
        if (result.func_226246_a_()) {
            if (field_71075_bZ.field_75098_d && stack == func_184586_b(hand) && stack.func_190916_E() < copy.func_190916_E()) stack.func_190920_e(copy.func_190916_E());
            else if (!field_71075_bZ.field_75098_d && !copy.func_190926_b() && stack.func_190926_b()) MinecraftForge.EVENT_BUS.post(new PlayerDestroyItemEvent(this, copy, hand));
            return result;
        }
        if (!stack.func_190926_b() && entity instanceof LivingEntity) {
            if (field_71075_bZ.field_75098_d) stack = copy;
            ActionResultType used = stack.func_77973_b().func_111207_a(stack, this, (LivingEntity) entity, hand);
            if (used.func_226246_a_()) {
                if (stack.func_190926_b() && !field_71075_bZ.field_75098_d) {
                    MinecraftForge.EVENT_BUS.post(new PlayerDestroyItemEvent(this, copy, hand));
                    func_184611_a(hand, ItemStack.field_190927_a);
                }
                return used;
            }
        }
        return ActionResultType.PASS;
    }

    // Melee attack with the main-hand item (no cooldown, sweep, crit, knockback or enchantment bonus); no damage, no hit.
    public void func_71059_n(Entity target) {
        // Unlike the game, no Forge attack event is posted before the hit.
        if (target == null || field_70170_p.field_72995_K) return;
        float damage = (float) func_233637_b_(Attributes.field_233823_f_);
        if (damage <= 0.0F) return;
        boolean hit = target.func_70097_a(DamageSource.func_76365_a(this), damage);
        if (!hit) return;
        func_130011_c(target);
        ItemStack stack = func_184614_ca();
        if (!stack.func_190926_b() && target instanceof LivingEntity) {
            ItemStack copy = stack.func_77946_l();
            stack.func_77973_b().func_77644_a(stack, (LivingEntity) target, this);
            if (stack.func_190926_b()) {
                MinecraftForge.EVENT_BUS.post(new PlayerDestroyItemEvent(this, copy, Hand.MAIN_HAND));
                func_184611_a(Hand.MAIN_HAND, ItemStack.field_190927_a);
            }
        }
        func_71020_j(0.1F);
    }

    // containers
    public OptionalInt func_213829_a(INamedContainerProvider provider) { return OptionalInt.empty(); }
    public void func_213818_a(int windowId, MerchantOffers offers, int level, int xp, boolean showProgress, boolean canRestock) {}
    public void func_71053_j() { field_71070_bA = field_71069_bz; }

    // dropping items
    public boolean func_225609_n_(boolean dropStack) {
        ItemStack current = field_71071_by.func_70448_g();
        if (current.func_190926_b()) return false;
        // Unlike the game, this skips the item's own drop hook and Forge's toss event.
        return func_146097_a(field_71071_by.func_70298_a(field_71071_by.field_70461_c, dropStack ? current.func_190916_E() : 1), false, true) != null;
    }

    public ItemEntity func_71019_a(ItemStack stack, boolean traceItem) { return func_146097_a(stack, false, traceItem); }

    public ItemEntity func_146097_a(ItemStack stack, boolean dropAround, boolean traceItem) {
        if (stack.func_190926_b() || field_70170_p.field_72995_K) return null;
        // The item gets no throw motion and dropAround is ignored, while the game flings the item
        // forward or scatters it.
        ItemEntity item = new ItemEntity(field_70170_p, func_226277_ct_(), func_226280_cw_() - 0.3D, func_226281_cx_(), stack);
        item.func_174867_a(40);
        if (traceItem) item.func_200216_c(func_110124_au());
        if (captureDrops() != null) captureDrops().add(item);
        else field_70170_p.func_217376_c(item);
        return item;
    }

    // sleeping
    public void func_225652_a_(boolean immediately, boolean updateWorld) {
        MinecraftForge.EVENT_BUS.post(new PlayerWakeUpEvent(this, immediately, updateWorld));
        sleepingPos = null;
    }

    // damage and death
    @Override
    public boolean func_70097_a(DamageSource source, float amount) {
        // Unlike the game, no Forge attack event is posted before these checks.
        if (field_71075_bZ.field_75102_a && !source.func_76357_e()) return false;
        if (source.func_76350_n()) {
            Difficulty difficulty = field_70170_p.func_175659_aa();
            if (difficulty == Difficulty.PEACEFUL) amount = 0.0F;
            else if (difficulty == Difficulty.EASY) amount = Math.min(amount / 2.0F + 1.0F, amount);
            else if (difficulty == Difficulty.HARD) amount = amount * 3.0F / 2.0F;
        }
        return amount != 0.0F && super.func_70097_a(source, amount);
    }

    @Override
    protected void func_213337_cE() {
        // Unlike the game, curse-of-vanishing items are not removed before the inventory drops.
        if (!field_70170_p.func_82736_K().func_223586_b(GameRules.field_223600_c)) field_71071_by.func_70436_m();
    }

    @Override
    protected int func_70693_a(PlayerEntity attacker) {
        return !field_70170_p.func_82736_K().func_223586_b(GameRules.field_223600_c) && !func_175149_v() ? Math.min(field_71068_ca * 7, 100) : 0;
    }

    // ticking
    @Override
    public void func_70071_h_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        // Food stats are never ticked here, so hunger and food-based healing do not run as they do
        // in the game.
        super.func_70071_h_();
        if (!field_70170_p.field_72995_K && field_71070_bA != null && !field_71070_bA.func_75145_c(this)) func_71053_j();
        cooldownTracker.func_185144_a();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    @Override
    public void func_70636_d() {
        field_71071_by.func_70429_k();
        super.func_70636_d();
        // Unlike the game, no healing or hunger refill happens here on peaceful difficulty.
        if (func_110143_aJ() > 0.0F && !func_175149_v())
            for (Entity entity : field_70170_p.func_217357_a(Entity.class, func_174813_aQ().func_72314_b(1.0D, 0.5D, 1.0D)))
                if (!entity.field_70128_L) collideWithPlayer(entity);
    }

    private void collideWithPlayer(Entity entity) {
        // Only items, experience orbs and arrows react here, while the game lets every touched
        // entity respond.
        if (entity instanceof ItemEntity) ((ItemEntity) entity).func_70100_b_(this);
        else if (entity instanceof ExperienceOrbEntity) ((ExperienceOrbEntity) entity).func_70100_b_(this);
        else if (entity instanceof AbstractArrowEntity) ((AbstractArrowEntity) entity).func_70100_b_(this);
    }

    // saving
    @Override
    public void func_213281_b(CompoundNBT tag) {
        // Unlike the game, food stats, score and ender chest items are neither saved nor read
        // back.
        super.func_213281_b(tag);
        tag.func_218657_a("Inventory", field_71071_by.func_70442_a(new net.minecraft.nbt.ListNBT()));
        tag.func_74768_a("SelectedItemSlot", field_71071_by.field_70461_c);
        tag.func_74776_a("XpP", field_71106_cc);
        tag.func_74768_a("XpLevel", field_71068_ca);
        tag.func_74768_a("XpTotal", field_71067_cb);
        field_71075_bZ.func_75091_a(tag);
    }

    @Override
    public void func_70037_a(CompoundNBT tag) {
        super.func_70037_a(tag);
        field_71071_by.func_70443_b(tag.func_150295_c("Inventory", 10));
        field_71071_by.field_70461_c = tag.func_74762_e("SelectedItemSlot");
        field_71106_cc = tag.func_74760_g("XpP");
        field_71068_ca = tag.func_74762_e("XpLevel");
        field_71067_cb = tag.func_74762_e("XpTotal");
        field_71075_bZ.func_75095_b(tag);
    }
}
