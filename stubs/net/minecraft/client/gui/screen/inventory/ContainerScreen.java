// Stand-in for the game's net.minecraft.client.gui.screen.inventory.ContainerScreen (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.client.gui.screen.inventory;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.gui.IHasContainer;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.inventory.container.Container;
import net.minecraft.util.text.ITextComponent;

public abstract class ContainerScreen<T extends Container> extends Screen implements IHasContainer<T> {
    protected int field_146999_f = 176;
    protected int field_147000_g = 166;
    protected int field_238743_q_ = 6;
    protected int field_238745_s_ = field_147000_g - 94;
    protected final T field_147002_h;
    protected final PlayerInventory field_213127_e;
    /**
     * Never computed here, so both stay 0; the game centres them from the window and panel sizes
     * when the screen is initialised.
     */
    protected int field_147003_i;
    protected int field_147009_r;

    public ContainerScreen(T container, PlayerInventory playerInventory, ITextComponent title) {
        super(title);
        this.field_147002_h = container;
        this.field_213127_e = playerInventory;
    }

    // Walks the two layers the subclasses fill in; every draw call below them is a no-op.
    @Override
    public void func_230430_a_(MatrixStack matrixStack, int mouseX, int mouseY, float partialTicks) {
        func_230450_a_(matrixStack, partialTicks, mouseX, mouseY);
        func_230451_b_(matrixStack, mouseX, mouseY);
    }

    protected abstract void func_230450_a_(MatrixStack matrixStack, float partialTicks, int mouseX, int mouseY);

    /**
     * Draws nothing, unlike the game, which writes the title and the player-inventory title in
     * this layer.
     */
    protected void func_230451_b_(MatrixStack matrixStack, int mouseX, int mouseY) {
    }

    protected void func_230459_a_(MatrixStack matrixStack, int mouseX, int mouseY) {
    }
}
