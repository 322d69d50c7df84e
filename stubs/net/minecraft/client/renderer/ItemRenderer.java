// Stand-in for the game's net.minecraft.client.renderer.ItemRenderer (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.renderer.model.ItemCameraTransforms;
import net.minecraft.item.ItemStack;

public class ItemRenderer {
    public void func_229110_a_(ItemStack stack, ItemCameraTransforms.TransformType transformType, int light, int overlay, MatrixStack matrixStack, IRenderTypeBuffer buffer) {
    }
}
