/*
 * Shows a three-column grid of coin packages, the user's coin, balance and points, and a pay
 * button that buys the selected package. onResume loads wallet and commission data when logged in,
 * and loads the package list when the adapter is empty; the LiveData observers in initObserver
 * then fill the views. Tapping a package calls showCheckItemInfo, which keeps currentPosition,
 * money and recreationBabyId in step. Paying is a chain: the confirm click requests pay types,
 * their result opens PayDialog, the dialog's buy callback sends coinNewPay, and newCoinPayResult
 * branches on the payType remembered from that callback.
 */
package com.alralin.mvvm.ui.vip_center

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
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
import com.alralin.mvvm.dialog.my.PayDialog
import com.alralin.mvvm.model.request.EventTrackingAddReq
import com.alralin.mvvm.model.request.PayTypeReq
import com.alralin.mvvm.model.request.VipCoinPayReq
import com.alralin.mvvm.model.response.BindBankCardInfoModel
import com.alralin.mvvm.model.response.MyWalletInfoModel
import com.alralin.mvvm.model.response.NewTycoonBuyPayResultModel
import com.alralin.mvvm.model.response.PayMode
import com.alralin.mvvm.model.response.PayTypeInfoModel
import com.alralin.mvvm.model.response.VipRechargeMoneyModel
import com.alralin.mvvm.ui.my.activity.EntertainmentCoinCenterActivity
import com.alralin.mvvm.ui.my.points.PointsDetailActivity
import com.alralin.mvvm.ui.my.setting.InviterActivity
import com.alralin.mvvm.ui.my.view.BindAgreementView
import com.alralin.mvvm.ui.my.withdraw.NewWithdrawActivity
import com.alralin.mvvm.viewmodel.viewmodel.VipCenterViewModel
import com.alralin.view.GridSpacingItemDecoration
import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * 充值金币页面
 */
class RechargeCoinCenterFragment : RefreshMvvmFragment<VipCenterViewModel>() {

    private var rvCoin: RecyclerView? = null
    private var tvCoin: TextView? = null
    private var tvBalance: TextView? = null
    private var tvPoints: TextView? = null
    private var layoutCoin: RelativeLayout? = null
    private var layoutBalance: RelativeLayout? = null
    private var layoutPoints: RelativeLayout? = null
    private var tvPayPrice: TextView? = null
    /**
     * Updated only by the agreement view's listener and passed into PayMode; this fragment does
     * not block payment on it.
     */
    private var agreeAgreement = false
    /**
     * money and recreationBabyId are written only by showCheckItemInfo, so they always describe
     * the item at currentPosition after the last list or click update.
     */
    private var money: String? = null
    private var recreationBabyId: String? = null

    private var coinAdapter: EntrainmentCoinAdapter? = null
    /**
     * Index into the adapter data; refreshData resets it to 0, so the first package is selected
     * after each reload.
     */
    private var currentPosition = 0
    /**
     * Stored in the dialog's buy callback before the request is sent, so the newCoinPayResult
     * observer can tell a balance payment (5) from an external one.
     */
    private var payType: Int? = 1
    private var checkPayType = 1
    private var viewAgreement: BindAgreementView? = null
    private var btnConfirmPay: LinearLayout? = null
    private var mCommission: String? = null
    private var checkBankCardInfo: BindBankCardInfoModel? = null
    private var tvRechargeDesc: TextView? = null
    private var mBalance: String? = "0.00"
    private var balanceBuyDialog: BalanceBuyDialog? = null
    private var conVipRecharge: ConstraintLayout? = null
    private var backCardId: String? = null


    /**
     * initDataView must run before initRecycleView and initViewListener, because those use the
     * found views through safe calls and would silently do nothing on null views.
     */
    override fun initView(mRootView: View?) {
        Bus.getInstance().addListener(function)
        initDataView(mRootView)
        initRecycleView()
        initViewListener()
        eventAdd()
    }

    private fun initDataView(mRootView: View?) {
        rvCoin = mRootView?.findViewById(R.id.rv_coin)
        tvCoin = mRootView?.findViewById(R.id.tv_coin)
        tvBalance = mRootView?.findViewById(R.id.tv_balance)
        tvPoints = mRootView?.findViewById(R.id.tv_points)
        layoutCoin = mRootView?.findViewById(R.id.layout_coin)
        layoutBalance = mRootView?.findViewById(R.id.layout_balance)
        layoutPoints = mRootView?.findViewById(R.id.layout_points)
        btnConfirmPay = mRootView?.findViewById(R.id.btn_confirm)
        tvPayPrice = mRootView?.findViewById(R.id.tv_pay_price)
        viewAgreement = mRootView?.findViewById(R.id.view_agreement)
        tvRechargeDesc = mRootView?.findViewById(R.id.tv_recharge_desc)
        conVipRecharge = mRootView?.findViewById(R.id.con_vip_recharge)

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
     * Identical to vipBalancePay: both stamp the selected package id on the request and send the
     * same coinNewPay call; only the caller's branch differs.
     */
    private fun vipCoinPay(vipCoinPayReq: VipCoinPayReq) {
        vipCoinPayReq.recreationBabyId = recreationBabyId
        mViewModel?.coinNewPay(vipCoinPayReq)
    }


    private fun vipBalancePay(vipCoinPayReq: VipCoinPayReq) {
        vipCoinPayReq.recreationBabyId = recreationBabyId
        mViewModel?.coinNewPay(vipCoinPayReq)
    }

    private fun eventAdd() {
        val eventTrackingAddReq = EventTrackingAddReq(7, "进入充值金币页面")
        mViewModel?.eventTrackingAdd(eventTrackingAddReq)
    }

    private fun initRecycleView() {
        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = RecyclerView.HORIZONTAL
        // The grid with three columns is what rvCoin actually uses.
        val rvLayoutManager = GridLayoutManager(mContext, 3)
        coinAdapter = EntrainmentCoinAdapter(null)
        rvCoin?.layoutManager = rvLayoutManager
        rvCoin?.addItemDecoration(GridSpacingItemDecoration(3, 20, false))
        rvCoin?.adapter = coinAdapter
        // The click only records the position; showCheckItemInfo then moves the checked mark and
        // recomputes price and id.
        coinAdapter?.setOnItemClickListener { _, _, position ->
            currentPosition = position
            showCheckItemInfo()
        }
    }

    private fun showCheckItemInfo() {
        // When no item exists at the position, for example an empty list with currentPosition 0,
        // data is null, so money falls back to "0.00" and recreationBabyId becomes null.
        val data = coinAdapter?.data?.safeGet(currentPosition)
        coinAdapter?.setCheckedPosition(currentPosition)
        rvCoin?.scrollToPosition(currentPosition)
        money = data?.price ?: "0.00"
        recreationBabyId = data?.id
    }


    private fun initViewListener() {
        layoutCoin?.setOnClickListener {
            if (!DoubleCLickUtils.isFastDoubleClick(it)) {
                EntertainmentCoinCenterActivity.start(mContext)
            }
        }
        layoutBalance?.setOnClickListener {
            if (!DoubleCLickUtils.isFastDoubleClick(it)) {
                NewWithdrawActivity.start(mContext)
            }
        }
        layoutPoints?.setOnClickListener {
            if (!DoubleCLickUtils.isFastDoubleClick(it)) {
                PointsDetailActivity.start(mContext)
            }
        }

        viewAgreement?.onIsAgreeAgreementListener = {
            agreeAgreement = it
        }

        // A 1000 ms window filters repeat taps; a logged-out user gets a LoginEvent instead, and
        // the pay dialog opens only later, when getPayTypeListResult delivers.
        btnConfirmPay?.setOnClickListener {
            if (!DoubleCLickUtils.isFastDoubleClick(it, 1000))
                if (UserInfoUtil.isNotLogin()) {
                    Bus.getInstance().sendEvent(LoginEvent(false))
                } else {
                    getPayTypeList()
                }
        }

        conVipRecharge?.setOnClickListener {
            if (!DoubleCLickUtils.isFastDoubleClick(it, 1000))
                if (UserInfoUtil.isNotLogin()) {
                    Bus.getInstance().sendEvent(LoginEvent(false))
                } else {
                    RechargeVipActivity.start(mContext)
                }
        }
    }



    /**
     * Builds the dialog from the currently selected item, so a package with coin 100 is labelled
     * "100金币" alongside the price passed in as money.
     */
    private fun showPayDialog(money: String?, payTypeList: MutableList<PayTypeInfoModel>) {
        val data = coinAdapter?.data?.safeGet(currentPosition)
        val mPayMode =
            PayMode(
                agreeAgreement,
                money,
                data?.coin + "金币",
                PayDialog.PayScene.BUY_COIN,
                payTypeList
            )
        val dialog = PayDialog.newInstance(mPayMode)
        // showNow adds the dialog synchronously; the buy listener is attached right after, before
        // any user tap can reach it.
        dialog.showNow(parentFragmentManager, "")
        dialog.setOnBuyListener {
            payType = it?.payType
            // pay type 5 is the balance payment
            if (it != null && it.payType == 5) {
                vipBalancePay(it)
            }
            else it?.let { it1 -> vipCoinPay(it1) }


        }

    }

    /**
     * finishRefresh runs right away, without waiting for the package list request to return.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        refreshData()
        finishRefresh()
    }





    /**
     * Only the package list is reloaded here; wallet and commission data are refreshed in
     * onResume.
     */
    private fun refreshData() {
        currentPosition = 0
        getConfigList()
    }

    override fun getChildViewLayoutId(): Int {
        return R.layout.fragment_vip_center_new_coin
    }

    override fun initObserver() {
        mViewModel?.run {
            getCoinConfigListResult.observe(this@RechargeCoinCenterFragment) {
                // Re-applying the selection after setList keeps money and recreationBabyId valid
                // for the new data at currentPosition.
                coinAdapter?.setList(it)
                showCheckItemInfo()
            }
            getWalletInfoResult.observe(this@RechargeCoinCenterFragment) {
                // mBalance keeps the balance figure from the wallet response in addition to what
                // the views show.
                mBalance = it.getBalance_2()
                tvCoin?.text = DataUtils.formatNumber(it.coin).toString()
                tvBalance?.text = it.getAllBalance()
                tvPoints?.text = it.getPoints_2().toString()
            }
            newCoinPayResult.observe(this@RechargeCoinCenterFragment) {
                // For non-balance payments an empty orderNo opens InviterActivity, payUrlType 1
                // opens the pay URL in a browser, and any other type shows an unsupported toast; a
                // balance payment shows success, closes balanceBuyDialog and reloads the wallet.
                hideLoadingDialog()
                if (payType != 5) {
                    if (it?.orderNo.isNullOrEmpty()){
                        InviterActivity.start(mContext)
                    }else{
                        // pay url type 1 is opened in the browser
                        when (it.payUrlType) {
                            1 -> OpenAppUtil.openAppByBrowser(it?.payUrl, requireActivity())
                            else -> ToastUtils.normal("暂不支持，请选择其他的支付方式")
                        }
                    }

                } else {
                    ToastUtils.normal("充值成功")
                    balanceBuyDialog?.dismiss()
                    getWalletInfo()
                }
            }
            serviceChargeResult.observe(this@RechargeCoinCenterFragment) {
                // The commission is inserted into the fourth tip line, so a value of "5" reads
                // "平台收取5% 手续费".
                mCommission = it
                tvRechargeDesc?.text = "提示 :" + "\n" +
                        "1、金币仅限应用内使用，充值成功不可退款、提现或转赠。" + "\n" +
                        "2、如支付过程中当前使用的支付无法支付，可更新支付方式重试。" + "\n" +
                        "3、支付完成实时到账，若有延迟到账请向客服反馈处理。" + "\n" +
                        "4、使用余额兑换金币，平台收取" + mCommission + "% 手续费。" + "\n"
            }

            getPayTypeListResult.observe(this@RechargeCoinCenterFragment) { payTypeList ->
                if (payTypeList.isNotEmpty()) {
                    showPayDialog(money,payTypeList.toMutableList())
                } else {
                    ToastUtils.normal("当前没有可用支付方式。")
                }
            }


        }
    }



    override fun onResume() {
        super.onResume()
        // Wallet and commission need a session, so they are skipped when logged out.
        if (UserInfoUtil.isLogin()) {
            getWalletInfo()
            getServiceCharge()
        }
        // The elvis binds tighter than the comparison, so a null adapter or empty data counts as 0
        // and triggers a load, while existing data keeps the user's selection on resume.
        if(coinAdapter?.data?.size ?: 0 < 1){
            refreshData()
        }
    }

    /**
     * The listener has no body; it is added in initView and removed in onDestroy, so each
     * registration is paired with its removal.
     */
    private val function = IBusListener {

    }

    override fun onDestroy() {
        super.onDestroy()
        Bus.getInstance().removeListener(function)
    }




    private fun getPayTypeList() {
        val payTypeReq = PayTypeReq()
        // The BUY_COIN scene type is what the server filters pay methods by, matching the scene
        // passed to PayDialog.
        payTypeReq.payScene = PayDialog.PayScene.BUY_COIN.type
        mViewModel?.getPayTypeList(payTypeReq)
    }

    companion object {
        private const val TAG = "请求-VipCenterNewCoinFragment=="

        @JvmStatic
        fun newInstance(): RechargeCoinCenterFragment {
            val args = Bundle()
            val fragment = RechargeCoinCenterFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
