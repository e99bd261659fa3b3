/*
 * Persists SDK state in one MMKV store that all callers share through the companion object: the
 * API and CDN base URLs, the SDK config as JSON, per-playlet unlock counters and flags, and a flag
 * keyed by the current time string.
 */
package com.dalvoza.video.storage

import com.dalvoza.video.mvvm.MhxqSdkConfig
import com.dalvoza.video.utils.DateUtil
import com.dalvoza.video.utils.JsonUtils

class LocalCacheUtil {
    companion object {
        /**
         * withID is a compile-time constant, so mmKv can use it even though it is declared below.
         */
        private val mmKv: MMKVUtil = MMKVUtil.getInstance(withID)
        private const val withID: String = "Sdk_Local_Cache"
        var cdnUrl: String
            get() {
                return mmKv.getString("playlet_sdk_cdn_url", "")
            }
            set(cdnUrl) {
                mmKv.putString("playlet_sdk_cdn_url", cdnUrl)
            }

        var mhxqBaseApiUrl: String
            get() {
                return mmKv.getString(
                    "playlet_sdk_api_url",
                    ""
                )
            }
            set(apiUrl) {
                mmKv.putString("playlet_sdk_api_url", apiUrl)
            }


        fun setOtherUnlockNum2(playletId: Long?, num: Int) {
            // Adds num to getOtherUnlockNum2, which reads a stored 0 or 1 as 0: a stored 1 plus
            // num 2 writes 2, not 3.
            val i: Int = getOtherUnlockNum2(playletId) + num
            mmKv.putInt(playletId.toString() + "", i)
        }

        fun getOtherUnlockNum2(playletId: Long?): Int {
            val i: Int = mmKv.getInt(playletId.toString() + "", 0)
            if (i > 1) {
                return i
            }
            return 0
        }

        fun setIsGetLocalUnlockNum(playletId: Long?) {
            // This is the same key string that setOtherUnlockNum2 uses for the counter of this id.
            mmKv.putBoolean(playletId.toString(), true)
        }

        fun getIsGetLocalUnlockNum(playletId: Long?): Boolean {
            return mmKv.getBoolean(playletId.toString(), false)
        }

        fun getIsDayFirst(): Boolean {
            // A new time string reads false until setIsDayFirst writes it.
            val currentTime_y1M1d1h1 = DateUtil.getCurrentTime_y1M1d1h1()
            return mmKv.getBoolean(currentTime_y1M1d1h1, false)
        }

        fun setIsDayFirst(isFirst: Boolean) {
            val currentTime_y1M1d1h1 = DateUtil.getCurrentTime_y1M1d1h1()
            mmKv.putBoolean(currentTime_y1M1d1h1, isFirst)
        }

        var configInfo: MhxqSdkConfig
            get() {
                return JsonUtils.toObject(
                    mmKv.getString("playlet_sdk_config"),
                    MhxqSdkConfig::class.java
                )
            }
            set(config) {
                // Each read parses the JSON again, so changes to a returned config persist only
                // when it is assigned back.
                mmKv.putString("playlet_sdk_config", JsonUtils.toJson(config))
            }


    }
}
