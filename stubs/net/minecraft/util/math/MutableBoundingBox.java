// Stand-in for the game's net.minecraft.util.math.MutableBoundingBox (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.util.math;

import net.minecraft.util.math.vector.Vector3i;

public class MutableBoundingBox {
    public int field_78897_a, field_78895_b, field_78896_c, field_78893_d, field_78894_e, field_78892_f;

    public MutableBoundingBox(int x1, int y1, int z1, int x2, int y2, int z2) {
        field_78897_a = x1; field_78895_b = y1; field_78896_c = z1; field_78893_d = x2; field_78894_e = y2; field_78892_f = z2;
    }

    public boolean func_78884_a(MutableBoundingBox o) {
        return field_78893_d >= o.field_78897_a && field_78897_a <= o.field_78893_d && field_78892_f >= o.field_78896_c && field_78896_c <= o.field_78892_f
                && field_78894_e >= o.field_78895_b && field_78895_b <= o.field_78894_e;
    }
    public boolean func_175898_b(Vector3i v) {
        return v.func_177958_n() >= field_78897_a && v.func_177958_n() <= field_78893_d && v.func_177952_p() >= field_78896_c && v.func_177952_p() <= field_78892_f
                && v.func_177956_o() >= field_78895_b && v.func_177956_o() <= field_78894_e;
    }
    @Override public boolean equals(Object o) {
        if (!(o instanceof MutableBoundingBox)) return false;
        MutableBoundingBox b = (MutableBoundingBox) o;
        return field_78897_a == b.field_78897_a && field_78895_b == b.field_78895_b && field_78896_c == b.field_78896_c
                && field_78893_d == b.field_78893_d && field_78894_e == b.field_78894_e && field_78892_f == b.field_78892_f;
    }
    @Override public int hashCode() { return java.util.Objects.hash(field_78897_a, field_78895_b, field_78896_c, field_78893_d, field_78894_e, field_78892_f); }
    @Override public String toString() {
        return "MutableBoundingBox[" + field_78897_a + ", " + field_78895_b + ", " + field_78896_c + " -> " + field_78893_d + ", " + field_78894_e + ", " + field_78892_f + "]";
    }
}
