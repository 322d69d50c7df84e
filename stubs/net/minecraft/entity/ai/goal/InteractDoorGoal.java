// Stand-in for the game's net.minecraft.entity.ai.goal.InteractDoorGoal (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.entity.ai.goal;

import net.minecraft.entity.MobEntity;
import net.minecraft.util.math.BlockPos;

// No door finding in the stand-in: the goal never starts.
public abstract class InteractDoorGoal extends Goal {
    protected BlockPos field_179507_b = BlockPos.field_177992_a;

    public InteractDoorGoal(MobEntity entity) {}

    @Override public boolean func_75250_a() { return false; }
}
