// Stand-in for the game's net.minecraft.entity.ai.goal.NonTamedTargetGoal (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.entity.ai.goal;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.passive.TameableEntity;

public class NonTamedTargetGoal<T extends LivingEntity> extends NearestAttackableTargetGoal<T> {
    private final TameableEntity tameable;

    public NonTamedTargetGoal(TameableEntity tameable, Class<T> targetClass, boolean checkSight, TargetPredicate predicate) {
        super(tameable, targetClass, 10, checkSight, false, predicate);
        this.tameable = tameable;
    }

    @Override public boolean func_75250_a() { return !tameable.func_70909_n() && super.func_75250_a(); }
    /**
     * Ends once tamed; the game instead rechecks the target against the predicate.
     */
    @Override public boolean func_75253_b() { return !tameable.func_70909_n() && super.func_75253_b(); }
}
