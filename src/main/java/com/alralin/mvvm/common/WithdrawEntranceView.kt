/*
 * Shows a balance card that inflates its own layout, sends taps on its buttons and rows to
 * withdrawal, invite and reward-log screens, and displays amounts passed in through
 * setWithdrawInfo. The init block inflates the layout, looks up the child views and then wires the
 * listeners, so the views exist before any listener is attached. Every navigation tap first checks
 * the login state. When the user is not logged in, the tap posts a login event on the bus and
 * opens nothing. The freeze-description tap is handed to the host through a callback.
 */
package com.alralin.mvvm.common

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.DataUtils
import com.belretix.ylde.R
import com.alralin.app.MyApplication
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.contants.H5Contants
import com.alralin.mvvm.model.response.InviteWithdrawInfoModel
import com.alralin.mvvm.ui.withdraw.BalanceWithdrawActivity2
import com.alralin.mvvm.ui.withdraw.RewardLogActivity
import com.alralin.webview.WebActivity

class WithdrawEntranceView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {
    /**
     * Set by the host to react to a tap on the freeze description; while it is null, that tap does
     * nothing.
     */
    var onClickFreezeDescListener: (() -> Unit)? = null

    /**
     * Holds the inflated content; the child fields below are found inside it and stay null for any
     * id the layout lacks.
     */
    private var rootView: View? = null
    private var tvBalance: TextView? = null
    private var tvWithdraw: TextView? = null
    private var tvInvite: TextView? = null
    private var tvTodayBalance: TextView? = null
    private var tvStarFreezeBalance: TextView? = null
    private var tvTotalBalance: TextView? = null
    private var tvStarFreezeDesc: TextView? = null
    private var llTodayBalance: LinearLayout? = null
    private var llStarFreezeBalance: LinearLayout? = null
    private var llTotalBalance: LinearLayout? = null
    private var clBalance: ConstraintLayout? = null


    init {
        val inflater = LayoutInflater.from(context)
        // Inflated with attachToRoot false and then added by hand, so the whole layout becomes one
        // child of this LinearLayout.
        rootView = inflater.inflate(R.layout.layout_withdraw_entrance_view, this, false)
        addView(rootView)
        // Must run before initListener, because the listeners are attached through the fields this
        // call fills.
        initView(rootView)
        initListener()
    }

    private fun initView(view: View?) {
        tvBalance = view?.findViewById(R.id.tv_money)
        tvWithdraw = view?.findViewById(R.id.tv_withdraw)
        tvInvite = view?.findViewById(R.id.tv_invite)
        tvTodayBalance = view?.findViewById(R.id.tv_today_balance)
        tvStarFreezeBalance = view?.findViewById(R.id.tv_starFreeze_balance)
        tvTotalBalance = view?.findViewById(R.id.tv_total_balance)
        tvStarFreezeDesc = view?.findViewById(R.id.tv_starFreeze_desc)
        llTodayBalance = view?.findViewById(R.id.ll_toady_balance)
        llStarFreezeBalance = view?.findViewById(R.id.ll_starFreeze_balance)
        llTotalBalance = view?.findViewById(R.id.ll_total_balance)
        clBalance = view?.findViewById(R.id.cl_balance)
    }


    //初始化监听事件
    private fun initListener() {
        // Setting an empty listener makes the area clickable, so a tap on it is consumed and does
        // nothing.
        clBalance?.setOnClickListener { }

        //去提现
        tvWithdraw?.setOnClickListener {
            // This is the same gate the other navigation taps use: when not logged in, it posts
            // LoginEvent(false) instead of opening a screen.
            if (MyApplication.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
            } else {
                BalanceWithdrawActivity2.start(context)
            }
        }

        //邀请好友
        tvInvite?.setOnClickListener {
            if (MyApplication.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
            } else {
                // The page address is the invite base URL with the session id appended directly,
                // followed by fixed query parameters, and it is passed to WebActivity under the
                // key "data".
                val intent1 = Intent(context, WebActivity::class.java)
                intent1.putExtra(
                    "data",
                    H5Contants.URL_INVITE_FRIENDS + UserInfoUtil.getSessionId() + "&agentCode=&isFromApp=true"
                )
                context.startActivity(intent1)
            }

        }

        //今日明细
        llTodayBalance?.setOnClickListener {
            if (MyApplication.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
            } else {
                // The today, frozen and total rows all open this same reward log screen.
                RewardLogActivity.start(context)
            }
        }

        //冻结余额
        llStarFreezeBalance?.setOnClickListener {
            if (MyApplication.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
            } else {
                RewardLogActivity.start(context)
            }
        }

        //冻结说明
        tvStarFreezeDesc?.setOnClickListener {
            // Unlike the other taps, this one has no login check.
            onClickFreezeDescListener?.invoke()
        }

        //累计收益
        llTotalBalance?.setOnClickListener {
            if (MyApplication.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
            } else {
                RewardLogActivity.start(context)
            }
        }
    }

    /**
     * Fills the four amount views; a null model shows zero in each one rather than leaving the
     * previous values in place.
     */
    fun setWithdrawInfo(data: InviteWithdrawInfoModel?) {
        if (data == null) {
            tvBalance?.text = DataUtils.formatNumber(0.0)
            // The three row labels add 元> after the formatted number, so if formatNumber gives
            // 0.00 the row reads 0.00元>, while the main balance shows only the number.
            tvTodayBalance?.text = "${DataUtils.formatNumber(0.0)}元>"
            tvStarFreezeBalance?.text = "${DataUtils.formatNumber(0.0)}元>"
            tvTotalBalance?.text = "${DataUtils.formatNumber(0.0)}元>"
        } else {
            // The balance is shown bare, and the three reward amounts feed the tappable row
            // labels.
            tvBalance?.text = DataUtils.formatNumber(data.balance)
            tvTodayBalance?.text = "${DataUtils.formatNumber(data.todayReword)}元>"
            tvStarFreezeBalance?.text = "${DataUtils.formatNumber(data.freezeReword)}元>"
            tvTotalBalance?.text = "${DataUtils.formatNumber(data.totalReword)}元>"

        }
    }
}
