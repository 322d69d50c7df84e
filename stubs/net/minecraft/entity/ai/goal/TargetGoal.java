// Stand-in for the game's net.minecraft.entity.ai.goal.TargetGoal (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.entity.ai.goal;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.player.PlayerEntity;

// Target goals choose targets without sight checks or pathing.
public abstract class TargetGoal extends Goal {
    protected final MobEntity field_75299_d;
    protected LivingEntity field_188509_g;

    /**
     * checkSight is ignored, so targets stay chosen while unseen; the game drops them after some
     * ticks out of sight.
     */
    public TargetGoal(MobEntity mob, boolean checkSight) { this.field_75299_d = mob; }

    protected double func_111175_f() {
        return field_75299_d.func_233645_dx_().func_233790_b_(Attributes.field_233819_b_) ? field_75299_d.func_233637_b_(Attributes.field_233819_b_) : 16.0D;
    }

    protected static boolean attackable(LivingEntity target) {
        return target != null && target.func_70089_S() && !(target instanceof PlayerEntity && (target.func_175149_v() || ((PlayerEntity) target).func_184812_l_()));
    }

    @Override
    public boolean func_75253_b() {
        LivingEntity target = field_75299_d.func_70638_az();
        if (target == null) target = field_188509_g;
        if (!attackable(target) || field_75299_d.func_70068_e(target) > func_111175_f() * func_111175_f()) return false;
        field_75299_d.func_70624_b(target);
        return true;
    }

    @Override public void func_75251_c() { field_75299_d.func_70624_b(null); field_188509_g = null; }
}
