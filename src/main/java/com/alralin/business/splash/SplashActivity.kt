/*
 * Shows a full-screen splash ad before the main screen, or skips it. onResume picks the path: it
 * goes straight to MhxqMainActivity if mForceGoMain is already set or the stored splash-ad time is
 * under an hour old, and otherwise requests an ad through the TTAdNative factory.
 * AllSplashAdListener handles the load result by adding the ad's view to mSplashContainer and
 * attaching SplashAdListener. On error or timeout of the load, and on skip or countdown end of the
 * ad, control always reaches goToMainActivity, which opens the main screen and finishes this one.
 * wakeUpAdapter stores the drama id and invite code parsed from wake-up data.
 */
package com.alralin.business.splash

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAppDownloadListener
import com.bytedance.sdk.openadsdk.TTSplashAd
import com.calrolix.lib_core.storage.UserInfoUtil
import com.fm.openinstall.listener.AppWakeUpAdapter
import com.fm.openinstall.model.AppData
import com.belretix.ylde.R
import com.alralin.AdSDKHelper
import com.alralin.MhxqMainActivity
import com.alralin.helper.GsonHelper
import com.alralin.model.bean.OneInstallBean
import com.calrolix.lib_core.util.LogUtil
import com.alralin.utils.UI2Utils
import java.lang.ref.WeakReference

class SplashActivity : AppCompatActivity() {
    private var mCodeId = "YOUR_CODE_ID"

    /**
     * Can only turn on, never off, because onResume ORs it with the time check. onStop sets it, so
     * any later onResume leaves instead of requesting another ad.
     */
    private var mForceGoMain = false

    private lateinit var mSplashContainer //开屏广告展示 开屏容器
            : FrameLayout
    private lateinit var mSplashAd //开屏广告
            : TTSplashAd
    private lateinit var mTTAdNative //穿山甲SDK工厂类
            : TTAdNative


    /**
     * The wake-up data string is parsed into OneInstallBean. If parsing yields null, nothing is
     * stored and only the raw data is logged.
     */
    var wakeUpAdapter: AppWakeUpAdapter = object : AppWakeUpAdapter() {
        override fun onWakeUp(appData: AppData) {
            val channel: String = appData.channel
            val wakeupData: String = appData.data
            val wakeUpInfoBean: OneInstallBean? =
                GsonHelper.getInstance().getOneInstallBeanFromJson(wakeupData)

            Log.d(TAG, "by devx. getWakeUp : wakeupData = $wakeupData")
            if (wakeUpInfoBean != null) {
                LogUtil.d("by devx. getWakeUp: $wakeUpInfoBean")


                UserInfoUtil.setOpenInstallDid(wakeUpInfoBean.dramaIdToLong)
                UserInfoUtil.setOpenInstallInvite(wakeUpInfoBean.inviteCode)
                //openinstall - 唤醒携带参数
                LogUtil.d("by devx. getWakeUp: invite: " + UserInfoUtil.getOpenInstallInvite())
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        mSplashContainer = findViewById(R.id.splash_container)
        // The !! throws if AdSDKHelper.get() or createAdNative returns null, so the factory must
        // be ready before this activity is created.
        mTTAdNative = AdSDKHelper.get()?.createAdNative(this)!!
    }


    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

    }


    override fun onResume() {
        val splashAdTime = UserInfoUtil.getSplashAdTime()
        val currentTimeMillis = System.currentTimeMillis()
        //广告和当前时间的时间差距<1小时 不请求广告
        mForceGoMain = mForceGoMain || currentTimeMillis - splashAdTime < 3600000L
        if (mForceGoMain) {
            goToMainActivity()
        } else {
            loadSplashAd()
        }
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
        mForceGoMain = true
    }

    private fun goToMainActivity() {
        val intent = Intent(this@SplashActivity, MhxqMainActivity::class.java)
        startActivity(intent)
        // Detaches the ad view before finish so the splash view is no longer held by this layout.
        mSplashContainer.removeAllViews()
        finish()
    }

    private fun loadSplashAd() {
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getRealMetrics(metrics)
        val width: Float = UI2Utils.getScreenWidthDp(this)
        val screenWidthPx: Int = UI2Utils.getScreenWidthInPx(this)
        val screenHeightPx: Int = UI2Utils.getScreenHeight(this)
        // The express size is given in dp, so the pixel height is converted, while
        // setImageAcceptedSize below takes raw pixels.
        val expressHeight: Float = UI2Utils.px2dip(this, screenHeightPx)
        //创建广告请求参数AdSlot
        val adSlot = AdSlot.Builder()
            .setCodeId(mCodeId) //广告id
            .setExpressViewAcceptedSize(width, expressHeight) //设置模板渲染期望宽高
            .setImageAcceptedSize(screenWidthPx, screenHeightPx)
            .build()
        //请求广告，调用开屏广告异步请求接口，对请求回调的广告作渲染处理
        mTTAdNative.loadSplashAd(adSlot, AllSplashAdListener(), 3000)
    }

    inner class AllSplashAdListener : TTAdNative.SplashAdListener {
        override fun onError(i: Int, s: String?) {
            goToMainActivity()
        }

        override fun onTimeout() {
            goToMainActivity()
        }

        override fun onSplashAdLoad(ad: TTSplashAd) {
            mSplashAd = ad
            // The view must be in the container before the ad can appear. The listener set next is
            // what later ends the splash.
            mSplashContainer.addView(mSplashAd.getSplashView())

            mSplashAd.setSplashInteractionListener(SplashAdListener(this@SplashActivity))
        }
    }


    /**
     * Only skip and countdown end leave the splash. Click and show are just logged.
     */
    inner class SplashAdListener(activity: Activity): TTSplashAd.AdInteractionListener {
        var mContextRef = WeakReference(activity)
        private val mIsSplashClickEye = false

        override fun onAdClicked(view: View?, type: Int) {
            Log.d(TAG, "by devx. onAdClicked")
        }

        override fun onAdShow(view: View?, type: Int) {
            Log.d(TAG, "by devx. onAdShow")
        }

        override fun onAdSkip() {
            Log.d(TAG, "by devx. onAdSkip")
            goToMainActivity()
        }

        override fun onAdTimeOver() {
            Log.d(TAG, "by devx. onAdTimeOver")
            goToMainActivity()
        }

    }


    inner class SplashDownloadListener :TTAppDownloadListener{
        private var hasShow = false
        override fun onIdle() {

        }

        override fun onDownloadActive(
            totalBytes: Long,
            currBytes: Long,
            fileName: String,
            appName: String
        ) {
            // hasShow makes "downloading" log once per listener, even though progress callbacks
            // repeat.
            if (!hasShow) {
                Log.d(TAG, "下载中...")
                hasShow = true
            }
        }

        override fun onDownloadPaused(
            totalBytes: Long,
            currBytes: Long,
            fileName: String,
            appName: String
        ) {
            Log.d(TAG, "下载暂停...")
        }

        override fun onDownloadFailed(
            totalBytes: Long,
            currBytes: Long,
            fileName: String,
            appName: String
        ) {
            Log.d(TAG, "下载失败...")
        }

        override fun onDownloadFinished(totalBytes: Long, fileName: String, appName: String) {
            Log.d(TAG, "下载完成...")
        }

        override fun onInstalled(fileName: String, appName: String) {
            Log.d(TAG, "安装完成...")
        }


    }


    companion object {
        const val TAG = "SplashActivity"
    }

}
