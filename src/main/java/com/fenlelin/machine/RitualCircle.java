package com.fenlelin.machine;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.util.math.BlockPos;

/**
 * The three chalk rings around a focal glyph: 0 small, 1 medium, 2 large. Each ring is the set of
 * positions at the focal glyph's height whose distance from it rounds to the ring's radius.
 */
public final class RitualCircle {
    /**
     * Not fixed anywhere else; radii 3, 6 and 9 leave at least one clear block, diagonals
     * included, between neighbouring rings. They give 16, 40 and 68 glyphs.
     */
    private static final int[] RADII = {3, 6, 9};

    /**
     * Positions of one ring in a fixed order, x then z ascending, so callers that keep insertion
     * order see the same sequence every time. The centre is never included.
     */
    public static List<BlockPos> positions(int ring, BlockPos center) {
        if (ring < 0 || ring >= RADII.length) throw new IllegalArgumentException("Ritual ring must be 0..2");
        int r = RADII[ring];
        List<BlockPos> result = new ArrayList<>();
        for (int x = -r; x <= r; x++)
            for (int z = -r; z <= r; z++) {
                // Distance rounds to r exactly when r - 0.5 <= d < r + 0.5, tested on 4 * d² to
                // stay in integers.
                int d = 4 * (x * x + z * z);
                if (d >= (2 * r - 1) * (2 * r - 1) && d < (2 * r + 1) * (2 * r + 1)) result.add(center.func_177982_a(x, 0, z));
            }
        return result;
    }

    /** True when every position of the ring passes ok. */
    public static boolean matches(int ring, BlockPos center, Predicate<BlockPos> ok) {
        for (BlockPos pos : positions(ring, center)) if (!ok.test(pos)) return false;
        return true;
    }

    /**
     * Circle codes 1 normal, 2 nether and 3 ender need that glyph type exactly; 4 takes any drawn
     * glyph, 1..3. The focal type 0 and anything else never count.
     */
    public static boolean accepts(int required, int glyphType) {
        if (glyphType < 1 || glyphType > 3) return false;
        return required == 4 || required == glyphType;
    }

    private RitualCircle() {}
}
