/*
 * Shows a paged list of log entries for the current user, with pull-to-refresh and load-more
 * around a RecyclerView. Every request goes through the view model's tradeLog with the current
 * pageNum, and results come back through honeyLogResult. The observer reads pageNum when the
 * result arrives, not when it was requested. It uses that value to replace the list on page 1 or
 * append to it otherwise, turns load-more on or off by whether the page had rows, and shows an
 * empty view when nothing is listed.
 */
package com.dalvoza.video.mvvm.ui

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalvoza.video.R
import com.dalvoza.video.base.activity.refresh.RefreshMvvmActivity
import com.dalvoza.video.mvvm.adapter.self.HoneyLogAdapter
import com.dalvoza.video.mvvm.common.EmptyDataView
import com.dalvoza.video.mvvm.model.HoneyLogReq
import com.dalvoza.video.mvvm.viewmodel.MhxqSdkViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout

class TradeLogActivity : RefreshMvvmActivity<MhxqSdkViewModel>() {

    /**
     * Created in initLogRecycle during initView, so it stays null until then and every use goes
     * through safe calls.
     */
    private var logAdapter: HoneyLogAdapter? = null
    private val rvLog: RecyclerView by lazy {
        findViewById(R.id.rv_log)
    }

    /**
     * The page index starts at 1. It is sent with each request and read again by the observer to
     * choose between replacing and appending.
     */
    private var pageNum: Int = 1

    override fun getChildViewLayoutId() = R.layout.activity_trade_log


    override fun initView() {
        title = "金币记录"
        initLogRecycle()
    }

    private fun initLogRecycle() {
        logAdapter = HoneyLogAdapter(null)
        val layoutManager = LinearLayoutManager(mContext)
        rvLog.layoutManager = layoutManager
        rvLog.adapter = logAdapter
    }


    private fun getTradeLog() {
        val req = HoneyLogReq()
        req.currencyCategory = 3
        req.pageNum = pageNum
        mViewModel?.tradeLog(req)
    }


    override fun initData() {

        getTradeLog()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        // The reset must come before the request, so the observer sees page 1 and replaces stale
        // rows instead of appending to them.
        pageNum = 1
        getTradeLog()
        // The refresh indicator stops as soon as the request is issued, not when its result
        // arrives.
        finishRefresh()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        super.onLoadMore(refreshLayout)
        // The counter goes up before requesting, so a list showing pages 1 to 2 asks for page 3.
        pageNum++
        getTradeLog()
        finishLoadMore()
    }

    override fun initObserver() {
        mViewModel?.honeyLogResult?.observe(this) {
            // A null result or missing page bean counts as zero rows.
            val rows = it?.mpUserHoneyDetailVOPageBean?.rows ?: arrayListOf()
            if (pageNum == 1) {
                logAdapter?.setList(rows)
            } else {
                logAdapter?.addData(rows)
            }

            // A page with no rows, for example page 4 when only 3 exist, turns load-more off. A
            // later refresh that returns rows turns it back on.
            if (rows.size > 0) {
                mRefreshLayout?.setEnableLoadMore(true)
            } else {
                mRefreshLayout?.setEnableLoadMore(false)
            }

            // The empty view is set only when the adapter holds no rows after this result.
            if ((logAdapter?.data?.size ?: 0) < 1) {
                logAdapter?.setEmptyView(EmptyDataView(mContext).apply {
                    this.setEmptyType(EmptyDataView.WithdrawLog)
                })
            }



        }
    }
    companion object{
        @JvmStatic
        fun start(context:Context){
            context.startActivity(Intent(context,TradeLogActivity::class.java))
        }
    }
}
