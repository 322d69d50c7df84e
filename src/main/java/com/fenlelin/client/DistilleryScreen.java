/*
 * Draws the distillery container screen: the background texture, a bar whose width follows data
 * slot 1, a gauge filled from data slot 0, and a tooltip over the bar while data slot 2 is 0.
 */
package com.fenlelin.client;

import com.fenlelin.machine.DistilleryMenu;
import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.screen.inventory.ContainerScreen;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;

public final class DistilleryScreen extends ContainerScreen<DistilleryMenu> {
	private static final ResourceLocation TEXTURE = new ResourceLocation("fenlelin", "textures/gui/distillery.png");

	public DistilleryScreen(DistilleryMenu container, PlayerInventory inventory, ITextComponent displayName) {
		super(container, inventory, displayName);
	}

	@Override
	public void func_230430_a_(MatrixStack ms, int mouseX, int mouseY, float partialTicks) {
		this.func_230446_a_(ms);
		super.func_230430_a_(ms, mouseX, mouseY, partialTicks);
		this.func_230459_a_(ms, mouseX, mouseY);
		// The hover area is 25 pixels wide and 17 pixels high, the same as the bar's largest size.
		if (mouseX >= (field_147003_i + 76) && mouseX < (field_147003_i + 101))
			if (mouseY >= (field_147009_r + 16) && mouseY < (field_147009_r + 33))
				if (field_147002_h.data.func_221476_a(2) == 0)
					this.func_238652_a_(ms, new TranslationTextComponent("tooltip.fenlelin.distillery_power"), mouseX, mouseY);
	}

	protected void func_230450_a_(MatrixStack ms, float partialTicks, int mouseX, int mouseY) {
		RenderSystem.color4f(1, 1, 1, 1);
		field_230706_i_.func_110434_K().func_110577_a(TEXTURE);
		this.func_238474_b_(ms, field_147003_i, field_147009_r, 0, 0, field_146999_f, field_147000_g);
		// Integer division sets the width. For example, a value of 100 gives 100*24/200+1 = 13,
		// and 200 gives 25.
		this.func_238474_b_(ms, field_147003_i + 76, field_147009_r + 16, 176, 0, (field_147002_h.data.func_221476_a(1) * 24 / 200) + 1, 17);
		// Dividing by 1200d keeps the division fractional. For example, a value of 600 gives
		// progress 7, so the lower 7 rows are drawn, while 0 draws nothing.
		int progress = 14 - (int) Math.ceil(14 * field_147002_h.data.func_221476_a(0) / 1200d);
		this.func_238474_b_(ms, field_147003_i + 81, field_147009_r + 36 + progress, 242, progress, 14, 14 - progress);
	}
}
