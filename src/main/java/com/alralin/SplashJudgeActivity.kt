/*
 * Runs the splash screen: on its first resume it decides whether to show the privacy agreement,
 * request a cover banner, or go straight to the main screen. Agreeing, being offline, or a banner
 * reply that is empty, failed or has no type 3 entry all lead to getPermission, which opens
 * MhxqMainActivity with an empty model and finishes. When a type 3 banner arrives, its image fills
 * the background and a six-second skip countdown starts. The skip label, the timer's end and a
 * qualifying cover click then lead out, reading the shared toData and countDownTimer state.
 */
package com.alralin

import android.os.CountDownTimer
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.NetworkUtils
import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.dialog.CommonNoticeDialog
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.storage.MMKVUtil
import com.belretix.ylde.R
import com.alralin.mvvm.dialog.PrivacyAgreementDialog
import com.alralin.mvvm.model.request.PrePlayletBannerReq
import com.alralin.mvvm.model.response.PrepareBannerInfoModel
import com.alralin.mvvm.viewmodel.viewmodel.HomeViewModel
import com.alralin.utils.Util

class SplashJudgeActivity : BaseMvvmActivity<HomeViewModel>() {
    /**
     * Skip label showing the remaining seconds; it is made visible only once a cover banner has
     * been chosen.
     */
    var tvCount: TextView? = null
    private var ivCoverBg: ImageView? = null
    private var countDownTimer: CountDownTimer? = null
    /**
     * Banner picked as the cover; it stays null until a type 3 banner arrives, so toData?.type !=
     * 3 holds and cover clicks do nothing before then.
     */
    private var toData: PrepareBannerInfoModel? = null
    private var isSplashStarted = false


    override fun getLayoutId() = R.layout.activity_splash_judge

    override fun isShowTitleBar() = false

    override fun isSetFitSystemWindow() = false

    override fun initView() {
        setStatusBar(false)
        ivCoverBg = findViewById(R.id.iv_cover_bg)
        tvCount = findViewById(R.id.tv_count)
        initAction()
    }

    private fun initAction() {
        // Skipping leaves at once; the still-running timer is cancelled afterwards in onDestroy.
        tvCount?.setOnClickListener {
            getPermission()
        }
        ivCoverBg?.setOnClickListener {
            // A click opens the target only when the cover is type 3 and Util.isToNewActivity
            // accepts its targetPath; otherwise the click is ignored.
            if (toData?.type != 3) return@setOnClickListener
            if (!Util.isToNewActivity(toData?.targetPath)) return@setOnClickListener
            // Unlike goMainActivity, this path hands the chosen banner to the main screen.
            toData?.let { it1 -> MhxqMainActivity.start(mContext, it1) }
            finish()
        }
    }

    override fun initObserver() {
        mViewModel?.apply {
            // Only the first banner with type 3 becomes the cover; any later ones are ignored. An
            // empty list, like a list with no type 3 entry, goes straight on.
            getPlayletBannerResult.observe(this@SplashJudgeActivity, {
                if (it.isEmpty()) {
                    getPermission()
                    return@observe
                }
                var isCover = false
                it.forEach { it1 ->
                    if (!isCover && it1.type == 3) {
                        toData = it1
                        val coverImg =
                            if (it1.bannerImg == null || it1.bannerImg?.startsWith("http") == true) it1.bannerImg
                            else LocalCacheUtil.getCdnUrl() + it1.bannerImg
                        ImageManager.getInstance().load(mContext, coverImg, ivCoverBg)
                        tvCount?.visibility = View.VISIBLE
                        // 6 * 1000 = 6000 ms of countdown, ticking once per 1000 ms.
                        countDown(6 * 1000)
                        isCover = true
                        return@forEach
                    }
                }
                if (!isCover) {
                    getPermission()
                }
            })
            // A failed banner request is handled like an empty list and goes straight to the main
            // screen.
            getPlayletBannerError.observe(this@SplashJudgeActivity, {
                getPermission()
            })
        }
    }

    /**
     * 显示隐私政策弹窗
     */
    private fun showPrivacyAgreementDialog() {
        // The privacy dialog runs on the first resume until the user agrees, which writes
        // is_first_install = false; declining closes the activity.
        if (MMKVUtil.getInstance("Local_Cache")
                .getBoolean("is_first_install", true)
        ) {
            PrivacyAgreementDialog.newInstance().apply {
                showNow(supportFragmentManager, "")
                agreeAgreement = {
                    MMKVUtil.getInstance("Local_Cache").putBoolean(
                        "is_first_install",
                        false
                    )
                    getPermission()
                }
                disAgreeAgreement = {
                    finish()
                }
            }
        } else {
            // With no connection the banner request is skipped and the user goes straight on.
            if (!NetworkUtils.isConnected()) {
                getPermission()
                return
            }
            //拉起广告
            loadCover()
        }
    }

    override fun initData() {
    }

    private fun loadCover() {
        // The banner reply comes back through getPlayletBannerResult or getPlayletBannerError,
        // both handled in initObserver.
        mViewModel?.getHomeBannerByID(PrePlayletBannerReq(1))
    }

    private fun goMainActivity() {
        // The default-constructed model carries no banner data, unlike the cover-click path.
        MhxqMainActivity.start(this, PrepareBannerInfoModel())
        finish()
    }

    private fun countDown(countdown: Long) {
        // While is_first_install is still true no timer starts, so the skip label is the only way
        // on.
        if (isFirstInstall()) {
            return
        }
        // Cancelling first means a repeated call restarts the countdown instead of running two
        // timers side by side.
        cancelTimer()
        countDownTimer = object : CountDownTimer(countdown, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates, so 4,600 ms remaining shows 4.
                tvCount?.text =
                    "跳过" + (millisUntilFinished / 1000).toString()
            }

            override fun onFinish() {
                // When the countdown runs out, the user moves on without tapping.
                getPermission()
            }
        }
        countDownTimer?.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here stops onFinish from firing after the activity is gone and launching the
        // main screen a second time.
        cancelTimer()
    }

    private fun cancelTimer() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    internal fun getPermission() {
        // Every exit route from the splash funnels through here, and it only calls goMainActivity.
        goMainActivity()
    }


    private fun showNoticeDialog() {
        CommonNoticeDialog.newInstance().apply {
            setContent("拒绝文件读写权限后无法进入App,请前往开启文件读写权限")
            setTitleVisible(true)
            setContentGravity(Gravity.CENTER_HORIZONTAL)
            showNow(supportFragmentManager, "")
            setOnClickRightBtn {
                getPermission()
            }
        }
    }

    /**
     * The first-install check and the banner load run on the first resume only, so they do not
     * repeat when the activity returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        if (isSplashStarted) return
        isSplashStarted = true
        showPrivacyAgreementDialog()
    }

    /**
     * Reads the same key the privacy dialog writes; the default of true applies when the key has
     * never been stored.
     */
    private fun isFirstInstall(): Boolean {
        return MMKVUtil.getInstance("Local_Cache")
            .getBoolean("is_first_install", true)
    }


}
