// Stand-in for com.tb.tb_lib.utils.CacheUtils of the Tb ad SDK (not served here): keeps each ad
// position's configuration in the app's shared preferences. The stand-in initialises no
// third-party SDK, so none has a state (0).
package com.tb.tb_lib.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class CacheUtils {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("tb_position_config", Context.MODE_PRIVATE);
    }

    public static String getPositionConfig(Context context, String positionId) {
        return prefs(context).getString(positionId, "");
    }

    public static void savePositionConfig(Context context, String config, String positionId) {
        prefs(context).edit().putString(positionId, config).apply();
    }

    public static int getSdkState(Context context, String appId) {
        return 0;
    }
}
