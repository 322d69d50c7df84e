// Stand-in for the game's net.minecraft.client.renderer.entity.model.IHasArm (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.client.renderer.entity.model;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.util.HandSide;

public interface IHasArm {
    void func_225599_a_(HandSide side, MatrixStack matrixStack);
}
