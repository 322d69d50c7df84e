// Stand-in for the game's net.minecraft.util.math.BlockPos (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.util.math;

import java.util.Iterator;
import java.util.NoSuchElementException;
import net.minecraft.util.Direction;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.math.vector.Vector3i;

public class BlockPos extends Vector3i {
    public static final BlockPos field_177992_a = new BlockPos(0, 0, 0);
    private static final int BITS_XZ = 26, BITS_Y = 12;
    private static final long MASK_XZ = (1L << BITS_XZ) - 1L, MASK_Y = (1L << BITS_Y) - 1L;
    private static final int SHIFT_Z = BITS_Y, SHIFT_X = BITS_Y + BITS_XZ;

    public BlockPos(int x, int y, int z) { super(x, y, z); }
    public BlockPos(double x, double y, double z) { super(x, y, z); }
    public BlockPos(Vector3d v) { this(v.field_72450_a, v.field_72448_b, v.field_72449_c); }
    public BlockPos(Vector3i v) { this(v.func_177958_n(), v.func_177956_o(), v.func_177952_p()); }

    public static int func_218290_b(long v) { return (int) (v << 64 - SHIFT_X - BITS_XZ >> 64 - BITS_XZ); }
    public static int func_218274_d(long v) { return (int) (v << 64 - BITS_Y >> 64 - BITS_Y); }
    public static int func_218282_c(long v) { return (int) (v << 64 - SHIFT_Z - BITS_XZ >> 64 - BITS_XZ); }
    public static BlockPos func_218283_e(long v) { return new BlockPos(func_218290_b(v), func_218274_d(v), func_218282_c(v)); }
    public long func_218275_a() { return func_218276_a(func_177958_n(), func_177956_o(), func_177952_p()); }
    public static long func_218276_a(int x, int y, int z) {
        return ((long) x & MASK_XZ) << SHIFT_X | ((long) y & MASK_Y) | ((long) z & MASK_XZ) << SHIFT_Z;
    }

    public BlockPos func_177982_a(int x, int y, int z) {
        return x == 0 && y == 0 && z == 0 ? this : new BlockPos(func_177958_n() + x, func_177956_o() + y, func_177952_p() + z);
    }
    public BlockPos func_177971_a(Vector3i v) { return func_177982_a(v.func_177958_n(), v.func_177956_o(), v.func_177952_p()); }
    @Override public BlockPos func_177984_a() { return func_177972_a(Direction.UP); }
    @Override public BlockPos func_177981_b(int n) { return func_177967_a(Direction.UP, n); }
    @Override public BlockPos func_177977_b() { return func_177972_a(Direction.DOWN); }
    @Override public BlockPos func_177979_c(int n) { return func_177967_a(Direction.DOWN, n); }
    public BlockPos func_177972_a(Direction d) { return func_177967_a(d, 1); }
    @Override public BlockPos func_177967_a(Direction d, int n) {
        return n == 0 ? this : new BlockPos(func_177958_n() + d.func_82601_c() * n, func_177956_o() + d.func_96559_d() * n, func_177952_p() + d.func_82599_e() * n);
    }
    public BlockPos func_185334_h() { return this; }

    public static Iterable<BlockPos> func_218278_a(BlockPos a, BlockPos b) {
        return func_191531_b(Math.min(a.func_177958_n(), b.func_177958_n()), Math.min(a.func_177956_o(), b.func_177956_o()), Math.min(a.func_177952_p(), b.func_177952_p()),
                Math.max(a.func_177958_n(), b.func_177958_n()), Math.max(a.func_177956_o(), b.func_177956_o()), Math.max(a.func_177952_p(), b.func_177952_p()));
    }
    public static Iterable<BlockPos> func_191531_b(int x1, int y1, int z1, int x2, int y2, int z2) {
        int sx = x2 - x1 + 1, sy = y2 - y1 + 1, sz = z2 - z1 + 1;
        long total = (long) sx * sy * sz;
        return () -> new Iterator<BlockPos>() {
            private final Mutable cursor = new Mutable();
            private long index;
            @Override public boolean hasNext() { return index < total; }
            @Override public BlockPos next() {
                if (index >= total) throw new NoSuchElementException();
                long i = index++;
                int x = (int) (i % sx), y = (int) (i / sx % sy), z = (int) (i / sx / sy);
                return cursor.func_181079_c(x1 + x, y1 + y, z1 + z);
            }
        };
    }

    public static class Mutable extends BlockPos {
        public Mutable() { this(0, 0, 0); }
        public Mutable(int x, int y, int z) { super(x, y, z); }

        @Override public BlockPos func_177982_a(int x, int y, int z) { return super.func_177982_a(x, y, z).func_185334_h(); }
        @Override public BlockPos func_177967_a(Direction d, int n) { return super.func_177967_a(d, n).func_185334_h(); }
        @Override public BlockPos func_185334_h() { return new BlockPos(this); }

        public BlockPos.Mutable func_181079_c(int x, int y, int z) { func_223471_o(x); func_185336_p(y); func_223472_q(z); return this; }
        @Override public void func_223471_o(int x) { super.func_223471_o(x); }
        @Override public void func_185336_p(int y) { super.func_185336_p(y); }
        @Override public void func_223472_q(int z) { super.func_223472_q(z); }
    }
}
