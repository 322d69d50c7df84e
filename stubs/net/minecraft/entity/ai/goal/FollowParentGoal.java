// Stand-in for the game's net.minecraft.entity.ai.goal.FollowParentGoal (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.entity.ai.goal;

import net.minecraft.entity.passive.AnimalEntity;

// No AI movement in the stand-in: the goal never starts.
public class FollowParentGoal extends Goal {
    public FollowParentGoal(AnimalEntity animal, double speed) {  }

    @Override public boolean func_75250_a() { return false; }
}
