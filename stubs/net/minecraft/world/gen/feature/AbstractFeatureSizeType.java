// Stand-in for the game's net.minecraft.world.gen.feature.AbstractFeatureSizeType (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.world.gen.feature;

public abstract class AbstractFeatureSizeType {
}
