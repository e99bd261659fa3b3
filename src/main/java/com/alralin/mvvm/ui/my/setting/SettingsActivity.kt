/*
 * Runs the account settings screen. It shows or hides the account-only rows by login state, sends
 * each row's tap to another screen or to a MyViewModel request, and renders that view model's
 * LiveData results. Requests start in three places: initData asks for the invitation code once,
 * onResume refetches user and wallet info each time the screen comes back, and taps on the logout
 * and version rows start logout and version lookups. Observers in initObserver then update the
 * inviter row, the real-name text and realNameStatus, which the real-name row's click handler
 * reads to decide whether to open UserOcrActivity.
 */
package com.alralin.mvvm.ui.my.setting

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer

import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.LogUtil
import com.calrolix.lib_core.util.TextUtil
import com.calrolix.lib_core.util.ToastUtils
import com.belretix.ylde.R
import com.alralin.app.MyApplication
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.helper.AppHelper
import com.alralin.mvvm.dialog.AppVersionUpdateDialog
import com.alralin.mvvm.model.response.AppVersionInfo
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel
import com.alralin.utils.StringUtils
import com.alralin.utils.ToastUtil
import com.alralin.webview.WebAgreementActivity

import kotlin.jvm.JvmStatic

class SettingsActivity : BaseMvvmActivity<MyViewModel>() {
    private val TAG = "SettingsActivity"
    private var layoutTopTitle : ConstraintLayout? = null
    private var ivBack : ImageView? = null
    private var tvTopTitle:TextView? = null
    /**
     * Overwritten by the wallet observer after each onResume fetch, parsed from the string
     * DataUtils.formatNumber returns.
     */
    private var coinBalance : Double = 0.0;// 钱包余额
    /**
     * Holds -1 until the first user-info result arrives. Only the value 0 lets the real-name row
     * open the verification screen, so taps made before that result do nothing.
     */
    private var realNameStatus : Int?= -1;// 实名状态

    companion object{
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, SettingsActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_settings
    }

    override fun isSetFitSystemWindow(): Boolean {
        return false
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }

    override fun initView() {
        layoutTopTitle = findViewById(R.id.layout_top_title)
        ivBack = findViewById(R.id.iv_page_back);
        tvTopTitle = findViewById(R.id.tv_top_title)
        tvTopTitle?.visibility = View.VISIBLE
        tvTopTitle?.text = "设置"
        // Moves the title bar content down by statusBarHeight pixels, because this screen tells
        // the base class not to fit system windows.
        layoutTopTitle?.setPadding(0,statusBarHeight,0,0)
        setStatusBar(false)
        // 点击事件
        ivBack?.setOnClickListener { v-> finish() }
        // 设置版本号
        val tvVersion = findViewById<TextView>(R.id.tv_update_version) as TextView?
        tvVersion?.text = "2.0.23"

        // 没有登陆，隐藏界面
        if ( MyApplication.isNotLogin() ) {
            // Logged-out users see none of the real-name, delete-account, password, logout and
            // inviter rows. Both branches set visibility, so the result does not depend on the
            // layout's defaults.
            findViewById<LinearLayout>( R.id.ll_ocr).visibility = View.GONE
            findViewById<LinearLayout>( R.id.ll_delete_account).visibility = View.GONE
            findViewById<LinearLayout>( R.id.ll_password).visibility = View.GONE
            findViewById<LinearLayout>( R.id.ll_logout).visibility = View.GONE

            findViewById<LinearLayout>( R.id.ll_yaoqingren).visibility = View.GONE
        }
        else {
            findViewById<LinearLayout>( R.id.ll_ocr).visibility = View.VISIBLE
            findViewById<LinearLayout>( R.id.ll_delete_account).visibility = View.VISIBLE
            findViewById<LinearLayout>( R.id.ll_password).visibility = View.VISIBLE
            findViewById<LinearLayout>( R.id.ll_logout).visibility = View.VISIBLE

            findViewById<LinearLayout>( R.id.ll_yaoqingren).visibility = View.VISIBLE
        }
        // 点击事件
        initViewListener()
    }
    /**获取用户信息*/
    private fun getUserInfo() {
        // The answer comes back through getUserInfoResult, which sets realNameStatus and the
        // status text.
        mViewModel?.getUserInfo()
    }

    /**获取资金信息*/
    private fun getWalletInfo() {
        // The answer comes back through getWalletDetailResult, which sets coinBalance.
        mViewModel?.getMyWalletInfo();
    }

    /**
     * Listeners are attached even to rows hidden for logged-out users. A GONE view receives no
     * taps, so those handlers only act after login.
     */
    private fun initViewListener() {
        // 个人信息
        findViewById<LinearLayout>(R.id.ll_personal_info)?.setOnClickListener { v->
            PersonalInfoActivity.start(this)
        }
        // 邀请人
        findViewById<LinearLayout>(R.id.ll_yaoqingren)?.setOnClickListener { v->
            val intent = Intent(this, InviterActivity::class.java)
            startActivity(intent)
        }
        // 密码设置
        findViewById<LinearLayout>(R.id.ll_password)?.setOnClickListener { v->
            val intent = Intent(this, PasswordActivity::class.java)
            startActivity(intent)
        }
        // 实名认证
        findViewById<LinearLayout>(R.id.ll_ocr)?.setOnClickListener { v->
            if (DoubleCLickUtils.isFastDoubleClick(v)) {
                return@setOnClickListener
            }
            // Any other value leaves the tap without effect. This includes the initial -1 and a
            // null status from the user-info result.
            if (realNameStatus == 0) {//未认证
                showOcrNoticeDialog()
            }
        }
        // 用户协议
        findViewById<LinearLayout>(R.id.ll_xieyi)?.setOnClickListener { v->
            WebAgreementActivity.startAgreement(mContext, 0,"用户协议")
        }
        // 隐私协议
        findViewById<LinearLayout>(R.id.ll_yinsi)?.setOnClickListener { v->
            WebAgreementActivity.startAgreement(mContext, 1,"隐私政策")
        }
        // 账号注销
        findViewById<LinearLayout>(R.id.ll_delete_account)?.setOnClickListener { v->
            if (DoubleCLickUtils.isFastDoubleClick(v)) {
                return@setOnClickListener
            }
            DeleteAccountActivity.start(mContext)
        }
        // 退出登录
        findViewById<LinearLayout>(R.id.ll_logout)?.setOnClickListener { v->
            if (DoubleCLickUtils.isFastDoubleClick(v)) {
                return@setOnClickListener
            }
            logoutApp()
        }
        // 升级
        findViewById<TextView>(R.id.tv_update_version)?.setOnClickListener { v->
            if (DoubleCLickUtils.isFastDoubleClick(v)) {
                return@setOnClickListener
            }
            updateApp()
        }
    }

    /**获取邀请码,决定是否 可以点击*/
    private fun getInviteCode() {
        // Called once, from initData. The observer masks the returned code with
        // TextUtil.SetPhoneStar and sets whether the inviter row is clickable.
        mViewModel?.getInvitationCode()
    }

    private fun updateApp() {
        // The response reaches showDownloadDialog through getVersionInfoResult.
        mViewModel?.getVersionInfo()
    }

    private fun logoutApp() {
        mViewModel?.logout()
    }

    override fun initData() {
        getInviteCode()
    }

    /**
     * Runs on every return to this screen. After UserOcrActivity finishes with a successful
     * verification, the status text therefore refreshes without any extra call.
     */
    override fun onResume() {
        super.onResume()
        getUserInfo()
        getWalletInfo()
    }

    override fun initObserver() {
        // 设置邀请码
        mViewModel?.apply{
            getInvitationCodeResult.observe(this@SettingsActivity) {
                val tvInvite = findViewById<TextView>( R.id.tv_yaoqingren)
                tvInvite?.text = TextUtil.SetPhoneStar(it)
                val ll = findViewById<LinearLayout>( R.id.ll_yaoqingren)
                // Once an inviter code exists the row stops being clickable. It stays clickable
                // only for a null or empty code, for example "".
                ll?.isClickable = it == null || it.length == 0
            }
            // 退出登录
            logoutAppResult.observe(this@SettingsActivity) {
                // Steps run in this order: show the toast, broadcast LoginEvent(false) on the bus
                // so listeners hear about the logout, then hand off to MyApplication.logout.
                ToastUtil.showToast( mContext, "退出登录成功")
                // 退出登录
                val loginEvent = LoginEvent( false)
                Bus.getInstance().sendEvent( loginEvent)
                MyApplication.logout(this@SettingsActivity)
            }
            // 获取钱包详情
            getWalletDetailResult.observe(this@SettingsActivity, Observer { it ->
                coinBalance = DataUtils.formatNumber( it?.coin).toDouble()
            })
            // 获取升级信息
            getVersionInfoResult.observe(this@SettingsActivity,  { it ->
                showDownloadDialog(it)
            })
            // 用户信息
            getUserInfoResult.observe(this@SettingsActivity, Observer { it ->
                UserInfoUtil.updateUser( it) // 用户数据同步
                // A status of 0 shows the prompt to verify. Any other value, null included, shows
                // the verified text together with the real name.
                realNameStatus = it?.realNameStatus
                if (realNameStatus == 0) {
                    findViewById<TextView>(R.id.tv_ocr_status)?.text  = "去认证"
                } else {
                    findViewById<TextView>(R.id.tv_ocr_status)?.text  = "已认证(${it?.realName})"
                }
            })
        }
    }

    // 版本更新
    private fun showDownloadDialog( itemData: AppVersionInfo?) {
        // A null result ends here, with neither dialog nor toast.
        if ( itemData == null) {
            return
        }
        //显示下载调试框
        val curVersion: String = AppHelper.getInstance().appVersionName
        // Versions are compared segment by segment as numbers, for example "2.1.0" is newer than
        // "2.0.23". A missing segment or one without leading digits counts as 0.
        val remoteVersionName  = itemData!!.version
        LogUtil.d("请求版本信息--showDownloadDialog() curVersion:" + curVersion + ", remoteVersion:" + remoteVersionName)
        // A negative result means the installed version is older. For example, local "1.9" against
        // remote "2.0" opens the dialog. Equal versions (0) or a newer local build fall through to
        // the toast.
        if ( StringUtils.compareVersion(curVersion, remoteVersionName) < 0 ) {
            val dialog = AppVersionUpdateDialog.newInstance( itemData);
            // showNow commits the dialog fragment at once rather than queueing the transaction.
            dialog.showNow( this@SettingsActivity.supportFragmentManager, "");
        }
        else {
            ToastUtils.normal( "当前已经是最新版本了");
        }
    }

    @SuppressLint("CheckResult")
    private fun showOcrNoticeDialog() {
        // Opens the verification form with its title extra set.
        UserOcrActivity.start( mContext, "实名认证")
    }
}
