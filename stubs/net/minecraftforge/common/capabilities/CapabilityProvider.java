// Stand-in for the game's net.minecraftforge.common.capabilities.CapabilityProvider (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraftforge.common.capabilities;

import net.minecraft.util.Direction;
import net.minecraftforge.common.util.LazyOptional;

/** Base of capability holders (tile entities, entities, stacks): none by default; subclasses add and invalidate theirs. */
public abstract class CapabilityProvider<B> implements ICapabilityProvider {
    protected CapabilityProvider(Class<B> baseClass) {
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        return LazyOptional.empty();
    }

    public void invalidateCaps() {
    }

    public void reviveCaps() {
    }
}
