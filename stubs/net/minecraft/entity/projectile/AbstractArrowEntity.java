// Stand-in for the game's net.minecraft.entity.projectile.AbstractArrowEntity (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.entity.projectile;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.DamageSource;
import net.minecraft.util.IndirectEntityDamageSource;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.EntityRayTraceResult;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;

public abstract class AbstractArrowEntity extends ProjectileEntity {
    public PickupStatus field_70251_a = PickupStatus.DISALLOWED;
    protected boolean field_70254_i;
    private double damage = 2.0D;

    protected AbstractArrowEntity(EntityType<? extends AbstractArrowEntity> type, World world) { super(type, world); }

    protected AbstractArrowEntity(EntityType<? extends AbstractArrowEntity> type, double x, double y, double z, World world) {
        this(type, world);
        func_70107_b(x, y, z);
    }

    protected AbstractArrowEntity(EntityType<? extends AbstractArrowEntity> type, LivingEntity shooter, World world) {
        this(type, shooter.func_226277_ct_(), shooter.func_226280_cw_() - 0.1D, shooter.func_226281_cx_(), world);
        func_212361_a(shooter);
        if (shooter instanceof PlayerEntity) field_70251_a = PickupStatus.ALLOWED;
    }

    protected abstract ItemStack func_184550_j();

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        // Once in ground the arrow does nothing here; the game counts ticks in ground, removes it
        // after 1200 and lets it fall if its block goes.
        if (field_70254_i || field_70170_p.field_72995_K) return;
        flightStep();
        Vector3d m = func_213322_ci();
        if (!field_70254_i) func_213293_j(m.field_72450_a * 0.99D, m.field_72448_b * 0.99D - 0.05D, m.field_72449_c * 0.99D);
    }

    @Override
    protected void func_213868_a(EntityRayTraceResult result) {
        Entity target = result.func_216348_a();
        // No critical bonus is added here, unlike the game's random extra damage for critical
        // arrows.
        int amount = MathHelper.func_76143_f(MathHelper.func_151237_a(func_213322_ci().func_72433_c() * damage, 0.0D, 2.147483647E9D));
        Entity owner = func_234616_v_();
        DamageSource source = new IndirectEntityDamageSource("arrow", this, owner == null ? this : owner).func_76349_b();
        if (owner instanceof LivingEntity) ((LivingEntity) owner).func_130011_c(target);
        if (target.func_70097_a(source, amount)) {
            if (target instanceof LivingEntity) func_184548_a((LivingEntity) target);
            func_70106_y();
        } else {
            func_213317_d(func_213322_ci().func_186678_a(-0.1D));
        }
    }

    @Override
    protected void func_230299_a_(BlockRayTraceResult result) {
        Vector3d at = result.func_216347_e();
        func_70107_b(at.field_72450_a, at.field_72448_b, at.field_72449_c);
        func_213317_d(Vector3d.field_186680_a);
        field_70254_i = true;
    }

    protected void func_184548_a(LivingEntity target) {}

    public void func_70100_b_(PlayerEntity player) {
        if (field_70170_p.field_72995_K || !field_70254_i) return;
        boolean pickup = field_70251_a == PickupStatus.ALLOWED && player.field_71071_by.func_70441_a(func_184550_j())
            || field_70251_a == PickupStatus.CREATIVE_ONLY && player.field_71075_bZ.field_75098_d;
        // The game also waits for the arrow's shake to end and calls onItemPickup before removing
        // it.
        if (pickup) func_70106_y();
    }

    @Override
    protected void func_213281_b(CompoundNBT tag) {
        super.func_213281_b(tag);
        tag.func_74757_a("inGround", field_70254_i);
        tag.func_74774_a("pickup", (byte) field_70251_a.ordinal());
        tag.func_74780_a("damage", damage);
    }

    @Override
    protected void func_70037_a(CompoundNBT tag) {
        super.func_70037_a(tag);
        field_70254_i = tag.func_74767_n("inGround");
        if (tag.func_150297_b("damage", 99)) damage = tag.func_74769_h("damage");
        if (tag.func_150297_b("pickup", 99)) field_70251_a = PickupStatus.func_188795_a(tag.func_74771_c("pickup"));
    }

    public enum PickupStatus {
        DISALLOWED, ALLOWED, CREATIVE_ONLY;

        public static PickupStatus func_188795_a(int ordinal) {
            return ordinal < 0 || ordinal >= values().length ? DISALLOWED : values()[ordinal];
        }
    }
}
