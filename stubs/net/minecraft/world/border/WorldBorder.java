// Stand-in for the game's net.minecraft.world.border.WorldBorder (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.world.border;

import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;

public class WorldBorder {
    /**
     * Center and size never change here, unlike the game's border, which can be moved and resized.
     */
    private double centerX, centerZ;
    private double size = 6.0E7D;

    public boolean func_177746_a(BlockPos pos) {
        return pos.func_177958_n() + 1 > func_177726_b() && pos.func_177958_n() < func_177728_d() && pos.func_177952_p() + 1 > func_177736_c() && pos.func_177952_p() < func_177733_e();
    }

    public boolean func_177743_a(AxisAlignedBB box) {
        return box.field_72336_d > func_177726_b() && box.field_72340_a < func_177728_d() && box.field_72334_f > func_177736_c() && box.field_72339_c < func_177733_e();
    }

    public double func_177726_b() { return Math.max(centerX - size / 2, -2.9999984E7D); }

    public double func_177736_c() { return Math.max(centerZ - size / 2, -2.9999984E7D); }

    public double func_177728_d() { return Math.min(centerX + size / 2, 2.9999984E7D); }

    public double func_177733_e() { return Math.min(centerZ + size / 2, 2.9999984E7D); }
}
