/*
 * Gives a statue's block entity a render box that spans the statue's full height.
 */
package com.fenlelin.machine;

import com.fenlelin.block.StatueBlock;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityType;
import net.minecraft.util.math.AxisAlignedBB;

public final class StatueTile extends TileEntity {
    public StatueTile() { super(ModMachines.STATUE.get()); }

    /** Covers the full statue height so tall statues are not culled. */
    @Override
    public AxisAlignedBB getRenderBoundingBox() {
        // Height comes from the StatueBlock, or 4 otherwise; the box over this block is extended
        // by height minus one and then widened by one.
        final int height = func_195044_w().func_177230_c() instanceof StatueBlock ? ((StatueBlock) func_195044_w().func_177230_c()).height : 4;
        return new AxisAlignedBB(field_174879_c).func_72321_a(0, height - 1, 0).func_186662_g(1);
    }
}
