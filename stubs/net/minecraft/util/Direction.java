// Stand-in for the game's net.minecraft.util.Direction (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.util;

import java.util.Arrays;
import java.util.Iterator;
import java.util.function.Predicate;
import net.minecraft.util.math.vector.Vector3i;

public enum Direction implements IStringSerializable {
    DOWN(1, -1, "down", Axis.Y, new Vector3i(0, -1, 0)),
    UP(0, -1, "up", Axis.Y, new Vector3i(0, 1, 0)),
    NORTH(3, 2, "north", Axis.Z, new Vector3i(0, 0, -1)),
    SOUTH(2, 0, "south", Axis.Z, new Vector3i(0, 0, 1)),
    WEST(5, 1, "west", Axis.X, new Vector3i(-1, 0, 0)),
    EAST(4, 3, "east", Axis.X, new Vector3i(1, 0, 0));

    private static final Direction[] BY_HORIZONTAL = {SOUTH, WEST, NORTH, EAST};
    private final int opposite, horizontalIndex;
    private final String name;
    private final Axis axis;
    private final Vector3i vec;

    Direction(int opposite, int horizontalIndex, String name, Axis axis, Vector3i vec) {
        this.opposite = opposite; this.horizontalIndex = horizontalIndex; this.name = name; this.axis = axis; this.vec = vec;
    }

    public Direction func_176734_d() { return values()[opposite]; }
    public Direction func_176746_e() {
        switch (this) { case NORTH: return EAST; case EAST: return SOUTH; case SOUTH: return WEST; case WEST: return NORTH;
            default: throw new IllegalStateException("No clockwise turn for " + this); }
    }
    public Direction func_176735_f() {
        switch (this) { case NORTH: return WEST; case EAST: return NORTH; case SOUTH: return EAST; case WEST: return SOUTH;
            default: throw new IllegalStateException("No counter-clockwise turn for " + this); }
    }
    public int func_82601_c() { return vec.func_177958_n(); }
    public int func_96559_d() { return vec.func_177956_o(); }
    public int func_82599_e() { return vec.func_177952_p(); }
    public Axis func_176740_k() { return axis; }
    public float func_185119_l() { return (float) ((horizontalIndex & 3) * 90); }
    @Override public String func_176610_l() { return name; }
    @Override public String toString() { return name; }

    public static Direction func_176731_b(int i) { return BY_HORIZONTAL[Math.abs(i % 4)]; }
    public static Direction func_176737_a(float x, float y, float z) {
        Direction best = NORTH;
        float max = Float.MIN_VALUE;
        for (Direction d : values()) {
            float f = x * d.func_82601_c() + y * d.func_96559_d() + z * d.func_82599_e();
            if (f > max) { max = f; best = d; }
        }
        return best;
    }
    public static Direction func_176733_a(double angle) { return func_176731_b((int) Math.floor(angle / 90.0D + 0.5D) & 3); }

    public enum Axis implements IStringSerializable, Predicate<Direction> {
        X("x"), Y("y"), Z("z");
        private final String name;
        Axis(String name) { this.name = name; }
        @Override public boolean test(Direction d) { return d != null && d.func_176740_k() == this; }
        @Override public String func_176610_l() { return name; }
        @Override public String toString() { return name; }
    }

    public enum Plane implements Iterable<Direction>, Predicate<Direction> {
        HORIZONTAL(NORTH, EAST, SOUTH, WEST), VERTICAL(UP, DOWN);
        private final Direction[] facings;
        Plane(Direction... facings) { this.facings = facings; }
        @Override public boolean test(Direction d) { return d != null && Arrays.asList(facings).contains(d); }
        @Override public Iterator<Direction> iterator() { return Arrays.asList(facings).iterator(); }
    }
}
