/*
 * Confirms the signing of a bank card with an SMS code. newInstance stores the phone number and
 * card id in the arguments, and onCreate reads them back. initData shows the phone number masked.
 * When the code input finishes, the code is stored and a confirm request is sent with the card id
 * and that code. Any result posted back shows a success toast, sends a SIGN event on the app bus
 * and closes the dialog.
 */
package com.alralin.mvvm.dialog.my

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.calrolix.lib_core.base.dialog.BaseMvvmDialogFragment
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.ToastUtils
import com.belretix.ylde.R
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.event.AppEvent
import com.alralin.mvvm.common.SmsCodeInputView
import com.alralin.mvvm.common.VerCodeInputView
import com.alralin.mvvm.model.request.BankCardSignBfReq
import com.alralin.mvvm.viewmodel.viewmodel.WithdrawViewModel

class BankCardSignCodeDialog : BaseMvvmDialogFragment<WithdrawViewModel>() {
    private var phone: String? = null

    private var bankCardId: String? = null
    /**
     * Either input view can set this, but only a completed viewCode sends the request.
     */
    private var smsCode: String? = null
    private var ivClose: ImageView? = null
    private var tvPhoneNum: TextView? = null
    private var inputCode: SmsCodeInputView? = null
    private var viewCode: VerCodeInputView? = null
    // 回调
    var onPaySuccessListener: (() -> Unit)? = null

    override fun initView(view: View) {
        // With this off, the back key and outside touches cannot close the dialog; only the close
        // icon or a successful confirm dismisses it.
        isCancelable = false
        initViewById(view)
    }



    /**
     * 确认签约
     */
    private fun bankCardSingBfConfirm() {
        mViewModel?.payBankCardSignBfConfirm(
            BankCardSignBfReq().apply {
                this.id = bankCardId
                // When called from the viewCode listener, this is the code that was just
                // completed.
                this.code = smsCode
            }
        )
    }

    private fun initViewById(view: View) {
        ivClose = view.findViewById(com.tb.mob.R.id.iv_close)
        tvPhoneNum = view.findViewById(R.id.tv_phone_num)
        inputCode = view.findViewById(R.id.input_code)
        viewCode = view.findViewById(R.id.view_code)
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_bank_card_sign_code
    }

    override fun initData() {
        tvPhoneNum?.text = DataUtils.hidePhone(phone)
    }

    override fun initAction() {
        ivClose?.setOnClickListener {
            // A second tap that comes too fast is ignored, so the dismiss runs only once.
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            this@BankCardSignCodeDialog.dismissAllowingStateLoss()
        }

        // Only records the code; nothing is submitted from this input.
        inputCode?.onInputComplete = {
            this@BankCardSignCodeDialog.smsCode = it
        }

        viewCode?.setAutoWidth()
        // Each completion sends one confirm request, so entering the code again sends the request
        // again.
        viewCode?.setOnCompleteListener { code ->
            this@BankCardSignCodeDialog.smsCode = code
            bankCardSingBfConfirm()
        }
    }

    override fun initObserver() {
        // The observer never inspects the posted value, so any emission is treated as a successful
        // signing.
        mViewModel?.bankCardSingBfConfirmResult?.observe(this) {
            ToastUtils.normal("签约成功")
            // Other bus subscribers learn about the signing through this event, because this
            // dialog calls back no one directly.
            Bus.getInstance().sendEvent(AppEvent(AppEvent.EventTypeEnum.SIGN))
            this@BankCardSignCodeDialog.dismissAllowingStateLoss()
        }
    }

    override fun getWidth(): Int {
        return WindowManager.LayoutParams.MATCH_PARENT
    }

    override fun getHeight(): Int {
        return WindowManager.LayoutParams.WRAP_CONTENT
    }

    companion object {
        @JvmStatic
        fun newInstance(phone: String?, bankCardId: String?) =
            BankCardSignCodeDialog().apply {
                arguments = Bundle().apply {
                    putString("phone", phone)
                    // Both keys must match the getString calls in onCreate.
                    putString("bankCardId", bankCardId)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            phone = it.getString("phone")
            bankCardId = it.getString("bankCardId")
        }
    }

}
