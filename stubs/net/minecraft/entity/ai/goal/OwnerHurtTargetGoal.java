// Stand-in for the game's net.minecraft.entity.ai.goal.OwnerHurtTargetGoal (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.passive.TameableEntity;

// A tamed, standing pet targets whatever its owner last attacked.
public class OwnerHurtTargetGoal extends TargetGoal {
    private final TameableEntity tameable;
    private int timestamp;

    public OwnerHurtTargetGoal(TameableEntity tameable) {
        super(tameable, false);
        this.tameable = tameable;
        func_220684_a(EnumSet.of(Goal.Flag.TARGET));
    }

    @Override
    public boolean func_75250_a() {
        if (!tameable.func_70909_n() || tameable.func_233685_eM_()) return false;
        LivingEntity owner = tameable.func_70902_q();
        if (owner == null) return false;
        field_188509_g = owner.func_110144_aD();
        // Unlike the game, the pet is not asked whether it will attack this entity (wolves refuse
        // creepers and ghasts); only the pet itself is excluded.
        return owner.func_142013_aG() != timestamp && attackable(field_188509_g) && field_188509_g != tameable;
    }

    @Override
    public void func_75249_e() {
        field_75299_d.func_70624_b(field_188509_g);
        LivingEntity owner = tameable.func_70902_q();
        if (owner != null) timestamp = owner.func_142013_aG();
    }
}
