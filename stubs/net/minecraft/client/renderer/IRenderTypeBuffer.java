// Stand-in for the game's net.minecraft.client.renderer.IRenderTypeBuffer (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.IVertexBuilder;

public interface IRenderTypeBuffer {
    IVertexBuilder getBuffer(RenderType type);
}
