/*
 * Converts between hit positions on a shelf face and its three-by-three slot grid, mirroring the
 * horizontal axis per facing so both directions agree.
 */
package com.fenlelin.machine;

import net.minecraft.util.Direction;
import net.minecraft.util.math.vector.Vector3d;

public final class ShelfLayout {
    /** Maps a hit position on the shelf face to a slot, top row first. */
    public static int slot(Direction facing, double x, double y, double z) {
        double horizontal = facing == Direction.SOUTH ? x : facing == Direction.NORTH ? 1 - x
                : facing == Direction.WEST ? z : 1 - z;
        // Facing south, x 0.9 and y 0.8 give column 2, row 2 and slot 2; y 0.1 would give slot 8.
        int column = Math.max(0, Math.min(2, (int) Math.floor(horizontal * 3)));
        int row = Math.max(0, Math.min(2, (int) Math.floor(y * 3)));
        return (2 - row) * 3 + column;
    }

    public static Vector3d center(Direction facing, int slot) {
        if (slot < 0 || slot >= 9) throw new IllegalArgumentException("Shelf slot must be 0..8");
        // Slot 5 is column 2, row 1, centered at u 13/16 and height 8/16.
        double u = (3 + (slot % 3) * 5) / 16d, y = (13 - (slot / 3) * 5) / 16d;
        if (facing == Direction.SOUTH) return new Vector3d(u, y, 0.2);
        if (facing == Direction.NORTH) return new Vector3d(1 - u, y, 0.8);
        if (facing == Direction.WEST) return new Vector3d(0.8, y, u);
        return new Vector3d(0.2, y, 1 - u);
    }

    private ShelfLayout() {}
}
