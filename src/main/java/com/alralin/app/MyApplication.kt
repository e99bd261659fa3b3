/*
 * Runs the app's start-up in onCreate, and through its companion gives screens login helpers that
 * read and write lib_core's stored user. LibCore.init runs first. The drama config built later in
 * onCreate reads the stored user id through lib_core's store. A login saves the session, then the
 * user, and only then posts LoginEvent, so listeners that react to it already see the new state.
 */
package com.alralin.app

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.alralin.AdSDKHelper
import com.alralin.common.utility.BaseApplication
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.contants.PublicConstant
import com.alralin.helper.AppHelper
import com.alralin.helper.DbHelper
import com.alralin.utils.UIUtils
import com.calrolix.lib_core.LibCore
import com.calrolix.lib_core.storage.UserInfo
import com.calrolix.lib_core.storage.UserInfoUtil
import com.belretix.ylde.R
import com.dalvoza.video.MhxqLibCore
import com.dalvoza.video.mvvm.MhxqSdkConfig
import com.dalvoza.video.mvvm.PublicConstant as MhxqConstant
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * The app's Application: starts lib_core (MMKV, Fresco), the app's helpers, the ad SDK, the drama
 * module and the WeChat API, and
 * keeps the login state through lib_core's store.
 */
class MyApplication : BaseApplication() {

    override fun onCreate() {
        super.onCreate()
        LibCore.init(this)
        // UIUtils gets the current thread's id and a handler on the main looper. onCreate runs on
        // the main thread, so that id is the UI thread's.
        UIUtils.init(this, Thread.currentThread().id, Handler(Looper.getMainLooper()))
        AppHelper.getInstance().setContext(this)
        DbHelper.getInstance().setContext(this)
        AdSDKHelper.init()
        // The config is built here, once, so its identification holds whoever was logged in at
        // start. A later login does not reach it through this call.
        MhxqLibCore.defaultInit(this, mhxqConfig())
        // The created API object is not kept here; only its registerApp call is made at start.
        WXAPIFactory.createWXAPI(this, WX_APP_ID, true).registerApp(WX_APP_ID)
    }

    /** What the drama module signs and logs in with: the app's agent code and key, and its user. */
    private fun mhxqConfig(): MhxqSdkConfig = MhxqSdkConfig.Builder()
        .appName(getString(R.string.app_name))
        .appPackId(packageName)
        .agentCode(PublicConstant.mhxqAgentCode)
        .privateKey(MHXQ_APP_KEY)
        .identification(UserInfoUtil.getUserId())
        .tenantId(MhxqConstant.TenantId.toString())
        .platform(MhxqConstant.Platform)
        .csjAppId(MhxqConstant.AppID)
        .csjMediaId(MhxqConstant.RewardVideoId)
        .build()

    companion object {
        /** The WeChat app id the share and sign-in code registers with. */
        const val WX_APP_ID = "YOUR_WX_APP_ID"

        /** The key the app signs its drama-module requests with (agent code + time + key). */
        const val MHXQ_APP_KEY = "YOUR_MHXQ_APP_KEY"

        fun isNotLogin(): Boolean = UserInfoUtil.isNotLogin()

        /** Keeps a login's session and user id, then tells the screens that the user is in. */
        fun handleLoginInfo(data: UserInfo) {
            // Session first, then user info, then the event. Main-thread listeners that read
            // UserInfoUtil when LoginEvent arrives find both already saved.
            UserInfoUtil.setSessionId(data.sessionId)
            UserInfoUtil.saveUserLoginInfo(data)
            Bus.getInstance().sendEvent(LoginEvent(true))
        }

        /** Keeps the user's profile as the server last sent it. */
        fun handleUserInfo(data: UserInfo) {
            UserInfoUtil.updateUser(data)
        }

        /** Ends the session (token, login and user info) and closes the screen that asked. */
        fun logout(activity: Activity) {
            // The store is cleared before finish, so whichever screen shows next already sees the
            // user as logged out.
            UserInfoUtil.logout()
            activity.finish()
        }
    }
}
