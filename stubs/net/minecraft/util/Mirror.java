// Stand-in for the game's net.minecraft.util.Mirror (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.util;

public enum Mirror {
    NONE, LEFT_RIGHT, FRONT_BACK;

    public Rotation func_185800_a(Direction d) {
        Direction.Axis axis = d.func_176740_k();
        return this == LEFT_RIGHT && axis == Direction.Axis.Z || this == FRONT_BACK && axis == Direction.Axis.X ? Rotation.CLOCKWISE_180 : Rotation.NONE;
    }
    public Direction func_185803_b(Direction d) {
        if (this == FRONT_BACK && d.func_176740_k() == Direction.Axis.X) return d.func_176734_d();
        if (this == LEFT_RIGHT && d.func_176740_k() == Direction.Axis.Z) return d.func_176734_d();
        return d;
    }
}
