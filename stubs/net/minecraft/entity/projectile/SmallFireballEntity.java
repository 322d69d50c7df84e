// Stand-in for the game's net.minecraft.entity.projectile.SmallFireballEntity (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.entity.projectile;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.DamageSource;
import net.minecraft.util.IndirectEntityDamageSource;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.EntityRayTraceResult;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;

// Accelerates along its launch direction; burns and hurts the first entity it hits. Blocks are not set alight.
public class SmallFireballEntity extends ProjectileEntity {
    public double field_70232_b, field_70233_c, field_70230_d;

    public SmallFireballEntity(EntityType<? extends SmallFireballEntity> type, World world) { super(type, world); }

    public SmallFireballEntity(World world, LivingEntity shooter, double accelX, double accelY, double accelZ) {
        this(EntityType.field_200744_aj, world);
        func_212361_a(shooter);
        func_70012_b(shooter.func_226277_ct_(), shooter.func_226278_cu_(), shooter.func_226281_cx_(), shooter.field_70177_z, shooter.field_70125_A);
        double length = MathHelper.func_76133_a(accelX * accelX + accelY * accelY + accelZ * accelZ);
        if (length != 0.0D) { field_70232_b = accelX / length * 0.1D; field_70233_c = accelY / length * 0.1D; field_70230_d = accelZ / length * 0.1D; }
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        // This stub runs flight and drag on the server only, whereas the game moves fireballs on
        // both sides and uses 0.8 instead of 0.95 in water.
        if (field_70170_p.field_72995_K) return;
        flightStep();
        Vector3d m = func_213322_ci();
        func_213293_j((m.field_72450_a + field_70232_b) * 0.95D, (m.field_72448_b + field_70233_c) * 0.95D, (m.field_72449_c + field_70230_d) * 0.95D);
        if (field_70173_aa > 600) func_70106_y();
    }

    @Override
    protected void func_213868_a(EntityRayTraceResult result) {
        Entity target = result.func_216348_a();
        if (target.func_230279_az_()) return;
        Entity owner = func_234616_v_();
        int fire = target.func_223314_ad();
        target.func_70015_d(5);
        DamageSource source = new IndirectEntityDamageSource(owner == null ? "onFire" : "fireball", this, owner) { { func_76361_j(); } }.func_76349_b();
        if (!target.func_70097_a(source, 5.0F)) target.func_241209_g_(fire);
        else if (owner instanceof LivingEntity) ((LivingEntity) owner).func_130011_c(target);
    }

    @Override
    protected void func_230299_a_(BlockRayTraceResult result) {}

    @Override
    protected void func_70227_a(RayTraceResult result) {
        super.func_70227_a(result);
        if (!field_70170_p.field_72995_K) func_70106_y();
    }

    @Override
    protected void func_213281_b(CompoundNBT tag) {
        super.func_213281_b(tag);
        // The game writes the acceleration as one double list named power, so these three keys
        // differ from its saved data.
        tag.func_74780_a("powerX", field_70232_b);
        tag.func_74780_a("powerY", field_70233_c);
        tag.func_74780_a("powerZ", field_70230_d);
    }

    @Override
    protected void func_70037_a(CompoundNBT tag) {
        super.func_70037_a(tag);
        field_70232_b = tag.func_74769_h("powerX");
        field_70233_c = tag.func_74769_h("powerY");
        field_70230_d = tag.func_74769_h("powerZ");
    }
}
