// Stand-in for the game's net.minecraft.util.math.ChunkPos (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.util.math;

public class ChunkPos {
    public final int field_77276_a, field_77275_b;

    public ChunkPos(int x, int z) { field_77276_a = x; field_77275_b = z; }
    public ChunkPos(long packed) { this((int) packed, (int) (packed >> 32)); }

    public static long func_77272_a(int x, int z) { return (long) x & 4294967295L | ((long) z & 4294967295L) << 32; }
    public int func_180334_c() { return field_77276_a << 4; }
    public int func_180333_d() { return field_77275_b << 4; }
    @Override public boolean equals(Object o) {
        return this == o || o instanceof ChunkPos && field_77276_a == ((ChunkPos) o).field_77276_a && field_77275_b == ((ChunkPos) o).field_77275_b;
    }
    @Override public int hashCode() {
        int i = 1664525 * field_77276_a + 1013904223, j = 1664525 * (field_77275_b ^ -559038737) + 1013904223;
        return i ^ j;
    }
    @Override public String toString() { return "[" + field_77276_a + ", " + field_77275_b + "]"; }
}
