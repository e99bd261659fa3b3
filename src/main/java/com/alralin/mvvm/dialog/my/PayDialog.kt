/*
 * Bottom-sheet payment dialog that takes a PayMode from its arguments, shows the amount and pay
 * methods, and turns a confirmed choice into a VipCoinPayReq handed to the onBuyListener callback.
 * initData asks VipCenterViewModel for the commission and wallet data, and initObserver stores the
 * results in mCommission and mBalance, which the later balance checks read. A confirm tap passes a
 * login check and an agreement check. pay() then checks the pay method and the amount, and goes
 * either to a balance confirmation dialog or to a direct request. Both request paths dismiss the
 * dialog after calling the listener.
 */
package com.alralin.mvvm.dialog.my

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.calrolix.lib_core.base.dialog.BaseMvvmBottomSheetDialog
import com.calrolix.lib_core.dialog.CommonNoticeDialog
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.ToastUtils
import com.belretix.ylde.R
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.mvvm.model.request.VipCoinPayReq
import com.alralin.mvvm.model.response.BalanceBuyMode
import com.alralin.mvvm.model.response.BindBankCardInfoModel
import com.alralin.mvvm.model.response.PayMode
import com.alralin.mvvm.ui.home.view.NewTycoonPayMethodView
import com.alralin.mvvm.ui.my.view.BindAgreementView
import com.alralin.mvvm.viewmodel.viewmodel.VipCenterViewModel

/**
 * 充值弹框
 *
 */
class PayDialog : BaseMvvmBottomSheetDialog<VipCenterViewModel>() {
    /**
     * PayMode read from the arguments in initData; it holds the amount, the buy name, the default
     * agreement state and the pay types offered.
     */
    private var data: PayMode? = null

    /**
     * Sent as clientType in every request built here.
     */
    private var clientType: Int? = 2

    private var buyName: String? = null

    /**
     * Pay type picked in the pay method view; -1 means none has been picked yet, which pay()
     * rejects, and 5 selects the balance path.
     */
    private var checkPayType = -1

    private var tvConfirm: TextView? = null

    private var layoutPayMethod: NewTycoonPayMethodView? = null

    private var checkBankCardInfo: BindBankCardInfoModel? = null

    private var balanceBuyDialog: BalanceBuyDialog? = null

    private var backCardId: String? = null

    /**
     * Commission percentage as text from the view model; while it is still null, realPay adds no
     * fee.
     */
    private var mCommission: String? = null

    private var viewAgreement: BindAgreementView? = null

    private var agreeAgreement = false

    private var money: String? = null

    /**
     * Wallet balance text, replaced by getBalance_2() once wallet info arrives.
     */
    private var mBalance: String? = "0.00"

    /**
     * Receives the finished request; the dialog does not send it anywhere itself.
     */
    private var onBuyListener: ((VipCoinPayReq) -> Unit)? = null

    /**
     * 购买
     */
    fun getOnBuyListener(): ((VipCoinPayReq) -> Unit)? {
        return onBuyListener
    }

    fun setOnBuyListener(onBuyListener: ((VipCoinPayReq) -> Unit)?) {
        this.onBuyListener = onBuyListener
    }

    override fun initView(view: View) {
        tvConfirm = view.findViewById(R.id.tv_confirm)
        viewAgreement = view.findViewById(R.id.view_agreement)
        layoutPayMethod = view.findViewById(R.id.layout_pay_method)
    }

    override fun initData() {
        // The as-cast is non-null, so creating this dialog without the "data" argument from
        // newInstance throws here.
        data = arguments?.getSerializable("data") as PayMode
        buyName = data?.buyName
        money = data?.money
        agreeAgreement = data?.agreeAgreement == true
        money?.let {
            layoutPayMethod?.setAmount(it)
        }
        layoutPayMethod?.setStyleType(data?.payTypeList)
        viewAgreement?.setAgreement(agreeAgreement)
        // Both requests are answered through the LiveData observed in initObserver.
        getServiceCharge()
        getWalletInfo()
    }

    override fun initAction() {
        // bank is nullable; a null bank also clears backCardId.
        layoutPayMethod?.onCheckPayMethodListener = { payType, bank ->
            checkBankCardInfo = bank
            backCardId = bank?.id
            checkPayType = payType
        }
        viewAgreement?.onIsAgreeAgreementListener = {
            agreeAgreement = it
        }
        tvConfirm?.setOnClickListener {
            // The double-click guard drops taps that come within 1000 ms.
            if (DoubleCLickUtils.isFastDoubleClick(it, 1000L)) {
                return@setOnClickListener
            }
            // A logged-out user gets a LoginEvent on the bus instead of a payment; payment only
            // goes ahead once the user is logged in and has agreed.
            if (UserInfoUtil.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
            } else {
                if (!agreeAgreement) {
                    showNoticeDialog()
                } else {
                    pay()
                }
            }
        }
    }

    override fun initObserver() {
        mViewModel.serviceChargeResult.observe(this) {
            layoutPayMethod?.setServiceCharge(it)
            mCommission = it
        }
        mViewModel.getWalletInfoResult.observe(this) {
            it.balance?.let { balance ->
                layoutPayMethod?.setBalance(balance.toString())
            }
            it.coin?.let { coin ->
                layoutPayMethod?.setCoinBalance(coin)
            }
            mBalance = it.getBalance_2()
        }
    }

    //余额
    private fun showBalancePayDialog() {
        if (!agreeAgreement) {
            ToastUtils.normal("请阅读并同意协议")
            return
        }
        // An empty balance is reported here only when no amount is set; otherwise the comparison
        // below decides.
        if (money == null || money?.isEmpty() == true) {
            if (mBalance == null || mBalance?.isEmpty() == true) {
                ToastUtils.normal("余额不足,换个支付方式试试")
                return
            }
        }
        // realPay is the amount plus amount times commission over 100, so money 100 with
        // commission 2 gives 102.0, which must not exceed the balance; a null balance counts as
        // 0.0.
        if (realPay > (if (mBalance == null) 0.0 else mBalance!!.toDouble())) {
            ToastUtils.normal("余额不足")
            return
        }
        // The BalanceBuyDialog shows the amount, commission, balance and buy name, and its toPay
        // callback continues with payByBalance.
        balanceBuyDialog = BalanceBuyDialog.newInstance(
            BalanceBuyMode(0, money, mCommission, mBalance, buyName)
        )
        (balanceBuyDialog?.setOnPaySuccessListener(object : BalanceBuyDialog.OnPaySuccessListener {
            override fun toPay() {
                payByBalance()
            }
        }))
        balanceBuyDialog?.showNow(parentFragmentManager, null)
    }

    /**
     * 支付总额
     */
    private val realPay: Double
        get() = money?.toDouble()?.plus(
            (money?.toDouble() ?: 0.0).times(
                (mCommission?.toDouble() ?: 0.0)
            ) / 100
        ) ?: 0.0

    /**
     * 余额
     */
    private fun payByBalance() {
        val walletVm = mViewModel
        // Uses the latest wallet result, and does nothing if none has arrived; this check compares
        // the balance with the base amount rather than realPay.
        walletVm?.getWalletInfoResult?.value?.let {
            val payMoney = money ?: "0.00"
            if (it.getBalance_2().toDouble() < payMoney.toDouble()) {
                ToastUtils.normal("余额不足")
                return
            }
            vipBalancePay()
        }

    }

    /**
     * 余额支付
     */
    private fun vipBalancePay() {
        // Unlike vipCoinPay, no bank card id is set, and the agreement was already checked in
        // showBalancePayDialog.
        val payReq = VipCoinPayReq()
        payReq.clientType = clientType
        payReq.money = money
        payReq.payType = checkPayType
        payReq.province = UserInfoUtil.getUserLocationInfo()
        onBuyListener?.invoke(payReq)
        dismissAllowingStateLoss()
    }

    /**
     * 充值
     */
    private fun vipCoinPay() {
        if (!agreeAgreement) {
            ToastUtils.normal("请阅读并同意协议")
            return
        }
        val payReq = VipCoinPayReq()
        // backCardId comes from the last pay method selection and may be null.
        payReq.backCardId = backCardId
        payReq.clientType = clientType
        payReq.money = money
        payReq.payType = checkPayType
        payReq.province = UserInfoUtil.getUserLocationInfo()
        onBuyListener?.invoke(payReq)
        dismissAllowingStateLoss()
    }

    /**
     * 获取手续费
     */
    private fun getServiceCharge() {
        mViewModel?.getCommission()
    }

    /**
     * 钱包账户数据
     */
    private fun getWalletInfo() {
        mViewModel?.getMyWalletInfo()
    }

    private fun showNoticeDialog() {
        val dialog = CommonNoticeDialog.newInstance()
        dialog.setContent("点击确认表示您已阅读并同意《用户充值协议》")
        dialog.setTitleVisible(true)
        dialog.setContentGravity(Gravity.CENTER_HORIZONTAL)
        dialog.showNow(childFragmentManager, "")
        // Confirming sets the agreement, updates the agreement view and goes straight on into
        // pay().
        dialog.setOnClickRightBtn {
            agreeAgreement = true
            viewAgreement?.setAgreement(agreeAgreement)
            pay()
        }
    }

    /**
     * 支付
     */
    private fun pay() {
        if (checkPayType == -1) {
            ToastUtils.normal("请先选择支付方式")
            return
        }
        val payMoney = money ?: "0.00"
        val mPayMoney = payMoney.toDouble()
        // The negated comparison also rejects NaN, since NaN > 0 is false.
        if (!(mPayMoney > 0)) {
            ToastUtils.normal("请选择支付金额")
            return
        }
        // Amounts above 20000 are refused; exactly 20000 passes.
        if (mPayMoney > 20000) {
            ToastUtils.normal("超过支付限额")
            return
        }
        if (checkPayType == 5) { // 余额支付
            showBalancePayDialog()
        } else { // 充值
            vipCoinPay()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_pay
    }

    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    /**
     * 枚举
     *
     * @property type
     */
    enum class PayScene(val type: Int) {
        BUY_COIN(1),//充值
        BUY_VIP(2)//购买VIP
    }

    companion object {
        /**
         *
         * @param data PayMode
         * @return PayDialog
         */
        @JvmStatic
        fun newInstance(data: PayMode): PayDialog {
            // Stores the PayMode as a Serializable under "data", the key that initData reads.
            val dialog = PayDialog()
            val args = Bundle()
            args.putSerializable("data", data)
            dialog.arguments = args
            return dialog
        }
    }
}
