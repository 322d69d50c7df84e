// Stand-in for the game's net.minecraft.client.gui.AbstractGui (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.client.gui;

import com.mojang.blaze3d.matrix.MatrixStack;

public abstract class AbstractGui {
    public void func_238474_b_(MatrixStack matrixStack, int x, int y, int u, int v, int width, int height) {
    }
}
