/*
 * Shows three coin figures and four tappable areas, and every tap runs the same guard first. Each
 * click listener drops a fast repeated tap through DoubleCLickUtils. For a signed-out user it then
 * posts LoginEvent(false) on the Bus and stops. For a signed-in user, three of the areas open the
 * recharge screen or the coin centre. The figures change only when the owner calls
 * setCoinDetailInfo, which fills all three at once.
 */
package com.alralin.mvvm.ui.my.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.belretix.ylde.R
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.mvvm.model.response.WelfareCoinDetailModel
import com.alralin.mvvm.ui.my.activity.EntertainmentCoinCenterActivity
import com.alralin.mvvm.ui.vip_center.RechargeCoinActivity

/**
 * 福利中心娱乐币余额view
 */
class WelfareCenterBalanceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var rootView: View? = null
    private var layoutRechargeCoin: LinearLayout? = null
    private var layoutCoinCenter: LinearLayout? = null
    private var tvTotalCoin: TextView? = null
    private var tvTodayCoin: TextView? = null
    private var tvGiftCoin: TextView? = null
    private var tvExchange: TextView? = null

    var onClickFreezeDescListener: (() -> Unit)? = null

    init {
        // Inflated unattached and then added as a child of this LinearLayout on the next line.
        rootView = LayoutInflater.from(context)
            .inflate(R.layout.layout_welfare_center_balance_view, this, false)
        addView(rootView)
        initView(rootView)
        initListener()
    }

    private fun initView(rootView: View?) {
        // Each lookup is null-safe: an id missing from the layout leaves its field null, and every
        // later use of that field is skipped without error.
        layoutRechargeCoin = rootView?.findViewById(R.id.layout_recharge_coin)
        layoutCoinCenter = rootView?.findViewById(R.id.layout_coin_center)
        tvTotalCoin = rootView?.findViewById(R.id.tv_total_coin)
        tvTodayCoin = rootView?.findViewById(R.id.tv_today_coin)
        tvGiftCoin = rootView?.findViewById(R.id.tv_gift_coin)
        tvExchange = rootView?.findViewById(R.id.tv_exchange)
    }

    private fun initListener() {
        // The fast-click check runs before the login check, so a double tap neither opens two
        // screens nor sends two login events.
        layoutRechargeCoin?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            if (UserInfoUtil.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
                return@setOnClickListener
            }
            RechargeCoinActivity.start(context)
        }

        layoutCoinCenter?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            if (UserInfoUtil.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
                return@setOnClickListener
            }
            EntertainmentCoinCenterActivity.start(context)
        }
        // The gift figure leads to the same EntertainmentCoinCenterActivity as the coin-centre
        // block, behind the same two checks.
        tvGiftCoin?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            if (UserInfoUtil.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
                return@setOnClickListener
            }
            EntertainmentCoinCenterActivity.start(context)
        }
        tvExchange?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            if (UserInfoUtil.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
                return@setOnClickListener
            }

        }
    }

    /**
     * A null model shows zero in all three figures rather than keeping the old values. Both
     * branches pass the number through DataUtils.formatNumber and append >, so the empty case is
     * formatted the same way as real data.
     */
    fun setCoinDetailInfo(data: WelfareCoinDetailModel?) {
        if (data == null) {
            tvTotalCoin?.text = DataUtils.formatNumber("0") + ">"
            tvTodayCoin?.text = DataUtils.formatNumber("0") + ">"
            tvGiftCoin?.text = DataUtils.formatNumber("0") + ">"
        } else {
            // allYlb, todayYlb and rewardYlb fill the total, today and gift rows respectively.
            tvTotalCoin?.text = DataUtils.formatNumber(data.allYlb) + ">"
            tvTodayCoin?.text = DataUtils.formatNumber(data.todayYlb) + ">"
            tvGiftCoin?.text = DataUtils.formatNumber(data.rewardYlb) + ">"
        }
    }

}
