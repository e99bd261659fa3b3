package com.belretix.ylde;

/**
 * The app's build constants, as the Android build generates them, and the server-to-server bidding
 * helper of the YLH (GDT) ads that the reward-video code reaches through it.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.belretix.ylde";
    public static final String BUILD_TYPE = "release";

    /**
     * Asks the ad server for a server-to-server bidding token for a position. The ad services are
     * stand-ins and no bidding server answers, so the token is always empty.
     */
    public static final class S2SBiddingDemoUtils {
        public interface TokenCallback {
            void onResult(String token);
        }

        public static void requestBiddingToken(String posId, TokenCallback callback) {
            callback.onResult("");
        }
    }
}
