/*
 * Runs a screen for buying entertainment coins: the user picks a preset package from a
 * three-column grid or types an amount, picks a payment method and agrees to the agreement, then
 * confirms. The grid click handler, the text watcher and the pay-method listener all overwrite
 * shared fields (money, recreationBabyId, currentPosition, checkPayType). The confirm handler
 * reads those fields to pick a payType and send a VipCoinPayReq through the view model's coinPay.
 * Results come back through the LiveData observers in initObserver. They update the balance,
 * package list, bank cards and commission, and for a payment they branch on payType to open an
 * app, browser, web page or code dialog.
 */
package com.alralin.mvvm.ui.vip_center

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.calrolix.lib_core.base.fragment.refresh.RefreshMvvmFragment
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.OpenAppUtil
import com.calrolix.lib_core.util.ToastUtils
import com.belretix.ylde.R
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.IBusListener
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.mvvm.adapter.home.EntrainmentCoinAdapter
import com.alralin.mvvm.dialog.home.PayQrcodeCoinThirdDialog
import com.alralin.mvvm.dialog.my.BalanceBuyDialog
import com.alralin.mvvm.dialog.my.PayBankCodeDialog
import com.alralin.mvvm.model.request.EventTrackingAddReq
import com.alralin.mvvm.model.request.VipCoinPayReq
import com.alralin.mvvm.model.response.BalanceBuyMode
import com.alralin.mvvm.model.response.BindBankCardInfoModel
import com.alralin.mvvm.ui.home.view.TycoonPayMethodView
import com.alralin.mvvm.ui.my.activity.BankCardListActivity
import com.alralin.mvvm.ui.my.activity.EntertainmentCoinCenterActivity
import com.alralin.mvvm.ui.my.setting.InviterActivity
import com.alralin.mvvm.ui.my.view.BindAgreementView
import com.alralin.mvvm.viewmodel.viewmodel.VipCenterViewModel
import com.calrolix.lib_core.util.LogUtil
import com.alralin.webview.WebActivity
import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * onResume loads wallet and commission data when logged in and loads the package list only while
 * it is empty; pull-to-refresh reloads the list from the first package.
 */
class VipCenterEntertainmentCoinFragment : RefreshMvvmFragment<VipCenterViewModel>() {

    companion object {
        private const val TAG = "请求-" + "VipCenterEntertainmentCoinFragment=="
        /**
         * An empty Bundle is attached, so arguments is never null for this fragment.
         */
        @JvmStatic fun newInstance() = VipCenterEntertainmentCoinFragment().apply { arguments = Bundle() }
    }

    private var coinAdapter : EntrainmentCoinAdapter?=null
    private var rvCoin : RecyclerView?=null
    private var layoutPayMethod : TycoonPayMethodView?=null
    private var tvMbBalance : TextView?=null
    private var btnCoinDetail : TextView?=null
    private var etPayMoney : TextView?=null
    private var btnConfirmPay : LinearLayout?=null
    private var tvPayPrice : TextView?=null
    private var viewAgreement : BindAgreementView?=null

    /**
     * clientType stays 2 and goes into every payment request unchanged.
     */
    private var clientType : Int?= 2
    /**
     * payType is the method code sent to the server. It is set just before each request, and the
     * coinPayResult observer reads it afterwards to decide how to handle the response, so it must
     * still hold the value of the request in flight.
     */
    private var payType : Int?=1
    private var recreationBabyId : String?=null
    /**
     * The amount as a decimal string, taken from the selected package price or from a positive
     * typed amount; every pay path and the limit check read it.
     */
    private var money : String?=null
    private var backCardId: String? = null
    /**
     * This is the method chosen in layoutPayMethod. Value 5 is the balance method, the only one
     * whose displayed price includes the commission.
     */
    private var checkPayType: Int = 1
    private var orderNo: String? = null
    /**
     * Index of the selected package, or -1 once a typed amount overrides it; refreshData resets it
     * to 0.
     */
    private var currentPosition: Int = 0
    /**
     * This is the raw text of etPayMoney. When it is non-empty, showBalancePayDialog derives the
     * dialog price from money instead of the package.
     */
    private var inputMoney: String? = null
    /**
     * Wallet balance stored as a plain decimal string by the wallet observer and parsed in
     * showBalancePayDialog.
     */
    private var mBalance: String? = null
    /**
     * Commission as a percentage string from serviceChargeResult; getRealPay applies it.
     */
    private var mCommission: String? = null
    private var checkBankCardInfo: BindBankCardInfoModel? = null
    private var agreeAgreement: Boolean = false
    private var kqToken: String? = null
    private var phoneCode: String? = null
    private var balanceBuyDialog: BalanceBuyDialog? = null

    override fun getChildViewLayoutId(): Int = R.layout.fragment_vip_center_entertainment_coin

    /**
     * The same instance is added in initView and removed in onDestroy, so it must stay a single
     * stored value for removal to match.
     */
    private val function = IBusListener { }

    override fun initView(mRootView: View?) {

        Bus.getInstance().addListener(function)

        // Views must be looked up before the recycler and listeners are set up, because both use
        // these fields through safe calls that silently do nothing on null.
        initDataView(mRootView)
        initRecycleView()
        initViewListener()

        layoutPayMethod?.setStyleType(2)
        eventAdd()
    }

    private fun initDataView(mRootView: View?) {
        rvCoin = mRootView?.findViewById(R.id.rv_coin)
        layoutPayMethod = mRootView?.findViewById(R.id.layout_pay_method)
        tvMbBalance = mRootView?.findViewById(R.id.tv_mb_balance)
        btnCoinDetail = mRootView?.findViewById(R.id.tv_coin_detail)
        etPayMoney = mRootView?.findViewById(R.id.et_pay_money)
        btnConfirmPay = mRootView?.findViewById(R.id.btn_confirm)
        tvPayPrice = mRootView?.findViewById(R.id.tv_pay_price)
        viewAgreement = mRootView?.findViewById(R.id.view_agreement)
    }

    private fun getWalletInfo(){
        mViewModel?.getMyWalletInfo()
    }

    private fun getServiceCharge(){
        mViewModel?.getCommission()
    }

    private fun getConfigList() {
        mViewModel?.getCoinConfigList()
    }

    private fun showBalancePayDialog() {
        if (!agreeAgreement) {
            ToastUtils.normal("请阅读并同意协议")
            return
        }

        // For a selected package the price is its coin value truncated to an int; for a typed
        // amount it is money times 100 truncated, so "12.5" gives 1250.
        val price = if (inputMoney.isNullOrEmpty()) {
            coinAdapter?.data?.safeGet(currentPosition)?.coin?.toDouble()?.toInt()!!
        } else {
            (money?.toDouble()!! * 100).toInt()
        }

        if (money.isNullOrEmpty() && mBalance.isNullOrEmpty()) {
            ToastUtils.normal("余额不足")
            return
        }
        // The check uses the charged total, not the bare amount: money "100", commission "2" and
        // balance "101" give 102 > 101, so a toast is shown and no dialog opens.
        val toDouble = mBalance!!.toDouble()
        val realPay = getRealPay()
        if (realPay > toDouble) {
            ToastUtils.normal("余额不足")
            return
        }

        // The dialog's toPay callback leads to payByBalance, which checks again against the latest
        // wallet value before sending.
        balanceBuyDialog = BalanceBuyDialog.newInstance(BalanceBuyMode(price, money, mCommission, mBalance))
        balanceBuyDialog?.setOnPaySuccessListener(object : BalanceBuyDialog.OnPaySuccessListener{
            override fun toPay() {
                payByBalance()
            }

        })
        balanceBuyDialog?.showNow(parentFragmentManager, null)
    }

    private fun vipCoinPay() {
        // This request carries the selected bank card id; the card, app and H5 methods all send it
        // with payType already set by the caller.
        val vipCoinPayReq = VipCoinPayReq().apply {
            this.backCardId = this@VipCenterEntertainmentCoinFragment.backCardId
            this.clientType = this@VipCenterEntertainmentCoinFragment.clientType
            this.money = this@VipCenterEntertainmentCoinFragment.money
            this.payType = this@VipCenterEntertainmentCoinFragment.payType
            this.recreationBabyId = this@VipCenterEntertainmentCoinFragment.recreationBabyId
            this.province = UserInfoUtil.getUserLocationInfo()
        }
        mViewModel?.coinPay(vipCoinPayReq)
    }

    private fun vipBalancePay() {
        // Same request as vipCoinPay but without backCardId and with a code field; only
        // payByBalance sends it.
        val vipCoinPayReq = VipCoinPayReq().apply {
            this.clientType = this@VipCenterEntertainmentCoinFragment.clientType
            this.money = this@VipCenterEntertainmentCoinFragment.money
            this.payType = this@VipCenterEntertainmentCoinFragment.payType
            this.recreationBabyId = this@VipCenterEntertainmentCoinFragment.recreationBabyId
            this.province = UserInfoUtil.getUserLocationInfo()
            // The balance dialog asks for no code, so phoneCode is sent as it stands (null).
            this.code = this@VipCenterEntertainmentCoinFragment.phoneCode
        }
        mViewModel?.coinPay(vipCoinPayReq)
    }

    private fun eventAdd() {
        val eventTrackingAddReq = EventTrackingAddReq(7, "进入充值金币页面")
        mViewModel?.eventTrackingAdd(eventTrackingAddReq)
    }


    private fun initRecycleView() {

        val layoutTopManager = LinearLayoutManager(mContext)
        layoutTopManager.orientation = LinearLayoutManager.HORIZONTAL
        // Only the three-column grid manager is attached to the list.
        val layoutGridManager = GridLayoutManager(mContext, 3)

        coinAdapter = EntrainmentCoinAdapter(null)
        rvCoin?.layoutManager = layoutGridManager
        rvCoin?.adapter = coinAdapter
        // The tapped package becomes current before the text is cleared. Clearing the text fires
        // afterTextChanged with empty text, and because currentPosition is then 0 or more, the
        // watcher leaves money at the package price.
        coinAdapter?.setOnItemClickListener { adapter, view, position ->

            currentPosition = position
            showCheckItemInfo()

            etPayMoney?.text = ""
            etPayMoney?.clearFocus()
        }
    }

    private fun showCheckItemInfo() {
        val priceModel = coinAdapter?.data?.safeGet(currentPosition)
        coinAdapter?.setCheckedPosition(currentPosition)
        rvCoin?.scrollToPosition(currentPosition)

        // With no package at currentPosition, money falls back to "0.00" and recreationBabyId to
        // null.
        money = priceModel?.price ?: "0.00"
        recreationBabyId = priceModel?.id

        money?.let { layoutPayMethod?.setAmount(it) }
        // This same expression also appears in the watcher and the pay-method listener, so the
        // shown price follows whichever of amount or method changed last. With method 5 it shows
        // the amount plus commission, otherwise the bare amount.
        tvPayPrice?.text = DataUtils.formatNumber(if (checkPayType == 5) getRealPay().toString() else money)
        LogUtil.i("showCheckItemInfo:${tvPayPrice?.text}")
    }

    private fun initViewListener() {
        btnCoinDetail?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener

            EntertainmentCoinCenterActivity.start(mContext)
        }

        etPayMoney?.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // A positive typed amount replaces the package: the grid is unchecked, currentPosition
            // becomes -1 and recreationBabyId is cleared, so the request carries only money.
            override fun afterTextChanged(s: Editable?) {
                inputMoney = s?.toString()
                if (!inputMoney.isNullOrEmpty()) {
                    // Text such as "0" or "." parses to 0.0 or null, fails the test, and money
                    // keeps its previous value.
                    if ((inputMoney?.toDoubleOrNull() ?: 0.0) > 0) {
                        money = inputMoney

                        tvPayPrice?.text = DataUtils.formatNumber(if (checkPayType == 5) getRealPay().toString() else money)
                        coinAdapter?.setCheckedPosition(-1)
                        currentPosition = -1
                        recreationBabyId = null
                    }
                } else {
                    // Empty text resets the amount only when no package is selected; clearing the
                    // field after a grid tap keeps the package price.
                    if (currentPosition < 0) {
                        money = "0.00"
                        tvPayPrice?.text = DataUtils.formatNumber("0.0")
                        recreationBabyId = null
                    }
                }
                // setAmount runs after every edit, even when money did not change.
                money?.let { layoutPayMethod?.setAmount(it) }

            }

        })

        // Each pick replaces the stored card and its id, so backCardId always follows the latest
        // choice, including a null item.
        layoutPayMethod?.onCheckPayMethodListener = { type, item ->
            checkBankCardInfo = item
            backCardId = item?.id

            checkPayType = type
            tvPayPrice?.text = DataUtils.formatNumber(if (checkPayType == 5) getRealPay().toString() else money)

        }

        viewAgreement?.onIsAgreeAgreementListener = {
            agreeAgreement = it
        }

        btnConfirmPay?.setOnClickListener {
            // Taps within 1000 ms of the last one are ignored, which keeps a second request from
            // being sent.
            if (DoubleCLickUtils.isFastDoubleClick(it, 1000)) return@setOnClickListener

            // A logged-out user only triggers a LoginEvent on the bus; nothing else in the handler
            // runs.
            if (UserInfoUtil.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
                return@setOnClickListener
            }

            // The amount must be above 0 and at most 20000: "20000" passes, "20000.01" is refused
            // with a toast.
            if ((money ?: "0.00").toDouble() > 0) {
                if ((money ?: "0.00").toDouble() > 20000) {
                    ToastUtils.normal("超过支付限额")
                    return@setOnClickListener
                }
                // checkPayType 1 sends payType 10, 2 sends payType 9 directly, 3 sends 12, 5 opens
                // the balance dialog, 6 sends 14. Method 4 opens a QR dialog that refreshes the
                // wallet on success, and any other value does nothing.
                if (checkPayType == 1) {
                    payType = 10
                    payByAlipay()
                } else if (checkPayType == 2) {
                    payType = 9
                    vipCoinPay()
                } else if (checkPayType == 4) {
                    val payQrcodeCoinThirdDialog = PayQrcodeCoinThirdDialog.newInstance(money, recreationBabyId)
                    payQrcodeCoinThirdDialog.showNow(parentFragmentManager,"")
                    payQrcodeCoinThirdDialog.onPaySuccess = {
                        getWalletInfo()
                    }
                } else if (checkPayType == 3) {
                    payByYb()
                } else if (checkPayType == 5) {
                    showBalancePayDialog()
                } else if (checkPayType == 6) {
                    payByWeChat()
                }
            } else {
                ToastUtils.normal("请选择支付金额")
            }
        }
    }

    private fun payByAlipay() {
        if (!agreeAgreement) {
            ToastUtils.normal("请阅读并同意协议")
            return
        }
        payType = 10
        vipCoinPay()
    }

    private fun payByYb() {
        // The card must be chosen before the agreement is checked, so a missing card shows its
        // toast first.
        if (backCardId.isNullOrEmpty()) {
            ToastUtils.normal("请选择支付银行卡")
            return
        }

        if (!agreeAgreement) {
            ToastUtils.normal("请阅读并同意协议")
            return
        }
        payType = 12
        vipCoinPay()
    }

    private fun payByWeChat() {
        if (!agreeAgreement) {
            ToastUtils.normal("请阅读并同意协议")
            return
        }
        payType = 14 //14.微信APP
        vipCoinPay()
    }

    private fun payByBalance() {
        // The amount is checked against the balance in the wallet LiveData at this moment, without
        // commission. If no wallet result has arrived yet, the block is skipped and nothing is
        // sent.
        mViewModel?.getWalletInfoResult?.value?.apply {
            val price = (money ?: "0.00").toDouble()
            val balance = this.balance?.toDouble() ?: 0.0
            if (balance < price) {
                ToastUtils.normal("余额不足")
                return
            }

            payType = 13 //13余额
            vipBalancePay()
        }
    }

    private fun payByKq() {
        if (backCardId.isNullOrEmpty()) {
            ToastUtils.normal("请选择支付银行卡")
            return
        }

        if (!agreeAgreement) {
            ToastUtils.normal("请阅读并同意协议")
            return
        }

        val signedState = if (checkBankCardInfo != null && checkBankCardInfo!!.bfState != null) checkBankCardInfo!!.bfState == 1 else false
        if (!signedState) {
            ToastUtils.normal("请先签约")
            BankCardListActivity.start(mContext)
            return
        }

        payType = 3
        vipCoinPay()
    }

    private fun showPayBankCodeDialog() {
        val payBankCodeDialog = PayBankCodeDialog.newInstance(checkBankCardInfo?.phone, kqToken, orderNo)
        payBankCodeDialog.showNow(parentFragmentManager,"")
        payBankCodeDialog.onPaySuccessListener = {
            getWalletInfo()
        }
    }

    /**
     * Opens the code dialog for the selected card's phone and the stored order number; a
     * successful code entry reloads the wallet.
     */
    private fun showBfPayBankCodeDialog() {
        val payBankCodeDialog = PayBankCodeDialog.newInstanceBf(checkBankCardInfo?.phone, orderNo)
        payBankCodeDialog.showNow(parentFragmentManager,"")
        payBankCodeDialog.onPaySuccessListener = {
            getWalletInfo()
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        // finishRefresh runs right after the request is started, so the spinner stops before the
        // list arrives.
        refreshData()
        finishRefresh()
    }

    private fun refreshData() {
        // Resetting to 0 and clearing the text before the request lets the list observer select
        // the first package when the new list arrives.
        currentPosition = 0
        etPayMoney?.text = ""
        getConfigList()
    }

    override fun initObserver() {
        mViewModel?.apply {
            val owner: LifecycleOwner = this@VipCenterEntertainmentCoinFragment
            getWalletInfoResult.observe(owner) {
                tvMbBalance?.text = DataUtils.formatNumber(it?.coin)
                it?.balance?.toPlainString()?.let { balance ->
                    layoutPayMethod?.setBalance(balance)
                    mBalance = balance
                }
            }

            getCoinConfigListResult.observe(owner){
                coinAdapter?.setList(it)
                // Reapplies currentPosition to the new list, which also refreshes money, the
                // package id and the shown price.
                showCheckItemInfo()
            }

            getBindBankCardListResult.observe(owner){
                layoutPayMethod?.setBankCardList(it?.toMutableList())
            }

            coinPayResult.observe(owner) {
                // A balance payment (13) counts as done on any result and skips the orderNo check.
                // Any other result with an empty orderNo opens InviterActivity instead of a
                // payment page.
                hideLoadingDialog()
                if (payType == 13) {
                    ToastUtils.normal("充值成功")
                    balanceBuyDialog?.dismiss()
                    getWalletInfo()
                    return@observe
                }
                if (it?.orderNo.isNullOrEmpty()) {
                    InviterActivity.start(mContext)
                    return@observe
                }

                when(payType) {
                    9 -> {
                        // For payType 9, payStr is JSON whose "data" object holds "weixinPayUrl",
                        // which is opened as an intent URI.
                        val payData = JSONObject.parseObject(it?.payStr).getJSONObject("data")
                        val weixinPayUrl = payData?.getString("weixinPayUrl")
                        OpenAppUtil.openAppByIntentUri(requireActivity(), weixinPayUrl)
                    }
                    10 -> {
                        // For payType 10, payStr itself is the URL handed to the browser.
                        val zhifubaoPayUrl = it?.payStr
                        OpenAppUtil.openAppByBrowser(zhifubaoPayUrl, requireActivity())
                    }
                    11 -> {
                        orderNo = it?.orderNo
                        kqToken = it?.payStr
                        showPayBankCodeDialog()
                    }
                    3 -> {
                        orderNo = it?.orderNo
                        showBfPayBankCodeDialog()
                    }
                    12 -> {
                        //易宝
                        orderNo = it?.orderNo
                        // The order number is kept and payStr is loaded in a WebActivity titled
                        // with the given label.
                        val mobileH5PayUrl = it?.payStr
                        WebActivity.start(mContext, mobileH5PayUrl, "易宝支付")
                    }
                    14 -> {
                        // For payType 14, payStr is the URL handed to the browser, as with payType
                        // 10.
                        val mobileH5PayUrl = it?.payStr
                        OpenAppUtil.openAppByBrowser(mobileH5PayUrl, requireActivity())
                    }
                }
            }

            serviceChargeResult.observe(owner) {
                // The same string is shown by layoutPayMethod and stored for getRealPay.
                layoutPayMethod?.setServiceCharge(it)
                mCommission = it
            }
        }
    }

    /**
     * Total charged for balance payment: money plus mCommission read as a percentage of it.
     * Example: money "100.00" and mCommission "2" give 100 + 100 * 2 / 100 = 102.0. A missing
     * amount or commission counts as zero.
     */
    private fun getRealPay(): Double {
        val amount = (money ?: "0.00").toDouble()
        val serviceCharge = (mCommission ?: "0").toDouble()

        val serviceChargeMoney = amount * serviceCharge / 100
        val realPay = amount + serviceChargeMoney
        return realPay
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Wallet and commission are refetched on each resume so balances stay current after paying
        // in another app or page.
        if (UserInfoUtil.isLogin()) {
            getWalletInfo()
            getServiceCharge()
        }

        // The package list loads only while the adapter is empty, so returning to the screen keeps
        // the current selection.
        if ((coinAdapter?.data?.size ?: 0) < 1) {
            refreshData()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the same listener instance added in initView.
        Bus.getInstance().removeListener(function)
    }
}
