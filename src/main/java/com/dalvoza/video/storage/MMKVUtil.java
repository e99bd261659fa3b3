/*
 * Wraps one MMKV store with typed put/get calls and keeps a comma-separated search history.
 * getInstance keeps a single shared instance, so the store ID from the first call is used and IDs
 * passed later are ignored. The history methods read and rewrite one string under Search_History.
 * Clearing a key writes an empty string rather than removing it.
 */
package com.dalvoza.video.storage;

import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MMKVUtil {

    private static MMKVUtil mInstance;
    private MMKV mmKv;
    private MMKVUtil(String recorderID){
        mmKv = MMKV.mmkvWithID(recorderID);
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads from both constructing it.
     */
    public static MMKVUtil getInstance(String recorderID) {
        if (mInstance == null) {
            synchronized (MMKVUtil.class) {
                if (mInstance == null) {
                    mInstance = new MMKVUtil(recorderID);
                }
            }
        }
        return mInstance;
    }

    public String[] getAllDataKey(){
        return mmKv.allKeys();
    }
    /**
     * 存储int型数据
     */
    public void putInt(String key, int value) {
        mmKv.encode(key, value);
    }

    /**
     * 获取存储的int值
     */
    public int getInt(String key) {
        return mmKv.decodeInt(key);
    }
    /**
     * 获取存储的int值
     */
    public int getInt(String key, int def) {
        return mmKv.decodeInt(key, def);
    }

    /**
     * 存储Long型数据
     */
    public void putLong(String key, long value) {
        mmKv.encode(key, value);
    }

    /**
     * 获取存储的long值
     */
    public long getLong(String key) {
        return mmKv.decodeLong(key);
    }

    /**
     * 存储byte型数据
     */
    public void putByte(String key, byte[] value) {
        mmKv.encode(key, value);
    }

    /**
     * 获取存储的byte值
     */
    public byte[] getByte(String key) {
        return mmKv.decodeBytes(key);
    }

    /**
     * 存储String型数据
     */
    public void putString(String key, String value) {
        mmKv.encode(key, value);
    }

    /**
     * 获取存储的String值
     */
    public String getString(String key) {
        return mmKv.decodeString(key);
    }

    /**
     * 获取存储的String值
     */
    public String getString(String key,String defaultValue) {
        return mmKv.decodeString(key,defaultValue);
    }

    /**
     * 存储double型数据
     */
    public void putDouble(String key, double value) {
        mmKv.encode(key, value);
    }

    /**
     * 获取存储的double值
     */
    public Double getDouble(String key) {
        return mmKv.decodeDouble(key);
    }

    /**
     * 存储boolean型数据
     */
    public void putBoolean(String key, boolean value) {
        mmKv.encode(key, value);
    }

    /**
     * 获取存储的boolean值
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        return mmKv.decodeBool(key, defaultValue);
    }

    /**
     * 清除指定的key 将其储存为空
     */
    public void clear(String key) {
        // The key stays present with an empty string value; getSearchHistory reads that back as an
        // empty history.
        mmKv.encode(key, "");
    }

    /**
     * 清除所有的数据
     */
    public void clearAll() {
        mmKv.clearAll();
    }

    /**
     * 保存搜索词到搜索历史最前面（去重，最多保留30条）
     */
    public void saveSearchWord(String key) {
        String text = mmKv.decodeString(MMKVKeyConst.Search_History);
        if (text != null){
            // Stored text is words each followed by a comma; split drops the trailing empty piece.
            // Example: stored "a,b," and key "b" split to [a, b], b is removed, then put first,
            // saved as "b,a,".
            String[] test = text.split(",");
            List<String> mTemp = new ArrayList<>(Arrays.asList(test));
            // After clear the text is "", which splits into one empty piece, so this branch runs;
            // the piece is written back as an extra comma that a later split drops.
            if (mTemp.size() > 0) {
                for (int i = 0; i < mTemp.size(); i++) {
                    if (key.equals(mTemp.get(i))) {
                        mTemp.remove(i);
                        // Only the first matching entry is removed.
                        break;
                    }
                }
                mTemp.add(0, key);
                // The list grows by at most one per call, so dropping the last entry keeps it at
                // 30.
                if (mTemp.size() > 30) {
                    mTemp.remove(mTemp.size()-1);
                }
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < mTemp.size(); i++) {
                    sb.append(mTemp.get(i) + ",");
                }
                mmKv.encode(MMKVKeyConst.Search_History, sb.toString());
            } else {
                // Reached only when the stored text is nothing but commas, so split yields no
                // pieces.
                mmKv.encode(MMKVKeyConst.Search_History, key);
            }

        }else {
            // The first save stores the bare word without a trailing comma, which still splits
            // into one entry.
            mmKv.encode(MMKVKeyConst.Search_History, key);
        }
    }

    /**
     * 获取搜索历史
     */
    public List<String> getSearchHistory() {
        String text = mmKv.decodeString(MMKVKeyConst.Search_History);
        if (text != null){
            String[] test = text.split(",");
            List<String> mTemp = new ArrayList<>(Arrays.asList(test));
            // An empty stored string, as written by clear, splits into one empty piece, which is
            // reported as no history.
            if (mTemp.size() == 1 && mTemp.get(0).equals("")) {
                mTemp.clear();
            }
            return mTemp;
        }
        return new ArrayList<>();
    }

    public void clearSearchHistory() {
        clear(MMKVKeyConst.Search_History);
    }

}
