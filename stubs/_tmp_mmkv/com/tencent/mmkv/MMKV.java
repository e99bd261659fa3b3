package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * TEMPORARY stand-in for Tencent MMKV (com.tencent.mmkv), only so the drama module compiles and
 * runs on the module branch; the shared MMKV stand-in from the stubs branch replaces it on merge.
 * Each MMKV id is one SharedPreferences file.
 */
public class MMKV {

    private static Context sContext;

    private final SharedPreferences sp;

    private MMKV(SharedPreferences sp) {
        this.sp = sp;
    }

    public static String initialize(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return sContext.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    public static MMKV mmkvWithID(String mmapID) {
        return new MMKV(sContext.getSharedPreferences("mmkv_" + mmapID, Context.MODE_PRIVATE));
    }

    public boolean encode(String key, int value) {
        return sp.edit().putInt(key, value).commit();
    }

    public boolean encode(String key, long value) {
        return sp.edit().putLong(key, value).commit();
    }

    public boolean encode(String key, double value) {
        return sp.edit().putLong(key, Double.doubleToRawLongBits(value)).commit();
    }

    public boolean encode(String key, boolean value) {
        return sp.edit().putBoolean(key, value).commit();
    }

    public boolean encode(String key, String value) {
        return sp.edit().putString(key, value).commit();
    }

    public boolean encode(String key, byte[] value) {
        return sp.edit().putString(key, value == null ? null : android.util.Base64.encodeToString(value, android.util.Base64.NO_WRAP)).commit();
    }

    public int decodeInt(String key) {
        return decodeInt(key, 0);
    }

    public int decodeInt(String key, int defaultValue) {
        Object v = sp.getAll().get(key);
        return v instanceof Integer ? (Integer) v : defaultValue;
    }

    public long decodeLong(String key) {
        Object v = sp.getAll().get(key);
        return v instanceof Long ? (Long) v : 0L;
    }

    public double decodeDouble(String key) {
        Object v = sp.getAll().get(key);
        return v instanceof Long ? Double.longBitsToDouble((Long) v) : 0d;
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        Object v = sp.getAll().get(key);
        return v instanceof Boolean ? (Boolean) v : defaultValue;
    }

    public String decodeString(String key) {
        return decodeString(key, null);
    }

    public String decodeString(String key, String defaultValue) {
        Object v = sp.getAll().get(key);
        return v instanceof String ? (String) v : defaultValue;
    }

    public byte[] decodeBytes(String key) {
        String v = decodeString(key);
        return v == null ? null : android.util.Base64.decode(v, android.util.Base64.NO_WRAP);
    }

    public String[] allKeys() {
        Map<String, ?> all = sp.getAll();
        return all.keySet().toArray(new String[0]);
    }

    public void clearAll() {
        sp.edit().clear().commit();
    }
}
