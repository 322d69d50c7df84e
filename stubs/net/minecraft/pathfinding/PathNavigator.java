// Stand-in for the game's net.minecraft.pathfinding.PathNavigator (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.pathfinding;

import net.minecraft.entity.MobEntity;
import net.minecraft.world.World;

// No path finding: every request fails and the navigator is always idle.
public abstract class PathNavigator {
    protected final MobEntity field_75515_a;
    protected final World field_75513_b;

    public PathNavigator(MobEntity entity, World world) { this.field_75515_a = entity; this.field_75513_b = world; }

    public boolean func_75492_a(double x, double y, double z, double speed) { return false; }
    public boolean func_75500_f() { return true; }
    public void func_75499_g() {}
    public void func_75501_e() {}
}
