// Stand-in for the game's com.mojang.blaze3d.systems.RenderSystem (Blaze3D): only what com.fenlelin calls.
package com.mojang.blaze3d.systems;

public class RenderSystem {
    public static void color4f(float red, float green, float blue, float alpha) {
    }
}
