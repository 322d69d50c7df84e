// Stand-in for the game's net.minecraft.client.gui.FontRenderer (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.client.gui;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.util.text.ITextComponent;

public class FontRenderer {
    public int func_243248_b(MatrixStack matrixStack, ITextComponent text, float x, float y, int color) {
        return 0;
    }
}
