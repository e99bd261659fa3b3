/*
 * Each constant carries the numeric ad position id that is passed to the Kuaishou SDK through
 * posId.
 */
package com.alralin.kslm;

/**
 * Kuaishou ad positions the app requests: the splash screen and the reward video.
 */
public enum TestPosId {
    POSID_SPLASHSCREEN(4000000042L),
    POSID_REWARD(90009001L);

    public final long posId;

    TestPosId(long posId) {
        this.posId = posId;
    }
}
