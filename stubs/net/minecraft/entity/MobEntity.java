// Stand-in for the game's net.minecraft.entity.MobEntity (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.entity;

import java.util.EnumMap;
import java.util.Map;
import java.util.Random;

import net.minecraft.entity.ai.attributes.AttributeModifierMap;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.ai.controller.LookController;
import net.minecraft.entity.ai.controller.MovementController;
import net.minecraft.entity.ai.goal.GoalSelector;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ArmorItem;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.pathfinding.GroundPathNavigator;
import net.minecraft.pathfinding.PathNavigator;
import net.minecraft.pathfinding.PathNodeType;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.DamageSource;
import net.minecraft.util.Hand;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.GameRules;
import net.minecraft.world.IServerWorld;
import net.minecraft.world.IWorld;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingSetAttackTargetEvent;

public abstract class MobEntity extends LivingEntity {
    public final GoalSelector field_70714_bg = new GoalSelector();
    public final GoalSelector field_70715_bh = new GoalSelector();
    protected MovementController field_70765_h;
    protected LookController field_70749_g;
    protected PathNavigator field_70699_by;
    protected int field_70728_aV;
    private LivingEntity attackTarget;
    private boolean persistenceRequired, canPickUpLoot, noAI;
    private final Map<EquipmentSlotType, Float> dropChances = new EnumMap<>(EquipmentSlotType.class);

    protected MobEntity(EntityType<? extends MobEntity> type, World world) {
        super(type, world);
        this.field_70765_h = new MovementController(this);
        this.field_70749_g = new LookController(this);
        this.field_70699_by = func_175447_b(world);
        for (EquipmentSlotType slot : EquipmentSlotType.values()) dropChances.put(slot, 0.085F);
        if (world != null && !world.field_72995_K) func_184651_r();
    }

    public static AttributeModifierMap.MutableAttribute func_233666_p_() {
        return LivingEntity.func_233639_cI_().func_233815_a_(Attributes.field_233819_b_, 16.0D).func_233814_a_(Attributes.field_233824_g_);
    }

    public static boolean func_223315_a(EntityType<? extends MobEntity> type, IWorld world, SpawnReason reason, BlockPos pos, Random random) {
        BlockPos below = pos.func_177977_b();
        return reason == SpawnReason.SPAWNER || world.func_180495_p(below).func_215688_a(world, below, type);
    }

    protected void func_184651_r() {}
    protected PathNavigator func_175447_b(World world) { return new GroundPathNavigator(this, world); }
    public PathNavigator func_70661_as() { return field_70699_by; }
    public MovementController func_70605_aq() { return field_70765_h; }
    public LookController func_70671_ap() { return field_70749_g; }
    /**
     * Does nothing here; the game stores each node type's priority for use in pathfinding.
     */
    public void func_184644_a(PathNodeType type, float priority) {}

    public LivingEntity func_70638_az() { return attackTarget; }
    public void func_70624_b(LivingEntity target) {
        attackTarget = target;
        MinecraftForge.EVENT_BUS.post(new LivingSetAttackTargetEvent(this, target));
    }

    /**
     * Returns the data unchanged; the game also gives a random follow-range bonus and may make the
     * mob left-handed.
     */
    public ILivingEntityData func_213386_a(IServerWorld world, DifficultyInstance difficulty, SpawnReason reason, ILivingEntityData data, CompoundNBT tag) { return data; }
    protected void func_180481_a(DifficultyInstance difficulty) {}
    protected void func_180483_b(DifficultyInstance difficulty) {}

    public boolean func_213397_c(double distanceSquared) { return true; }
    public int func_70641_bl() { return 4; }
    public int func_70627_aG() { return 80; }
    public void func_110163_bv() { persistenceRequired = true; }
    public boolean func_104002_bU() { return persistenceRequired; }
    public boolean func_175446_cd() { return noAI; }
    public void func_94061_f(boolean disable) { noAI = disable; }
    public boolean func_98052_bS() { return canPickUpLoot; }
    public void func_98053_h(boolean canPickUp) { canPickUpLoot = canPickUp; }
    /**
     * Always false here; the game reports whether a leash holder is set.
     */
    public boolean func_110167_bD() { return false; }
    protected SoundEvent func_184639_G() { return null; }

    public void func_184642_a(EquipmentSlotType slot, float chance) { dropChances.put(slot, chance); }

    @Override
    protected int func_70693_a(PlayerEntity player) {
        // Returns the raw field; when that field is positive, the game also adds a few random
        // points for each worn or held item.
        return field_70728_aV;
    }

    @Override
    protected void func_213333_a(DamageSource source, int looting, boolean recentlyHit) {
        for (EquipmentSlotType slot : EquipmentSlotType.values()) {
            ItemStack stack = func_184582_a(slot);
            float chance = dropChances.get(slot);
            // Unlike the game, items with Curse of Vanishing still drop, and drops that are not
            // guaranteed are not randomly damaged first.
            if (!stack.func_190926_b() && (chance > 1.0F || recentlyHit && Math.max(field_70146_Z.nextFloat() - looting * 0.01F, 0.0F) < chance)) {
                func_199701_a_(stack);
                func_184201_a(slot, ItemStack.field_190927_a);
            }
        }
    }

    public static EquipmentSlotType func_184640_d(ItemStack stack) {
        // The game also sends shields, heads and elytra to their own slots; here anything that is
        // not armor goes to the main hand.
        return stack.func_77973_b() instanceof ArmorItem ? ((ArmorItem) stack.func_77973_b()).func_185083_B_() : EquipmentSlotType.MAINHAND;
    }

    // Picks the item up into its slot when that slot is empty.
    protected void func_175445_a(ItemEntity item) {
        ItemStack stack = item.func_92059_d();
        EquipmentSlotType slot = func_184640_d(stack);
        if (!func_184582_a(slot).func_190926_b()) return;
        func_184201_a(slot, stack.func_77946_l());
        func_184642_a(slot, 2.0F);
        func_110163_bv();
        item.func_70106_y();
    }

    // interaction
    @Override
    public final ActionResultType func_184230_a(PlayerEntity player, Hand hand) {
        if (!func_70089_S()) return ActionResultType.PASS;
        return func_230254_b_(player, hand);
    }

    protected ActionResultType func_230254_b_(PlayerEntity player, Hand hand) { return ActionResultType.PASS; }

    @Override
    public boolean func_70652_k(Entity target) {
        // Unlike the game, no enchantment damage bonus, knockback or fire aspect is applied here.
        float damage = func_233645_dx_().func_233790_b_(Attributes.field_233823_f_) ? (float) func_233637_b_(Attributes.field_233823_f_) : 0F;
        boolean hit = target.func_70097_a(DamageSource.func_76358_a(this), damage);
        if (hit) { func_174815_a(this, target); func_130011_c(target); }
        return hit;
    }

    // ticking: goals and controllers run on the server unless AI is disabled
    @Override
    public void func_70636_d() {
        super.func_70636_d();
        if (!field_70170_p.field_72995_K && func_98052_bS() && func_70089_S() && field_70170_p.func_82736_K().func_223586_b(GameRules.field_223599_b))
            for (ItemEntity item : field_70170_p.func_217357_a(ItemEntity.class, func_174813_aQ().func_72314_b(1.0D, 0.0D, 1.0D)))
                if (!item.field_70128_L && !item.func_92059_d().func_190926_b() && !item.func_174874_s()) func_175445_a(item);
    }

    @Override
    protected void func_70626_be() {
        if (noAI) return;
        field_70715_bh.func_75774_a();
        field_70714_bg.func_75774_a();
        field_70699_by.func_75501_e();
        field_70765_h.func_75641_c();
        field_70749_g.func_75649_a();
    }

    // saving
    @Override
    public void func_213281_b(CompoundNBT tag) {
        super.func_213281_b(tag);
        // Unlike the game, this does not save equipment or drop chances.
        tag.func_74757_a("CanPickUpLoot", canPickUpLoot);
        tag.func_74757_a("PersistenceRequired", persistenceRequired);
        if (noAI) tag.func_74757_a("NoAI", true);
    }

    @Override
    public void func_70037_a(CompoundNBT tag) {
        super.func_70037_a(tag);
        if (tag.func_150297_b("CanPickUpLoot", 1)) canPickUpLoot = tag.func_74767_n("CanPickUpLoot");
        persistenceRequired = tag.func_74767_n("PersistenceRequired");
        noAI = tag.func_74767_n("NoAI");
    }
}
