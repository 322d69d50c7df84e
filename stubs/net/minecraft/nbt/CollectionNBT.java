// Stand-in for the game's net.minecraft.nbt.CollectionNBT (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.nbt;

import java.util.AbstractList;

public abstract class CollectionNBT<T extends INBT> extends AbstractList<T> implements INBT {
    public abstract boolean func_218659_a(int index, INBT tag);
    public abstract boolean func_218660_b(int index, INBT tag);
    public abstract byte func_230528_d__();
}
