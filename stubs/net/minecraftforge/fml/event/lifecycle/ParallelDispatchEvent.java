// Stand-in for the game's net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraftforge.fml.event.lifecycle;

import java.util.concurrent.CompletableFuture;

import net.minecraftforge.fml.DeferredWorkQueue;

/** Work is run by DeferredWorkQueue.runTasks() after the event was posted. */
public class ParallelDispatchEvent extends ModLifecycleEvent {
    public CompletableFuture<Void> enqueueWork(Runnable work) {
        return DeferredWorkQueue.enqueueWork(work);
    }
}
