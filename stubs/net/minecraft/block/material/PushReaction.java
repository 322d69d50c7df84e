// Stand-in for the game's net.minecraft.block.material.PushReaction (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.block.material;

public enum PushReaction {
    NORMAL, DESTROY, BLOCK, IGNORE, PUSH_ONLY
}
