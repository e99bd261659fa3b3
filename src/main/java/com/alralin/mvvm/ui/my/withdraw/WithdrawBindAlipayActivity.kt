/*
 * Lets the user bind an Alipay account through a form for real name, ID number, account and SMS
 * code. One button requests a code through WithdrawViewModel.getPhoneCode, and its result starts a
 * 60-second countdown that keeps that button unclickable. The confirm button copies the trimmed
 * form values into private fields, validates them, and then calls updateAlipay, which builds the
 * request from those fields. This means the fields must be filled before updateAlipay runs. A bind
 * result shows a toast and closes the screen.
 */
package com.alralin.mvvm.ui.my.withdraw

import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer

import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.ToastUtils
import com.belretix.ylde.R
import com.alralin.mvvm.model.request.UpdateAlipayInfoReq
import com.alralin.mvvm.viewmodel.viewmodel.WithdrawViewModel

class WithdrawBindAlipayActivity : BaseMvvmActivity<WithdrawViewModel>() {

    private var layoutTopTitle: ConstraintLayout? = null
    private var ivBack: ImageView? = null
    private var tvTopTitle: TextView? = null
    private var etRealName: AppCompatEditText? = null
    private var etIdNum: AppCompatEditText? = null
    private var etAlipayCount: AppCompatEditText? = null
    private var etPhone: AppCompatEditText? = null
    private var etPhoneCode: AppCompatEditText? = null
    private var btnGetCode: TextView? = null
    private var btnConfirm: TextView? = null


    /**
     * These hold the values read from the form on confirm. initData seeds realName and idCardNum
     * from the stored user, but confirm overwrites both with the form contents before validation.
     */
    private var realName: String? = null
    private var idCardNum: String? = null
    private var alipayCount: String? = null
    private var smsCode: String? = null

    /**
     * 验证码倒计时
     */
    private var phoneCodeDownTimer: CountDownTimer? = null

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, WithdrawBindAlipayActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun initView() {
        initTitleView()
        initDataView()
        initViewListener()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_withdraw_bind_alipay
    }

    /**
     * 发送验证码
     * */
    private fun getSmsCode() {
        mViewModel?.getPhoneCode()
    }

    private fun updateAlipay() {
        val updateAliPayInfoModel = UpdateAlipayInfoReq()
        updateAliPayInfoModel.realName = realName
        updateAliPayInfoModel.aliAccount = alipayCount
        // The phone sent comes from stored user info, not from the etPhone field, so editing that
        // field does not change the request.
        updateAliPayInfoModel.phone = UserInfoUtil.getUserPhone()
        updateAliPayInfoModel.code = smsCode
        mViewModel?.userBindAlipay(updateAliPayInfoModel)
    }

    private fun initTitleView() {
        tvTopTitle = findViewById(R.id.tv_top_title)
        layoutTopTitle = findViewById(R.id.layout_top_title)
        ivBack = findViewById(R.id.iv_page_back)
        tvTopTitle?.visibility = View.VISIBLE
        tvTopTitle?.text = "绑定支付宝"
        setStatusBar(false)
        layoutTopTitle?.setPadding(0, getStatusBarHeight(), 0, 0)
        ivBack?.setOnClickListener { finish() }
    }

    private fun initDataView() {
        etRealName = findViewById(R.id.et_realName)
        etIdNum = findViewById(R.id.et_id_num)
        etAlipayCount = findViewById(R.id.et_aliCount)
        etPhone = findViewById(R.id.et_phone)
        etPhoneCode = findViewById(R.id.et_phone_code)
        btnGetCode = findViewById(R.id.btn_get_code)
        btnConfirm = findViewById(R.id.btn_confirm)
    }

    private fun initViewListener() {
        btnGetCode?.setOnClickListener { v: View ->
            if (DoubleCLickUtils.isFastDoubleClick(v, 1000)) {
                return@setOnClickListener
            }
            getSmsCode()
        }

        btnConfirm?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it, 1000)) {
                return@setOnClickListener
            }
            realName = etRealName?.text?.toString()?.trim()
            idCardNum = etIdNum?.text?.toString()?.trim()
            alipayCount = etAlipayCount?.text?.toString()?.trim()
            smsCode = etPhoneCode?.text?.toString()?.trim()
            // Fields are checked in this order, and only the first empty one is reported. Input
            // made only of whitespace counts as empty because of the trim. The ID number must be
            // non-empty to proceed, while the request itself is built from name, account, stored
            // phone and code.
            if (realName.isNullOrEmpty()) {
                ToastUtils.normal("请输入姓名")
            } else if (idCardNum.isNullOrEmpty()) {
                ToastUtils.normal("请输入身份证号")
            } else if (alipayCount.isNullOrEmpty()) {
                ToastUtils.normal("请输入支付宝账号")
            } else if (smsCode.isNullOrEmpty()) {
                ToastUtils.normal("请输入验证码")
            } else {
                updateAlipay()
            }

        }

    }

    override fun initData() {
        realName = UserInfoUtil.getUser().realName
        idCardNum = UserInfoUtil.getUser().cardId
        // The safe call sets the phone text only if initDataView has already looked up etPhone.
        etPhone?.setText(UserInfoUtil.getUser().phone)

    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops any pending ticks, so onTick and onFinish do not touch this activity's
        // views after it is destroyed.
        if (phoneCodeDownTimer != null) {
            phoneCodeDownTimer!!.cancel()
        }
    }

    override fun initObserver() {

        mViewModel?.run {

            // Any emitted value, including null, is handled as success here; the value itself is
            // not read.
            getPhoneCodeResult.observe(this@WithdrawBindAlipayActivity, Observer<String?> {
                ToastUtils.normal("获取验证码成功")

                //倒计时
                startCountdownTimer()

            })

            // The emitted value is not inspected; every emission shows the success toast and
            // closes the screen.
            userBindAlipayResult.observe(this@WithdrawBindAlipayActivity) {
                ToastUtils.normal("绑定成功")
                finish()
            }
        }

    }

    private fun startCountdownTimer() {
        // The timer runs 60000 ms in total with 1000 ms ticks. Each tick shows the whole seconds
        // left by integer division, so 45600 ms remaining shows 45. During the countdown the
        // button is dimmed and unclickable, and onFinish restores the label, the white text and
        // clickability.
        phoneCodeDownTimer = object : CountDownTimer(60000, 1000) {
            override fun onTick(l: Long) {
                val time = l / 1000
                btnGetCode?.text = "重新获取(${time})s"
                btnGetCode?.setTextColor(ColorUtils.getColor(R.color.color_50p_ffffff))
                btnGetCode?.isClickable = false
            }

            override fun onFinish() {
                btnGetCode?.text = "获取验证码"
                btnGetCode?.setTextColor(ColorUtils.getColor(R.color.white))
                btnGetCode?.isClickable = true
            }
        }
        // Each new timer replaces the stored reference, so onDestroy cancels only the most
        // recently started one.
        phoneCodeDownTimer?.start()

    }

    override fun isShowTitleBar(): Boolean {
        return false
    }

    override fun isSetFitSystemWindow(): Boolean {
        return false
    }

}
