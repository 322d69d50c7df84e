// Stand-in for the game's net.minecraft.entity.ai.goal.LeapAtTargetGoal (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.entity.ai.goal;

import net.minecraft.entity.MobEntity;

// No AI movement in the stand-in: the goal never starts.
public class LeapAtTargetGoal extends Goal {
    public LeapAtTargetGoal(MobEntity leaper, float leapMotionY) {  }

    @Override public boolean func_75250_a() { return false; }
}
