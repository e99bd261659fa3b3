/*
 * Shows the wallet summary. The view inflates its layout into itself and sends taps on the
 * withdraw button and on the coin, perk and bank card rows to their screens. setWithdrawInfo
 * writes the formatted amounts and counts into the text views. Every click handler first drops
 * fast repeat taps through DoubleCLickUtils. Only withdrawal checks login: a logged-out user gets
 * a LoginEvent on the Bus instead of the withdraw centre, while the other rows open their screens
 * directly.
 */
package com.alralin.mvvm.ui.my.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.belretix.ylde.R
import com.alralin.app.MyApplication
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.mvvm.model.response.MyWalletInfoModel
import com.alralin.mvvm.ui.my.activity.BankCardListActivity
import com.alralin.mvvm.ui.my.activity.PlayletPerkActivity
import com.alralin.mvvm.ui.my.withdraw.WithdrawCenterActivity
import com.alralin.mvvm.ui.vip_center.RechargeCoinActivity

class MyBalanceWithdrawView@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private var rootView: View? = null
    private var realNameStatus: Int? = -1

    private var tvBalance: TextView? = null
    private var tvWithdraw: TextView? = null
    private var tvCoinBalance: TextView? = null
    private var tvStarFreezeBalance: TextView? = null
    private var tvPlayletPerk: TextView? = null
    private var tvBankNum: TextView? = null

    private var llStarFreezeBalance: LinearLayout? = null
    private var llCoinBalance: LinearLayout? = null
    private var llPlayletPerk: LinearLayout? = null
    private var llBankNum: LinearLayout? = null

    /**
     * initView has to run before initListener, because listeners are attached through safe calls
     * and any view not yet looked up would get no listener.
     */
    init {
        rootView =
            LayoutInflater.from(context).inflate(R.layout.layout_my_wallet_balance_view, this, false)
        addView(rootView)
        initView(rootView)
        initListener()
    }

    var onOcrListener: (() -> Unit)? = null

    private fun initView(rootView: View?) {
        tvBalance = rootView?.findViewById(R.id.tv_balance)
        tvWithdraw = rootView?.findViewById(R.id.tv_withdraw)
        tvStarFreezeBalance = rootView?.findViewById(R.id.tv_starFreeze_balance)
        tvCoinBalance = rootView?.findViewById(R.id.tv_coin_balance)
        tvPlayletPerk = rootView?.findViewById(R.id.tv_playlet_perk)
        tvBankNum = rootView?.findViewById(R.id.tv_bank_num)
        llStarFreezeBalance = rootView?.findViewById(R.id.ll_starFreeze_balance)
        llCoinBalance = rootView?.findViewById(R.id.ll_coin_balance)
        llPlayletPerk = rootView?.findViewById(R.id.ll_playlet_perk)
        llBankNum = rootView?.findViewById(R.id.ll_bank_card)

    }

    private fun initListener() {
        tvWithdraw?.setOnClickListener {
            // A tap that DoubleCLickUtils reports as a fast repeat ends the handler here, before
            // any login check or navigation.
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            // A logged-out user gets LoginEvent(false) posted on the Bus, and no screen opens from
            // this tap.
            if (MyApplication.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
            } else {
                WithdrawCenterActivity.start(context);
            }
        }
        llCoinBalance?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            RechargeCoinActivity.start(context)
        }
        llPlayletPerk?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            PlayletPerkActivity.start(context)
        }
        llBankNum?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            BankCardListActivity.start(context)
        }
    }

    /**
     * Stores the status exactly as given, replacing the initial -1; a null argument is stored as
     * null.
     */
    fun setOcrStatus(status: Int?) {
        this.realNameStatus = status
    }

    fun setWithdrawInfo(data: MyWalletInfoModel?) {
        tvBalance?.text = DataUtils.formatNumber(data?.balance?.toDouble())
        tvStarFreezeBalance?.text = DataUtils.formatNumber(data?.freezeMoney?.toDouble())
        tvCoinBalance?.text = DataUtils.formatNumber(data?.coin)
        // The perk count and the bank card count are shown verbatim without formatting, and a null
        // value leaves the TextView empty.
        tvPlayletPerk?.text = data?.playletNum
        tvBankNum?.text = data?.backCount
    }

}
