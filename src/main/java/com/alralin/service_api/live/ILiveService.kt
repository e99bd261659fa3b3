package com.alralin.service_api.live

import android.content.Context
import androidx.fragment.app.Fragment

/**
 * 直播导流Service
 */
interface ILiveService {
    // 直播卡片fragment
    fun getLiveCardFragment(): Fragment;
    // 直播开屏fragment
    fun getLivePreviewFragment(): Fragment;
    // 直播悬浮窗config
    fun getLiveConfig(): Any;

    // 直播打开开屏activity
    fun startLiveActivity(activity: Context)

}
