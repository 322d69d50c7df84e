// Stand-in for the game's net.minecraft.world.gen.feature.structure.StructureStart (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.world.gen.feature.structure;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.math.MutableBoundingBox;
import net.minecraft.world.gen.feature.IFeatureConfig;

public class StructureStart<C extends IFeatureConfig> {
    protected final List<StructurePiece> field_75075_a = new ArrayList<>();
    protected MutableBoundingBox field_75074_b;

    public StructureStart(Structure<C> structure, int chunkX, int chunkZ, MutableBoundingBox bounds, int references, long seed) {
        this.field_75074_b = bounds;
    }

    public MutableBoundingBox func_75071_a() { return field_75074_b; }

    public List<StructurePiece> func_186161_c() { return field_75075_a; }

    public boolean func_75069_d() { return !field_75075_a.isEmpty(); }

    // The overall box becomes the union of the pieces' boxes.
    public void func_202500_a() {
        if (field_75075_a.isEmpty()) return;
        int x0 = Integer.MAX_VALUE, y0 = Integer.MAX_VALUE, z0 = Integer.MAX_VALUE, x1 = Integer.MIN_VALUE, y1 = Integer.MIN_VALUE, z1 = Integer.MIN_VALUE;
        for (StructurePiece piece : field_75075_a) {
            MutableBoundingBox b = piece.func_74874_b();
            x0 = Math.min(x0, b.field_78897_a); y0 = Math.min(y0, b.field_78895_b); z0 = Math.min(z0, b.field_78896_c);
            x1 = Math.max(x1, b.field_78893_d); y1 = Math.max(y1, b.field_78894_e); z1 = Math.max(z1, b.field_78892_f);
        }
        field_75074_b = new MutableBoundingBox(x0, y0, z0, x1, y1, z1);
    }
}
