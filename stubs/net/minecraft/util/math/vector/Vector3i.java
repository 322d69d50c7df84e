// Stand-in for the game's net.minecraft.util.math.vector.Vector3i (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.util.math.vector;

import net.minecraft.util.Direction;

public class Vector3i implements Comparable<Vector3i> {
    private int x, y, z;

    public Vector3i(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }
    public Vector3i(double x, double y, double z) { this((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }

    public int func_177958_n() { return x; }
    public int func_177956_o() { return y; }
    public int func_177952_p() { return z; }
    protected void func_223471_o(int x) { this.x = x; }
    protected void func_185336_p(int y) { this.y = y; }
    protected void func_223472_q(int z) { this.z = z; }

    public Vector3i func_177984_a() { return func_177981_b(1); }
    public Vector3i func_177981_b(int n) { return func_177967_a(Direction.UP, n); }
    public Vector3i func_177977_b() { return func_177979_c(1); }
    public Vector3i func_177979_c(int n) { return func_177967_a(Direction.DOWN, n); }
    public Vector3i func_177967_a(Direction d, int n) {
        return n == 0 ? this : new Vector3i(x + d.func_82601_c() * n, y + d.func_96559_d() * n, z + d.func_82599_e() * n);
    }

    /**
     * The game's Vector3i passes true here, adding 0.5 to this vector's coordinates only; this
     * stub passes false, so equal positions give 0 here instead of 0.75.
     */
    public double func_177951_i(Vector3i o) { return func_218140_a(o.x, o.y, o.z, false); }
    public double func_218140_a(double px, double py, double pz, boolean center) {
        double o = center ? 0.5D : 0.0D;
        double dx = x + o - px, dy = y + o - py, dz = z + o - pz;
        return dx * dx + dy * dy + dz * dz;
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Vector3i)) return false;
        Vector3i v = (Vector3i) o;
        return x == v.x && y == v.y && z == v.z;
    }
    @Override public int hashCode() { return (y + z * 31) * 31 + x; }
    @Override public int compareTo(Vector3i o) {
        if (y != o.y) return y - o.y;
        return z == o.z ? x - o.x : z - o.z;
    }
    @Override public String toString() { return getClass().getSimpleName() + "{x=" + x + ", y=" + y + ", z=" + z + "}"; }
}
