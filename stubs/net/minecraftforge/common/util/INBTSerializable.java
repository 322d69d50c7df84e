// Stand-in for the game's net.minecraftforge.common.util.INBTSerializable (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraftforge.common.util;

import net.minecraft.nbt.INBT;

public interface INBTSerializable<T extends INBT> {
    T serializeNBT();

    void deserializeNBT(T nbt);
}
