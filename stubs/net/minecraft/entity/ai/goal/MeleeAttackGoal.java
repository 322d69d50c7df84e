// Stand-in for the game's net.minecraft.entity.ai.goal.MeleeAttackGoal (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.entity.CreatureEntity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.util.Hand;

// No pathing: the mob strikes its target only when the target is already within reach.
public class MeleeAttackGoal extends Goal {
    protected final CreatureEntity field_75441_b;
    private int attackCooldown;

    public MeleeAttackGoal(CreatureEntity creature, double speed, boolean useLongMemory) {
        this.field_75441_b = creature;
        func_220684_a(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    /**
     * Unlike the game, starting needs no path and no 20-tick gap between checks, and creative or
     * spectator players do not end the goal.
     */
    @Override
    public boolean func_75250_a() {
        LivingEntity target = field_75441_b.func_70638_az();
        return target != null && target.func_70089_S();
    }

    @Override public void func_75249_e() { attackCooldown = 0; }

    @Override
    public void func_75246_d() {
        LivingEntity target = field_75441_b.func_70638_az();
        if (target == null) return;
        attackCooldown = Math.max(attackCooldown - 1, 0);
        if (attackCooldown <= 0 && field_75441_b.func_70068_e(target) <= func_179512_a(target)) {
            attackCooldown = 20;
            field_75441_b.func_184609_a(Hand.MAIN_HAND);
            field_75441_b.func_70652_k(target);
        }
    }

    protected double func_179512_a(LivingEntity target) {
        return field_75441_b.func_213311_cf() * 2.0F * field_75441_b.func_213311_cf() * 2.0F + target.func_213311_cf();
    }
}
