/*
 * Holds shared flags for DP start, teen mode, A/B testing, alive seconds and new-user reporting,
 * with an init entry that only writes a log.
 */
package com.dalvoza.video.mvvm.ui.csj

import android.app.Application

import com.dalvoza.video.utils.LogUtil

object MediaInitHelper {

    const val TAG = "请求--MediaInitHelper"
    var isDPStarted: Boolean = false

    @JvmField
    var isTeenMode: Boolean = false

    /**
     * 是否关闭全局A/B实验室
     */
    var disableABTest: Boolean = false

    /**
     * DP存活秒数
     */
    var aliveSec: Int = 0

    /**
     * 上报newUser
     */
    var newUser: Boolean = false

    /**
     * 初始化入口
     * @param application Application
     */
    fun init(application: Application) {
        // Any Exception from initDp is caught and its stack trace printed, so init does not throw
        // one.
        try {
            initDp(application)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 目前只输出初始化日志
     * @param application Application
     */
    private fun initDp(application: Application) {
        LogUtil.e("请求--穿山甲短剧初始化initDp")
    }
}
