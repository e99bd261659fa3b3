/*
 * Persists small pieces of app state in a single MMKVUtil store opened under the id "Local_Cache"
 * and exposes them as static companion members. Fixed settings such as the gray theme flag, CDN
 * URLs, debris id and oaid use constant keys. Unlock counts and flags use keys built from the user
 * or playlet ids themselves, so all entries share one key space. The add-style setters read the
 * current value, add to it and write the sum back.
 */
package com.calrolix.lib_core.storage

import com.calrolix.lib_core.util.DateUtil

class LocalCacheUtil {
    companion object{
        private val withID : String = "Local_Cache"
        /**
         * Created once when the companion is first touched; every accessor below reads and writes
         * through this one instance.
         */
        private val mmKv : MMKVUtil = MMKVUtil.getInstance(withID)

        private const val CDN_URL : String = "cdn_url"
        private const val MHXQ_CDN_URL : String = "mhxq_cdn_url"
        const val DEBRIS_ID : String = "debris_id"
        const val OAID : String = "oaid"

        private const val defaultUnlockNum : String = "defaultUnlockNum"//默认解锁总集数设置
        fun setUserDefaultUnlockNum(num: Int) {
            mmKv.putInt(defaultUnlockNum, num)
        }
        private fun getUserDefaultUnlockNum(): Int {
            return mmKv.getInt(defaultUnlockNum)
        }

        /**
         * Nothing is stored unless both ids are non-empty; the key is the plain concatenation,
         * e.g. user "u1" and playlet "42" give "u142".
         */
        fun setUserUnlockNum(userId: String?, playletId : String?, num: Int) {
            if (!userId.isNullOrEmpty() && !playletId.isNullOrEmpty()){
                val string = userId + playletId
                mmKv.putInt(string, num)
            }
        }
        /**
         * Falls back to the default total only when an id is missing; when both are present it
         * returns whatever MMKVUtil reports for the concatenated key, which
         * getUserDefaultUnlockNum does not affect.
         */
        fun getUserUnlockNum(userId: String?, playletId : Long?): Int {
            val defaultNum = getUserDefaultUnlockNum()
            if (userId.isNullOrEmpty() || playletId == null)  return defaultNum
            val string = userId + playletId
            return mmKv.getInt(string)
        }

        /**
         * Accumulates rather than overwrites: a stored 3 plus num 2 writes 5 under the raw userId
         * key.
         */
        fun setOtherUnlockNum(userId: String?, num: Int) {
            val i = getOtherUnlockNum(userId) + num
            mmKv.putInt(userId, i)
        }
        fun getOtherUnlockNum(userId: String?): Int {
            return mmKv.getInt(userId)
        }
        /**
         * Adds to the filtered value from getOtherUnlockNum2, so a stored 1 plus num 2 writes 2,
         * not 3.
         */
        fun setOtherUnlockNum2(playletId : Long?, num: Int) {
            val i = getOtherUnlockNum2(playletId) + num
            mmKv.putInt(playletId.toString(), i)
        }
        /**
         * Stored values of 1 or less read back as 0, e.g. 1 gives 0 and 3 gives 3.
         */
        fun getOtherUnlockNum2(playletId : Long?): Int {
            val i = mmKv.getInt(playletId.toString(), 0)
            if (i <= 1) return 0
            else return i
        }
        fun setIsGetLocalUnlockNum(playletId : Long?) {
            mmKv.putBoolean(playletId.toString(), true)
        }
        fun getIsGetLocalUnlockNum(playletId : Long?): Boolean {
            return mmKv.getBoolean(playletId.toString(), false)
        }

        fun setIsRechargeUnlock(userId: String?){
            mmKv.putBoolean(userId, true)
        }
        fun getIsRechargeUnlock(userId: String?) : Boolean{
            return mmKv.getBoolean(userId,false)
        }

        //灰色
        private const val IS_GRAY_COLOR : String = "IS_GRAY_COLOR"//是否开启灰色主题
        fun setIsGrayColor(isGray: Boolean) {
            mmKv.putBoolean(IS_GRAY_COLOR, isGray)
        }
        fun getIsGrayColor(): Boolean {
            return mmKv.getBoolean(IS_GRAY_COLOR, false)
        }

        /*************** 导图     ***************/
        const val productstyleurl: String = "productstyleurl"
        fun getProductStyleURL(): String {
            return mmKv.getString(productstyleurl, "")
        }

        //以当前时间为key的标记
        fun getIsDayFirst(): Boolean{
            val key = DateUtil.getCurrentTime_y1M1d1h1()
            return mmKv.getBoolean(key,false)
        }
        fun setIsDayFirst(value : Boolean){
            val key = DateUtil.getCurrentTime_y1M1d1h1()
            mmKv.putBoolean(key, value)
        }

        // Callers read these both as properties and as getX()/setX(); the JVM names leave room for both.
        @get:JvmName("cdnUrl") @set:JvmName("cdnUrl")
        var cdnUrl: String
            get() = mmKv.getString(CDN_URL, "")
            set(value) {
                mmKv.putString(CDN_URL, value)
            }
        /**
         * Unset URLs read back as "" because of the default passed to getString.
         */
        fun getCdnUrl(): String = cdnUrl
        fun setCdnUrl(url: String) {
            cdnUrl = url
        }
        @get:JvmName("mhxqCdnUrl") @set:JvmName("mhxqCdnUrl")
        var mhxqCdnUrl: String
            get() = mmKv.getString(MHXQ_CDN_URL, "")
            set(value) {
                mmKv.putString(MHXQ_CDN_URL, value)
            }
        fun getMhxqCdnUrl(): String = mhxqCdnUrl
        fun setMhxqCdnUrl(url: String) {
            mhxqCdnUrl = url
        }
        var debrisID: String
            get() = mmKv.getString(DEBRIS_ID, "")
            set(value) {
                mmKv.putString(DEBRIS_ID, value)
            }

        fun setOaid(oaid: String?) {
            mmKv.putString(OAID, oaid)
        }
        /**
         * Returns "" when no oaid has been stored.
         */
        fun getOaid(): String {
            return mmKv.getString(OAID, "")
        }
    }
}
