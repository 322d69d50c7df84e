// Stand-in for the game's net.minecraft.util.math.shapes.VoxelShape (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.util.math.shapes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.util.math.AxisAlignedBB;

public class VoxelShape {
    /**
     * Boxes are kept as given, whereas the game stores shapes as voxel grids and may merge boxes.
     */
    private final List<AxisAlignedBB> boxes;

    VoxelShape(List<AxisAlignedBB> boxes) { this.boxes = Collections.unmodifiableList(boxes); }

    public boolean func_197766_b() { return boxes.isEmpty(); }
    public List<AxisAlignedBB> func_197756_d() { return boxes; }
    public AxisAlignedBB func_197752_a() {
        if (boxes.isEmpty()) throw new UnsupportedOperationException("An empty shape has no bounds");
        AxisAlignedBB b = boxes.get(0);
        for (AxisAlignedBB o : boxes) b = b.func_111270_a(o);
        return b;
    }
    public VoxelShape func_197751_a(double x, double y, double z) {
        List<AxisAlignedBB> moved = new ArrayList<>();
        for (AxisAlignedBB b : boxes) moved.add(b.func_72317_d(x, y, z));
        return new VoxelShape(moved);
    }
    @Override public String toString() { return "VoxelShape" + boxes; }
}
