// Stand-in for the game's net.minecraft.entity.passive.IFlyingAnimal (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.entity.passive;

public interface IFlyingAnimal {
}
