// Stand-in for the game's net.minecraftforge.registries.ForgeRegistryEntry (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraftforge.registries;

import com.google.common.reflect.TypeToken;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.ModLoadingContext;

public abstract class ForgeRegistryEntry<V extends IForgeRegistryEntry<V>> implements IForgeRegistryEntry<V> {
    @SuppressWarnings("serial")
    private final TypeToken<V> token = new TypeToken<V>(getClass()) {
    };
    private ResourceLocation registryName = null;

    @SuppressWarnings("unchecked")
    @Override
    public final V setRegistryName(ResourceLocation name) {
        if (registryName != null && !registryName.equals(name))
            throw new IllegalStateException("Registry name already set; tried " + name + " over " + registryName);
        registryName = name;
        return (V) this;
    }

    public final V setRegistryName(String name) {
        return setRegistryName(name.indexOf(':') < 0 ? new ResourceLocation(ModLoadingContext.get().getActiveNamespace(), name) : new ResourceLocation(name));
    }

    @Override
    public final ResourceLocation getRegistryName() {
        return registryName;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final Class<V> getRegistryType() {
        return (Class<V>) token.getRawType();
    }
}
