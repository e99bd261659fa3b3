// Stand-in for com.snail.antifake.deviceid.AndroidDeviceIMEIUtil, the emulator check of the
// snail antifake library (not served here): it reports a real device.
package com.snail.antifake.deviceid;

import android.content.Context;

public class AndroidDeviceIMEIUtil {

    public static boolean isRunOnEmulator(Context context) {
        // Always false, even on an emulator.
        return false;
    }
}
