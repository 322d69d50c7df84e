// Stand-in for the game's net.minecraft.entity.projectile.ProjectileEntity (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.entity.projectile;

import java.util.UUID;

import net.minecraft.block.BlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.IPacket;
import net.minecraft.util.Direction;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.EntityRayTraceResult;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.ProjectileImpactEvent;

// Projectiles fly in a straight line per tick (motion plus gravity/drag); the first entity box or
// movement-blocking block on the segment is the hit. No other physics.
public abstract class ProjectileEntity extends Entity {
    private UUID ownerId;
    private boolean leftOwner;

    protected ProjectileEntity(EntityType<? extends ProjectileEntity> type, World world) { super(type, world); }

    public void func_212361_a(Entity shooter) { ownerId = shooter == null ? null : shooter.func_110124_au(); }

    public Entity func_234616_v_() {
        // Off a server world this gives null; the game falls back to the owner's network id there.
        return ownerId != null && field_70170_p instanceof ServerWorld ? ((ServerWorld) field_70170_p).func_217461_a(ownerId) : null;
    }

    public void func_70186_c(double x, double y, double z, float velocity, float inaccuracy) {
        Vector3d v = new Vector3d(x, y, z).func_72432_b()
            .func_72441_c(field_70146_Z.nextGaussian() * 0.0075D * inaccuracy, field_70146_Z.nextGaussian() * 0.0075D * inaccuracy, field_70146_Z.nextGaussian() * 0.0075D * inaccuracy)
            .func_186678_a(velocity);
        func_213317_d(v);
        float horizontal = MathHelper.func_76133_a(v.field_72450_a * v.field_72450_a + v.field_72449_c * v.field_72449_c);
        field_70177_z = (float) (MathHelper.func_181159_b(v.field_72450_a, v.field_72449_c) * (180F / Math.PI));
        field_70125_A = (float) (MathHelper.func_181159_b(v.field_72448_b, horizontal) * (180F / Math.PI));
        field_70126_B = field_70177_z;
    }

    public void func_234612_a_(Entity shooter, float pitch, float yaw, float pitchOffset, float velocity, float inaccuracy) {
        float rad = (float) Math.PI / 180F;
        float x = -MathHelper.func_76126_a(yaw * rad) * MathHelper.func_76134_b(pitch * rad);
        float y = -MathHelper.func_76126_a((pitch + pitchOffset) * rad);
        float z = MathHelper.func_76134_b(yaw * rad) * MathHelper.func_76134_b(pitch * rad);
        func_70186_c(x, y, z, velocity, inaccuracy);
        Vector3d m = shooter.func_213322_ci();
        func_213317_d(func_213322_ci().func_72441_c(m.field_72450_a, shooter.func_233570_aj_() ? 0.0D : m.field_72448_b, m.field_72449_c));
    }

    protected boolean func_230298_a_(Entity entity) {
        if (entity.func_175149_v() || !entity.func_70089_S() || !entity.func_70067_L()) return false;
        // The game, until the projectile has left its owner, excludes anything riding the same
        // vehicle as the owner, not only the owner itself.
        return leftOwner || ownerId == null || !ownerId.equals(entity.func_110124_au());
    }

    // Moves one tick along the current motion and reports the first hit (after Forge's impact event).
    protected void flightStep() {
        Vector3d from = func_213303_ch(), motion = func_213322_ci(), to = from.func_178787_e(motion);
        RayTraceResult hit = null;
        double best = Double.MAX_VALUE;
        AxisAlignedBB sweep = func_174813_aQ().func_216361_a(motion).func_186662_g(1.0D);
        boolean nearOwner = false;
        for (Entity entity : field_70170_p.func_217357_a(Entity.class, sweep)) {
            if (entity == this) continue;
            if (ownerId != null && ownerId.equals(entity.func_110124_au())) nearOwner = true;
            if (!func_230298_a_(entity)) continue;
            java.util.Optional<Vector3d> at = entity.func_174813_aQ().func_186662_g(0.3D).func_216365_b(from, to);
            if (at.isPresent() && from.func_72436_e(at.get()) < best) { best = from.func_72436_e(at.get()); hit = new EntityRayTraceResult(entity, at.get()); }
        }
        if (!nearOwner) leftOwner = true;
        // The game ray traces block collision shapes; here the material is tested at sample
        // points, about four per block of travel: motion length 2.5 gives ceil(10) = 10 points.
        int steps = Math.max(1, (int) Math.ceil(motion.func_72433_c() * 4));
        for (int i = 1; i <= steps; i++) {
            Vector3d point = from.func_178787_e(motion.func_186678_a((double) i / steps));
            if (from.func_72436_e(point) >= best) break;
            BlockPos pos = new BlockPos(point);
            BlockState state = field_70170_p.func_180495_p(pos);
            if (state.func_185904_a().func_76230_c()) {
                hit = new BlockRayTraceResult(point, Direction.func_176737_a((float) -motion.field_72450_a, (float) -motion.field_72448_b, (float) -motion.field_72449_c), pos, false);
                break;
            }
        }
        if (hit != null && !field_70128_L && !MinecraftForge.EVENT_BUS.post(new ProjectileImpactEvent(this, hit))) func_70227_a(hit);
        if (!field_70128_L) func_70107_b(to.field_72450_a, to.field_72448_b, to.field_72449_c);
    }

    protected void func_70227_a(RayTraceResult result) {
        if (result.func_216346_c() == RayTraceResult.Type.ENTITY) func_213868_a((EntityRayTraceResult) result);
        else if (result.func_216346_c() == RayTraceResult.Type.BLOCK) func_230299_a_((BlockRayTraceResult) result);
    }

    protected void func_213868_a(EntityRayTraceResult result) {}
    protected void func_230299_a_(BlockRayTraceResult result) {}

    /**
     * No spawn packet is made in this stub, unlike the game, which returns one for clients.
     */
    @Override public IPacket<?> func_213297_N() { return null; }
    @Override protected void func_70088_a() {}

    @Override
    protected void func_213281_b(CompoundNBT tag) {
        if (ownerId != null) tag.func_186854_a("Owner", ownerId);
        if (leftOwner) tag.func_74757_a("LeftOwner", true);
    }

    @Override
    protected void func_70037_a(CompoundNBT tag) {
        if (tag.func_186855_b("Owner")) ownerId = tag.func_186857_a("Owner");
        leftOwner = tag.func_74767_n("LeftOwner");
    }
}
