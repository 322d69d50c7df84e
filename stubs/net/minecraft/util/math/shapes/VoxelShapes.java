// Stand-in for the game's net.minecraft.util.math.shapes.VoxelShapes (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.util.math.shapes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.util.math.AxisAlignedBB;

public final class VoxelShapes {
    private static final VoxelShape EMPTY = new VoxelShape(Collections.emptyList());
    private static final VoxelShape FULL = new VoxelShape(Collections.singletonList(new AxisAlignedBB(0, 0, 0, 1, 1, 1)));

    private VoxelShapes() {}

    public static VoxelShape func_197880_a() { return EMPTY; }
    public static VoxelShape func_197868_b() { return FULL; }
    public static VoxelShape func_197873_a(double x1, double y1, double z1, double x2, double y2, double z2) {
        return func_197881_a(new AxisAlignedBB(x1, y1, z1, x2, y2, z2));
    }
    public static VoxelShape func_197881_a(AxisAlignedBB box) {
        if (box.func_216364_b() < 1.0E-7D || box.func_216360_c() < 1.0E-7D || box.func_216362_d() < 1.0E-7D) return EMPTY;
        return new VoxelShape(Collections.singletonList(box));
    }
    public static VoxelShape func_197872_a(VoxelShape a, VoxelShape b) {
        if (a.func_197766_b()) return b;
        if (b.func_197766_b()) return a;
        // Boxes are only appended, so overlaps and duplicates stay as separate entries; the game
        // merges both shapes into one voxel grid instead.
        List<AxisAlignedBB> all = new ArrayList<>(a.func_197756_d());
        all.addAll(b.func_197756_d());
        return new VoxelShape(all);
    }
    public static VoxelShape func_216384_a(VoxelShape first, VoxelShape... others) {
        VoxelShape s = first;
        for (VoxelShape o : others) s = func_197872_a(s, o);
        return s;
    }
}
