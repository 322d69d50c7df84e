// Stand-in for the game's net.minecraft.entity.ai.goal.HurtByTargetGoal (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.entity.CreatureEntity;

// Targets whatever last hurt the mob.
public class HurtByTargetGoal extends TargetGoal {
    private final Class<?>[] excluded;
    private int revengeTimerOld;

    public HurtByTargetGoal(CreatureEntity creature, Class<?>... excluded) {
        super(creature, true);
        this.excluded = excluded;
        func_220684_a(EnumSet.of(Goal.Flag.TARGET));
    }

    @Override
    public boolean func_75250_a() {
        if (field_75299_d.func_142015_aE() == revengeTimerOld || !attackable(field_75299_d.func_70643_av())) return false;
        for (Class<?> c : excluded) if (c.isInstance(field_75299_d.func_70643_av())) return false;
        return true;
    }

    /**
     * Ignores its arguments; in the game it makes nearby mobs of the same kind also target the
     * attacker.
     */
    public HurtByTargetGoal func_220794_a(Class<?>... helpers) { return this; }

    @Override
    public void func_75249_e() {
        field_75299_d.func_70624_b(field_75299_d.func_70643_av());
        field_188509_g = field_75299_d.func_70638_az();
        revengeTimerOld = field_75299_d.func_142015_aE();
    }
}
