/*
 * Launch screen: onCreate installs the AndroidX splash screen and keeps it showing. It then starts
 * MhxqSplashVideoActivity and finishes itself. The privacy path checks an "is_first_install" flag
 * in the "Local_Cache" MMKV store. On first run it shows the agreement dialog, and on later runs
 * it goes straight to initOnCreate. initOnCreate sets up OpenInstall, reads wake-up data and moves
 * on to the video screen. Wake-up parameters, from the launching intent or onNewIntent, are parsed
 * from JSON and stored through UserInfoUtil.
 */
package com.alralin

import android.content.Intent
import android.os.Bundle
import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.calrolix.lib_core.base.activity.BaseMvvmFoStartActivity
import com.calrolix.lib_core.storage.MMKVUtil
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.LogUtil
import com.fm.openinstall.OpenInstall
import com.fm.openinstall.listener.AppWakeUpAdapter
import com.fm.openinstall.model.AppData
import com.belretix.ylde.R
import com.alralin.ad_video.MhxqSplashVideoActivity
import com.alralin.helper.GsonHelper
import com.alralin.mvvm.dialog.PrivacyAgreementDialog
import com.alralin.mvvm.viewmodel.viewmodel.MhxqViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

/**
 * 欢迎页
 */

class StartActivity : BaseMvvmFoStartActivity<MhxqViewModel>() {

    var job: Job? = null

    private val wakeUpAdapter: AppWakeUpAdapter = object : AppWakeUpAdapter() {
        override fun onWakeUp(appData: AppData) {
            val channel: String = appData.channel
            val data: String = appData.data
            // If the parsed bean is null, nothing is written, so any earlier drama id and invite
            // code stay stored.
            val lightInstallBean =
                GsonHelper.getInstance().getOneInstallBeanFromJson(data)
            LogUtil.e("请求唤醒参数--SplashJudgeActivityV2 : wakeupData = $data")
            lightInstallBean?.let {
                LogUtil.e("请求唤醒参数--getWakeUp: $it")
                UserInfoUtil.setOpenInstallDid(it.dramaIdToLong)
                UserInfoUtil.setOpenInstallInvite(it.inviteCode)
                LogUtil.e("请求唤醒参数--getWakeUp: invite: " + UserInfoUtil.getOpenInstallInvite())
            }
        }
    }


    //暖启动会回调该方法
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // On a warm start the new intent arrives here, so wake-up data from relaunching an
        // existing instance is still read.
        OpenInstall.getWakeUp(intent, wakeUpAdapter)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val splashScreen: SplashScreen = installSplashScreen()
        setContentView(R.layout.activity_start)
        // The condition always returns true, so the system splash stays up until this activity
        // finishes.
        splashScreen.setKeepOnScreenCondition {
            true
        }
        MhxqSplashVideoActivity.start(this);
        intent?.extras?.let { bd ->
            val pagetype = bd.getString("pagetype")
            val id = bd.getString("id")
            val ext = bd.getString("ext")
            LogUtil.d("pageType")
        }
        // Finishing right after starting the next screen means back from the video screen does not
        // return here.
        finish()
    }

    private fun showPrivacyAgreementDialog() {
        val mmkv = MMKVUtil.getInstance("Local_Cache")
        // The default of true treats a missing key as a first install. Only the agree callback
        // clears the flag, so declining shows the dialog again on the next launch.
        if (mmkv.getBoolean("is_first_install", true)) {
            val dialog = PrivacyAgreementDialog.newInstance()
            dialog.showNow(this.supportFragmentManager, "")
            dialog.agreeAgreement = {
                mmkv.putBoolean("is_first_install", false)
                initOnCreate()
            }
            dialog.disAgreeAgreement = {
                finish()
            }
        } else {
            initOnCreate()
        }
    }

    fun initOnCreate() {
        OpenInstall.init(this)
        OpenInstall.getWakeUp(intent, wakeUpAdapter)
        goSplashAdActivity()
    }

    /**
     * 跳转
     */
    private fun goSplashAdActivity() {
        MhxqSplashVideoActivity.start(this);
        finish()
    }


    override fun initObserver() {
        val viewModel = mViewModel
    }

    /**
     * 从 5 倒数到 0，每秒发射一次，结束后回调 onFinish
     */
    fun countDownCoroutines(
        onFinish: () -> Unit,
        scope: CoroutineScope = GlobalScope,
    ): Job {
        // Emits 5 down to 0, which is six values, with a 1000 ms delay after each one, including
        // 0. onFinish therefore fires about six seconds after launch, or earlier on cancellation.
        // The first flowOn moves only the builder to Default, while onCompletion and onEach run on
        // Main.
        return flow {
            var i = 5
            while (i >= 0) {
                emit(i--)
                delay(1000)
            }
        }.flowOn(Dispatchers.Default)
            .onCompletion { onFinish.invoke() }
            .onEach { second ->
            }.flowOn(Dispatchers.Main).launchIn(scope)
    }


}
