// Stand-in for the game's net.minecraft.world.gen.feature.structure.StructurePiece (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.world.gen.feature.structure;

import net.minecraft.util.math.MutableBoundingBox;

public class StructurePiece {
    protected MutableBoundingBox field_74887_e;

    public StructurePiece(MutableBoundingBox bounds) { this.field_74887_e = bounds; }

    public MutableBoundingBox func_74874_b() { return field_74887_e; }
}
