// Stand-in for the game's net.minecraft.entity.ai.goal.OpenDoorGoal (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.entity.ai.goal;

import net.minecraft.entity.MobEntity;

public class OpenDoorGoal extends InteractDoorGoal {
    public OpenDoorGoal(MobEntity entity, boolean closeDoor) { super(entity); }
}
