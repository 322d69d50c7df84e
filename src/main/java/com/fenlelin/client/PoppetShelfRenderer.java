/*
 * For each non-empty slot of the shelf tile's item handler, takes that slot's position from
 * ShelfLayout for the block's facing and moves there. It then turns about the vertical axis to
 * match the facing, shrinks to a quarter and draws the stack as a fixed-display item. Empty slots
 * are skipped, so an empty shelf draws nothing.
 */
package com.fenlelin.client;

import com.fenlelin.block.PoppetShelfBlock;
import com.fenlelin.machine.PoppetShelfTile;
import com.fenlelin.machine.ShelfLayout;
import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.model.ItemCameraTransforms;
import net.minecraft.client.renderer.tileentity.TileEntityRenderer;
import net.minecraft.client.renderer.tileentity.TileEntityRendererDispatcher;
import net.minecraft.item.ItemStack;
import net.minecraft.util.Direction;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.math.vector.Vector3f;

/*
 * Renders the item stored in each shelf slot at its slot position, scaled down and turned
 * to the shelf's facing.
 */
public final class PoppetShelfRenderer extends TileEntityRenderer<PoppetShelfTile> {

    public PoppetShelfRenderer(TileEntityRendererDispatcher rendererDispatcher) {
        super(rendererDispatcher);
    }

    @Override
    public void func_225616_a_(PoppetShelfTile tile, float partialTicks,
                               MatrixStack matrix, IRenderTypeBuffer buffer,
                               int combinedLight, int combinedOverlay) {
        // Facing is read once and shared by every slot's position and rotation.
        Direction facing = tile.func_195044_w().func_177229_b(PoppetShelfBlock.FACING);
        for (int slot = 0; slot < tile.inventory.getSlots(); slot++) {
            ItemStack stack = tile.inventory.getStackInSlot(slot);
            if (stack.func_190926_b()) continue;
            Vector3d center = ShelfLayout.center(facing, slot);
            // Each slot gets its own push/pop so one slot's translate, rotate and scale don't
            // carry over to the next.
            matrix.func_227860_a_();
            // The slot position is applied before the rotation, so the offset itself is not turned
            // by the facing here; any facing-dependence comes from ShelfLayout.
            matrix.func_227861_a_(center.field_72450_a, center.field_72448_b, center.field_72449_c);
            matrix.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(-facing.func_185119_l()));
            matrix.func_227862_a_(0.25f, 0.25f, 0.25f);
            Minecraft.func_71410_x().func_175599_af().func_229110_a_(stack, ItemCameraTransforms.TransformType.FIXED,
                    combinedLight, combinedOverlay, matrix, buffer);
            matrix.func_227865_b_();
        }
    }
}
