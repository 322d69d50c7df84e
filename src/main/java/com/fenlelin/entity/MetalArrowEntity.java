/*
 * Defines one arrow class that acts as either a cold iron arrow or a silver arrow, chosen by a
 * synced boolean flag. The flag picks the pickup item and the entity set that takes bonus damage
 * on hit, and it is saved under the NBT key "isColdIron". The spawn packet comes from Forge's
 * NetworkHooks.
 */
package com.fenlelin.entity;

import com.fenlelin.combat.MaterialDamageRules;
import com.fenlelin.combat.MaterialEffects;
import com.fenlelin.registry.ModItems;
import com.fenlelin.registry.ModProjectiles;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.projectile.AbstractArrowEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.IPacket;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;
import net.minecraftforge.fml.network.NetworkHooks;

public final class MetalArrowEntity extends AbstractArrowEntity {
    /**
     * Set to false in func_70088_a, so arrows built with the first constructor are silver until
     * setColdIron or loaded NBT changes them.
     */
    private static final DataParameter<Boolean> COLD_IRON = EntityDataManager.func_187226_a(MetalArrowEntity.class, DataSerializers.field_187198_h);

    public MetalArrowEntity(EntityType<? extends MetalArrowEntity> type, World world) {
        super(type, world);
    }

    public MetalArrowEntity(World world, LivingEntity shooter, boolean coldIron) {
        super(ModProjectiles.METAL_ARROW.get(), shooter, world);
        // The flag is set after super, once func_70088_a has registered COLD_IRON.
        setColdIron(coldIron);
    }

    @Override
    protected void func_70088_a() {
        super.func_70088_a();
        this.field_70180_af.func_187214_a(COLD_IRON, false);
    }

    public boolean isColdIron() {
        return this.field_70180_af.func_187225_a(COLD_IRON);
    }

    public void setColdIron(boolean value) {
        this.field_70180_af.func_187227_b(COLD_IRON, value);
    }

    @Override
    protected ItemStack func_184550_j() {
        return new ItemStack(isColdIron() ? ModItems.COLD_IRON_ARROW.get() : ModItems.SILVER_ARROW.get());
    }

    @Override
    protected void func_184548_a(LivingEntity target) {
        if (!this.field_70170_p.field_72995_K) {
            // Only targets whose type is in the set chosen by the flag take the extra hit, and
            // only when field_72995_K is false. super still runs afterwards for every target.
            if ((isColdIron() ? MaterialEffects.COLD_IRON_WEAK : MaterialEffects.SILVER_WEAK).func_230235_a_(target.func_200600_R())) {
                // The arrow's own hit has just landed; without clearing its hurt cooldown the smaller bonus is refused.
                target.field_70172_ad = 0;
                // The bonus uses DamageSource.field_76376_m, with an amount from
                // MaterialDamageRules.arrow that is told whether the target is a player.
                target.func_70097_a(DamageSource.field_76376_m, MaterialDamageRules.arrow(true, target instanceof PlayerEntity));
            }
        }
        super.func_184548_a(target);
    }

    @Override
    public void func_213281_b(CompoundNBT tag) {
        super.func_213281_b(tag);
        tag.func_74757_a("isColdIron", isColdIron());
    }

    @Override
    public void func_70037_a(CompoundNBT tag) {
        super.func_70037_a(tag);
        setColdIron(tag.func_74767_n("isColdIron"));
    }

    @Override
    public IPacket<?> func_213297_N() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
