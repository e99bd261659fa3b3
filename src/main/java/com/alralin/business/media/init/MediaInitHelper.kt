/*
 * Configures and starts DPSdk for the application. initDp reads an XL-font preference and builds a
 * DPSdkConfig from the mutable flags below. It then attaches a privacy controller, initializes the
 * SDK and starts it. The start callback stores its result in isDPStarted and posts a DPStartEvent
 * on the Bus, so other code learns asynchronously when the SDK is usable. Flags must be set before
 * init to take effect, except isTeenMode, which is read at each isTeenagerMode query.
 */
package com.alralin.business.media.init

import android.app.Application
import android.content.Context
import android.util.Log

import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPSdkConfig
import com.bytedance.sdk.dp.IDPPrivacyController
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.event.DPStartEvent

object MediaInitHelper  {
    const val TAG = "MediaInitHelper"

    /**
     * Stays false until the start callback runs, and stays false if the start fails.
     */
    var isDPStarted = false

    var newUser = false

    /**
     * Exposed as a plain static field so Java callers can set it directly.
     */
    @JvmField
    var isTeenMode = false

    var disableABTest = false

    var aliveSec = 0

    fun init(application: Application){
        try {
                // Any Exception thrown during setup is caught and printed, leaving isDPStarted
                // false instead of crashing startup.
                initDp(application)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun initDp(application: Application) {

        val sp = application.getSharedPreferences("sp_dpsdk", Context.MODE_PRIVATE)
        // A missing key or preferences file gives the normal font.
        val fontXL = sp?.getBoolean("sp_key_xl_font", false) ?: false

        var dpConfigBuilder = DPSdkConfig.Builder()
            .debug(true)
            .disableABTest(disableABTest)
            .newUser(newUser)
            .aliveSeconds(aliveSec)
            .fontStyle(if (fontXL) DPSdkConfig.ArticleDetailListTextStyle.FONT_XL else DPSdkConfig.ArticleDetailListTextStyle.FONT_NORMAL)

        var dpLuckConfig = DPSdkConfig.LuckConfig().application(application).enableLuck(false)
        dpConfigBuilder.luckConfig(dpLuckConfig)

        var dpConfig = dpConfigBuilder.build()

            // Set after build so the controller reads isTeenMode live rather than capturing its
            // value at init.
            dpConfig.privacyController = object : IDPPrivacyController() {
                override fun isTeenagerMode(): Boolean {
                    return isTeenMode
                }
            }


            DPSdk.init(
                application, "SDK_Setting_5175152.json",
                dpConfig
            )
            DPSdk.start { result: Boolean, message: String ->
                isDPStarted = result
                Log.e(TAG, "start result=$result, msg=$message")
                // Sent for failed starts as well, so listeners must check the result carried by
                // the event.
                Bus.getInstance().sendEvent(DPStartEvent(result))

            }
        }


}
