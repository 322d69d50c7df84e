// Stand-in for the game's net.minecraft.entity.projectile.PotionEntity (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.entity.projectile;

import java.util.List;

import net.minecraft.entity.AreaEffectCloudEntity;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.PotionUtils;
import net.minecraft.util.math.EntityRayTraceResult;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;

// A thrown splash or lingering potion: on impact it splashes nearby living entities or leaves a cloud.
public class PotionEntity extends ProjectileEntity {
    private ItemStack item = ItemStack.field_190927_a;

    public PotionEntity(EntityType<? extends PotionEntity> type, World world) { super(type, world); }

    public PotionEntity(World world, LivingEntity shooter) {
        this(EntityType.field_200754_at, world);
        func_70107_b(shooter.func_226277_ct_(), shooter.func_226280_cw_() - 0.1D, shooter.func_226281_cx_());
        func_212361_a(shooter);
    }

    public void func_213884_b(ItemStack stack) { item = stack.func_77946_l(); if (!item.func_190926_b()) item.func_190920_e(1); }
    public ItemStack func_184543_l() { return item.func_190926_b() ? new ItemStack(Items.field_185155_bH) : item; }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        if (field_70170_p.field_72995_K) return;
        flightStep();
        Vector3d m = func_213322_ci();
        // Drag is always 0.99 here; the game uses 0.8 while the potion is in water.
        func_213293_j(m.field_72450_a * 0.99D, m.field_72448_b * 0.99D - 0.05D, m.field_72449_c * 0.99D);
    }

    @Override
    protected void func_70227_a(RayTraceResult result) {
        super.func_70227_a(result);
        if (field_70170_p.field_72995_K) return;
        List<EffectInstance> effects = PotionUtils.func_185189_a(func_184543_l());
        // A potion with no effects only disappears here; the game's water bottle also puts out
        // fire and hurts water-sensitive mobs, and each impact plays a splash level event.
        if (!effects.isEmpty()) {
            if (func_184543_l().func_77973_b() == Items.field_185156_bI) makeCloud(effects);
            else splash(effects, result.func_216346_c() == RayTraceResult.Type.ENTITY ? ((EntityRayTraceResult) result).func_216348_a() : null);
        }
        func_70106_y();
    }

    private void splash(List<EffectInstance> effects, Entity direct) {
        Entity owner = func_234616_v_();
        for (LivingEntity living : field_70170_p.func_217357_a(LivingEntity.class, func_174813_aQ().func_72314_b(4.0D, 2.0D, 4.0D))) {
            double d = func_70068_e(living);
            if (d >= 16.0D) continue;
            double scale = living == direct ? 1.0D : 1.0D - Math.sqrt(d) / 4.0D;
            for (EffectInstance instance : effects) {
                Effect effect = instance.func_188419_a();
                if (effect.func_76403_b()) effect.func_180793_a(this, owner, living, instance.func_76458_c(), scale);
                else {
                    int duration = (int) (scale * instance.func_76459_b() + 0.5D);
                    if (duration > 20) living.func_195064_c(new EffectInstance(effect, duration, instance.func_76458_c(), instance.func_82720_e(), instance.func_188418_e()));
                }
            }
        }
    }

    private void makeCloud(List<EffectInstance> effects) {
        AreaEffectCloudEntity cloud = new AreaEffectCloudEntity(field_70170_p, func_226277_ct_(), func_226278_cu_(), func_226281_cx_());
        Entity owner = func_234616_v_();
        if (owner instanceof LivingEntity) cloud.func_184481_a((LivingEntity) owner);
        cloud.func_184483_a(3.0F);
        cloud.func_184495_b(-0.5F);
        cloud.func_184485_d(10);
        cloud.func_184487_c(-cloud.func_184490_j() / cloud.func_184489_o());
        for (EffectInstance instance : effects)
            cloud.func_184496_a(new EffectInstance(instance.func_188419_a(), Math.max(instance.func_76459_b() / 4, 1), instance.func_76458_c(), instance.func_82720_e(), instance.func_188418_e()));
        field_70170_p.func_217376_c(cloud);
    }

    @Override
    protected void func_213281_b(CompoundNBT tag) {
        super.func_213281_b(tag);
        if (!item.func_190926_b()) tag.func_218657_a("Item", item.func_77955_b(new CompoundNBT()));
    }

    @Override
    protected void func_70037_a(CompoundNBT tag) {
        super.func_70037_a(tag);
        item = ItemStack.func_199557_a(tag.func_74775_l("Item"));
    }
}
