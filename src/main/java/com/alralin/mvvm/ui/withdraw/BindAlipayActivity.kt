/*
 * Lets the user bind an Alipay account by entering a real name, an account, a phone number and an
 * SMS verification code, then submitting them through WithdrawViewModel. initView prefills the
 * phone, and initData wires a shared text watcher plus the get-code and confirm clicks. Get-code
 * reads the phone, starts a 60-second countdown and requests a code. Confirm reads and validates
 * the three inputs, then sends UpdateAlipayInfoReq. The observer on updateAlipayInfoResult closes
 * the screen. The four nullable fields are state shared between the listeners and the request
 * builders.
 */
package com.alralin.mvvm.ui.withdraw

import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.ToastUtils
import com.belretix.ylde.R
import com.alralin.mvvm.model.request.GetCodeReq
import com.alralin.mvvm.model.request.UpdateAlipayInfoReq
import com.alralin.mvvm.viewmodel.viewmodel.WithdrawViewModel

class BindAlipayActivity : BaseMvvmActivity<WithdrawViewModel>() {
    /**
     * Shared form values written by the text watcher and both click handlers; updateAlipay and
     * getCode send whatever was last stored here, so they must be assigned before those calls.
     */
    private var realName: String? = null
    private var aliAccount: String? = null
    private var code: String? = null
    private var phone: String? = null
    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, BindAlipayActivity::class.java)
            context.startActivity(intent)
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_bind_alipay
    }

    override fun initView() {
        setTitle("绑定支付宝")
        // Prefills the phone from stored user info; the get-code handler reads this field at click
        // time, so the user can still edit it.
        findViewById<AppCompatEditText>(R.id.et_phone)?.setText(UserInfoUtil.getUserPhone())
    }

    private fun updateAlipay() {
        // Built from the stored fields rather than the views, so the confirm handler assigns them
        // first; the outcome comes back through updateAlipayInfoResult.
        val updateAlipayReq = UpdateAlipayInfoReq()
        updateAlipayReq.aliAccount = aliAccount
        updateAlipayReq.realName = realName
        updateAlipayReq.code = code
        updateAlipayReq.phone = phone
        mViewModel?.updateAlipayInfo(updateAlipayReq)
    }

    private fun getCode() {
        val getCodeReq = GetCodeReq()
        getCodeReq.phone = phone
        mViewModel?.getCode(getCodeReq)
    }
    override fun initData() {
        findViewById<AppCompatEditText>(R.id.et_realName)?.addTextChangedListener(textWatcher)
        findViewById<AppCompatEditText>(R.id.et_aliCount)?.addTextChangedListener(textWatcher)
        findViewById<AppCompatEditText>(R.id.et_code)?.addTextChangedListener(textWatcher)
        findViewById<TextView>(R.id.tv_get_code)?.setOnClickListener {
            // A fast repeat click is dropped, so one tap sends at most one code request.
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            phone = findViewById<AppCompatEditText>(R.id.et_phone)?.text?.trim()?.toString()
            if (phone.isNullOrEmpty()) {
                Toast.makeText(mContext, "请输入手机号", Toast.LENGTH_LONG).show()
            } else {
                // The countdown starts before the request and runs whatever the outcome, since
                // getCodeResult has an empty handler.
                startCountdown()
                getCode()
            }
        }
        findViewById<TextView>(R.id.tv_confirm)?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            // Re-reads all three inputs at click time and overwrites what the text watcher stored,
            // so the submitted values come from these lines.
            realName = findViewById<AppCompatEditText>(R.id.et_realName)?.text?.trim()?.toString()
            aliAccount = findViewById<AppCompatEditText>(R.id.et_aliCount)?.text?.trim()?.toString()
            code = findViewById<AppCompatEditText>(R.id.et_code)?.text?.trim()?.toString()
            // Checks run in order and stop at the first empty value; for example, a filled name
            // with a blank account shows only the account prompt and sends nothing.
            if (realName.isNullOrEmpty()) {
                Toast.makeText(mContext, "请输入支付宝实名认证的姓名", Toast.LENGTH_LONG).show()
            } else if (aliAccount.isNullOrEmpty()){
                Toast.makeText(mContext, "请输入支付宝账号", Toast.LENGTH_LONG).show()
            } else if (code.isNullOrEmpty()){
                Toast.makeText(mContext, "请输入验证码", Toast.LENGTH_LONG).show()
            } else {
                updateAlipay()
            }
        }
    }

    // Enables the confirm button only while all three inputs are filled in
    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        // Runs on every edit to any of the three watched fields and re-evaluates all of them; the
        // button is enabled only when each trimmed value is non-empty, so a code of only spaces
        // keeps it disabled.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            realName = findViewById<AppCompatEditText>(R.id.et_aliCount)?.text?.trim()?.toString()
            aliAccount = findViewById<AppCompatEditText>(R.id.et_realName)?.text?.trim()?.toString()
            code = findViewById<AppCompatEditText>(R.id.et_code)?.text?.trim()?.toString()
            if (realName.isNullOrEmpty() || aliAccount.isNullOrEmpty() || code.isNullOrEmpty()) {
                findViewById<TextView>(R.id.tv_confirm)?.isEnabled = false
                findViewById<TextView>(R.id.tv_confirm)?.setBackgroundResource(R.drawable.shape_e0e0e0_e0e0e0_4dp)
                findViewById<TextView>(R.id.tv_confirm)
                    ?.setTextColor(ColorUtils.getColor(R.color.color_aaaaaa))
            } else {
                findViewById<TextView>(R.id.tv_confirm)?.isEnabled = true
                findViewById<TextView>(R.id.tv_confirm)?.setBackgroundResource(R.drawable.shape_ed3921_ed3921_4dp)
                findViewById<TextView>(R.id.tv_confirm)
                    ?.setTextColor(ColorUtils.getColor(com.tb.mob.R.color.white))
            }
        }

        override fun afterTextChanged(s: Editable?) {


        }

    }

    override fun initObserver() {
        mViewModel?.apply {
            // Any emitted value is taken as success: it shows a toast and finishes the activity.
            updateAlipayInfoResult.observe(this@BindAlipayActivity) {
                ToastUtils.normal("绑定成功")
                finish()
            }
            getCodeResult.observe(this@BindAlipayActivity) {

            }
        }
    }

    private fun startCountdown() {
        // Counts down 60,000 ms in 1,000 ms steps; onTick shows whole seconds by integer division,
        // for example 42,300 ms shows 42, and keeps the button unclickable until onFinish restores
        // its text, colour and clickability.
        object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                findViewById<TextView>(R.id.tv_get_code).text =
                    "重新获取(" + millisUntilFinished / 1000 + ")s"
                findViewById<TextView>(R.id.tv_get_code)
                    .setTextColor(ColorUtils.getColor(R.color.color_aaaaaa))
                findViewById<TextView>(R.id.tv_get_code).isClickable = false
            }
            override fun onFinish() {
                findViewById<TextView>(R.id.tv_get_code).text = "获取验证码"
                findViewById<TextView>(R.id.tv_get_code)
                    .setTextColor(ColorUtils.getColor(R.color.color_333333))
                findViewById<TextView>(R.id.tv_get_code).isClickable = true
            }
        }.start()
    }
}
