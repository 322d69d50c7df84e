// Stand-in for the game's net.minecraftforge.fml.ModLoadingContext (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraftforge.fml;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    private String activeNamespace = "minecraft";

    /**
     * Forge keeps one context per thread, but this stub shares a single instance across all
     * threads.
     */
    public static ModLoadingContext get() {
        return INSTANCE;
    }

    public void setActiveNamespace(String namespace) {
        activeNamespace = namespace;
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec, String fileName) {
        ConfigTracker.INSTANCE.trackConfig(new ModConfig(type, spec, fileName));
    }
}
