// Stand-in for the game's net.minecraftforge.fml.event.lifecycle.ModLifecycleEvent (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

public class ModLifecycleEvent extends Event {
}
