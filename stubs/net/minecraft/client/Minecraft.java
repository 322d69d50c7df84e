// Stand-in for the game's net.minecraft.client.Minecraft (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.client;

import net.minecraft.client.renderer.ItemRenderer;
import net.minecraft.client.renderer.color.BlockColors;
import net.minecraft.client.renderer.color.ItemColors;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.entity.player.PlayerEntity;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    // The game's type is ClientPlayerEntity; there is no client player here, so any player (or null) may be set.
    public PlayerEntity field_71439_g;
    private final TextureManager textureManager = new TextureManager();
    private final EntityRendererManager renderManager = new EntityRendererManager();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final BlockColors blockColors = new BlockColors();
    private final ItemColors itemColors = new ItemColors();

    private Minecraft() {
    }

    public static Minecraft func_71410_x() {
        return INSTANCE;
    }

    public TextureManager func_110434_K() {
        return textureManager;
    }

    public EntityRendererManager func_175598_ae() {
        return renderManager;
    }

    public ItemRenderer func_175599_af() {
        return itemRenderer;
    }

    public BlockColors func_184125_al() {
        return blockColors;
    }

    public ItemColors getItemColors() {
        return itemColors;
    }
}
