// Stand-in for Tencent MMKV (com.tencent:mmkv), whose native library can't load on this JVM:
// the same key-value calls, each store kept in SharedPreferences named after its MMKV ID.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class MMKV {
    private static Context context;
    private final String mmapID;

    private MMKV(String mmapID) {
        this.mmapID = mmapID;
    }

    public static String initialize(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        return context.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    /**
     * MMKV itself throws the not-initialized IllegalStateException here, in mmkvWithID. This stub
     * hands out the object at once and throws only on the first read or write, from prefs.
     */
    public static MMKV mmkvWithID(String mmapID) {
        return new MMKV(mmapID);
    }

    private SharedPreferences prefs() {
        if (context == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        return context.getSharedPreferences("mmkv_" + mmapID, Context.MODE_PRIVATE);
    }

    private Object get(String key) {
        return prefs().getAll().get(key);
    }

    public boolean encode(String key, boolean value) {
        return prefs().edit().putBoolean(key, value).commit();
    }

    public boolean encode(String key, int value) {
        return prefs().edit().putInt(key, value).commit();
    }

    public boolean encode(String key, long value) {
        return prefs().edit().putLong(key, value).commit();
    }

    public boolean encode(String key, double value) {
        return prefs().edit().putString(key, "d:" + value).commit();
    }

    public boolean encode(String key, String value) {
        return prefs().edit().putString(key, value).commit();
    }

    public boolean encode(String key, byte[] value) {
        // For a null array MMKV removes the key, so decodeBytes then gives null. This stub stores
        // "b:" instead, and decodeBytes then gives an empty array.
        return prefs().edit().putString(key, "b:" + (value == null ? "" : android.util.Base64.encodeToString(value, android.util.Base64.NO_WRAP))).commit();
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        Object v = get(key);
        return v instanceof Boolean ? (Boolean) v : defaultValue;
    }

    public int decodeInt(String key) {
        return decodeInt(key, 0);
    }

    public int decodeInt(String key, int defaultValue) {
        Object v = get(key);
        return v instanceof Integer ? (Integer) v : defaultValue;
    }

    public long decodeLong(String key) {
        return decodeLong(key, 0L);
    }

    public long decodeLong(String key, long defaultValue) {
        Object v = get(key);
        return v instanceof Long ? (Long) v : v instanceof Integer ? (Integer) v : defaultValue;
    }

    public double decodeDouble(String key) {
        Object v = get(key);
        return v instanceof String && ((String) v).startsWith("d:") ? Double.parseDouble(((String) v).substring(2)) : 0.0;
    }

    public String decodeString(String key) {
        return decodeString(key, null);
    }

    public String decodeString(String key, String defaultValue) {
        Object v = get(key);
        return v instanceof String ? (String) v : defaultValue;
    }

    public byte[] decodeBytes(String key) {
        Object v = get(key);
        return v instanceof String && ((String) v).startsWith("b:") ? android.util.Base64.decode(((String) v).substring(2), android.util.Base64.NO_WRAP) : null;
    }

    // The SharedPreferences-style calls that MMKV also answers

    public String getString(String key, String defValue) {
        return decodeString(key, defValue);
    }

    public MMKV putString(String key, String value) {
        encode(key, value);
        return this;
    }

    public long getLong(String key, long defValue) {
        return decodeLong(key, defValue);
    }

    public MMKV putLong(String key, long value) {
        encode(key, value);
        return this;
    }

    public MMKV clear() {
        clearAll();
        return this;
    }

    public String[] allKeys() {
        Set<String> keys = prefs().getAll().keySet();
        return keys.toArray(new String[0]);
    }

    public void clearAll() {
        prefs().edit().clear().commit();
    }
}
