// Stand-in for the game's net.minecraft.entity.ILivingEntityData (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.entity;

public interface ILivingEntityData {
}
