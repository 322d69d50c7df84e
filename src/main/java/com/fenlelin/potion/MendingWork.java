package com.fenlelin.potion;

/** Saved queue of pending Mending terrain work for a world. */
public final class MendingWork extends SampledTerrainWork {
    /**
     * Key of this world's saved queue. Changing it leaves queues saved under the old key unread.
     */
    public static final String ID = "fenlelin_mending_work";

    public MendingWork() {
        super(ID);
    }
}
