/*
 * Shows the confirming account-deletion screen and sends the deletion request. The title row and
 * agreement colouring are set up as in DeleteAccountActivity. Tapping tv_agree opens a
 * CommonNoticeDialog, and in this file only its right button calls deleteAppAccount, which asks
 * MyViewModel to delete the account. The outcome comes back only through the observed
 * deleteAccountResult. When it emits, initObserver shows a toast, posts LoginEvent(false) on Bus
 * and calls MyApplication.logout.
 */
package com.alralin.mvvm.ui.my.setting

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.dialog.CommonNoticeDialog
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.TextUtil
import com.calrolix.lib_core.util.ToastUtils
import com.belretix.ylde.R
import com.alralin.app.MyApplication
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel

class DeleteAccountStep2Activity : BaseMvvmActivity<MyViewModel>() {

    /**
     * Starts false; each tap on check_delete flips it and swaps the icon.
     */
    private var isAgree = false
    /***标题标签***/
    private var layoutTopTitle: ConstraintLayout? = null
    private var ivBack: ImageView? = null
    private var tvTopTitle: TextView? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_delete_account_step2
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }

    override fun isSetFitSystemWindow(): Boolean {
        return false
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        layoutTopTitle = findViewById(R.id.layout_top_title)
        ivBack = findViewById(R.id.iv_page_back)
        tvTopTitle = findViewById(R.id.tv_top_title)
        tvTopTitle?.visibility = View.VISIBLE
        tvTopTitle?.text = "账号注销"
        setStatusBar(false)
        // System-window fitting is off, so padding by the status bar height keeps the custom title
        // row below the status bar.
        layoutTopTitle?.setPadding(0, getStatusBarHeight(), 0, 0)
        ivBack?.setOnClickListener { finish() }
    }


    internal fun deleteAppAccount() {
        // If mViewModel is null the call is skipped, so no request is made and the observer in
        // initObserver never fires.
        mViewModel?.deleteAccount()
    }

    override fun initData() {
        val content = findViewById<TextView>(R.id.tv_agreement)?.text.toString()
        // The coloured range runs from the fixed offset 6 to the text's length, for example 6 to
        // 20 for a 20-character string.
        val spanContent = TextUtil.setTextColor(
            content, ColorUtils.getColor(com.dalvoza.video.R.color.color_4393fd),
            6, content.length
        )
        findViewById<TextView>(R.id.tv_agreement)?.text = spanContent
        findViewById<ImageView>(R.id.check_delete)?.setOnClickListener {
            if (isAgree) {
                isAgree = false
                findViewById<ImageView>(R.id.check_delete)?.setImageResource(R.drawable.login_demo_uncheck_cus)
            } else {
                isAgree = true
                findViewById<ImageView>(R.id.check_delete)?.setImageResource(R.drawable.login_demo_check_cus)
            }
        }

        findViewById<TextView>(R.id.tv_agree)?.setOnClickListener {
            // Deletion does not start on this tap; it waits for the dialog's right button.
            val dialog = CommonNoticeDialog.newInstance()
            dialog.setContent("你确定要注销该帐号吗？")
            dialog.setTitleVisible(true)
            dialog.setContentGravity(Gravity.CENTER_HORIZONTAL)
            // showNow adds the dialog right away under an empty tag. The right-button handler is
            // attached straight after, on the same main-thread pass, so it is in place before any
            // tap can be handled.
            dialog.showNow(supportFragmentManager, "")
            dialog.setOnClickRightBtn {
                deleteAppAccount()
            }
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, DeleteAccountStep2Activity::class.java)
            context.startActivity(intent)
        }
    }

    override fun initObserver() {
        // Each emitted value is treated as success and its content is not read. LoginEvent(false)
        // is posted on Bus before MyApplication.logout is called with this activity.
        mViewModel?.deleteAccountResult?.observe(this) {
            ToastUtils.normal("申请注销成功")
            Bus.getInstance().sendEvent(LoginEvent(false))
            MyApplication.logout(this)
        }
    }
}
