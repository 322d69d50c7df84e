// Stand-in for the game's net.minecraftforge.fml.event.lifecycle.FMLLoadCompleteEvent (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraftforge.fml.event.lifecycle;

public class FMLLoadCompleteEvent extends ParallelDispatchEvent {
}
