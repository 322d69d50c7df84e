/*
 * Draws the spinning wheel's container screen. The background pass blits the panel and a bar whose
 * width follows the first value of the menu's synced data. The render pass adds a tooltip while
 * the mouse is over that bar. The tooltip is drawn after the base render and the slot tooltips, so
 * it lies on top of them.
 */
package com.fenlelin.client;

import com.fenlelin.machine.SpinningWheelMenu;
import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.screen.inventory.ContainerScreen;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;

/** Spinning wheel screen — draws the background and a progress bar, with a tooltip when hovering the bar. */
public final class SpinningWheelScreen extends ContainerScreen<SpinningWheelMenu> {

    private static final ResourceLocation TEXTURE = new ResourceLocation("fenlelin", "textures/gui/spinning_wheel.png");

    public SpinningWheelScreen(SpinningWheelMenu menu, PlayerInventory playerInv, ITextComponent title) {
        super(menu, playerInv, title);
    }

    @Override
    public void func_230430_a_(MatrixStack pose, int mouseX, int mouseY, float partialTick) {
        this.func_230446_a_(pose);
        super.func_230430_a_(pose, mouseX, mouseY, partialTick);
        this.func_230459_a_(pose, mouseX, mouseY);
        // The hover box spans x 85 to 108 and y 33 to 49 relative to the panel, the same 24 by 17
        // pixels the bar fills at full width; the right and bottom edges are exclusive.
        if (mouseX >= this.field_147003_i + 85 && mouseX < this.field_147003_i + 109
                && mouseY >= this.field_147009_r + 33 && mouseY < this.field_147009_r + 50)
            this.func_238652_a_(pose, new TranslationTextComponent("tooltip.fenlelin.spinning_wheel_power"), mouseX, mouseY);
    }

    /**
     * The bar is cut from texture column 176, row 0. Integer division truncates, so a value of 100
     * gives 12 pixels, 199 gives 23, and the full 24 appears only at 200.
     */
    @Override
    protected void func_230450_a_(MatrixStack pose, float partialTick, int mouseX, int mouseY) {
        RenderSystem.color4f(1F, 1F, 1F, 1F);
        this.field_230706_i_.func_110434_K().func_110577_a(TEXTURE);
        this.func_238474_b_(pose, this.field_147003_i, this.field_147009_r, 0, 0, this.field_146999_f, this.field_147000_g);

        // Progress bar: grows up to 24px wide as the value goes from 0 to 200.
        this.func_238474_b_(pose, this.field_147003_i + 85, this.field_147009_r + 33, 176, 0,
                (this.field_147002_h.data.func_221476_a(0) * 24) / 200, 17);
    }

}
