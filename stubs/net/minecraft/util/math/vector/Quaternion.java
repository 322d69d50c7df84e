// Stand-in for the game's net.minecraft.util.math.vector.Quaternion (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.util.math.vector;

public final class Quaternion {
    public Quaternion(Vector3f axis, float angle, boolean degrees) {}
}
