// Stand-in for the game's net.minecraft.client.world.ClientWorld (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.client.world;

import net.minecraft.util.RegistryKey;
import net.minecraft.world.DimensionType;
import net.minecraft.world.World;
import net.minecraft.world.storage.IWorldInfo;

// Only a type here (item property getters take one); no client world is ever built, so it stays abstract.
public abstract class ClientWorld extends World {
    protected ClientWorld(IWorldInfo info, RegistryKey<World> dimension, DimensionType dimensionType) {
        super(info, dimension, dimensionType, true);
    }
}
