// Stand-in for the game's net.minecraftforge.fml.DeferredWorkQueue (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraftforge.fml;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Work enqueued by a lifecycle event; the loader calls runTasks() on the main thread after the event
 * was posted. As in 1.16.5, a task's exception stays in its future.
 */
public final class DeferredWorkQueue {
    private static final ConcurrentLinkedQueue<Runnable> TASKS = new ConcurrentLinkedQueue<>();

    public static CompletableFuture<Void> enqueueWork(Runnable work) {
        return CompletableFuture.runAsync(work, TASKS::add);
    }

    public static void runTasks() {
        for (Runnable task; (task = TASKS.poll()) != null; ) task.run();
    }

    private DeferredWorkQueue() {
    }
}
