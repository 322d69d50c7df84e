// Stand-in for the game's net.minecraft.entity.ai.goal.PanicGoal (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.entity.ai.goal;

import net.minecraft.entity.CreatureEntity;

// No AI movement in the stand-in: the goal never starts.
public class PanicGoal extends Goal {
    public PanicGoal(CreatureEntity creature, double speed) {  }

    @Override public boolean func_75250_a() { return false; }
}
