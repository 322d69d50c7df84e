// Stand-in for the game's net.minecraft.world.gen.feature.structure.StructureStart (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.world.gen.feature.structure;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.math.MutableBoundingBox;
import net.minecraft.world.gen.feature.IFeatureConfig;

public class StructureStart<C extends IFeatureConfig> {
    protected final List<StructurePiece> field_75075_a = new ArrayList<>();
    protected MutableBoundingBox field_75074_b;

    /**
     * Only the bounds are kept; the game also stores the structure, chunk position, references and
     * seed.
     */
    public StructureStart(Structure<C> structure, int chunkX, int chunkZ, MutableBoundingBox bounds, int references, long seed) {
        this.field_75074_b = bounds;
    }

    public MutableBoundingBox func_75071_a() { return field_75074_b; }

    public List<StructurePiece> func_186161_c() { return field_75075_a; }

    public boolean func_75069_d() { return !field_75075_a.isEmpty(); }
}
