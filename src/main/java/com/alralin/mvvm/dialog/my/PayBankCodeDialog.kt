/*
 * Collects an SMS code that confirms a bank-card payment for an order, and sends the payment
 * through VipCenterViewModel. The companion factories put the phone, the order number and,
 * optionally, kqToken into the arguments, and onCreate reads them back. When the code view
 * completes, the presence of kqToken decides between vipCoinPayByBankCard and
 * vipCoinPayByBankCardBf. Either result LiveData then shows a delay notice, calls
 * onPaySuccessListener and dismisses.
 */
package com.alralin.mvvm.dialog.my

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.calrolix.lib_core.base.dialog.BaseMvvmDialogFragment
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.ToastUtils
import com.belretix.ylde.R
import com.alralin.mvvm.common.SmsCodeInputView
import com.alralin.mvvm.common.VerCodeInputView
import com.alralin.mvvm.model.request.VipCoinPayByBankCardReq
import com.alralin.mvvm.viewmodel.viewmodel.VipCenterViewModel

class PayBankCodeDialog : BaseMvvmDialogFragment<VipCenterViewModel>() {

    var onPaySuccessListener: (() -> Unit)? = null
    var onConfirmCheckListener: ((String) -> Unit)? = null

    /**
     * These stay null unless a companion factory built the dialog, because only onCreate fills
     * phone, kqToken and orderNo from the arguments. smsCode is set by the code inputs.
     */
    private var phone: String? = null
    private var kqToken: String? = null
    private var smsCode: String? = null
    private var orderNo: String? = null

    private var ivClose: ImageView? = null
    private var tvPhoneNum: TextView? = null
    private var inputCode: SmsCodeInputView? = null
    private var viewCode: VerCodeInputView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            phone = it.getString("phone")
            kqToken = it.getString("kqToken")
            orderNo = it.getString("orderNo")
        }
    }

    override fun getLayoutId(): Int = R.layout.dialog_pay_bank_code

    override fun getHeight(): Int = -2

    /**
     * -1 is the platform value of MATCH_PARENT, and the height above uses -2, which is
     * WRAP_CONTENT.
     */
    override fun getWidth(): Int = -1

    override fun initView(view: View) {
        // The dialog is not cancelable, so a back press or an outside touch does not close it.
        // Within this class, only the close icon and a payment result dismiss it.
        isCancelable = false
        initViewById(view)
    }

    /**
     * Sends only the order number and the code, with no kqToken. This path is used when no token
     * came through the arguments.
     */
    private fun payByBankCardBf() {
        val req = VipCoinPayByBankCardReq()
        req.orderNo = orderNo
        req.phoneCode = smsCode
        mViewModel?.vipCoinPayByBankCardBf(req)
    }

    private fun payByBankCard() {
        val req = VipCoinPayByBankCardReq()
        req.kqToken = kqToken
        req.orderNo = orderNo
        req.phoneCode = smsCode
        mViewModel?.vipCoinPayByBankCard(req)
    }

    private fun initViewById(view: View) {
        this.ivClose = view.findViewById(R.id.iv_close)
        this.tvPhoneNum = view.findViewById(R.id.tv_phone_num)
        this.inputCode = view.findViewById(R.id.input_code)
        this.viewCode = view.findViewById(R.id.view_code)
    }

    override fun initData() {
        tvPhoneNum?.text = DataUtils.hidePhone(phone)
    }

    override fun initObserver() {
        // Any value posted here is handled the same way: a notice says the bank-card payment may
        // arrive late, then the success callback runs, then the dialog dismisses. The Bf result
        // below is handled identically.
        mViewModel?.coinPayByBankCardResult?.observe(this) {
            ToastUtils.normal("银行卡付款到账可能有延迟，请稍后查看结果")
            onPaySuccessListener?.invoke()
            dismissAllowingStateLoss()
        }

        mViewModel?.coinPayByBankCardBfResult?.observe(this) {
            ToastUtils.normal("银行卡付款到账可能有延迟，请稍后查看结果")
            onPaySuccessListener?.invoke()
            dismissAllowingStateLoss()
        }
    }

    override fun initAction() {
        ivClose?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            dismissAllowingStateLoss()
        }
        // This input only records the code and sends no request.
        inputCode?.onInputComplete = { code ->
            smsCode = code
        }
        viewCode?.setAutoWidth()
        // Completing this input stores the code and immediately sends the payment request,
        // carrying the kqToken when one was stored.
        viewCode?.setOnCompleteListener { code ->
            smsCode = code
            // Example: a dialog built by newInstanceBf never stored kqToken, so getString returns
            // null and payByBankCardBf runs. A dialog built by newInstance with a token calls
            // payByBankCard instead. If mViewModel is null, nothing is sent.
            if (kqToken == null) payByBankCardBf() else payByBankCard()
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(
            phone: String?,
            kqToken: String?,
            orderNo: String?,
        ): PayBankCodeDialog {
            return PayBankCodeDialog().apply {
                arguments = Bundle().apply {
                    putString("phone", phone)
                    putString("kqToken", kqToken)
                    putString("orderNo", orderNo)
                }
            }
        }

        @JvmStatic
        fun newInstanceBf(
            phone: String?,
            orderNo: String?,
        ): PayBankCodeDialog {
            return PayBankCodeDialog().apply {
                arguments = Bundle().apply {
                    putString("phone", phone)
                    putString("orderNo", orderNo)
                }
            }
        }
    }
}
