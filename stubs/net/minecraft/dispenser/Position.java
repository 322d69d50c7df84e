// Stand-in for the game's net.minecraft.dispenser.Position (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.dispenser;

public class Position implements IPosition {
    protected final double field_82630_a, field_82628_b, field_82629_c;

    public Position(double x, double y, double z) {
        field_82630_a = x;
        field_82628_b = y;
        field_82629_c = z;
    }

    @Override public double func_82615_a() { return field_82630_a; }

    @Override public double func_82617_b() { return field_82628_b; }

    @Override public double func_82616_c() { return field_82629_c; }
}
