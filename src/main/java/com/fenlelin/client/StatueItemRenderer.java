package com.fenlelin.client;

import com.fenlelin.block.StatueBlock;
import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.model.ItemCameraTransforms;
import net.minecraft.client.renderer.tileentity.ItemStackTileEntityRenderer;
import net.minecraft.item.BlockItem;
import net.minecraft.item.ItemStack;

/** Item renderer for the statue/idol <em>item</em> — renders the same model as the placed block. */
public final class StatueItemRenderer extends ItemStackTileEntityRenderer {

    @Override
    public void func_239207_a_(ItemStack stack, ItemCameraTransforms.TransformType transformType, MatrixStack matrix,
                               IRenderTypeBuffer buffers, int light, int overlay) {
        // Any item that is not a block item of a StatueBlock draws nothing.
        if (!(stack.func_77973_b() instanceof BlockItem) || !(((BlockItem) stack.func_77973_b()).func_179223_d() instanceof StatueBlock))
            return;
        StatueBlock block = (StatueBlock) ((BlockItem) stack.func_77973_b()).func_179223_d();
        // Outside the GUI the model is shrunk by the block's height; in the GUI it keeps full size.
        float scale = transformType == ItemCameraTransforms.TransformType.GUI ? 1F : 1F / block.height;
        matrix.func_227860_a_();
        // Translate, scale, translate back: scaling happens about the block's vertical centre
        // line, and y is untouched so the base stays at the bottom. Height 2 draws at half size.
        matrix.func_227861_a_(0.5D, 0D, 0.5D);
        matrix.func_227862_a_(scale, scale, scale);
        matrix.func_227861_a_(-0.5D, 0D, -0.5D);
        // Angle 0, because the item has no facing state.
        StatueRenderer.renderStatue(block, 0F, matrix, buffers, light, overlay);
        matrix.func_227865_b_();
    }

}
