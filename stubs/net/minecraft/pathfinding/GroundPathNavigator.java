// Stand-in for the game's net.minecraft.pathfinding.GroundPathNavigator (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.pathfinding;

import net.minecraft.entity.MobEntity;
import net.minecraft.world.World;

public class GroundPathNavigator extends PathNavigator {
    public GroundPathNavigator(MobEntity entity, World world) { super(entity, world); }

    public void func_179688_b(boolean canBreakDoors) {}
}
