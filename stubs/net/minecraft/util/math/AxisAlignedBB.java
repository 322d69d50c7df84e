// Stand-in for the game's net.minecraft.util.math.AxisAlignedBB (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.util.math;

import java.util.Optional;
import net.minecraft.util.math.vector.Vector3d;

public class AxisAlignedBB {
    public final double field_72340_a, field_72338_b, field_72339_c, field_72336_d, field_72337_e, field_72334_f;

    public AxisAlignedBB(double x1, double y1, double z1, double x2, double y2, double z2) {
        field_72340_a = Math.min(x1, x2); field_72338_b = Math.min(y1, y2); field_72339_c = Math.min(z1, z2);
        field_72336_d = Math.max(x1, x2); field_72337_e = Math.max(y1, y2); field_72334_f = Math.max(z1, z2);
    }
    public AxisAlignedBB(BlockPos pos) { this(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p(), pos.func_177958_n() + 1, pos.func_177956_o() + 1, pos.func_177952_p() + 1); }


    public double func_216364_b() { return field_72336_d - field_72340_a; }
    public double func_216360_c() { return field_72337_e - field_72338_b; }
    public double func_216362_d() { return field_72334_f - field_72339_c; }
    public AxisAlignedBB func_72321_a(double x, double y, double z) {
        double x1 = field_72340_a, y1 = field_72338_b, z1 = field_72339_c, x2 = field_72336_d, y2 = field_72337_e, z2 = field_72334_f;
        if (x < 0) x1 += x; else x2 += x;
        if (y < 0) y1 += y; else y2 += y;
        if (z < 0) z1 += z; else z2 += z;
        return new AxisAlignedBB(x1, y1, z1, x2, y2, z2);
    }
    public AxisAlignedBB func_216361_a(Vector3d v) { return func_72321_a(v.field_72450_a, v.field_72448_b, v.field_72449_c); }
    public AxisAlignedBB func_72314_b(double x, double y, double z) {
        return new AxisAlignedBB(field_72340_a - x, field_72338_b - y, field_72339_c - z, field_72336_d + x, field_72337_e + y, field_72334_f + z);
    }
    public AxisAlignedBB func_186662_g(double v) { return func_72314_b(v, v, v); }
    public AxisAlignedBB func_111270_a(AxisAlignedBB o) {
        return new AxisAlignedBB(Math.min(field_72340_a, o.field_72340_a), Math.min(field_72338_b, o.field_72338_b), Math.min(field_72339_c, o.field_72339_c),
                Math.max(field_72336_d, o.field_72336_d), Math.max(field_72337_e, o.field_72337_e), Math.max(field_72334_f, o.field_72334_f));
    }
    public AxisAlignedBB func_72317_d(double x, double y, double z) {
        return new AxisAlignedBB(field_72340_a + x, field_72338_b + y, field_72339_c + z, field_72336_d + x, field_72337_e + y, field_72334_f + z);
    }
    public AxisAlignedBB func_191194_a(Vector3d v) { return func_72317_d(v.field_72450_a, v.field_72448_b, v.field_72449_c); }
    public boolean func_72326_a(AxisAlignedBB o) { return func_186668_a(o.field_72340_a, o.field_72338_b, o.field_72339_c, o.field_72336_d, o.field_72337_e, o.field_72334_f); }
    public boolean func_186668_a(double x1, double y1, double z1, double x2, double y2, double z2) {
        return field_72340_a < x2 && field_72336_d > x1 && field_72338_b < y2 && field_72337_e > y1 && field_72339_c < z2 && field_72334_f > z1;
    }
    public double func_72320_b() { return (func_216364_b() + func_216360_c() + func_216362_d()) / 3.0D; }
    /**
     * A segment that starts inside or on the box yields its start point here; the game's clip
     * counts only faces the segment enters from outside, so it returns empty for such a segment.
     */
    public Optional<Vector3d> func_216365_b(Vector3d from, Vector3d to) {
        double t0 = 0, t1 = 1;
        double[] s = {from.field_72450_a, from.field_72448_b, from.field_72449_c}, d = {to.field_72450_a - s[0], to.field_72448_b - s[1], to.field_72449_c - s[2]};
        double[] lo = {field_72340_a, field_72338_b, field_72339_c}, hi = {field_72336_d, field_72337_e, field_72334_f};
        for (int i = 0; i < 3; i++) {
            if (Math.abs(d[i]) < 1.0E-7D) {
                if (s[i] < lo[i] || s[i] > hi[i]) return Optional.empty();
            } else {
                double a = (lo[i] - s[i]) / d[i], b = (hi[i] - s[i]) / d[i];
                t0 = Math.max(t0, Math.min(a, b));
                t1 = Math.min(t1, Math.max(a, b));
                if (t0 > t1) return Optional.empty();
            }
        }
        return Optional.of(from.func_72441_c(d[0] * t0, d[1] * t0, d[2] * t0));
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AxisAlignedBB)) return false;
        AxisAlignedBB b = (AxisAlignedBB) o;
        // Coordinates are compared with ==, so 0.0 equals -0.0 and NaN never matches; the game
        // compares each with Double.compare, which reverses both cases.
        return b.field_72340_a == field_72340_a && b.field_72338_b == field_72338_b && b.field_72339_c == field_72339_c
                && b.field_72336_d == field_72336_d && b.field_72337_e == field_72337_e && b.field_72334_f == field_72334_f;
    }
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new double[]{field_72340_a, field_72338_b, field_72339_c, field_72336_d, field_72337_e, field_72334_f});
    }
    @Override public String toString() {
        return "AABB[" + field_72340_a + ", " + field_72338_b + ", " + field_72339_c + "] -> [" + field_72336_d + ", " + field_72337_e + ", " + field_72334_f + "]";
    }
}
