/*
 * Collects a bank card form (name, ID number, bank, card number, reserved phone, SMS code) for
 * withdrawals and sends it through WithdrawViewModel. initView first finds the title and input
 * views, then wires the two buttons. The code button sends the trimmed phone to getPhoneCode. The
 * confirm button copies every field into the String properties, checks them in order, and only
 * then builds the bind request. Results come back through the LiveData observed in initObserver: a
 * code success starts a 60-second countdown on the code button, a bind success closes the screen,
 * and onDestroy cancels the timer.
 */
package com.alralin.mvvm.ui.my.withdraw

import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.ToastUtils
import com.belretix.ylde.R
import com.alralin.mvvm.model.request.OcrUserPhoneReq
import com.alralin.mvvm.model.request.UserBindBankCardReq
import com.alralin.mvvm.viewmodel.viewmodel.WithdrawViewModel
import kotlin.jvm.JvmStatic

/**
 * 提现绑定银行卡
 */
class WithdrawBindBankCardActivity : BaseMvvmActivity<WithdrawViewModel>() {
    /**
     * These String fields hold trimmed input that the confirm listener copies from the edit texts;
     * withdrawBindBankCard reads them rather than the views, so they must be filled first.
     */
    private var realName: String? = null //真实姓名
    private var idCardNum: String? = null //身份证号
    private var bankName: String? = null //银行名称
    private var bankNo: String? = null //银行卡号
    private var realPhone: String? = null //银行预留手机号
    private var smsCode: String? = null //手机验证码
    private var uniqueCode: String? = null
    private var etRealName: AppCompatEditText? = null
    private var etIdNum: AppCompatEditText? = null
    private var etBankName: AppCompatEditText? = null
    private var etBankNum: AppCompatEditText? = null
    private var etPhone: AppCompatEditText? = null
    private var etPhoneCode: AppCompatEditText? = null //验证码

    private var btnConfirm //确认绑定
            : TextView? = null

    private var layoutTopTitle: ConstraintLayout? = null
    private var tvTopTitle: TextView? = null
    private var ivBack //返回按钮
            : ImageView? = null
    private var btnGetCode //获取验证码
            : TextView? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_withdraw_bind_bank_card
    }

    /**
     * The order matters: initViewListener uses btnGetCode and btnConfirm set by initDataView, and
     * if they were still null the safe calls would silently attach no listeners.
     */
    override fun initView() {
        initTitleView()
        initDataView()
        initViewListener()
    }

    //获取短信验证码
    private fun getSmsCode() {
        // Reads the phone directly because this can run before confirm has filled realPhone; a
        // blank value after trimming only shows a toast and sends nothing.
        realPhone = etPhone?.text?.toString()?.trim()
        if (!TextUtils.isEmpty(realPhone)) {
            val req = OcrUserPhoneReq()
            req.phone = realPhone
            mViewModel?.getPhoneCode(req)
        } else {
            ToastUtils.normal("请输入正确的银行预留手机号")
        }
    }

    //用户绑定银行卡
    private fun withdrawBindBankCard() {
        val req = UserBindBankCardReq()
        req.userName = realName
        req.idNumber = idCardNum
        // The user ID comes from stored login info, not from the form.
        req.userId = UserInfoUtil.getUserId()
        req.backName = bankName
        req.cardNo = bankNo
        req.phone = realPhone
        req.smsCode = smsCode
        // cardType, protocolNo and state are the same fixed values in every request.
        req.cardType = 1
        req.protocolNo = "-1"
        req.state = 0
        mViewModel?.userWithdrawBindBankCard(req)
    }


    private fun initTitleView() {
        layoutTopTitle = findViewById(R.id.layout_top_title)
        tvTopTitle = findViewById(R.id.tv_top_title)
        ivBack = findViewById(R.id.iv_page_back)
        tvTopTitle?.visibility = View.VISIBLE
        tvTopTitle?.text = "银行卡信息"
        setStatusBar(false)
        // Pads the title layout by the status bar height, since isSetFitSystemWindow returns false
        // and the layout would otherwise start under the status bar.
        layoutTopTitle?.setPadding(0, getStatusBarHeight(), 0, 0)
        ivBack?.setOnClickListener(View.OnClickListener { finish() })
    }

    private fun initDataView() {
        etRealName = findViewById(R.id.et_realName)
        etIdNum = findViewById(R.id.et_id_num)
        etBankName = findViewById(R.id.et_bank_name)
        etBankNum = findViewById(R.id.et_bank_num)
        etPhone = findViewById(R.id.et_phone)
        etPhoneCode = findViewById(R.id.et_phone_code)
        btnGetCode = findViewById(R.id.tv_get_code)
        btnConfirm = findViewById(R.id.btn_confirm)
    }

    private var phoneCodeDownTimer //短信验证码倒计时
            : CountDownTimer? = null

    private fun initViewListener() {
        // A second tap on the same view within 1000 ms returns early, so a quick double tap sends
        // one code request.
        btnGetCode?.setOnClickListener(View.OnClickListener { v ->
            if (DoubleCLickUtils.isFastDoubleClick(
                    v,
                    1000L
                )
            ) {
                return@OnClickListener
            }
            getSmsCode()
        })
        btnConfirm?.setOnClickListener(View.OnClickListener { v ->
            if (DoubleCLickUtils.isFastDoubleClick(
                    v,
                    1000L
                )
            ) {
                return@OnClickListener
            }
            realName = etRealName?.text?.toString()?.trim()
            idCardNum = etIdNum?.text?.toString()?.trim()
            bankName = etBankName?.text?.toString()?.trim()
            bankNo = etBankNum?.text?.toString()?.trim()
            realPhone = etPhone?.text?.toString()?.trim()
            smsCode = etPhoneCode?.text?.toString()?.trim()
            // Only the first empty field is reported; for example, an empty name and an empty code
            // show just the name toast.
            if (realName.isNullOrEmpty()) {
                ToastUtils.normal("请输入姓名")
            } else if (idCardNum.isNullOrEmpty()) {
                ToastUtils.normal("请输入身份证号")
            } else if (bankName.isNullOrEmpty()) {
                ToastUtils.normal("请输入所属银行")
            } else if (bankNo.isNullOrEmpty()) {
                ToastUtils.normal("请输入银行账号")
            } else if (smsCode.isNullOrEmpty()) {
                ToastUtils.normal("请输入验证码")
            } else {
                withdrawBindBankCard()
            }
        })
    }


    override fun initData() {
        // Prefills name and ID from the stored user, but the confirm listener overwrites both with
        // the edit text contents before submitting.
        realName = UserInfoUtil.getUser().realName
        idCardNum = UserInfoUtil.getUser().cardId
    }


    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops pending ticks from updating btnGetCode after the screen is gone.
        if (phoneCodeDownTimer != null) {
            phoneCodeDownTimer?.cancel()
        }
    }

    override fun initObserver() {
        // Each posted result runs its block; the value itself is ignored and only its arrival
        // matters.
        mViewModel?.getPhoneCodeResult?.observe(this) {
            ToastUtils.normal("获取验证码成功")
            startCountdownTimer()
        }
        mViewModel?.userWithdrawBindBankCardResult?.observe(this) {
            ToastUtils.normal("绑定成功")
            finish()
        }

    }


    //开始倒计时
    private fun startCountdownTimer() {
        // Runs for 60 000 ms, ticking every 1000 ms; leftSecond uses integer division, so 59 400
        // ms left shows 59.
        phoneCodeDownTimer = object : CountDownTimer(60 * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val leftSecond = millisUntilFinished / 1000
                btnGetCode?.text = "重新获取(" + leftSecond + ")s"
                btnGetCode?.setTextColor(ColorUtils.getColor(com.dalvoza.video.R.color.color_50p_ffffff))
                // Disabling clicks on every tick blocks new code requests until onFinish restores
                // the text, color and clickability.
                btnGetCode?.setClickable(false)
            }

            override fun onFinish() {
                btnGetCode?.text = "获取验证码"
                btnGetCode?.setTextColor(ColorUtils.getColor(com.apm.applog.R.color.white))
                btnGetCode?.setClickable(true)
            }
        }
        phoneCodeDownTimer?.start()
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, WithdrawBindBankCardActivity::class.java)
            context.startActivity(intent)
        }
    }


    /**
     * Returns false to hide the base title bar; the page uses its own layout_top_title set up in
     * initTitleView.
     */
    override fun isShowTitleBar(): Boolean {
        return false
    }
    override fun isSetFitSystemWindow(): Boolean {
        return false
    }
}
