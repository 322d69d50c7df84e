// Stand-in for the game's net.minecraft.entity.ai.goal.BreakDoorGoal (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.entity.ai.goal;

import java.util.function.Predicate;

import net.minecraft.entity.MobEntity;
import net.minecraft.world.Difficulty;

public class BreakDoorGoal extends InteractDoorGoal {
    public BreakDoorGoal(MobEntity entity, Predicate<Difficulty> difficultyPredicate) { super(entity); }
}
