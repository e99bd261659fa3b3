/*
 * Caches server-supplied translations as JSON in a dedicated MMKV store and overlays them on
 * Android string resources. getString uses the resource's entry name as a key into the content of
 * the first cached entry. It falls back to the bundled text when the cache, the content or the key
 * is missing or empty.
 */
package com.calrolix.lib_core.util

import com.calrolix.lib_core.LibCore
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.model.LanguageModel
import com.calrolix.lib_core.storage.MMKVUtil
import org.json.JSONException
import org.json.JSONObject

class LanguageUtil {
    companion object {
        private const val AppLanguage = "appLanguage"
        private const val withID = "App_Language"

        private val kv: MMKVUtil = MMKVUtil.getInstance(withID)

        fun saveAppLanguage(info: List<LanguageModel>?) {
            val json = JsonUtils.toJson(info)
            kv.putString(AppLanguage, json)
        }

        private fun getAppLanguage(): List<LanguageModel>? {
            val json = kv.getString(AppLanguage, "")
            return JsonUtils.toList(json, LanguageModel::class.java)
        }

        @Throws(JSONException::class)
        fun getString(resId: Int): String {
            var text = LibCore.mContext.getString(resId)
            // For example, R.string.title gives the key "title".
            val name = LibCore.mContext.resources.getResourceEntryName(resId)
            val appLanguage = getAppLanguage()
            val content = appLanguage?.safeGet(0)?.content
            if (!content.isNullOrEmpty()) {
                // Malformed content throws JSONException to the caller instead of falling back.
                val json = JSONObject(content)
                // optString returns an empty string for a missing key, which keeps the resource
                // text.
                val optString = json.optString(name)
                if (optString.isNotEmpty()) {
                    text = optString
                }
            }
            return text
        }
    }
}
