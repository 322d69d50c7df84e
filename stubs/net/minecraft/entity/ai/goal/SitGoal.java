// Stand-in for the game's net.minecraft.entity.ai.goal.SitGoal (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.entity.passive.TameableEntity;

// Keeps a tamed pet that was ordered to sit in its sitting pose.
public class SitGoal extends Goal {
    private final TameableEntity tameable;

    public SitGoal(TameableEntity tameable) {
        this.tameable = tameable;
        func_220684_a(EnumSet.of(Goal.Flag.JUMP, Goal.Flag.MOVE));
    }

    @Override public boolean func_75253_b() { return tameable.func_233685_eM_(); }
    @Override public boolean func_75250_a() { return tameable.func_70909_n() && tameable.func_233685_eM_(); }
    @Override public void func_75249_e() { tameable.func_70661_as().func_75499_g(); tameable.func_233686_v_(true); }
    @Override public void func_75251_c() { tameable.func_233686_v_(false); }
}
