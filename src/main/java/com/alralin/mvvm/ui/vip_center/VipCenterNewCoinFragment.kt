/*
 * Shows recharge packages in a three-column grid, lets the user pick one and a payment method, and
 * places the order through VipCenterViewModel. Refresh and onResume start view-model requests, and
 * the observers in initObserver write the results back into the adapter, the pay-method view and
 * the fields money, mBalance and mCommission. The selected index currentPosition decides money and
 * recreationBabyId through showCheckItemInfo. On confirm, methods 1 and 2 send the order at once,
 * while method 5 first opens BalanceBuyDialog, whose confirm calls payByBalance. One result
 * observer handles both flows and uses payType to tell them apart.
 */
package com.alralin.mvvm.ui.vip_center

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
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
import com.alralin.mvvm.dialog.my.BalanceBuyDialog
import com.alralin.mvvm.model.request.EventTrackingAddReq
import com.alralin.mvvm.model.request.PayTypeReq
import com.alralin.mvvm.model.request.VipCoinPayReq
import com.alralin.mvvm.model.response.BalanceBuyMode
import com.alralin.mvvm.model.response.BindBankCardInfoModel
import com.alralin.mvvm.model.response.PayTypeInfoModel
import com.alralin.mvvm.model.response.VipRechargeMoneyModel
import com.alralin.mvvm.ui.home.view.NewTycoonPayMethodView
import com.alralin.mvvm.ui.my.activity.EntertainmentCoinCenterActivity
import com.alralin.mvvm.ui.my.setting.InviterActivity
import com.alralin.mvvm.ui.my.view.BindAgreementView
import com.alralin.mvvm.viewmodel.viewmodel.VipCenterViewModel
import com.alralin.view.GridSpacingItemDecoration
import com.scwang.smart.refresh.layout.api.RefreshLayout
import kotlin.jvm.JvmStatic

class VipCenterNewCoinFragment : RefreshMvvmFragment<VipCenterViewModel>() {

    private var rvCoin: RecyclerView? = null
    private var rvPayWay: RecyclerView? = null
    private var btnConfirmPay: LinearLayout? = null
    private var btnCoinDetail: TextView? = null
    private var tvPayPrice: TextView? = null
    private var layoutPayMethod: NewTycoonPayMethodView? = null
    private var viewAgreement: BindAgreementView? = null
    private var tvMbBalance: TextView? = null
    private var tvName: TextView? = null
    private var coinAdapter: EntrainmentCoinAdapter? = null
    private var clientType: Int? = 2 // 客户端类型
    /**
     * Index into the adapter's data for the selected package; refreshData resets it to 0, so a
     * reload selects the first package again.
     */
    private var currentPosition = 0
    private var checkBankCardInfo: BindBankCardInfoModel? = null
    private var backCardId: String? = null
    private var agreeAgreement = false
    private var money: String? = null
    /**
     * Copied from checkPayType only when confirm is pressed, so the result observer can tell a
     * balance payment (5) from an external one.
     */
    private var payType: Int? = 1
    private var recreationBabyId: String? = null
    private var payTypeList: List<PayTypeInfoModel>? = null
    /**
     * Method currently chosen in the pay-method view; it decides the confirm branch and whether
     * the shown price includes the fee.
     */
    private var checkPayType = 1
    private var balanceBuyDialog: BalanceBuyDialog? = null //余额购买弹窗
    private var mBalance: String? = null

    private var mCommission: String? = null //手续费比例
    private var inputMoney: String? = null //输入的金额
    private var phoneCode: String? = null //手机验证码

    /**
     * Calls finishRefresh right after issuing the requests, so the spinner stops before any result
     * arrives.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        refreshData()
        finishRefresh()
    }

    private fun refreshData() {
        currentPosition = 0
        getConfigList()
        getPayTypeList()
    }

    override fun getChildViewLayoutId(): Int {
        return R.layout.fragment_vip_center_new_coin
    }

    /**
     * The same listener instance is added in initView and removed in onDestroy; keep the two calls
     * paired so the bus does not keep a reference to a destroyed fragment.
     */
    private val function = IBusListener { }
    override fun initView(mRootView: View) {
        Bus.getInstance().addListener(function)
        initDataView(mRootView)
        initRecycleView()
        initViewListener()
        layoutPayMethod?.setStyleType(null)
        eventAdd()
    }

    private fun initDataView(mRootView: View?) {
        rvCoin = mRootView?.findViewById(R.id.rv_coin)
        rvPayWay = mRootView?.findViewById(R.id.rv_pay_way)
        layoutPayMethod = mRootView?.findViewById(R.id.layout_pay_method)
        tvMbBalance = mRootView?.findViewById(R.id.tv_mb_balance)
        btnCoinDetail = mRootView?.findViewById(R.id.tv_coin_detail)
        btnConfirmPay = mRootView?.findViewById(R.id.btn_confirm)
        tvPayPrice = mRootView?.findViewById(R.id.tv_pay_price)
        viewAgreement = mRootView?.findViewById(R.id.view_agreement)
    }

    override fun initObserver() {
        // With no view model nothing is observed, and every later request call is skipped through
        // its safe call.
        if (mViewModel == null) return
        with(mViewModel!!) {
            getWalletInfoResult.observe(this@VipCenterNewCoinFragment) { t ->
                tvMbBalance?.text = DataUtils.formatNumber(t?.coin) + " 金币"
                t?.balance?.toPlainString()?.let {
                    layoutPayMethod?.setBalance(it)
                    mBalance = it
                }
            }
            getCoinConfigListResult.observe(this@VipCenterNewCoinFragment) {
                coinAdapter?.setList(it)
                showCheckItemInfo()
            }
            getPayTypeListResult.observe(this@VipCenterNewCoinFragment) { it ->
                payTypeList = it
                layoutPayMethod?.setStyleType(payTypeList?.toMutableList())
            }

            // For methods 1 and 2, an empty orderNo opens InviterActivity, payUrlType 1 opens
            // payUrl in the browser, and any other type shows an unsupported toast. For method 5,
            // it confirms success, closes the dialog and reloads the wallet so the balance
            // reflects the spend.
            newCoinPayResult.observe(this@VipCenterNewCoinFragment) {
                hideLoadingDialog()
                if (payType != 5) {
                    if (it?.orderNo.isNullOrEmpty()) {
                        InviterActivity.start(mContext)
                    } else {
                        when (it?.payUrlType) {
                            1 -> {
                                OpenAppUtil.openAppByBrowser(it?.payUrl, requireActivity())
                            }

                            else -> ToastUtils.normal("暂不支持，请选择其他的支付方式")
                        }
                    }
                } else {
                    ToastUtils.normal("充值成功")
                    balanceBuyDialog?.dismiss()
                    getWalletInfo()
                }
            }

            // The commission is a percentage string and is read by getRealPay.
            serviceChargeResult.observe(this@VipCenterNewCoinFragment) {
                layoutPayMethod?.setServiceCharge(it)
                mCommission = it
            }
        }
    }

    private fun getWalletInfo() {
        mViewModel?.getMyWalletInfo()
    }

    private fun getServiceCharge() {
        mViewModel?.getCommission()
    }

    private fun getConfigList() {
        mViewModel?.getCoinConfigList()
    }

    /**
     * Wallet and commission are only fetched for a logged-in user, so mBalance and mCommission
     * stay null otherwise.
     */
    override fun onResume() {
        super.onResume()
        if (UserInfoUtil.isLogin()) {
            getWalletInfo()
            getServiceCharge()
        }
        // Packages are reloaded only while the adapter is empty, so coming back to the screen
        // keeps the user's current selection.
        if ((coinAdapter?.data?.size ?: 0) < 1) {
            refreshData()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Bus.getInstance().removeListener(function)
    }

    private fun showBalancePayDialog() {
        // The balance flow checks the agreement here, before the dialog opens, so vipBalancePay
        // does not repeat the check.
        if (!agreeAgreement) {
            ToastUtils.normal("请阅读并同意协议")
            return
        }
        // With no inputMoney, the dialog gets the coin count of the selected package; otherwise it
        // gets money scaled by 100.
        val inputMoneyInt = if (inputMoney.isNullOrEmpty()) {
            (coinAdapter?.data?.safeGet(currentPosition)?.coin?.toDouble())?.toInt()!!
        } else {
            (money?.toDouble()!! * 100).toInt()
        }
        if (money.isNullOrEmpty()) {
            if (mBalance.isNullOrEmpty()) {
                ToastUtils.normal("余额不足")
                return
            }
        }

        // The total with fee must fit in the balance. For example, money 100.00 and commission 3
        // give 100 + 100 × 3 / 100 = 103.0, so a balance of 102 is rejected. A null commission
        // counts as 0.
        if ((getRealPay()) > mBalance!!.toDouble()) {
            ToastUtils.normal("余额不足")
            return
        }
        balanceBuyDialog = BalanceBuyDialog.newInstance(
            BalanceBuyMode(
                inputMoneyInt,
                money,
                mCommission,
                mBalance,
            )
        )
        balanceBuyDialog?.setOnPaySuccessListener(object :
            BalanceBuyDialog.OnPaySuccessListener {
            override fun toPay() {
                payByBalance()
            }
        })
        // showNow attaches the dialog at once, so the listener set above is already in place when
        // the user confirms.
        balanceBuyDialog?.showNow(parentFragmentManager, null)
    }

    /**
     * Sends the bank card id from the chosen pay method along with the selected package id and
     * amount; the reply arrives through newCoinPayResult.
     */
    private fun vipCoinPay() {
        if (!agreeAgreement) {
            ToastUtils.normal("请阅读并同意协议")
            return
        }
        val vipCoinPayReq = VipCoinPayReq()
        vipCoinPayReq.backCardId = backCardId
        vipCoinPayReq.clientType = clientType
        vipCoinPayReq.money = money
        vipCoinPayReq.payType = payType
        vipCoinPayReq.recreationBabyId = recreationBabyId
        vipCoinPayReq.province = UserInfoUtil.getUserLocationInfo()
        mViewModel?.coinNewPay(vipCoinPayReq)
    }

    /**
     * Unlike vipCoinPay, this request carries no bank card id but does carry phoneCode.
     */
    private fun vipBalancePay() {
        val vipCoinPayReq = VipCoinPayReq()
        vipCoinPayReq.clientType = clientType
        vipCoinPayReq.money = money
        vipCoinPayReq.payType = payType
        vipCoinPayReq.recreationBabyId = recreationBabyId
        vipCoinPayReq.province = UserInfoUtil.getUserLocationInfo()
        vipCoinPayReq.code = phoneCode
        mViewModel?.coinNewPay(vipCoinPayReq)
    }

    /**
     * Asks only for methods 1, 2 and 5, which are the three values handled by the confirm button's
     * when branch.
     */
    private fun getPayTypeList() {
        val list = ArrayList<Int>()
        list.add(1)
        list.add(2)
        list.add(5)
        mViewModel?.getPayTypeList(PayTypeReq().apply {
            payTypeList = list
        })
    }

    /**
     * Records a type 7 tracking event each time the view is created.
     */
    private fun eventAdd() {
        mViewModel?.eventTrackingAdd(
            EventTrackingAddReq(
                type = 7,
                eventKey = "进入充值金币页面"
            )
        )
    }

    private fun initRecycleView() {
        val linearLayoutManager = LinearLayoutManager(mContext)
        linearLayoutManager.orientation = RecyclerView.HORIZONTAL
        // Packages are laid out three per row.
        val gridLayoutManager = GridLayoutManager(mContext, 3)
        coinAdapter = EntrainmentCoinAdapter(null)
        rvCoin?.layoutManager = gridLayoutManager
        rvCoin?.addItemDecoration(GridSpacingItemDecoration(3, 20, false))
        rvCoin?.adapter = coinAdapter
        // A tap moves the selection and then recomputes money, the package id and the shown price.
        coinAdapter?.setOnItemClickListener { _, _, position ->
            currentPosition = position
            showCheckItemInfo()
        }
    }

    /**
     * If there is no item at currentPosition, itemModel is null, so money becomes "0.00" and
     * recreationBabyId becomes null. The confirm button then rejects the payment as no amount
     * chosen.
     */
    private fun showCheckItemInfo() {
        val itemModel: VipRechargeMoneyModel? = coinAdapter?.data?.safeGet(currentPosition)
        coinAdapter?.setCheckedPosition(currentPosition)
        rvCoin?.scrollToPosition(currentPosition)
        money = if (itemModel?.price == null) {
            "0.00"
        } else {
            (itemModel.price)
        }
        recreationBabyId = itemModel?.id
        money?.let { layoutPayMethod?.setAmount(it) }
        // With balance payment selected the label shows the amount including the fee. For example,
        // 50.00 at 2 percent shows 51.0. Otherwise it shows the raw package price.
        tvPayPrice?.text =
            DataUtils.formatNumber(if (checkPayType == 5) getRealPay().toString() else money)
    }

    private fun initViewListener() {
        btnCoinDetail?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            EntertainmentCoinCenterActivity.start(mContext)
        }

        // Fires when the user switches method; it stores the bound card for vipCoinPay and
        // refreshes the price label the same way showCheckItemInfo does.
        layoutPayMethod?.onCheckPayMethodListener = { payType: Int, bindInfo: BindBankCardInfoModel? ->
            this.checkBankCardInfo = bindInfo
            this.backCardId = bindInfo?.id
            this.checkPayType = payType
            tvPayPrice?.text =
                DataUtils.formatNumber(if (checkPayType == 5) getRealPay().toString() else money)
        }

        // Only gates the two payment entry points; the flag is not sent with any request.
        viewAgreement?.onIsAgreeAgreementListener = { agree ->
            this.agreeAgreement = agree
        }

        btnConfirmPay?.setOnClickListener {
            // Presses within 1000 ms of the last one are ignored, which prevents duplicate orders.
            if (DoubleCLickUtils.isFastDoubleClick(it, 1000)) return@setOnClickListener
            if (UserInfoUtil.isNotLogin()) {
                // When logged out, no order is attempted; a LoginEvent(false) is posted on the bus
                // instead.
                Bus.getInstance().sendEvent(LoginEvent(false))
            } else {
                val price = money ?: "0.00"
                // A payment proceeds only when the price is above 0 and at most 20000. For
                // example, 20000.00 passes and 20000.01 shows the limit toast.
                if (price.toDouble() > 0) {
                    if (price.toDouble() > 20000) {
                        ToastUtils.normal("超过支付限额")
                        return@setOnClickListener
                    }
                    when (checkPayType) {
                        1 -> {
                            payType = checkPayType
                            vipCoinPay()
                        }
                        2 -> {
                            payType = checkPayType
                            vipCoinPay()
                        }
                        5 -> {
                            payType = checkPayType
                            showBalancePayDialog()
                        }
                    }
                } else {
                    ToastUtils.normal("请选择支付金额")
                }
            }
        }
    }

    // 余额支付
    private fun payByBalance() {
        // Uses the last cached wallet result; if no wallet has loaded yet, nothing happens and the
        // dialog stays open.
        val data = mViewModel?.getWalletInfoResult?.value
        if (data != null) {
            val price = money ?: "0.00"
            // This check compares the balance with the package price alone, without the fee that
            // showBalancePayDialog added.
            if ((data.balance?.toDouble() ?: 0.0) < price.toDouble()) {
                ToastUtils.normal("余额不足")
                return
            }
            // payType is set before the request so the result observer takes the balance-success
            // branch.
            payType = 5
            vipBalancePay()
        }
    }

    companion object {
        private const val TAG = "请求-VipCenterNewCoinFragment=="

        @JvmStatic
        fun newInstance(): VipCenterNewCoinFragment {
            return VipCenterNewCoinFragment().apply {
                // The Bundle is empty; the fragment reads no arguments and loads everything from
                // the view model.
                arguments = Bundle()
            }
        }
    }

    /**
     * 获取实际支付金额
     */
    private fun getRealPay(): Double {
        //实际支付=充值金额+ (充值金额 * 手续费比例/100）
        return money!!.toDouble() + ((money!!.toDouble() * (mCommission?.toDouble() ?: 0.0) / 100))
    }
}
