// Stand-in for the game's net.minecraft.world.storage.DimensionSavedDataManager (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.world.storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;


import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.CompressedStreamTools;

// Saved data kept in memory; with a folder it is read from and written to <folder>/<name>.dat (gzip NBT, {data:{...}}).
public class DimensionSavedDataManager {
    private final Map<String, WorldSavedData> savedDatum = new HashMap<>();
    private final File folder;

    public DimensionSavedDataManager(File folder) { this.folder = folder; }

    @SuppressWarnings("unchecked")
    public <T extends WorldSavedData> T func_215752_a(Supplier<T> factory, String name) {
        T data = func_215753_b(factory, name);
        if (data == null) {
            data = factory.get();
            func_215757_a(data);
        }
        return data;
    }

    @SuppressWarnings("unchecked")
    public <T extends WorldSavedData> T func_215753_b(Supplier<T> factory, String name) {
        WorldSavedData data = savedDatum.get(name);
        if (data == null && folder != null) {
            File file = new File(folder, name + ".dat");
            if (file.exists()) {
                try (InputStream in = new FileInputStream(file)) {
                    data = factory.get();
                    data.func_76184_a(CompressedStreamTools.func_74796_a(in).func_74775_l("data"));
                    savedDatum.put(name, data);
                } catch (IOException e) {
                    // A read failure throws here, whereas the game logs it and returns null.
                    throw new UncheckedIOException(e);
                }
            }
        }
        return (T) data;
    }

    public void func_215757_a(WorldSavedData data) { savedDatum.put(data.func_195925_e(), data); }

    public void func_212775_b() {
        if (folder == null) return;
        folder.mkdirs();
        for (WorldSavedData data : savedDatum.values()) {
            if (!data.func_76188_b()) continue;
            CompoundNBT root = new CompoundNBT();
            root.func_218657_a("data", data.func_189551_b(new CompoundNBT()));
            try (OutputStream out = new FileOutputStream(new File(folder, data.func_195925_e() + ".dat"))) {
                CompressedStreamTools.func_74799_a(root, out);
            } catch (IOException e) {
                // A write failure throws here, whereas the game logs it and goes on; the game also
                // writes a DataVersion beside data.
                throw new UncheckedIOException(e);
            }
            data.func_76186_a(false);
        }
    }
}
