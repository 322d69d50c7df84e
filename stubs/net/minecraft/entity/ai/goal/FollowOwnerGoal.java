// Stand-in for the game's net.minecraft.entity.ai.goal.FollowOwnerGoal (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.entity.ai.goal;

import net.minecraft.entity.passive.TameableEntity;

// No AI movement in the stand-in: the goal never starts.
public class FollowOwnerGoal extends Goal {
    public FollowOwnerGoal(TameableEntity tameable, double speed, float minDist, float maxDist, boolean teleportToLeaves) {  }

    @Override public boolean func_75250_a() { return false; }
}
