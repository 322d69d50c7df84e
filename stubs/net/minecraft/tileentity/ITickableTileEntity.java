// Stand-in for the game's net.minecraft.tileentity.ITickableTileEntity (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.tileentity;

public interface ITickableTileEntity {
    void func_73660_a();
}
