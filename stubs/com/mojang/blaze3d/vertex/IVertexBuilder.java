// Stand-in for the game's com.mojang.blaze3d.vertex.IVertexBuilder (Blaze3D): only what com.fenlelin calls.
package com.mojang.blaze3d.vertex;

public interface IVertexBuilder {
}
