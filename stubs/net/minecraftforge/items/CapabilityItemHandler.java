// Stand-in for the game's net.minecraftforge.items.CapabilityItemHandler (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraftforge.items;

import net.minecraftforge.common.capabilities.Capability;

public class CapabilityItemHandler {
    public static final Capability<IItemHandler> ITEM_HANDLER_CAPABILITY = new Capability<>("IItemHandler");
}
