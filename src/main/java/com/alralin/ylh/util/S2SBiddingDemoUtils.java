package com.alralin.ylh.util;

/**
 * Asks the ad server for a server-to-server bidding token for a position. The ad services are
 * stand-ins and no bidding server answers, so the token is always empty.
 */
public final class S2SBiddingDemoUtils {
    private S2SBiddingDemoUtils() {
    }

    public interface TokenCallback {
        void onResult(String token);
    }

    public static void requestBiddingToken(String posId, TokenCallback callback) {
        callback.onResult("");
    }
}
