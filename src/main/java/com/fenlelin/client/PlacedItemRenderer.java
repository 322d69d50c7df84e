/*
 * Draws a placed-item tile's stack on the client and skips empty stacks. It builds a local
 * transform that centers the item on the block just above its floor, turns it to the block's
 * facing, tips it flat and halves its size. The stack is then handed to the item renderer as a
 * fixed-display item.
 */
package com.fenlelin.client;

import com.fenlelin.block.PlacedItemBlock;
import com.fenlelin.machine.PlacedItemTile;
import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.model.ItemCameraTransforms;
import net.minecraft.client.renderer.tileentity.TileEntityRenderer;
import net.minecraft.client.renderer.tileentity.TileEntityRendererDispatcher;
import net.minecraft.util.math.vector.Vector3f;

/** Renders the single item of a placed-item block, laid flat and turned to the block's facing. */
public final class PlacedItemRenderer extends TileEntityRenderer<PlacedItemTile> {

    public PlacedItemRenderer(TileEntityRendererDispatcher rendererDispatcher) {
        super(rendererDispatcher);
    }

    @Override
    public void func_225616_a_(PlacedItemTile tile, float partialTicks, MatrixStack matrix, IRenderTypeBuffer buffers, int light, int overlay) {

        if (tile.getItem().func_190926_b())
            return;

        // Push and pop bracket these transforms so they never leak into whatever is drawn next
        // with the same stack.
        matrix.func_227860_a_();
        matrix.func_227861_a_(0.5, 0.0375, 0.5);
        // Negating the facing's horizontal angle turns the item about the vertical axis to match
        // the block.
        matrix.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(-(tile.func_195044_w().func_177229_b(PlacedItemBlock.FACING)).func_185119_l()));
        // A 90° turn about X lays the upright item on its back.
        matrix.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_(90F));
        matrix.func_227862_a_(0.5F, 0.5F, 0.5F);

        Minecraft.func_71410_x().func_175599_af().func_229110_a_(tile.getItem(), ItemCameraTransforms.TransformType.FIXED, light, overlay, matrix, buffers);

        matrix.func_227865_b_();
    }

}
