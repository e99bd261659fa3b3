/*
 * Asks the user for an SMS verification code sent to their masked phone number, and offers a
 * resend button that turns into a 30-second countdown. initView looks up the views and styles the
 * resend button, and initAction wires the close, send and confirm clicks. The host receives the
 * send request and the entered code through two callback properties. The countdown timer is kept
 * in a field so that onDestroy can stop it when the fragment is destroyed.
 */
package com.alralin.mvvm.dialog

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.calrolix.lib_core.base.dialog.BaseMvvmDialogFragment
import com.calrolix.lib_core.storage.UserInfoUtil
import com.belretix.ylde.R
import com.alralin.countdown.CustomCountDownTimer
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel
import com.alralin.utils.ShapeUtils
import com.alralin.utils.Util

class VerificationCodeDialog :  BaseMvvmDialogFragment<MyViewModel>() {

    companion object {

        /**
         * 30 seconds in milliseconds, used as the length of the resend countdown.
         */
        const val countDownTime = 30 *1000L

        fun newInstance():VerificationCodeDialog{
            val args = Bundle()
            val fragment = VerificationCodeDialog()
            fragment.arguments = args
            return fragment
        }

    }

    private var ed_code : EditText ? = null

    private var tvPhone : TextView ? = null

    var tvSendCode : TextView ? = null

    private var tvCount : TextView ? = null

    private var ivClose : ImageView ? = null

    private var tvConfirm : TextView ?= null

    private var countDownTimer : CustomCountDownTimer ? = null

    var onSendCodeListener :(() -> Unit) ?= null

    /**
     * Receives the trimmed text of the code field when confirm is tapped; the dialog itself
     * neither checks the code nor dismisses on confirm.
     */
    var onActiveListener :( (String) -> Unit) ?= null

    override fun initView(view: View?) {

        ed_code = view?.findViewById(R.id.ed_code)
        tvPhone = view?.findViewById(R.id.tv_phone)
        tvSendCode = view?.findViewById(R.id.tv_send_code)
        tvCount = view?.findViewById(R.id.tv_count)
        ivClose = view?.findViewById(R.id.iv_close)
        tvConfirm = view?.findViewById(R.id.tv_confirm)

        // The phone number comes from stored user info and is masked before it is shown.
        tvPhone?.text = "已发送到手机号码:${Util.maskPhoneNumber(UserInfoUtil.getUserPhone())}"

        isCancelable = false

        tvSendCode?.background =  ShapeUtils.commonShape(mContext.resources.getColor(R.color.color_ff212226),
            6.0f,
            0.5f,
            mContext.resources.getColor(R.color.tv_white_3))


    }

    override fun initAction() {

        ivClose?.setOnClickListener {
            dismissAllowingStateLoss()
        }

        tvSendCode?.setOnClickListener {
            onSendCodeListener?.let {
                it()
            }
            // The send callback runs first, and the countdown then starts whether or not a
            // callback was set.
            startCountDownTime(countDownTime)
        }

        tvConfirm?.setOnClickListener {
            val code = ed_code?.text.toString().trim()
            onActiveListener?.let {
                it(code)
            }
        }

    }

    override fun initData() {
    }

    fun startCountDownTime(millisecond: Long) {
        // A zero or negative duration starts no timer and leaves the button text unchanged.
        if(millisecond<=0L){
            return
        }
        // Ticks once per second until the given time has elapsed
        countDownTimer = object : CustomCountDownTimer(millisecond, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates, so 29400 ms remaining shows "29s后重发".
                tvSendCode?.text = (millisUntilFinished / 1000).toString() + "s后重发"
            }

            override fun onFinish() {
                tvSendCode?.text = "发送验证码"
            }
        }
        countDownTimer?.start()
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_verification_code
    }

    override fun initObserver() {
    }

    override fun getHeight(): Int {
        return WindowManager.LayoutParams.WRAP_CONTENT
    }

    override fun getWidth(): Int {
        return WindowManager.LayoutParams.MATCH_PARENT
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stopping the timer here keeps its ticks from writing to the button after the fragment is
        // destroyed.
        countDownTimer?.stop()
    }


}
