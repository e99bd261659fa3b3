/*
 * Lets the user bind an inviter by entering a phone number or invitation code and sending it
 * through MyViewModel. A tap on tv_inviter_bind is first filtered for fast repeats. The trimmed
 * input is then stored in inviterCode and, if non-empty, wrapped in a BindInviteCodeReq for
 * bindInvitationCode. When bindInvitationCodeResult emits, the same inviterCode is saved with
 * UserInfoUtil.setOpenInstallInvite and the screen closes, so that field links the click handler
 * to the observer.
 */
package com.alralin.mvvm.ui.my.setting

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.google.android.material.textfield.TextInputEditText
import com.belretix.ylde.R
import com.alralin.mvvm.model.request.BindInviteCodeReq
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel
import com.alralin.utils.ToastUtil

/**
 * @Description 邀请人界面
 */
class InviterActivity : BaseMvvmActivity<MyViewModel>() {

    /***标题标签***/
    private var layoutTopTitle: ConstraintLayout? = null
    private var ivBack:ImageView? = null
    private var tvTopTitle: TextView? = null

    /**
     * Holds the code from the latest bind tap; the observer saves whatever value is here when a
     * result arrives.
     */
    private var inviterCode: String? = null

    companion object {
        private const val TAG = "InviterActivity"

        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, InviterActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun initView() {
        initTitleView()
    }

    private fun initTitleView() {
        layoutTopTitle = findViewById(R.id.layout_top_title)
        ivBack = findViewById(R.id.iv_page_back)
        tvTopTitle = findViewById(R.id.tv_top_title)
        tvTopTitle?.visibility = View.VISIBLE
        tvTopTitle?.text = "绑定邀请人"
        setStatusBar(false)
        // Because system-window fitting is off, the status bar height is added as top padding to
        // keep the title row below the status bar.
        layoutTopTitle?.setPadding(0, getStatusBarHeight(), 0,0)
        ivBack?.setOnClickListener {
            finish()
        }
    }

    override fun initData() {
        findViewById<TextView>(R.id.tv_inviter_bind)?.setOnClickListener {
            // Taps that DoubleCLickUtils judges too quick for this view are dropped before the
            // input is read.
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener

            // Trimming happens before the empty check, so input of only spaces is rejected and "
            // ab12 " is sent as "ab12". A missing edit view makes the chain null, which also leads
            // to the prompt.
            inviterCode = findViewById<TextInputEditText>(R.id.et_inviter_code)?.text?.trim()?.toString()
            if (inviterCode.isNullOrEmpty()) {
                ToastUtil.showToast(mContext, "请输入邀请人手机号或邀请码")
            } else {
                bindInviterCode()
            }
        }
    }

    /**
     * @Description 绑定邀请人
     */
    private fun bindInviterCode() {
        // The request carries only invitationCode, taken from the field set by the last tap.
        val bindInviteCodeReq = BindInviteCodeReq()
        bindInviteCodeReq.invitationCode = inviterCode
        mViewModel?.bindInvitationCode(bindInviteCodeReq)
    }

    override fun initObserver() {
        // Any emitted value counts as success. The code is stored only at this point, not when the
        // request is sent.
        mViewModel?.bindInvitationCodeResult?.observe(this) {
            ToastUtil.showToast(mContext, "绑定邀请人成功")
            UserInfoUtil.setOpenInstallInvite(inviterCode)
            finish()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_inviter
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }

    override fun isSetFitSystemWindow(): Boolean {
        return false
    }

}
