/*
 * Shows a glyph tile's items as a ring of small floating items. The render method walks the tile's
 * first ten inventory slots. It places each non-empty stack on a circle of radius 0.35 around the
 * block centre at height 0.2, turns it to follow the circle and draws it at a fifth of its size
 * with the fixed item transform.
 */
package com.fenlelin.client;

import com.fenlelin.machine.GlyphTile;
import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.model.ItemCameraTransforms;
import net.minecraft.client.renderer.tileentity.TileEntityRenderer;
import net.minecraft.client.renderer.tileentity.TileEntityRendererDispatcher;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.vector.Vector3f;

public final class GlyphRenderer extends TileEntityRenderer<GlyphTile> {

    public GlyphRenderer(final TileEntityRendererDispatcher dispatcher) {
        super(dispatcher);
    }

    @Override
    public void func_225616_a_(final GlyphTile glyph, final float partialTicks, final MatrixStack matrixStack, final IRenderTypeBuffer buffer, final int combinedLight, final int combinedOverlay) {
        // This reads slots 0 to 9, so the inventory must have at least ten slots.
        for (int i = 0; i < 10; ++i) {
            final ItemStack itemstack = glyph.inventory.getStackInSlot(i);
            if (!itemstack.func_190926_b()) {
                // Each slot keeps its own angle, 36 degrees apart. Empty slots leave a gap instead
                // of closing up the ring.
                final double angle = i * Math.PI * 2.0D / 10.0D;
                matrixStack.func_227860_a_();
                // Slot 0 (angle 0) sits at (0.85, 0.2, 0.5), and slot 5 (angle π) sits at (0.15,
                // 0.2, 0.5).
                matrixStack.func_227861_a_(0.5D + 0.35D * Math.cos(angle), 0.2D, 0.5D + 0.35D * Math.sin(angle));
                // The rotation takes degrees, so the radian angle is converted: slot 1 gives 0.628
                // rad, which is 36 degrees.
                matrixStack.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_((float) (angle * 180.0D / Math.PI)));
                matrixStack.func_227862_a_(0.2F, 0.2F, 0.2F);
                Minecraft.func_71410_x().func_175599_af().func_229110_a_(itemstack, ItemCameraTransforms.TransformType.FIXED, combinedLight, combinedOverlay, matrixStack, buffer);
                matrixStack.func_227865_b_();
            }
        }
    }

}
