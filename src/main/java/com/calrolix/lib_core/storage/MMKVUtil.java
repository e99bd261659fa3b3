/*
 * Wraps one MMKV store in a process-wide singleton that forwards typed put and get calls by key,
 * and keeps a search history as one comma-joined string under Search_History. Every caller shares
 * the single instance, so all reads and writes go to the store opened by whichever getInstance
 * call ran first. Getters without a default return MMKV's zero or null for a missing key, and
 * clear writes an empty string instead of deleting the key.
 */
package com.calrolix.lib_core.storage;

import static com.calrolix.lib_core.storage.MMKVKeyConst.Search_History;

import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MMKVUtil {

    private MMKV mmKv;
    private static MMKVUtil mInstance;

    private MMKVUtil(String mmkvId) {
        mmKv = MMKV.mmkvWithID(mmkvId);
    }

    /**
     * Double-checked lazy creation: mmkvId is used only on the very first call, and later calls
     * get the same instance whatever id they pass.
     */
    public static MMKVUtil getInstance(String mmkvId) {
        if (mInstance == null) {
            synchronized (MMKVUtil.class) {
                if (mInstance == null) {
                    mInstance = new MMKVUtil(mmkvId);
                }
            }
        }
        return mInstance;
    }

    public String[] getAllDataKey() {
        return mmKv.allKeys();
    }

    public void putInt(String key, int value) {
        mmKv.encode(key, value);
    }

    /**
     * MMKV yields 0 when the key is absent; use the two-argument overload for another default.
     */
    public int getInt(String key) {
        return mmKv.decodeInt(key);
    }

    public int getInt(String key, int value) {
        return mmKv.decodeInt(key, value);
    }

    public void putLong(String key, long value) {
        mmKv.encode(key, value);
    }

    public long getLong(String key) {
        return mmKv.decodeLong(key);
    }

    public long getLong(String key, Long value) {
        return mmKv.decodeLong(key, value);
    }

    public void putByte(String key, byte[] value) {
        mmKv.encode(key, value);
    }

    public byte[] getByte(String key) {
        return mmKv.decodeBytes(key);
    }

    public void putString(String key, String value) {
        mmKv.encode(key, value);
    }

    public String getString(String key) {
        return mmKv.decodeString(key);
    }

    public String getString(String key, String value) {
        return mmKv.decodeString(key, value);
    }

    public void putDouble(String key, double value) {
        mmKv.encode(key, value);
    }

    public Double getDouble(String key) {
        return mmKv.decodeDouble(key);
    }

    public void putBoolean(String key, boolean value) {
        mmKv.encode(key, value);
    }

    public boolean getBoolean(String key, boolean value) {
        return mmKv.decodeBool(key, value);
    }

    /**
     * Writes "" rather than removing the key, so getString then returns "" instead of null and the
     * key stays in getAllDataKey.
     */
    public void clear(String key) {
        mmKv.encode(key, "");
    }

    public void clearAll() {
        mmKv.clearAll();
    }

    /**
     * Moves keyword to the front and drops its older copy, e.g. stored "b,a," plus "a" splits to
     * [b, a], removes a, prepends it and saves "a,b,"; a first save stores the bare keyword "b"
     * with no comma.
     */
    public void saveSearchWord(String keyword) {
        String searchWords = mmKv.decodeString(Search_History);
        if (searchWords != null) {
            String[] split = searchWords.split(",");
            List<String> list = new ArrayList<>(Arrays.asList(split));
            // Reached as false only when the split yields no elements, such as a stored ",", and
            // then the keyword alone is written.
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    if (keyword.equals(list.get(i))) {
                        list.remove(i);
                        break;
                    }
                }
                list.add(0, keyword);
                // At most one entry is added per call, so removing the single last element is
                // enough to keep the list at 30.
                if (list.size() > 30) {
                    list.remove(list.size() - 1);
                }
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < list.size(); i++) {
                    // Each entry gets a trailing comma; String.split drops trailing empty strings,
                    // so no empty entry is read back.
                    builder.append(list.get(i) + ",");
                }
                mmKv.encode(Search_History, builder.toString());
            } else {
                mmKv.encode(Search_History, keyword);
            }
        } else {
            mmKv.encode(Search_History, keyword);
        }
    }

    public List<String> getSearchHistory() {
        String searchWords = mmKv.decodeString(Search_History);
        if (searchWords != null) {
            String[] split = searchWords.split(",");
            List<String> list = new ArrayList<>(Arrays.asList(split));
            // An empty stored string, as left by clearSearchHistory, splits into one "" element
            // and is turned into an empty list here.
            if (list.size() == 1 && list.get(0).equals("")) {
                list.clear();
            }
            return list;
        } else {
            return new ArrayList<>();
        }
    }

    public void clearSearchHistory() {
        clear(Search_History);
    }

}
