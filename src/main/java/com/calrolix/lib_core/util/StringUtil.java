/*
 * Looks up a string resource through the context held in LibCore.mContext.
 */
package com.calrolix.lib_core.util;

import com.calrolix.lib_core.LibCore;

public final class StringUtil {
    private StringUtil() {
    }

    public static String getResourceStr(int id) {
        return LibCore.mContext.getString(id);
    }
}
