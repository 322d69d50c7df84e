// Stand-in for the game's net.minecraft.network.datasync.IDataSerializer (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.network.datasync;

public interface IDataSerializer<T> {
    T func_192717_a(T value);

    default DataParameter<T> func_187161_a(int id) { return new DataParameter<>(id, this); }
}
