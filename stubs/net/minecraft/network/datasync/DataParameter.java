// Stand-in for the game's net.minecraft.network.datasync.DataParameter (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.network.datasync;

public class DataParameter<T> {
    private final int id;

    public DataParameter(int id, IDataSerializer<T> serializer) { this.id = id; }

    public int func_187155_a() { return id; }

    @Override public boolean equals(Object o) { return o instanceof DataParameter && ((DataParameter<?>) o).id == id; }
    @Override public int hashCode() { return id; }
    @Override public String toString() { return "<entity data: " + id + ">"; }
}
