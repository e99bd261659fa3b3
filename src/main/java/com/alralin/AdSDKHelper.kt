/*
 * Keeps one process-wide reference to the ad SDK's manager. init fetches it from the SDK and
 * stores it, and get hands it to the ad code.
 */
package com.alralin

import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdSdk

/** The app's hold on the CSJ ad SDK: started once by MyApplication, then its ad manager. */
object AdSDKHelper {
    private var adManager: TTAdManager? = null

    fun init() {
        adManager = TTAdSdk.getAdManager()
    }

    /** The ad manager, null until init has run. */
    fun get(): TTAdManager? = adManager
}
