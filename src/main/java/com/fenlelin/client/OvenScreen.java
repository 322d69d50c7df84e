/*
 * Draws the oven's container screen. The render pass dims the world behind it, lets the base class
 * draw the panel, slots and labels, then shows hovered-slot tooltips. The background pass binds
 * the texture and blits the panel, then overlays two pieces: a flame whose height comes from the
 * first two values of the menu's synced data, and an arrow whose width tracks the third.
 */
package com.fenlelin.client;

import com.fenlelin.machine.OvenMenu;
import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.screen.inventory.ContainerScreen;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;

/** Witch's Oven screen — draws the background texture and the two animated progress elements
 * (the flame and the progress arrow) from the menu's data. */
public final class OvenScreen extends ContainerScreen<OvenMenu> {

    private static final ResourceLocation TEXTURE = new ResourceLocation("fenlelin", "textures/gui/witches_oven.png");

    public OvenScreen(OvenMenu menu, PlayerInventory playerInv, ITextComponent title) {
        super(menu, playerInv, title);
    }

    @Override
    public void func_230430_a_(MatrixStack pose, int mouseX, int mouseY, float partialTick) {
        this.func_230446_a_(pose);
        super.func_230430_a_(pose, mouseX, mouseY, partialTick);
        this.func_230459_a_(pose, mouseX, mouseY);
    }

    @Override
    protected void func_230450_a_(MatrixStack pose, float partialTick, int mouseX, int mouseY) {
        RenderSystem.color4f(1F, 1F, 1F, 1F);
        this.field_230706_i_.func_110434_K().func_110577_a(TEXTURE);
        this.func_238474_b_(pose, this.field_147003_i, this.field_147009_r, 0, 0, this.field_146999_f, this.field_147000_g);

        // The flame is skipped entirely while value 0 is zero or below.
        if (this.field_147002_h.data.func_221476_a(0) > 0) {
            // Height is value 0 over value 1, in thirteenths and capped at 13, and max(1, ...)
            // keeps the divisor from being zero; with 100 and 400, 13*100/400 gives 3.
            int flameSize = Math.min(13, 13 * this.field_147002_h.data.func_221476_a(0) / Math.max(1, this.field_147002_h.data.func_221476_a(1)));
            // The flame grows upward from a fixed base: at size 3 it is drawn at top+47 from
            // texture row 9, four pixels tall.
            this.func_238474_b_(pose, this.field_147003_i + 44, this.field_147009_r + 50 - flameSize, 176, 12 - flameSize, 14, flameSize + 1);
        }

        // Width is one pixel plus 24 times value 2 over 200, so 0 shows a 1-pixel stub and 100
        // shows 13 pixels.
        this.func_238474_b_(pose, this.field_147003_i + 76, this.field_147009_r + 19, 176, 14, 1 + 24 * this.field_147002_h.data.func_221476_a(2) / 200, 16);
    }

}
