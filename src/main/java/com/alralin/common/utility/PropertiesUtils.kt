/*
 * Reads properties files from the app's assets and caches one Properties object per asset path for
 * later key lookups.
 */
package com.alralin.common.utility

import android.content.Context

import java.util.HashMap
import java.util.Properties

object PropertiesUtils {
    private val mPropertiesMap: MutableMap<String, Properties> = HashMap()

    fun getProperty(context: Context, assetsPath: String, key: String): String? {
        var properties = mPropertiesMap[assetsPath]
        if (properties == null) {
            properties = Properties()
            try {
                properties.load(context.assets.open(assetsPath))
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The object is cached even after a failed load, so later calls for this path never
            // retry and see only what was read.
            mPropertiesMap[assetsPath] = properties
        }
        return properties.getProperty(key)
    }
}
