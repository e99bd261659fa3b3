/*
 * Lists entertainment cards in a horizontal list, shows the selected card's subsidy and price, and
 * buys the card with coins when the balance covers the price. Data flows through
 * VipCenterViewModel. onResume requests the wallet balance when the user is logged in, and the
 * card list when the adapter is empty. The observers in initObserver then store the balance, fill
 * the adapter and select currentPosition. Selection state is spread across currentPosition,
 * cardModel and the adapter's checked position, which showCheckItemInfo keeps in step. The confirm
 * button leads to login, a purchase or an insufficient-coins dialog, and a successful purchase
 * triggers a fresh balance request.
 */
package com.alralin.mvvm.ui.vip_center

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calrolix.lib_core.base.fragment.refresh.RefreshMvvmFragment
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.ToastUtils
import com.belretix.ylde.R
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.IBusListener
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.mvvm.adapter.home.EntrainmentCardAdapter
import com.alralin.mvvm.dialog.home.EntrainmentCoinInsufficientDialog
import com.alralin.mvvm.model.request.VipCardAndVideoBuyReq
import com.alralin.mvvm.model.response.VipEntertainmentCardModel
import com.alralin.mvvm.viewmodel.viewmodel.VipCenterViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout

class VipCenterEntertainmentCardFragment : RefreshMvvmFragment<VipCenterViewModel>() {

    /**
     * Holds the last balance from the wallet observer. It stays 0.0 until that result arrives, so
     * until then the confirm check refuses any positive price.
     */
    private var coinBalance: Double = 0.0
    private var currentPosition: Int = 0
    private var cardAdapter: EntrainmentCardAdapter? = null
    private var cardModel: VipEntertainmentCardModel? = null
    private var rvCard: RecyclerView? = null
    private var btnConfirm: LinearLayout? = null
    private var viewBottom: View? = null
    /**
     * True by default, and true from newInstance when no flag is given; only an explicit false
     * shows the bottom spacer.
     */
    private var isVipCenter: Boolean? = true

    private var tvPrivilege: TextView? = null
    private var tvPayPrice: TextView? = null

    private var coinNumber: String? = null
    private var tvName: TextView? = null
    private var cardRecreationId: String? = null

    companion object {
        private const val TAG = "请求-VipCenterEntertainmentCardFragment=="

        @JvmStatic
        fun newInstance(isVipCenter: Boolean? = true) = VipCenterEntertainmentCardFragment().apply {
            arguments = Bundle().apply {
                putBoolean("isVipCenter", isVipCenter ?: true)
            }
        }
    }

    /**
     * Registered with Bus in initView and removed in onDestroy; its body ignores every event.
     */
    private val function: IBusListener = IBusListener {

    }

    override fun initView(mRootView: View?) {

        Bus.getInstance().addListener(function)
        // Bundle.getBoolean returns false for a missing key, so a fragment given arguments without
        // this key is treated as outside the VIP centre.
        isVipCenter = arguments?.getBoolean("isVipCenter")
        initDataView(mRootView);
        initViewListener();
        initRecycle();
    }

    private fun initDataView(mRootView: View?) {
        rvCard = mRootView?.findViewById(R.id.rv_card);
        btnConfirm = mRootView?.findViewById(R.id.btn_confirm);
        viewBottom = mRootView?.findViewById(R.id.view_bottom);
        tvPrivilege = mRootView?.findViewById(R.id.tv_privilege);
        tvPayPrice = mRootView?.findViewById(R.id.tv_pay_price);
        if (isVipCenter == false) {
            viewBottom?.visibility = View.VISIBLE
        }
    }





    /**
     * 余额查询
     */
    private fun getWalletInfo() {
        mViewModel?.getMyWalletInfo();
    }


    private fun getCardConfigList() {
        mViewModel?.getEntertainmentCardList();
    }

    private fun buyCard() {
        var vipCardAndVideoBuyReq = VipCardAndVideoBuyReq()
        // Both fields come from the currently selected card, and they are sent as null if no card
        // has been selected yet.
        vipCardAndVideoBuyReq.cardRecreationId = cardModel?.id;
        vipCardAndVideoBuyReq.coinNumber = cardModel?.price;
        mViewModel?.entertainmentCardBuy(vipCardAndVideoBuyReq);
    }

    private fun initRecycle() {
        val linearLayoutManager = LinearLayoutManager(mContext);
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL;
        cardAdapter = EntrainmentCardAdapter(null);
        rvCard?.layoutManager = linearLayoutManager;
        rvCard?.adapter = cardAdapter;
        // A click only records the position; showCheckItemInfo then derives the card, the
        // highlight, the scroll and the price from it.
        cardAdapter?.setOnItemClickListener { _, _, position ->
            currentPosition = position;
            showCheckItemInfo();
        }
    }

    private fun showCheckItemInfo() {
        // Runs after each list load and each click, so the model, highlight, scroll position and
        // price texts all stay tied to currentPosition.
        cardModel = cardAdapter?.data?.safeGet(currentPosition);
        cardAdapter?.setCheckedPosition(currentPosition);
        rvCard?.scrollToPosition(currentPosition);
        setCardPrice()
    }

    private fun setCardPrice() {
        tvPrivilege?.text = "完成福利任务最高可累计补贴${DataUtils.formatNumber(cardModel?.subsidyCoid)}金币";
        tvPayPrice?.text = DataUtils.formatNumber(cardModel?.price);

    }

    private fun initViewListener() {
        btnConfirm?.setOnClickListener {
            // Fast repeated taps are dropped before any login or balance check runs.
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            if (UserInfoUtil.isNotLogin()){
                Bus.getInstance().sendEvent(LoginEvent(false))
            }else{
                // The price is formatted and then parsed back to a Double for the comparison. A
                // price of 30 against a balance of 29.5 opens the insufficient-coins dialog, while
                // 30 against 30 buys the card.
                if (java.lang.Double.parseDouble(DataUtils.formatNumber(cardModel?.price)) <= coinBalance){
                    buyCard();
                }else{
                    EntrainmentCoinInsufficientDialog.newInstance().showNow(parentFragmentManager, "")
                }
            }
        }

    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        // Resetting to 0 makes the reloaded list select its first card; finishRefresh runs right
        // away rather than when the result arrives.
        currentPosition = 0;
        getCardConfigList();
        finishRefresh()
    }

    override fun initObserver() {
        mViewModel?.apply {

            getWalletInfoResult.observe(this@VipCenterEntertainmentCardFragment) {
                // The balance is stored in the same format-then-parse form that the confirm check
                // uses for the price.
                coinBalance = java.lang.Double.parseDouble(DataUtils.formatNumber(it?.coin));
            }

            getEntertainmentCardListResult.observe(this@VipCenterEntertainmentCardFragment) {
                // Selecting right after setList keeps cardModel in step with the new data at
                // currentPosition.
                cardAdapter?.setList(it);
                showCheckItemInfo();
            }

            entertainmentCardBuyResult.observe(this@VipCenterEntertainmentCardFragment) {
                ToastUtils.normal("购买成功")
                // The result value is not inspected, so the toast shows for any emitted value. The
                // balance is then fetched again so the next purchase compares against the reduced
                // amount.
                getWalletInfo()
            }
        }
    }


    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The balance is refreshed on every resume while logged in, so a login or top-up made
        // elsewhere is picked up on return.
        if (UserInfoUtil.isLogin()){
            getWalletInfo();
        }
        var itemSize = cardAdapter?.data?.size ?: 0;
        // The card list is fetched here only while the adapter is empty; a non-empty list is
        // reloaded only through pull-to-refresh.
        if (itemSize < 1) {
            currentPosition = 0;
            getCardConfigList();
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Bus.getInstance().removeListener(function)
    }

    override fun getChildViewLayoutId(): Int = R.layout.fragment_vip_center_entertainment_card

}
