// Stand-in for the game's net.minecraft.entity.ai.goal.SwimGoal (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.entity.ai.goal;

import net.minecraft.entity.MobEntity;

// No AI movement in the stand-in: the goal never starts.
public class SwimGoal extends Goal {
    public SwimGoal(MobEntity entity) {  }

    @Override public boolean func_75250_a() { return false; }
}
