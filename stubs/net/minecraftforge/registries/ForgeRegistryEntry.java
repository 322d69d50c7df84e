// Stand-in for the game's net.minecraftforge.registries.ForgeRegistryEntry (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraftforge.registries;

import net.minecraft.util.ResourceLocation;

public abstract class ForgeRegistryEntry<V extends IForgeRegistryEntry<V>> implements IForgeRegistryEntry<V> {
    private ResourceLocation registryName = null;

    @SuppressWarnings("unchecked")
    @Override
    public final V setRegistryName(ResourceLocation name) {
        // Setting the same name again passes here, while Forge throws on any second call once a
        // name is set.
        if (registryName != null && !registryName.equals(name))
            throw new IllegalStateException("Registry name already set; tried " + name + " over " + registryName);
        registryName = name;
        return (V) this;
    }

    @Override
    public final ResourceLocation getRegistryName() {
        return registryName;
    }
}
