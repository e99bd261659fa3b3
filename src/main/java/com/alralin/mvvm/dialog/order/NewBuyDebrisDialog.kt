/*
 * Bottom sheet for choosing how many pieces of a sell order to buy, showing the total cost and
 * submitting the purchase through HomeViewModel. newInstance packs the order and balance into
 * arguments, onCreate reads them back, and initView binds the views and renders them. The plus and
 * minus buttons change currentNum and re-render. Confirm sends a login event when logged out and
 * otherwise requests the purchase. initObserver reacts to the result string and closes the dialog.
 */
package com.alralin.mvvm.dialog.order

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.calrolix.lib_core.base.dialog.BaseMvvmBottomSheetDialog
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.ToastUtils
import com.belretix.ylde.R
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.mvvm.model.request.DebrisOrderInfoReq
import com.alralin.mvvm.model.response.SellOrderInfoModel
import com.alralin.mvvm.ui.order.crocodile.NewCroDebrisSellSusActivity
import com.alralin.mvvm.ui.vip_center.RechargeCoinActivity
import com.alralin.mvvm.viewmodel.viewmodel.HomeViewModel

class NewBuyDebrisDialog : BaseMvvmBottomSheetDialog<HomeViewModel>() {

    /**
     * Invoked only for a result containing "success_code", before the success screen opens.
     */
    var onBuySuccessListener: (() -> Unit)? = null

    private var sellOrderInfo: SellOrderInfoModel? = null

    /**
     * Falls back to "0" when the arguments carry no balance.
     */
    private var mBalance: String? = "0"


    //ui
    private var tvNum: TextView? = null
    private var tvContent: TextView? = null
    private var tvGoldBalance: TextView? = null
    private var tvGoldName: TextView? = null
    private var tvGoldCountPrice: TextView? = null
    private var tvConfirm: TextView? = null
    private var linAdd: LinearLayout? = null
    private var linSub: LinearLayout? = null
    /**
     * Selected piece count, kept between 1 and maxBuyNum by add and sub.
     */
    private var currentNum = 1
    private var maxBuyNum = 1   //最大购买碎片数量
    private var oneMbNum = 0    //一片碎片对应的魔币
    /**
     * Unit price times count, e.g. unitPrice 5 and currentNum 3 give 15.
     */
    private var totalMbNum = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Keys must match the ones written in newInstance.
            sellOrderInfo = it.getSerializable("sellOrderInfo") as SellOrderInfoModel?
            mBalance = it.getString("balance")?:"0"
        }
    }

    override fun getHeight(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    override fun getLayoutId(): Int = R.layout.dialog_new_buy_debris


    override fun initView(view: View) {
        setLayoutBgTransparent()
        initViewById(view)
        // Renders once the views are bound; calls made before binding update nothing because every
        // view reference is null-safe.
        setContent()
    }

    override fun initData() {

    }


    private fun initViewById(view: View) {
        tvNum = view.findViewById(R.id.tv_num)
        tvContent = view.findViewById(R.id.tv_content)
        tvGoldBalance = view.findViewById(R.id.tv_gold_balance)
        tvGoldName = view.findViewById(R.id.tv_gold_name)
        tvGoldCountPrice = view.findViewById(R.id.tv_gold_count_price)
        tvConfirm = view.findViewById(R.id.tv_confirm)
        linAdd = view.findViewById(R.id.lin_add)
        linSub = view.findViewById(R.id.lin_sub)

    }

    override fun initAction() {
        linAdd?.setOnClickListener {
            // Uses a 200 ms guard, while confirm uses the default overload of the same check.
            if (DoubleCLickUtils.isFastDoubleClick(it, 200)) return@setOnClickListener
            add()
        }

        linSub?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it, 200)) return@setOnClickListener
            sub()
        }

        tvConfirm?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            // When logged out, only the event is sent and no purchase request is made.
            if (UserInfoUtil.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
            } else {
                buyDeBris()
            }

        }
    }

    private fun buyDeBris() {
        // The request carries the order id (null if no order was passed) and the current count.
        mViewModel?.orderDebrisBuy(DebrisOrderInfoReq().apply {
            id = sellOrderInfo?.id
            num = currentNum
        })
    }


    private fun add() {
        // maxBuyNum comes from the order's num, or 1 with no order, so without an order the count
        // cannot rise above 1.
        if (currentNum >= maxBuyNum) {
            ToastUtils.normal("最多购买${maxBuyNum}份")
            return
        }
        currentNum++
        totalMbNum = oneMbNum * currentNum
        setContent()
    }


    private fun sub() {
        // currentNum is 1 at this point, so the message reports the minimum of 1.
        if (currentNum <= 1) {
            ToastUtils.normal("最少购买${currentNum}份")
            return
        }
        currentNum--
        totalMbNum = oneMbNum * currentNum
        setContent()
    }


    @SuppressLint("SetTextI18n")
    private fun setContent() {
        // All three values are recomputed from the order on every call rather than carried over
        // from earlier changes.
        maxBuyNum = sellOrderInfo?.num ?: 1
        oneMbNum = sellOrderInfo?.unitPrice ?: 0
        totalMbNum = oneMbNum * currentNum
        tvGoldBalance?.text = mBalance
        tvGoldName?.text = sellOrderInfo?.playletName.toString()
        tvGoldCountPrice?.text = oneMbNum.toString()
        tvContent?.text = "总计金币:${totalMbNum}金币"
        tvNum?.text = currentNum.toString()

    }


    override fun initObserver() {
        mViewModel?.orderDebrisBuyResult?.observe(this) {
            it?.let {
                when {
                    // Branches are checked in order: success marker first, then the
                    // insufficient-balance message, and otherwise the raw message is shown.
                    it.contains("success_code") -> {
                        // Lowers the remaining maximum by the quantity just bought.
                        maxBuyNum -= currentNum
                        onBuySuccessListener?.invoke()
                        NewCroDebrisSellSusActivity.start(mContext, sellOrderInfo,currentNum)

                    }

                    it.contains("余额不足") -> {
                        ToastUtils.normal(it)
                        RechargeCoinActivity.start(mContext)
                    }

                    else -> {
                        ToastUtils.normal(it)
                    }
                }
                // Runs for every non-null result, so failures close the dialog too.
                dismissAllowingStateLoss()
            }
        }
    }


    companion object {
        @JvmStatic
        fun newInstance(sellOrderInfoModel: SellOrderInfoModel?, balance: String?): NewBuyDebrisDialog {
            val fragment = NewBuyDebrisDialog()
            val args = Bundle()
            args.putSerializable("sellOrderInfo", sellOrderInfoModel)
            args.putString("balance", balance)
            fragment.arguments = args
            return fragment
        }
    }

}
