/*
 * Draws the sigil table's container screen with a 192-pixel-tall panel. The render pass shows the
 * dimmed backdrop, the base class's panel and slots, then hovered-slot tooltips. The background
 * pass binds the texture and blits the whole panel. The foreground pass draws its own two labels
 * at fixed spots.
 */
package com.fenlelin.client;

import com.fenlelin.machine.SigilTableMenu;
import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.screen.inventory.ContainerScreen;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;

/** Sigil table screen: draws the title above the panel in white and the inventory label
 * below the panel. */
public final class SigilTableScreen extends ContainerScreen<SigilTableMenu> {

    private static final ResourceLocation TEXTURE = new ResourceLocation("fenlelin", "textures/gui/sigil_table.png");

    public SigilTableScreen(SigilTableMenu menu, PlayerInventory playerInv, ITextComponent title) {
        super(menu, playerInv, title);
        this.field_147000_g = 192;              // Match the GUI height to the texture.
        this.field_238743_q_ = -10;             // Title sits above the panel.
        this.field_238745_s_ = 100;             // Inventory label sits below the panel.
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
        // Width and height come from the screen's size fields, so the 192 set in the constructor
        // decides how much of the texture is copied.
        this.func_238474_b_(pose, this.field_147003_i, this.field_147009_r, 0, 0, this.field_146999_f, this.field_147000_g);
    }

    @Override
    protected void func_230451_b_(MatrixStack pose, int mouseX, int mouseY) {
        // Coordinates are relative to the panel's top-left corner. The title at y -10 sits outside
        // the panel, over the dimmed backdrop, and is drawn in white.
        this.field_230712_o_.func_243248_b(pose, this.field_230704_d_, 8F, -10F, 0xFFFFFF);
        // The player inventory's display name is drawn at y 100 in dark grey. Both literals repeat
        // the label positions set in the constructor, so a change to one must be mirrored in the
        // other.
        this.field_230712_o_.func_243248_b(pose, this.field_213127_e.func_145748_c_(), 8F, 100F, 0x404040);
    }

}
