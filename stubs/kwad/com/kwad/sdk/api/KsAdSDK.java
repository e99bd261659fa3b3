// Stand-in for com.kwad.sdk.api.KsAdSDK, the Kuaishou ad SDK (not served here): hands out its load
// manager; the stand-in has no full-screen player to pause or resume.
package com.kwad.sdk.api;

public class KsAdSDK {
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }

    public static void pauseCurrentPlayer() {
    }

    public static void resumeCurrentPlayer() {
    }
}
