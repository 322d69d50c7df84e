// Stand-in for the game's net.minecraft.client.renderer.texture.OverlayTexture (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    // u = 0, v = 10 packed as u | v << 16: no hurt flash, no white flash.
    public static final int field_229196_a_ = 10 << 16;
}
