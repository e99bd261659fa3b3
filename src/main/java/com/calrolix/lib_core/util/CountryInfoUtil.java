/*
 * Checks SIM state through the telephony service; every state other than ready, such as absent or
 * locked, counts as no SIM.
 */
package com.calrolix.lib_core.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public final class CountryInfoUtil {
    private CountryInfoUtil() {
    }

    /** True when a usable SIM card is in the device. */
    public static boolean isHasSimCard(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }
}
