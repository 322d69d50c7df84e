package com.fenlelin.config;

/** Serializes this mod's config file access on one shared lock. */
public final class ConfigIoGuard {
    private static final Object LOCK = new Object();

    /**
     * Java monitors are reentrant, so a nested run on the same thread does not deadlock.
     */
    public static void run(Runnable action) {
        synchronized (LOCK) {
            action.run();
        }
    }

    private ConfigIoGuard() {
    }
}
