/*
 * Requests the ad configuration through HttpHelper and passes an advertiser type, a platform name
 * and a platform id to the registered AdConfigCallback. getAdConfig subscribes an Observer whose
 * onSubscribe starts a 3-second CountDownTimer, and onNext, onError and onComplete each cancel it.
 * If the timer runs out first, it reports the default platform with advertiser type 0. A
 * successful response reports the first list entry with a positive id and a non-empty name, or
 * else the default name with id 3. Every report goes through the nullable adConfigCallback, so
 * setAdConfigCallback must run before getAdConfig for results to arrive.
 */
package com.alralin

import android.os.CountDownTimer
import android.util.Log
import com.calrolix.lib_core.util.LogUtil
import com.alralin.common.utility.BaseApplication
import com.alralin.model.bean.respon.AdConfig
import com.alralin.network.HttpHelper
import com.alralin.utils.ToastUtil
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class AdConfigManager {
    val TAG = "AdConfigManager"
    private var adConfigCallback: AdConfigCallback? = null
    private var adConfigCountDownTimer: CountDownTimer? = null

    // 两次请求之间至少间隔 1 秒
    private var firstRequestTime: Long = 0 // 上一次请求的时间

    fun setAdConfigCallback(callback: AdConfigCallback) {
        adConfigCallback = callback
    }

    /**
     * Returns true and records the current time only when at least 1000 ms have passed since the
     * last recorded time. Because firstRequestTime starts at 0, the first call passes. Example:
     * calls at t and t+400 ms return true and then false, and the false call leaves the recorded
     * time unchanged.
     */
    private fun isJumpAdConfig(): Boolean {
        if (System.currentTimeMillis() - firstRequestTime >= 1000) {
            firstRequestTime = System.currentTimeMillis()
            return true
        } else {
            return false
        }
    }

    // 定义一个接口来通知广告平台信息
    interface AdConfigCallback {
        /**
         * Failure paths in this class pass advertiserType 0. A successful response passes the
         * server's type, or 1 when that type is null.
         */
        fun onAdPlatformReceived(advertiserType: Int, advertisingName: String, advertising: Int)
    }


    fun getAdConfig() {
        HttpHelper.getInstance().getAdConfig(object : Observer<AdConfig> {
            override fun onSubscribe(d: Disposable) {
                LogUtil.e("请求--广告平台--onSubscribe")
                // The timeout starts as soon as the subscription begins, so it covers the whole
                // request. Each getAdConfig call replaces the timer field.
                startCountdown()
            }

            override fun onNext(res: AdConfig) {
                // 已收到结果，停止超时计时
                adConfigCountDownTimer?.cancel()

                // The code is compared as a string, so any other value, including null, takes the
                // error branch.
                if ("200" == res.code) {
                    Log.e("OrangeBoy", "res:${res.data}")
                    val advertiserType = res.data?.advertiserType
                    val advertiserName = res.data?.advertiserName
                    LogUtil.e("${TAG}请求看到了--广告主：${advertiserType} 广告主名字：${advertiserName}")

                    // 没有平台列表时使用默认平台
                    if (res.data?.advertisingList.isNullOrEmpty()) {
                        // A null data object also lands here, because the safe call turns the list
                        // into null, and isNullOrEmpty treats null as empty.
                        adConfigCallback?.onAdPlatformReceived(res.data?.advertiserType ?: 1, "广点通", 3)
                    } else {
                        var isPlatformFound = false
                        // Entries are scanned in order and the scan stops at the first usable one.
                        // For example, entries with ids 0 and 2 and non-empty names report id 2.
                        for (i in 0 until res.data!!.advertisingList.size) {
                            val advertising = res.data!!.advertisingList[i].advertising
                            val advertisingName = res.data!!.advertisingList[i].advertisingName
                            if (advertising > 0 && advertisingName.isNotEmpty()) {
                                LogUtil.e("${TAG}请求看到了--广告平台：${advertising} 平台名字：${advertisingName}")
                                adConfigCallback?.onAdPlatformReceived(res.data?.advertiserType ?: 1, advertisingName, advertising)
                                isPlatformFound = true
                                break
                            }
                        }
                        // Reached when every entry has a non-positive id or an empty name.
                        if (!isPlatformFound) {
                            adConfigCallback?.onAdPlatformReceived(res.data?.advertiserType ?: 1, "广点通", 3)
                        }
                    }
                } else {
                    // A non-"200" code shows the message and reports the same default as an error.
                    ToastUtil.showToast(BaseApplication.instance, res.msg)
                    adConfigCallback?.onAdPlatformReceived(0, "广点通", 3)
                }
            }

            override fun onError(e: Throwable) {
                e.printStackTrace()
                LogUtil.e("请求--广告平台--onError")
                // Network or parsing failures report the same default as the timeout, with
                // advertiser type 0.
                adConfigCallback?.onAdPlatformReceived(0, "广点通", 3)
                adConfigCountDownTimer?.cancel()


            }

            override fun onComplete() {
                adConfigCountDownTimer?.cancel()
                LogUtil.e("请求--广告平台--onComplete")
            }
        })
    }

    private fun startCountdown() {
        // 超时后回退到默认平台
        adConfigCountDownTimer = object : CountDownTimer(3000, 500) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                LogUtil.e("请求--广告平台--onFinish")
                adConfigCallback?.onAdPlatformReceived(0, "广点通", 3)
                adConfigCountDownTimer?.cancel()
            }
        }

        adConfigCountDownTimer?.start()
    }

}
