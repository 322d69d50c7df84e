// Stand-in for the game's net.minecraft.util.math.BlockRayTraceResult (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.util.math;

import net.minecraft.util.Direction;
import net.minecraft.util.math.vector.Vector3d;

public class BlockRayTraceResult extends RayTraceResult {
    private final Direction face;
    private final BlockPos pos;
    private final boolean miss, inside;

    public BlockRayTraceResult(Vector3d hit, Direction face, BlockPos pos, boolean inside) { this(false, hit, face, pos, inside); }
    /**
     * Lacking the game's miss factory, every instance here has miss false and reports BLOCK.
     */
    private BlockRayTraceResult(boolean miss, Vector3d hit, Direction face, BlockPos pos, boolean inside) {
        super(hit);
        this.miss = miss; this.face = face; this.pos = pos; this.inside = inside;
    }

    public BlockPos func_216350_a() { return pos; }
    public Direction func_216354_b() { return face; }
    @Override public RayTraceResult.Type func_216346_c() { return miss ? Type.MISS : Type.BLOCK; }
}
