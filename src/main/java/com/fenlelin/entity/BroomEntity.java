/*
 * A rideable broom that carries one player, keeps its item in a synced parameter and moves only on
 * the server, while clients interpolate toward positions given to func_180426_a. Each server tick
 * reads the rider's yaw, strafe, forward input and, through reflection, jump flag. Flight power is
 * charged from the nearest AltarTile or the rider's grimoire in 20-tick blocks, and kind-specific
 * perks are applied. Everything then goes to BroomRules.motion. The result is zeroed when the
 * moved box would leave loaded space inside the border, and an empty broom hit by an entity source
 * ends and may drop its item.
 */
package com.fenlelin.entity;

import com.fenlelin.item.ChestSigilItem;
import com.fenlelin.item.GrimoireMagiaItem;
import com.fenlelin.machine.AltarTile;
import com.fenlelin.registry.ModBrooms;

import java.lang.reflect.Field;
import java.util.UUID;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.MoverType;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.IPacket;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.DamageSource;
import net.minecraft.util.Hand;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.GameRules;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.fml.common.ObfuscationReflectionHelper;
import net.minecraftforge.fml.network.NetworkHooks;

public final class BroomEntity extends Entity {
    /**
     * Holds a single-count copy of the broom's item; an empty stack stands for the default item of
     * this kind.
     */
    private static final DataParameter<ItemStack> ITEM = EntityDataManager.func_187226_a(BroomEntity.class, DataSerializers.field_187196_f);
    // the rider's jump key state
    private static final Field JUMP = ObfuscationReflectionHelper.findField(LivingEntity.class, "field_70703_bu");
    /**
     * Fixed by the constructor and never written to the tag.
     */
    public final BroomRules.Kind kind;
    /**
     * Ticks of paid flight left; it is reset to 0 when the rider changes, when no rider is
     * present, and on load.
     */
    private int paidTicks;
    /**
     * Client-side interpolation ticks left before the broom reaches the target fields below.
     */
    private int lerpSteps;
    /**
     * Rider the current payment belongs to, used to spot a new rider.
     */
    private UUID riderId;
    private double targetX;
    private double targetY;
    private double targetZ;
    private float targetYaw;
    private float targetPitch;

    public BroomEntity(EntityType<? extends BroomEntity> type, World world, BroomRules.Kind kind) {
        super(type, world);
        this.kind = kind;
        func_189654_d(true);}

    @Override protected void func_70088_a() {field_70180_af.func_187214_a(ITEM, ItemStack.field_190927_a);}

    public ItemStack item() {
        ItemStack item = field_70180_af.func_187225_a(ITEM);
        // Returns a copy, so callers that edit it must pass it back through setItem, as
        // func_184230_a does.
        return item.func_190926_b() ? new ItemStack(ModBrooms.ITEMS.get(kind).get()) : item.func_77946_l();}

    public void setItem(ItemStack item) {
        ItemStack copy = item.func_77946_l();
        // Count is forced to 1 whatever was passed in.
        copy.func_190920_e(1);
        field_70180_af.func_187227_b(ITEM, copy);}

    @Override public IPacket<?> func_213297_N() {return NetworkHooks.getEntitySpawningPacket(this);}

    /**
     * Saves item(), so an empty stored stack is written as this kind's default item.
     */
    @Override protected void func_213281_b(CompoundNBT tag) {tag.func_218657_a("item", item().func_77955_b(new CompoundNBT()));}

    @Override protected void func_70037_a(CompoundNBT tag) {
        ItemStack item = ItemStack.func_199557_a(tag.func_74775_l("item"));
        // A stack of any other item, including one from a missing or unreadable tag, is replaced
        // by this kind's default.
        if (item.func_77973_b() != ModBrooms.ITEMS.get(kind).get()) {
            item = new ItemStack(ModBrooms.ITEMS.get(kind).get());}
        setItem(item);
        // Payment and rider state are not persisted and start fresh after loading.
        paidTicks = 0;
        riderId = null;
        func_189654_d(true);}

    @Override public boolean func_184186_bw() {return !field_70170_p.field_72995_K;}

    @Override public Entity func_184179_bs() {return func_184188_bt().isEmpty() ? null : func_184188_bt().get(0);}

    /**
     * Only a player can board, and only when there is no passenger, so the broom carries at most
     * one rider.
     */
    @Override protected boolean func_184219_q(Entity entity) {return entity instanceof PlayerEntity && func_184188_bt().isEmpty();}

    @Override public double func_70042_X() {return 0.4D;}

    @Override public boolean func_70067_L() {return !field_70128_L;}

    @Override public boolean func_70104_M() {return !field_70128_L;}

    @Override public boolean canRiderInteract() {return true;}

    @Override public void func_180426_a(double x, double y, double z, float yaw, float pitch, int steps, boolean teleport) {
        targetX = x;
        targetY = y;
        targetZ = z;
        targetYaw = yaw;
        targetPitch = pitch;
        // Clamped to at least 1 so a request with 0 steps still makes the next client tick snap to
        // the target.
        lerpSteps = Math.max(1, steps);}

    @Override public void func_70071_h_() {
        super.func_70071_h_();
        if (field_70170_p.field_72995_K) {
            if (lerpSteps > 0) {
                // Each tick closes 1/lerpSteps of the remaining gap: with 3 steps the broom covers
                // 1/3, then 1/2, then all of what is left, landing exactly on target.
                func_70107_b(func_226277_ct_() + (targetX - func_226277_ct_()) / lerpSteps, func_226278_cu_() + (targetY - func_226278_cu_()) / lerpSteps,
                        func_226281_cx_() + (targetZ - func_226281_cx_()) / lerpSteps);
                field_70177_z += MathHelper.func_76142_g(targetYaw - field_70177_z) / lerpSteps;
                field_70125_A += (targetPitch - field_70125_A) / lerpSteps;
                lerpSteps--;}
            // Clients only interpolate; payment, perks and motion run on the server.
            return;}
        Entity passenger = func_184179_bs();
        PlayerEntity player = passenger instanceof PlayerEntity ? (PlayerEntity) passenger : null;
        // Only JUNIPER has cost 0, so it counts as paid without draining anything.
        boolean jump = false, paid = kind.cost == 0;
        float strafing = 0, forward = 0;
        if (player != null) {
            // A new rider starts with no paid ticks and cannot use what the previous rider paid
            // for.
            if (!player.func_110124_au().equals(riderId)) {
                riderId = player.func_110124_au();
                paidTicks = 0;}
            field_70177_z = player.field_70177_z;
            strafing = player.field_70702_br;
            forward = player.field_191988_bg;
            try {
                jump = JUMP.getBoolean(player);
            } catch (IllegalAccessException error) {
                throw new IllegalStateException("Cannot read vanilla rider input", error);}
            // magic is paid in 20-tick blocks while airborne or climbing
            if (kind.cost > 0 && (!field_70122_E || jump)) {
                if (paidTicks <= 0) {
                    AltarTile altar = AltarTile.nearest((ServerWorld) field_70170_p, func_233580_cy_());
                    // && binds tighter than ||, so the grimoire is drained only when there is no
                    // altar or the altar refuses.
                    if (altar != null && altar.tryDrainMagic(kind.cost) || GrimoireMagiaItem.drain(player, kind.cost)) paidTicks = 20;}
                // Read before the decrement, so a fresh block of 20 covers exactly 20 ticks (20
                // down to 1) before the next charge.
                paid = paidTicks > 0;
                if (paidTicks > 0) paidTicks--;}
            // Reapplies a 100-tick amplifier-1 effect only when the rider lacks it.
            if (kind == BroomRules.Kind.CYPRESS && !player.func_70644_a(Effects.field_76429_m)) player.func_195064_c(new EffectInstance(Effects.field_76429_m, 100, 1));
            // Every 100 game-time ticks, the sigil id stored in the item tag is looked up; an
            // unknown or missing id gives null and nothing is applied.
            if (kind == BroomRules.Kind.DRAGONS_BLOOD && field_70170_p.func_82737_E() % 100 == 0) {
                ItemStack item = item();
                ChestSigilItem.Kind sigil = item.func_77942_o() ? BroomRules.sigil(item.func_77978_p().func_74779_i("sigil")) : null;
                if (sigil != null) sigil.apply(player);}}
        else {
            // Without a rider, payment state is cleared, so the next rider pays again.
            riderId = null;
            paidTicks = 0;}
        Vector3d motion = BroomRules.motion(kind, func_213322_ci(), field_70177_z, strafing, forward, jump, paid, field_70122_E, field_70123_F);
        AxisAlignedBB box = func_174813_aQ().func_191194_a(motion);
        // If the moved box would leave loaded space, the broom stands still for this tick instead
        // of moving partway.
        if (!loadedSpace((ServerWorld) field_70170_p, box)) motion = Vector3d.field_186680_a;
        func_213317_d(motion);
        func_213315_a(MoverType.SELF, motion);
        field_70160_al = true;
        field_70143_R = 0;}

    // inside build height and world border, with every touched chunk loaded
    public static boolean loadedSpace(ServerWorld world, AxisAlignedBB box) {
        // Y must lie between 0 and func_217301_I, X and Z inside the border's four edges, and the
        // load check covers the box grown by one block on each side.
        return box.field_72338_b >= 0 && box.field_72337_e <= world.func_217301_I() && box.field_72340_a >= world.func_175723_af().func_177726_b() && box.field_72336_d <= world.func_175723_af().func_177728_d()
                && box.field_72339_c >= world.func_175723_af().func_177736_c() && box.field_72334_f <= world.func_175723_af().func_177733_e()
                && world.func_175707_a(new BlockPos(box.field_72340_a - 1, box.field_72338_b - 1, box.field_72339_c - 1), new BlockPos(box.field_72336_d + 1, box.field_72337_e + 1, box.field_72334_f + 1));}

    @Override public ActionResultType func_184230_a(PlayerEntity player, Hand hand) {
        // Spectators and dead players get PASS and neither mount nor attach sigils.
        if (player.func_175149_v() || !player.func_70089_S()) return ActionResultType.PASS;
        // The client reports success without changing anything and leaves the outcome to the
        // server.
        if (field_70170_p.field_72995_K) return ActionResultType.SUCCESS;
        ItemStack held = player.func_184586_b(hand), item = item();
        // A dragon's-blood broom takes a sigil only while none recognised is stored; the copy is
        // written back with setItem and one sigil is used up.
        if (kind == BroomRules.Kind.DRAGONS_BLOOD && held.func_77973_b() instanceof ChestSigilItem && (!item.func_77942_o() || BroomRules.sigil(item.func_77978_p().func_74779_i("sigil")) == null)) {
            item.func_196082_o().func_74778_a("sigil", ((ChestSigilItem) held.func_77973_b()).kind.id());
            setItem(item);
            held.func_190918_g(1);
            return ActionResultType.CONSUME;}
        // Mounting succeeds only when the broom is empty and func_184220_m accepts.
        return !func_184207_aI() && player.func_184220_m(this) ? ActionResultType.CONSUME : ActionResultType.PASS;}

    @Override public boolean func_70097_a(DamageSource source, float amount) {
        // A single accepted hit is enough; it must be on the server, come from a source with a
        // func_76364_f entity, be finite and positive, and hit an unridden broom not already
        // ended.
        if (field_70170_p.field_72995_K || field_70128_L || func_184207_aI() || source.func_76364_f() == null || !Float.isFinite(amount) || amount <= 0 || func_180431_b(source)) return false;
        // Taken before func_70106_y so the drop still has the stored item.
        ItemStack item = item();
        func_70106_y();
        if (field_70170_p.func_82736_K().func_223586_b(GameRules.field_223604_g)) func_199701_a_(item);
        return true;}}
