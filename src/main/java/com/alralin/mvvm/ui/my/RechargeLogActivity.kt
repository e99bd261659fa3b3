/*
 * Shows a paged list of gold trade records fetched through MyViewModel.tradeLog. pageNum is shared
 * between the request and the result: refresh resets it to 1, load-more increments it, and the
 * observer replaces the list on page 1 and appends on later pages. Load-more stays enabled only
 * while the latest page had rows, and an empty view is attached when the adapter holds nothing.
 */
package com.alralin.mvvm.ui.my

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.activity.refresh.RefreshMvvmActivity
import com.belretix.ylde.R
import com.alralin.mvvm.adapter.my.HoneyLogAdapter
import com.alralin.mvvm.common.EmptyDataView
import com.alralin.mvvm.model.request.HoneyLogReq
import com.alralin.mvvm.model.response.TradeLogItemModel
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout

class RechargeLogActivity : RefreshMvvmActivity<MyViewModel>() {

    private val rvLog: RecyclerView by lazy { findViewById(R.id.rv_log) }
    private var logAdapter: HoneyLogAdapter? = null
    /**
     * The observer reads this to choose between replacing and appending, so it must change before
     * the request is sent.
     */
    private var pageNum = 1
    private var type = 1

    companion object {

        @JvmStatic
        fun start(context: Context, type: Int) {
            val intent = Intent(context, RechargeLogActivity::class.java).apply {
                putExtra("type", type)
            }
            context.startActivity(intent)
        }
    }

    override fun initView() {
         type = intent?.getIntExtra("type", 1) ?: 1
         setTitle("金币记录")
         initLogRecycle()
    }

    private fun getTradeLog() {
        val request = HoneyLogReq()
        request.currencyCategory = 3
        request.pageNum = pageNum
        mViewModel?.tradeLog(request)
    }
    
    private fun initLogRecycle() {
        logAdapter = HoneyLogAdapter(null)
        val manager = LinearLayoutManager(mContext)
        rvLog.layoutManager = manager
        rvLog.adapter = logAdapter
    }

    /**
     * The first load goes out with pageNum still at 1, so its rows replace the list.
     */
    override fun initData() {
        getTradeLog()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        pageNum = 1
        getTradeLog()
        finishRefresh()
    }

    /**
     * For example, after two load-mores pageNum is 3, and the rows from that page are appended.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        super.onLoadMore(refreshLayout)
        pageNum++
        getTradeLog()
        finishLoadMore()
    }

    override fun initObserver() {

        mViewModel?.honeyLogResult?.observe(this) { it ->
            val loadPageData = it?.mpUserHoneyDetailVOPageBean?.rows ?: arrayListOf<TradeLogItemModel>()

            if (pageNum == 1) {
                logAdapter?.setList(loadPageData)
            } else {
                logAdapter?.addData(loadPageData)
            }
            // An empty page turns load-more off; a later page with rows, such as one from a
            // refresh, turns it back on.
            if (loadPageData?.size ?: 0 > 0) {
                mRefreshLayout?.setEnableLoadMore(true)
            } else {
                mRefreshLayout?.setEnableLoadMore(false)
            }

            // The empty view is attached only when nothing is loaded overall, for example when a
            // refresh returns zero rows.
            if (logAdapter?.data?.size ?: 0 < 1) {
                logAdapter?.setEmptyView(EmptyDataView(mContext).apply {
                    setEmptyType(EmptyDataView.rechargeLog)
                })
            }
        }
    }

    override fun getChildViewLayoutId(): Int = R.layout.activity_recharge_log
}
