// Stand-in for the game's net.minecraft.nbt.FloatNBT (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class FloatNBT extends NumberNBT {
    private final float data;

    private FloatNBT(float data) { this.data = data; }

    /**
     * This stub always allocates, while the game returns one shared zero tag for any value equal
     * to 0.0F, so -0.0F becomes +0.0F there.
     */
    public static FloatNBT func_229689_a_(float v) { return new FloatNBT(v); }

    @Override public void func_74734_a(DataOutput out) throws IOException { out.writeFloat(data); }
    @Override public byte func_74732_a() { return 5; }
    @Override public FloatNBT func_74737_b() { return this; }
    @Override public long func_150291_c() { return (long) data; }
    @Override public int func_150287_d() { return net.minecraft.util.math.MathHelper.func_76141_d(data); }
    @Override public short func_150289_e() { return (short) (net.minecraft.util.math.MathHelper.func_76141_d(data) & 0xFFFF); }
    @Override public byte func_150290_f() { return (byte) (net.minecraft.util.math.MathHelper.func_76141_d(data) & 0xFF); }
    @Override public double func_150286_g() { return data; }
    @Override public float func_150288_h() { return (float) data; }
    @Override public Number func_209908_j() { return data; }
    @Override public boolean equals(Object o) { return this == o || o instanceof FloatNBT && data == ((FloatNBT) o).data; }
    @Override public int hashCode() { return Float.hashCode(data); }
    @Override public String toString() { return data + "f"; }
}
