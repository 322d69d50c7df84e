// Stand-in for the game's net.minecraft.entity.AreaEffectCloudEntity (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.network.IPacket;
import net.minecraft.potion.EffectInstance;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

// A lingering cloud: every 5 ticks it applies its effects to living entities within its radius.
public class AreaEffectCloudEntity extends Entity {
    private final List<EffectInstance> effects = new ArrayList<>();
    private final Map<Entity, Integer> reapplicationDelayMap = new HashMap<>();
    private float radius = 3.0F;
    private int duration = 600;
    private int waitTime = 20;
    private int reapplicationDelay = 20;
    private float radiusOnUse, radiusPerTick;
    private UUID ownerId;

    public AreaEffectCloudEntity(EntityType<? extends AreaEffectCloudEntity> type, World world) { super(type, world); field_70145_X = true; }

    public AreaEffectCloudEntity(World world, double x, double y, double z) {
        this(EntityType.field_200788_b, world);
        func_70107_b(x, y, z);
    }

    /**
     * The game defines synced radius, color, waiting and particle data and returns a spawn packet;
     * this stub defines no data and returns null.
     */
    @Override protected void func_70088_a() {}
    @Override public IPacket<?> func_213297_N() { return null; }

    public void func_184483_a(float radius) { this.radius = radius; }
    public float func_184490_j() { return radius; }
    public int func_184489_o() { return duration; }
    public void func_184485_d(int waitTime) { this.waitTime = waitTime; }
    public void func_184495_b(float radiusOnUse) { this.radiusOnUse = radiusOnUse; }
    public void func_184487_c(float radiusPerTick) { this.radiusPerTick = radiusPerTick; }
    public void func_184496_a(EffectInstance effect) { effects.add(effect); }
    public void func_184481_a(LivingEntity owner) { ownerId = owner == null ? null : owner.func_110124_au(); }

    public LivingEntity func_184494_w() {
        Entity owner = ownerId != null && field_70170_p instanceof ServerWorld ? ((ServerWorld) field_70170_p).func_217461_a(ownerId) : null;
        return owner instanceof LivingEntity ? (LivingEntity) owner : null;
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        // The game spawns the cloud's particles on the client here; this stub just returns.
        if (field_70170_p.field_72995_K) return;
        if (field_70173_aa >= waitTime + duration) { func_70106_y(); return; }
        if (field_70173_aa < waitTime) return;
        if (radiusPerTick != 0.0F) {
            radius += radiusPerTick;
            if (radius < 0.5F) { func_70106_y(); return; }
        }
        if (field_70173_aa % 5 != 0) return;
        reapplicationDelayMap.entrySet().removeIf(e -> field_70173_aa >= e.getValue());
        if (effects.isEmpty()) { reapplicationDelayMap.clear(); return; }
        double x = func_226277_ct_(), y = func_226278_cu_(), z = func_226281_cx_();
        for (LivingEntity living : field_70170_p.func_217357_a(LivingEntity.class, new AxisAlignedBB(x - radius, y, z - radius, x + radius, y + 0.5D, z + radius))) {
            // The game also skips entities that cannot take potion effects, adds its stored
            // potion's effects and shortens the duration per use; this stub does none of these.
            if (reapplicationDelayMap.containsKey(living)) continue;
            double dx = living.func_226277_ct_() - x, dz = living.func_226281_cx_() - z;
            if (dx * dx + dz * dz > radius * radius) continue;
            reapplicationDelayMap.put(living, field_70173_aa + reapplicationDelay);
            for (EffectInstance instance : effects) {
                if (instance.func_188419_a().func_76403_b()) instance.func_188419_a().func_180793_a(this, func_184494_w(), living, instance.func_76458_c(), 0.5D);
                else living.func_195064_c(new EffectInstance(instance));
            }
            if (radiusOnUse != 0.0F) {
                radius += radiusOnUse;
                if (radius < 0.5F) { func_70106_y(); return; }
            }
        }
    }

    /**
     * The game also writes the particle, color, potion and per-use duration values, which this
     * stub leaves out.
     */
    @Override
    protected void func_213281_b(CompoundNBT tag) {
        tag.func_74768_a("Age", field_70173_aa);
        tag.func_74768_a("Duration", duration);
        tag.func_74768_a("WaitTime", waitTime);
        tag.func_74768_a("ReapplicationDelay", reapplicationDelay);
        tag.func_74776_a("Radius", radius);
        tag.func_74776_a("RadiusOnUse", radiusOnUse);
        tag.func_74776_a("RadiusPerTick", radiusPerTick);
        if (ownerId != null) tag.func_186854_a("Owner", ownerId);
        ListNBT list = new ListNBT();
        for (EffectInstance effect : effects) list.add(effect.func_82719_a(new CompoundNBT()));
        tag.func_218657_a("Effects", list);
    }

    @Override
    protected void func_70037_a(CompoundNBT tag) {
        field_70173_aa = tag.func_74762_e("Age");
        duration = tag.func_74762_e("Duration");
        waitTime = tag.func_74762_e("WaitTime");
        reapplicationDelay = tag.func_74762_e("ReapplicationDelay");
        radius = tag.func_74760_g("Radius");
        radiusOnUse = tag.func_74760_g("RadiusOnUse");
        radiusPerTick = tag.func_74760_g("RadiusPerTick");
        if (tag.func_186855_b("Owner")) ownerId = tag.func_186857_a("Owner");
        effects.clear();
        ListNBT list = tag.func_150295_c("Effects", 10);
        for (int i = 0; i < list.size(); i++) {
            EffectInstance effect = EffectInstance.func_82722_b(list.func_150305_b(i));
            if (effect != null) effects.add(effect);
        }
    }
}
