// Stand-in for com.tb.tb_lib.utils.DeviceUtils of the Tb ad SDK (not served here): the device's
// IMEI, which apps cannot read, so it is empty.
package com.tb.tb_lib.utils;

import android.content.Context;

public class DeviceUtils {

    public static String getImei(Context context) {
        return "";
    }
}
