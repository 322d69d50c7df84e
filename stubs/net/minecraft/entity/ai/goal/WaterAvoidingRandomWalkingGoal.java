// Stand-in for the game's net.minecraft.entity.ai.goal.WaterAvoidingRandomWalkingGoal (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.entity.ai.goal;

import net.minecraft.entity.CreatureEntity;

public class WaterAvoidingRandomWalkingGoal extends RandomWalkingGoal {
    public WaterAvoidingRandomWalkingGoal(CreatureEntity creature, double speed) { this(creature, speed, 0.001F); }
    public WaterAvoidingRandomWalkingGoal(CreatureEntity creature, double speed, float probability) { super(creature, speed); }
}
