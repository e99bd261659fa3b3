// Stand-in for com.tb.tb_lib.utils.ConfigCache, another name in the Tb ad SDK (not served here) for the
// position configuration cache of CacheUtils.
package com.tb.tb_lib.utils;

import android.content.Context;

public class ConfigCache {

    public static String get(Context context, String positionId) {
        return CacheUtils.getPositionConfig(context, positionId);
    }

    public static void save(Context context, String config, String positionId) {
        CacheUtils.savePositionConfig(context, config, positionId);
    }
}
