// Stand-in for the game's net.minecraftforge.common.capabilities.ICapabilityProvider (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraftforge.common.capabilities;

import net.minecraft.util.Direction;
import net.minecraftforge.common.util.LazyOptional;

public interface ICapabilityProvider {
    <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side);
}
