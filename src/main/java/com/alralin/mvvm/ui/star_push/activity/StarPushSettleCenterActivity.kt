/*
 * Shows the user's withdrawable balance and the settlement log, with buttons leading to the
 * withdrawal screen and the withdrawal history. Both data sets are requested in onResume, so they
 * reload every time the screen comes back to the front, including after a withdrawal. The two
 * view-model observers then fill in the balance text and the log list.
 */
package com.alralin.mvvm.ui.star_push.activity

import android.content.Context
import android.content.Intent
import android.text.SpannableString
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.TextUtil
import com.belretix.ylde.R
import com.alralin.mvvm.adapter.star_push.StarPushSettleLogAdapter
import com.alralin.mvvm.common.EmptyDataView
import com.alralin.mvvm.viewmodel.viewmodel.StarPushViewModel
import kotlin.jvm.JvmStatic

class StarPushSettleCenterActivity : BaseMvvmActivity<StarPushViewModel>() {
    private var logAdapter: StarPushSettleLogAdapter? = null
    /**
     * Holds the latest balance text, or null when the response has no starBalance, and is passed
     * to DataUtils.formatNumber.
     */
    private var balance: String? = ""
    private var pageNum = 1
    override fun initView() {
        setTitle("提现")
        initLogRecycle()
        initViewListener()
    }

    private fun getStarPushIncomeData() {
        mViewModel?.getStarPushIncomeData()
    }

    private fun getSettleLog() {
        mViewModel?.settleLog()
    }

    private fun initLogRecycle() {
        val manager = LinearLayoutManager(mContext)
        logAdapter = StarPushSettleLogAdapter(null)
        findViewById<RecyclerView>(R.id.rv_settle)?.layoutManager = manager
        findViewById<RecyclerView>(R.id.rv_settle)?.adapter = logAdapter
    }

    private fun initViewListener() {
        findViewById<TextView>(R.id.tv_withdraw)?.setOnClickListener {
            // Rapid repeat taps are dropped so that only one withdrawal screen is opened.
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            StarPushWithdrawActivity.start(mContext)
        }
        findViewById<TextView>(R.id.tv_withdraw_log)?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            StarPushWithdrawLogActivity.start(mContext)
        }
    }

    /**
     * Left empty because loading happens in onResume, which also runs on first display.
     */
    override fun initData() {

    }

    override fun onResume() {
        super.onResume()
        getStarPushIncomeData()
        getSettleLog()
    }

    override fun initObserver() {
        mViewModel?.getStarPushIncomeDataResult?.observe(this) {
            balance = it?.starBalance?.toString()
            // The ￥ sign is placed in front of the formatted balance, and the arguments 12, 0 and
            // 1 are passed so that TextUtil.changeTextSize restyles the span from index 0 to 1,
            // which covers just that sign.
            val priceStr: SpannableString =
                TextUtil.changeTextSize(
                    "￥" + DataUtils.formatNumber(balance), 12, 0, 1
                )
            findViewById<TextView>(R.id.tv_balance)?.text = priceStr
        }

        mViewModel?.getStarSettleLogResult?.observe(this) {
            // The log is replaced as a whole on each result, with no paging.
            logAdapter?.setList(it)
            val count = logAdapter?.data?.size ?: 0
            // The withdrawal-log placeholder is attached only when the returned log holds no
            // entries.
            if (count < 1) {
                val emptyView = EmptyDataView(mContext)
                emptyView.setEmptyType(EmptyDataView.withdrawLog)
                logAdapter?.setEmptyView(emptyView)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_star_push_settle_center
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val starter =
                Intent(context, StarPushSettleCenterActivity::class.java)
            context.startActivity(starter)
        }
    }

}
