/*
 * Holds the biome, template, height and chunk rules for the legacy structures as functions over
 * plain values, so they run without a live world. Callers pass in biome flags, a biome id, a
 * block-state lookup or a chunk test. groundY and levelCorner decide heights, while offset and
 * available settle the vertical placement and the chunk bounds.
 */
package com.fenlelin.world;

import java.util.function.BiPredicate;
import java.util.function.IntFunction;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.util.math.MutableBoundingBox;

public final class LegacyStructureRules {

    /**
     * The generator rolls and places kinds in declaration order.
     */
    public enum Kind {

        WICKERMAN,
        STONE_CIRCLE,
        MENHIR,
        CAMBION_HOME,
        CAMBION_HOME_MEDIUM
    }

    public static boolean eligible(Kind kind, boolean plains, boolean forest, boolean beach, String biome) {
        switch (kind) {
            case WICKERMAN:
                return plains || forest || beach;
            case STONE_CIRCLE:
                return plains || forest;
            case MENHIR:
                return plains || forest
                        || biome.equals("minecraft:taiga")
                        || biome.equals("minecraft:giant_tree_taiga")
                        || biome.equals("minecraft:snowy_taiga");
            default:
                // Both cambion kinds fall through to here and need plains.
                return plains;
        }
    }

    public static String template(Kind kind, String biome, boolean burned) {
        switch (kind) {
            case WICKERMAN:
                return burned ? "burnedwickerman" : "wickerman";
            case STONE_CIRCLE:
                return "stonecircle1";
            case MENHIR:
                // Exact biome ids pick the menhir variant: minecraft:snowy_taiga gives menhir5,
                // and any biome not listed gives menhir1.
                if (biome.equals("minecraft:taiga")) return "menhir3";
                if (biome.equals("minecraft:giant_tree_taiga")) return "menhir4";
                if (biome.equals("minecraft:snowy_taiga")) return "menhir5";
                return "menhir1";
            case CAMBION_HOME:
                return "cambion1";
            case CAMBION_HOME_MEDIUM:
                return "cambionmedium1";
            default:
                throw new AssertionError(kind);
        }
    }

    /**
     * Worked values: an unburned wickerman gives 1, a burned wickerman 0, a menhir or stone circle
     * -1, and either cambion kind 0.
     */
    public static int offset(Kind kind, boolean burned) {
        return kind == Kind.WICKERMAN ? (burned ? 0 : 1) : kind == Kind.MENHIR || kind == Kind.STONE_CIRCLE ? -1 : 0;
    }

    public static boolean ground(Block block) {
        return block == Blocks.field_196658_i || block == Blocks.field_150354_m
                || block == Blocks.field_196604_cC || block == Blocks.field_150433_aE
                || block == Blocks.field_150359_w || block == Blocks.field_150391_bh;
    }

    /**
     * With originY 64, a cornerY of 64 to 66 passes, and a -1 from a missing chunk always fails.
     */
    public static boolean levelCorner(int originY, int cornerY) {
        return originY > 31 && cornerY >= originY && cornerY <= originY + 2;
    }

    public static int groundY(int height, IntFunction<BlockState> stateAt) {
        // The scan runs from the lower of height and 255 down to 30 inclusive, so a surface below
        // 30 yields -1.
        for (int y = Math.min(255, height); y >= 30; y--) {
            BlockState state = stateAt.apply(y);
            // A state that fails this check ends the whole scan with -1, so such a block above the
            // ground hides any ground beneath it.
            if (!state.func_204520_s().func_206888_e()) return -1;
            // The highest of the six accepted blocks wins.
            if (ground(state.func_177230_c())) return y;
        }
        return -1;
    }

    public static boolean available(MutableBoundingBox box, BiPredicate<Integer, Integer> hasChunk) {
        if (box.field_78895_b < 0 || box.field_78894_e >= 256) return false;
        // Every chunk column the box touches is tested: a box spanning x -3 to 20 covers chunk
        // columns -1, 0 and 1.
        for (int x = box.field_78897_a >> 4; x <= box.field_78893_d >> 4; x++)
            for (int z = box.field_78896_c >> 4; z <= box.field_78892_f >> 4; z++)
                if (!hasChunk.test(x, z)) return false;
        return true;
    }

    private LegacyStructureRules() {
    }
}
