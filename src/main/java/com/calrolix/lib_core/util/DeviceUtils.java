/*
 * Keeps one random UUID per install in the MMKV store named Device_Info, which must be initialised
 * before the first call; a missing or empty stored value is replaced and saved.
 */
package com.calrolix.lib_core.util;

import android.content.Context;

import com.tencent.mmkv.MMKV;

import java.util.UUID;

public final class DeviceUtils {
    private DeviceUtils() {
    }

    /** A random id made on first use and kept for this install. */
    public static String getOrCreateUUid(Context context) {
        MMKV kv = MMKV.mmkvWithID("Device_Info");
        String id = kv.decodeString("uuid");
        if (id == null || id.isEmpty()) {
            id = UUID.randomUUID().toString();
            kv.encode("uuid", id);
        }
        return id;
    }
}
