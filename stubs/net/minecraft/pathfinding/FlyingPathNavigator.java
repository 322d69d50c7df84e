// Stand-in for the game's net.minecraft.pathfinding.FlyingPathNavigator (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.pathfinding;

import net.minecraft.entity.MobEntity;
import net.minecraft.world.World;

public class FlyingPathNavigator extends PathNavigator {
    public FlyingPathNavigator(MobEntity entity, World world) { super(entity, world); }

    public void func_192879_a(boolean canEnterDoors) {}
    public void func_192878_b(boolean canOpenDoors) {}
    public void func_212239_d(boolean canSwim) {}
}
