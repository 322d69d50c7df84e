// Stand-in for the game's net.minecraft.entity.ai.goal.WaterAvoidingRandomFlyingGoal (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.entity.ai.goal;

import net.minecraft.entity.CreatureEntity;

public class WaterAvoidingRandomFlyingGoal extends WaterAvoidingRandomWalkingGoal {
    public WaterAvoidingRandomFlyingGoal(CreatureEntity creature, double speed) { super(creature, speed); }
}
