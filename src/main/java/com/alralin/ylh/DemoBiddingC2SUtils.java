/*
 * Sets a loaded ad's own eCPM as its bid price and logs that value.
 */
package com.alralin.ylh;

import com.calrolix.lib_core.util.LogUtil;
import com.qq.e.comm.StandInAd;

/**
 * Client-side bidding report of a loaded YLH (GDT) ad: the ad's price wins when it has one.
 */
public final class DemoBiddingC2SUtils {
    private DemoBiddingC2SUtils() {
    }

    public static void reportBiddingWinLoss(StandInAd ad) {
        // A null ad, or one priced at zero or less, is neither bid nor logged.
        if (ad == null || ad.getECPM() <= 0) {
            return;
        }
        ad.setBidECPM(ad.getECPM());
        LogUtil.d("ylh竞价--win: " + ad.getECPM());
    }
}
