// Stand-in for com.tb.tb_lib.utils.PositionCache, another name in the Tb ad SDK (not served here) for the
// position configuration cache of CacheUtils.
package com.tb.tb_lib.utils;

import android.content.Context;

public class PositionCache {

    public static String get(Context context, String positionId) {
        return CacheUtils.getPositionConfig(context, positionId);
    }

    public static void save(Context context, String config, String positionId) {
        CacheUtils.savePositionConfig(context, config, positionId);
    }
}
