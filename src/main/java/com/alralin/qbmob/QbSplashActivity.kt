/*
 * Shows a full-screen splash ad through TbManager, then opens MhxqMainActivity and finishes.
 * onResume and the ad's fail and dismiss callbacks all call next(), and the canJump flag makes one
 * call arm it and a later call jump, so the jump waits until the activity is back in the
 * foreground.
 */
package com.alralin.qbmob

import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import android.widget.FrameLayout
import com.calrolix.lib_core.base.activity.BaseConfigActivity
import com.calrolix.lib_core.util.LogUtil
import com.belretix.ylde.R
import com.alralin.MhxqMainActivity
import com.tb.mob.TbManager
import com.tb.mob.config.TbSplashConfig

class QbSplashActivity: BaseConfigActivity() {
    //onResume 时调用 next()，只有在广告回调也调用过 next() 后才真正跳转
    private var canJump:Boolean  = false
    private var mSplashContainer: FrameLayout? = null
    companion object{

        @JvmStatic
        fun start(context: Context?) {
            val intent = Intent(context, QbSplashActivity::class.java)
            context?.startActivity(intent)
           }
    }

    override fun initView() {
        setFullScreen()
        mSplashContainer = findViewById(R.id.splash_container)
        loadSplash()

    }

    override fun initData() {
        LogUtil.e("请求--趣变广告开屏--")
    }


    override fun onResume() {
        super.onResume()
        // On first resume next() only arms the flag, so a later onDismiss or onFail jumps; if the
        // ad ends while paused, its callback arms the flag and this call jumps.
        next()
        //标志位赋值
        canJump = true
    }

    override fun onPause() {
        super.onPause()
        // Cleared so that an ad callback arriving while in the background arms the flag instead of
        // navigating.
        canJump = false
    }

    private fun next() {
        if (canJump) {
            MhxqMainActivity.start(this)
            finish()
        } else {
            canJump = true
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_qb_splash
    }

    override fun isShowTitleBar(): Boolean {
       return false
    }

    /**
     * 加载开屏广告
     */
    private fun loadSplash() {
        // The container must already be found in initView. A load failure takes the same exit as a
        // dismiss, so a missing ad still leads to the main screen.
        TbManager.loadSplash(
            TbSplashConfig.Builder()
                .codeId(TbConfig.splashCodeId)
                .channelNum(ChannelNumManage.channelNum)
                .channelVersion(ChannelNumManage.channelVersion)
                .container(mSplashContainer as ViewGroup?).build(),
            this,
            object : TbManager.SplashLoadListener {
                override fun onExposure(ecpm: Int) {
                    // 广告展示回调
                }

                override fun onClicked() {
                    // 广告点击回调
                }

                override fun onTick(millisUntilFinished: Long) {
                    // 广告开屏倒计时回调
                }

                override fun onFail(msg: String) {
                    // 广告加载失败回调
                    next()
                }

                override fun onDismiss() {
                    // 广告消失和跳过回调
                    next()
                }
            })
    }

}
