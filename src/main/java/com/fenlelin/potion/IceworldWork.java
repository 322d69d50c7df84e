package com.fenlelin.potion;

/** Saved queue of pending Iceworld terrain work for a world. */
public final class IceworldWork extends SampledTerrainWork {
    /**
     * Key of this world's saved queue. Changing it leaves queues saved under the old key unread.
     */
    public static final String ID = "fenlelin_iceworld_work";

    public IceworldWork() {
        super(ID);
    }
}
