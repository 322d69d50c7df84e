// Stand-in for the game's net.minecraft.client.gui.screen.Screen (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.client.gui.screen;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.AbstractGui;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.util.text.ITextComponent;

public abstract class Screen extends AbstractGui {
    protected final ITextComponent field_230704_d_;
    /**
     * Nothing in this stub sets the client or font, so both stay null; the game fills them when
     * the screen is initialised.
     */
    protected Minecraft field_230706_i_;
    protected FontRenderer field_230712_o_;

    protected Screen(ITextComponent title) {
        this.field_230704_d_ = title;
    }

    public void func_230430_a_(MatrixStack matrixStack, int mouseX, int mouseY, float partialTicks) {
    }

    public void func_230446_a_(MatrixStack matrixStack) {
    }

    public void func_238652_a_(MatrixStack matrixStack, ITextComponent text, int mouseX, int mouseY) {
    }
}
