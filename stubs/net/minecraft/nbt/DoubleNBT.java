// Stand-in for the game's net.minecraft.nbt.DoubleNBT (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class DoubleNBT extends NumberNBT {
    private final double data;

    private DoubleNBT(double data) { this.data = data; }

    public static DoubleNBT func_229684_a_(double v) { return new DoubleNBT(v); }

    @Override public void func_74734_a(DataOutput out) throws IOException { out.writeDouble(data); }
    @Override public byte func_74732_a() { return 6; }
    @Override public DoubleNBT func_74737_b() { return this; }
    /**
     * This stub truncates toward zero, so -1.5 gives -1, while the game floors, giving -2.
     */
    @Override public long func_150291_c() { return (long) data; }
    @Override public int func_150287_d() { return net.minecraft.util.math.MathHelper.func_76128_c(data); }
    @Override public short func_150289_e() { return (short) (net.minecraft.util.math.MathHelper.func_76128_c(data) & 0xFFFF); }
    @Override public byte func_150290_f() { return (byte) (net.minecraft.util.math.MathHelper.func_76128_c(data) & 0xFF); }
    @Override public double func_150286_g() { return data; }
    @Override public float func_150288_h() { return (float) data; }
    @Override public Number func_209908_j() { return data; }
    @Override public boolean equals(Object o) { return this == o || o instanceof DoubleNBT && data == ((DoubleNBT) o).data; }
    @Override public int hashCode() { return Double.hashCode(data); }
    @Override public String toString() { return data + "d"; }
}
