/*
 * Static helpers around the Kuaishou SDK: a scene builder for each ad position and the SDK's
 * shared load manager.
 */
package com.alralin.kslm.util;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

/**
 * Builds the Kuaishou ad requests.
 */
public final class KSSdkInitUtil {
    private KSSdkInitUtil() {
    }

    /** A request for the ad position posId; callers add bid data and build it. */
    public static KsScene.Builder createKSSceneBuilder(long posId) {
        return new KsScene.Builder(posId);
    }

    public static KsLoadManager getLoadManager() {
        // Looked up on each call rather than cached here.
        return KsAdSDK.getLoadManager();
    }
}
