// Stand-in for the game's net.minecraftforge.fml.config.ModConfig (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraftforge.fml.config;

import com.electronwill.nightconfig.core.CommentedConfig;

import net.minecraftforge.common.ForgeConfigSpec;

public class ModConfig {
    public enum Type {
        COMMON, CLIENT, SERVER;
    }

    private final Type type;
    private final ForgeConfigSpec spec;
    private final String fileName;

    /**
     * Forge's constructor also takes the owning mod container; this stub keeps none.
     */
    public ModConfig(Type type, ForgeConfigSpec spec, String fileName) {
        this.type = type;
        this.spec = spec;
        this.fileName = fileName;
    }

    public Type getType() {
        return type;
    }

    public ForgeConfigSpec getSpec() {
        return spec;
    }

    public String getFileName() {
        return fileName;
    }

    void setConfigData(CommentedConfig data) {
        spec.setConfig(data);
    }
}
