// Stand-in for com.tb.tb_lib.utils.ChannelUtils of the Tb ad SDK (not served here): the package
// that an ad position's events are reported for, this app's own.
package com.tb.tb_lib.utils;

import android.content.Context;

public class ChannelUtils {

    public static String getChannelPackage(Context context, String positionId) {
        return context.getPackageName();
    }
}
