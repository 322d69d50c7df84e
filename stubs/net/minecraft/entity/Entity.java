// Stand-in for the game's net.minecraft.entity.Entity (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.block.BlockState;
import net.minecraft.entity.effect.LightningBoltEntity;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.DoubleNBT;
import net.minecraft.nbt.FloatNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.nbt.StringNBT;
import net.minecraft.network.IPacket;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.DamageSource;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.IItemProvider;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

public abstract class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private final EntityType<?> type;
    private final int entityId = NEXT_ID.incrementAndGet();
    public World field_70170_p;
    private double posX, posY, posZ;
    private Vector3d motion = Vector3d.field_186680_a;
    public float field_70177_z, field_70125_A, field_70126_B;
    private AxisAlignedBB boundingBox = new AxisAlignedBB(0, 0, 0, 0, 0, 0);
    private EntitySize size;
    public boolean field_70122_E;
    public boolean field_70123_F;
    public boolean field_70133_I;
    public boolean field_70128_L;
    public float field_70143_R;
    public boolean field_70145_X;
    protected final Random field_70146_Z = new Random();
    public int field_70173_aa;
    private int fire = -1;
    public boolean field_70160_al;
    protected final EntityDataManager field_70180_af;
    protected UUID field_96093_i = UUID.randomUUID();
    private ITextComponent customName;
    private boolean customNameVisible, silent, noGravity, invulnerable;
    private final Set<String> tags = new HashSet<>();
    private final List<Entity> passengers = new ArrayList<>();
    private Entity ridingEntity;
    private CompoundNBT persistentData;
    private Collection<ItemEntity> captureDrops;

    public Entity(EntityType<?> type, World world) {
        this.type = type;
        this.field_70170_p = world;
        this.size = type.func_220334_j();
        this.field_70180_af = new EntityDataManager(this);
        this.func_70088_a();
        this.func_70107_b(0, 0, 0);
    }

    protected abstract void func_70088_a();
    protected abstract void func_70037_a(CompoundNBT tag);
    protected abstract void func_213281_b(CompoundNBT tag);
    public abstract IPacket<?> func_213297_N();

    public void func_184206_a(DataParameter<?> key) {}

    public EntityType<?> func_200600_R() { return type; }
    public int func_145782_y() { return entityId; }
    public UUID func_110124_au() { return field_96093_i; }
    public void func_184221_a(UUID id) { field_96093_i = id; }
    public MinecraftServer func_184102_h() { return field_70170_p.func_73046_m(); }

    // position, motion and rotation
    public double func_226277_ct_() { return posX; }
    public double func_226278_cu_() { return posY; }
    public double func_226281_cx_() { return posZ; }
    public double func_226280_cw_() { return posY + func_70047_e(); }
    public Vector3d func_213303_ch() { return new Vector3d(posX, posY, posZ); }
    public BlockPos func_233580_cy_() { return new BlockPos(MathHelper.func_76128_c(posX), MathHelper.func_76128_c(posY), MathHelper.func_76128_c(posZ)); }
    public void func_226286_f_(double x, double y, double z) { posX = x; posY = y; posZ = z; }

    public void func_70107_b(double x, double y, double z) {
        func_226286_f_(x, y, z);
        float w = size.field_220315_a / 2F;
        boundingBox = new AxisAlignedBB(x - w, y, z - w, x + w, y + size.field_220316_b, z + w);
    }

    public void func_70101_b(float yaw, float pitch) { field_70177_z = yaw % 360F; field_70125_A = pitch % 360F; }
    /**
     * The game clamps the coordinates, clamps pitch to −90..90 and wraps both angles mod 360 here,
     * while this stub stores x, y, z, yaw and pitch unchanged.
     */
    public void func_70012_b(double x, double y, double z, float yaw, float pitch) {
        func_70107_b(x, y, z);
        field_70177_z = yaw; field_70125_A = pitch; field_70126_B = yaw;
    }
    public void func_70634_a(double x, double y, double z) { func_70012_b(x, y, z, field_70177_z, field_70125_A); }
    public void func_225653_b_(double x, double y, double z) { func_70012_b(x, y, z, field_70177_z, field_70125_A); }
    public void func_180426_a(double x, double y, double z, float yaw, float pitch, int steps, boolean teleport) { func_70107_b(x, y, z); func_70101_b(yaw, pitch); }

    public Vector3d func_213322_ci() { return motion; }
    public void func_213317_d(Vector3d motion) { this.motion = motion; }
    public void func_213293_j(double x, double y, double z) { motion = new Vector3d(x, y, z); }
    public void func_70018_K() { field_70133_I = true; }

    // No collision: the entity is displaced by the vector.
    public void func_213315_a(MoverType type, Vector3d vec) {
        // Unlike the game's move, this also leaves onGround, the collision flags and the fall
        // distance untouched.
        func_70107_b(posX + vec.field_72450_a, posY + vec.field_72448_b, posZ + vec.field_72449_c);
    }

    public boolean func_233570_aj_() { return field_70122_E; }
    public void func_189654_d(boolean noGravity) { this.noGravity = noGravity; }

    public AxisAlignedBB func_174813_aQ() { return boundingBox; }
    public float func_213311_cf() { return size.field_220315_a; }
    public float func_213302_cg() { return size.field_220316_b; }
    public float func_70047_e() { return size.field_220316_b * 0.85F; }
    /**
     * partialTicks is ignored here, while the game interpolates between the previous and the
     * current position unless it is 1.
     */
    public Vector3d func_174824_e(float partialTicks) { return new Vector3d(posX, posY + func_70047_e(), posZ); }
    public Direction func_174811_aO() { return Direction.func_176733_a(field_70177_z); }

    public double func_70068_e(Entity other) { return func_70092_e(other.posX, other.posY, other.posZ); }
    public double func_70092_e(double x, double y, double z) { double dx = posX - x, dy = posY - y, dz = posZ - z; return dx * dx + dy * dy + dz * dz; }

    // ticking
    public void func_70071_h_() { func_70030_z(); }

    public void func_70030_z() {
        field_70126_B = field_70177_z;
        if (field_70170_p.field_72995_K) fire = 0;
        else if (fire > 0) {
            if (func_230279_az_()) fire = Math.max(0, fire - 4);
            else { if (fire % 20 == 0) func_70097_a(DamageSource.field_76370_b, 1.0F); --fire; }
        }
        if (func_70026_G()) func_70066_B();
        // The game also halves fallDistance on each tick in lava, which this stub does not.
        if (func_180799_ab() && !func_230279_az_()) { func_70015_d(15); func_70097_a(DamageSource.field_76371_c, 4.0F); }
        // Below y −64 the game removes a plain entity outright, and only living entities take
        // these 4 damage, while here every entity is damaged.
        if (posY < -64.0D) func_70097_a(DamageSource.field_76380_i, 4.0F);
        if (!field_70128_L) func_145775_I();
    }

    // Blocks inside the (slightly shrunk) box get onEntityCollision; the block underfoot gets onEntityWalk.
    protected void func_145775_I() {
        AxisAlignedBB box = boundingBox.func_186662_g(-0.001D);
        for (int x = MathHelper.func_76128_c(box.field_72340_a); x <= MathHelper.func_76128_c(box.field_72336_d); x++)
            for (int y = MathHelper.func_76128_c(box.field_72338_b); y <= MathHelper.func_76128_c(box.field_72337_e); y++)
                for (int z = MathHelper.func_76128_c(box.field_72339_c); z <= MathHelper.func_76128_c(box.field_72334_f); z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    field_70170_p.func_180495_p(pos).func_196950_a(field_70170_p, pos, this);
                    if (field_70128_L) return;
                }
        // The game calls the walk hook from its move step when the entity actually moves, not from
        // this per-tick block check.
        if (field_70122_E && !func_213453_ef()) {
            BlockPos below = new BlockPos(MathHelper.func_76128_c(posX), MathHelper.func_76128_c(posY - 0.2D), MathHelper.func_76128_c(posZ));
            field_70170_p.func_180495_p(below).func_177230_c().func_176199_a(field_70170_p, below, this);
        }
    }

    public boolean func_70089_S() { return !field_70128_L; }
    public void func_70106_y() { field_70128_L = true; }
    public boolean func_70067_L() { return false; }
    public boolean func_70104_M() { return false; }

    // fluids, fire and weather
    public boolean func_70090_H() { return field_70170_p.func_204610_c(func_233580_cy_()).func_206884_a(FluidTags.field_206959_a); }
    /**
     * Both fluid checks test only the block at the feet, while the game measures fluid height over
     * the whole bounding box each tick.
     */
    public boolean func_180799_ab() { return field_70170_p.func_204610_c(func_233580_cy_()).func_206884_a(FluidTags.field_206960_b); }
    public boolean func_70026_G() { return func_70090_H() || field_70170_p.func_175727_C(func_233580_cy_()) || field_70170_p.func_175727_C(func_233580_cy_().func_177984_a()); }
    public boolean func_203008_ap() { return func_70026_G(); }
    public boolean func_70027_ad() { return !func_230279_az_() && fire > 0; }
    public int func_223314_ad() { return fire; }
    public void func_241209_g_(int ticks) { fire = ticks; }
    /**
     * Fire protection is not applied here, while for living entities the game first shortens the
     * burn time by the armor enchantment.
     */
    public void func_70015_d(int seconds) { if (fire < seconds * 20) fire = seconds * 20; }
    public void func_70066_B() { fire = 0; }
    public boolean func_230279_az_() { return type.func_220338_c(); }
    public boolean func_190530_aW() { return invulnerable; }
    public void func_184224_h(boolean invulnerable) { this.invulnerable = invulnerable; }
    public boolean func_180431_b(DamageSource source) {
        return invulnerable && source != DamageSource.field_76380_i && !(source.func_76346_g() instanceof PlayerEntity && ((PlayerEntity) source.func_76346_g()).func_184812_l_());
    }
    public void func_241841_a(ServerWorld world, LightningBoltEntity bolt) {
        func_241209_g_(fire + 1);
        if (fire == 0) func_70015_d(8);
        func_70097_a(DamageSource.field_180137_b, 5.0F);
    }

    public boolean func_70097_a(DamageSource source, float amount) {
        if (func_180431_b(source)) return false;
        func_70018_K();
        return false;
    }

    public void func_70103_a(byte id) {}

    // names, flags and tags
    public ITextComponent func_200200_C_() { return customName != null ? customName : type.func_212546_e(); }
    /**
     * The game also adds the scoreboard team's formatting and a hover event showing the entity.
     */
    public ITextComponent func_145748_c_() { return func_200200_C_(); }
    public boolean func_145818_k_() { return customName != null; }
    public ITextComponent func_200201_e() { return customName; }
    public void func_200203_b(ITextComponent name) { customName = name; }
    public boolean func_174833_aM() { return customNameVisible; }
    public void func_174805_g(boolean visible) { customNameVisible = visible; }
    public boolean func_174814_R() { return silent; }
    /**
     * Invisibility and sneaking are always false here, while the game reads them from synced
     * entity flags.
     */
    public boolean func_82150_aj() { return false; }
    public boolean func_225608_bj_() { return false; }
    public boolean func_213453_ef() { return func_225608_bj_(); }
    public boolean func_175149_v() { return false; }

    public CompoundNBT getPersistentData() {
        if (persistentData == null) persistentData = new CompoundNBT();
        return persistentData;
    }
    public boolean canRiderInteract() { return false; }
    public Collection<ItemEntity> captureDrops() { return captureDrops; }
    public Collection<ItemEntity> captureDrops(Collection<ItemEntity> value) { Collection<ItemEntity> old = captureDrops; captureDrops = value; return old; }

    // interaction
    public ActionResultType func_184230_a(PlayerEntity player, Hand hand) { return ActionResultType.PASS; }
    public void func_184178_b(ServerPlayerEntity player) {}
    public void func_184203_c(ServerPlayerEntity player) {}
    /**
     * This does nothing here, while the game plays the sound at the entity unless the entity is
     * silent.
     */
    public void func_184185_a(SoundEvent sound, float volume, float pitch) {}
    protected void func_180429_a(BlockPos pos, BlockState state) {}
    /**
     * The game also passes the accumulated distance to the landed-on block's fall hook before
     * resetting it.
     */
    protected void func_184231_a(double y, boolean onGround, BlockState state, BlockPos pos) { if (onGround) field_70143_R = 0; else if (y < 0) field_70143_R -= (float) y; }
    public boolean func_225503_b_(float distance, float multiplier) { return false; }
    /**
     * This does nothing here, while the game runs enchantment hooks such as thorns between
     * attacker and target.
     */
    protected void func_174815_a(LivingEntity attacker, Entity target) {}

    public ItemEntity func_199703_a(IItemProvider item) { return func_199702_a(item, 0); }
    public ItemEntity func_199702_a(IItemProvider item, int offsetY) { return func_70099_a(new ItemStack(item), offsetY); }
    public ItemEntity func_199701_a_(ItemStack stack) { return func_70099_a(stack, 0F); }
    public ItemEntity func_70099_a(ItemStack stack, float offsetY) {
        if (stack.func_190926_b() || field_70170_p.field_72995_K) return null;
        ItemEntity item = new ItemEntity(field_70170_p, posX, posY + offsetY, posZ, stack);
        item.func_174869_p();
        if (captureDrops != null) captureDrops.add(item);
        else field_70170_p.func_217376_c(item);
        return item;
    }

    // riding
    public List<Entity> func_184188_bt() { return passengers; }
    public Entity func_184179_bs() { return null; }
    public boolean func_184207_aI() { return !passengers.isEmpty(); }
    public boolean func_184218_aH() { return ridingEntity != null; }
    public Entity func_184187_bx() { return ridingEntity; }
    public boolean func_184196_w(Entity entity) { return passengers.contains(entity); }
    protected boolean func_184219_q(Entity passenger) { return passengers.isEmpty(); }
    /**
     * This is always false here, while the game decides from the controlling passenger or, without
     * a player passenger, returns true on the server.
     */
    public boolean func_184186_bw() { return false; }
    public double func_70042_X() { return func_213302_cg() * 0.75D; }
    public double func_70033_W() { return 0; }
    public boolean func_184220_m(Entity vehicle) { return func_184205_a(vehicle, false); }

    public boolean func_184205_a(Entity vehicle, boolean force) {
        for (Entity e = vehicle; e != null; e = e.ridingEntity) if (e == this) return false;
        if (!force && !vehicle.func_184219_q(this)) return false;
        if (func_184218_aH()) func_184210_p();
        ridingEntity = vehicle;
        vehicle.passengers.add(this);
        vehicle.func_184232_k(this);
        return true;
    }

    public void func_184210_p() {
        if (ridingEntity != null) {
            Entity vehicle = ridingEntity;
            ridingEntity = null;
            vehicle.passengers.remove(this);
        }
    }

    public void func_184232_k(Entity passenger) {
        if (func_184196_w(passenger)) passenger.func_70107_b(posX, posY + func_70042_X() + passenger.func_70033_W(), posZ);
    }

    /**
     * The game sets the rider's motion to zero before ticking it, while here the motion is kept.
     */
    public void func_70098_U() {
        func_70071_h_();
        if (ridingEntity != null) ridingEntity.func_184232_k(this);
    }

    // saving
    public CompoundNBT func_189511_e(CompoundNBT tag) {
        tag.func_218657_a("Pos", doubles(posX, posY, posZ));
        tag.func_218657_a("Motion", doubles(motion.field_72450_a, motion.field_72448_b, motion.field_72449_c));
        ListNBT rotation = new ListNBT();
        rotation.add(FloatNBT.func_229689_a_(field_70177_z));
        rotation.add(FloatNBT.func_229689_a_(field_70125_A));
        tag.func_218657_a("Rotation", rotation);
        tag.func_74776_a("FallDistance", field_70143_R);
        tag.func_74777_a("Fire", (short) fire);
        tag.func_74757_a("OnGround", field_70122_E);
        tag.func_74757_a("Invulnerable", invulnerable);
        tag.func_186854_a("UUID", field_96093_i);
        // CustomName is saved as plain text, while the game stores the component as JSON, so
        // styling is lost on reload.
        if (customName != null) tag.func_74778_a("CustomName", customName.getString());
        if (customNameVisible) tag.func_74757_a("CustomNameVisible", true);
        if (silent) tag.func_74757_a("Silent", true);
        if (noGravity) tag.func_74757_a("NoGravity", true);
        if (!tags.isEmpty()) {
            ListNBT list = new ListNBT();
            for (String t : tags) list.add(StringNBT.func_229705_a_(t));
            tag.func_218657_a("Tags", list);
        }
        if (persistentData != null) tag.func_218657_a("ForgeData", persistentData.func_74737_b());
        func_213281_b(tag);
        if (func_184207_aI()) {
            ListNBT list = new ListNBT();
            for (Entity e : passengers) { CompoundNBT t = new CompoundNBT(); if (e.func_184198_c(t)) list.add(t); }
            if (!list.isEmpty()) tag.func_218657_a("Passengers", list);
        }
        return tag;
    }

    private static ListNBT doubles(double... values) {
        ListNBT list = new ListNBT();
        for (double v : values) list.add(DoubleNBT.func_229684_a_(v));
        return list;
    }

    public boolean func_70039_c(CompoundNBT tag) {
        String id = func_70022_Q();
        if (field_70128_L || id == null) return false;
        tag.func_74778_a("id", id);
        func_189511_e(tag);
        return true;
    }

    public boolean func_184198_c(CompoundNBT tag) { return !func_184218_aH() && func_70039_c(tag); }

    protected final String func_70022_Q() {
        return type.func_200720_b() && type.getRegistryName() != null ? type.getRegistryName().toString() : null;
    }

    public void func_70020_e(CompoundNBT tag) {
        ListNBT pos = tag.func_150295_c("Pos", 6), mot = tag.func_150295_c("Motion", 6), rot = tag.func_150295_c("Rotation", 5);
        // A Pos, Motion or Rotation list of the wrong length keeps the old value here, while the
        // game reads the entries anyway and throws on non-finite values.
        if (pos.size() == 3) func_70012_b(pos.func_150309_d(0), pos.func_150309_d(1), pos.func_150309_d(2), field_70177_z, field_70125_A);
        if (mot.size() == 3) motion = new Vector3d(mot.func_150309_d(0), mot.func_150309_d(1), mot.func_150309_d(2));
        if (rot.size() == 2) { field_70177_z = rot.func_150308_e(0); field_70125_A = rot.func_150308_e(1); field_70126_B = field_70177_z; }
        field_70143_R = tag.func_74760_g("FallDistance");
        if (tag.func_74764_b("Fire")) fire = tag.func_74765_d("Fire");
        field_70122_E = tag.func_74767_n("OnGround");
        invulnerable = tag.func_74767_n("Invulnerable");
        if (tag.func_186855_b("UUID")) field_96093_i = tag.func_186857_a("UUID");
        customName = tag.func_150297_b("CustomName", 8) ? new StringTextComponent(tag.func_74779_i("CustomName")) : null;
        customNameVisible = tag.func_74767_n("CustomNameVisible");
        silent = tag.func_74767_n("Silent");
        noGravity = tag.func_74767_n("NoGravity");
        tags.clear();
        ListNBT list = tag.func_150295_c("Tags", 8);
        for (int i = 0; i < list.size(); i++) tags.add(list.func_150307_f(i));
        if (tag.func_150297_b("ForgeData", 10)) persistentData = tag.func_74775_l("ForgeData");
        func_70037_a(tag);
    }

    @Override public String toString() { return getClass().getSimpleName() + "['" + func_200200_C_().getString() + "'/" + entityId + ", x=" + posX + ", y=" + posY + ", z=" + posZ + "]"; }
}
