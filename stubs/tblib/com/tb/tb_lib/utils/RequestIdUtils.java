// Stand-in for com.tb.tb_lib.utils.RequestIdUtils of the Tb ad SDK (not served here): a new id for
// each ad request of a position.
package com.tb.tb_lib.utils;

import android.content.Context;

import java.util.UUID;

public class RequestIdUtils {

    public static String create(Context context, String positionId) {
        return positionId + "_" + UUID.randomUUID();
    }
}
