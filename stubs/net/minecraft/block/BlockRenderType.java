// Stand-in for the game's net.minecraft.block.BlockRenderType (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.block;

public enum BlockRenderType {
    INVISIBLE, ENTITYBLOCK_ANIMATED, MODEL
}
