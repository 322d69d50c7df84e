// Stand-in for the game's com.mojang.blaze3d.matrix.MatrixStack (Blaze3D): only what com.fenlelin calls.
package com.mojang.blaze3d.matrix;

import net.minecraft.util.math.vector.Quaternion;

public class MatrixStack {
    /**
     * Keeps only a count, where the game's MatrixStack holds a deque of matrix entries.
     */
    private int depth;

    public void func_227861_a_(double x, double y, double z) {
    }

    public void func_227862_a_(float x, float y, float z) {
    }

    public void func_227863_a_(Quaternion rotation) {
    }

    public void func_227860_a_() {
        depth++;
    }

    public void func_227865_b_() {
        if (depth == 0) throw new java.util.NoSuchElementException("MatrixStack pop without push");
        depth--;
    }
}
