/*
 * Shows the withdrawal history as a paged list. initView sets up the RecyclerView and adapter.
 * initData, onRefresh and onLoadMore set pageNum and ask WithdrawViewModel for that page. The
 * withdrawLogResult observer then writes each result into the adapter. pageNum is the shared
 * state: it picks the page to request, and when a result arrives it decides whether the rows
 * replace the list (page 1) or are appended.
 */
package com.alralin.mvvm.ui.withdraw

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.activity.refresh.RefreshMvvmActivity
import com.belretix.ylde.R
import com.alralin.mvvm.adapter.WithdrawLogAdapter
import com.alralin.mvvm.common.EmptyDataView
import com.alralin.mvvm.model.request.BalanceWithdrawLogReq
import com.alralin.mvvm.viewmodel.viewmodel.WithdrawViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout

//提现记录
class WithdrawLogActivity : RefreshMvvmActivity<WithdrawViewModel>() {

    /**
     * Page to request next, read again by the observer: 1 means the list is rebuilt, anything
     * higher means rows are appended.
     */
    private var pageNum = 1
    /**
     * Created with no initial data in initLogRecycleView; the safe calls skip all adapter work
     * while it is still null.
     */
    private var logAdapter: WithdrawLogAdapter? = null

    companion object {

        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, WithdrawLogActivity::class.java)
            context.startActivity(intent)
        }

    }

    override fun getChildViewLayoutId(): Int {
        return R.layout.activity_withdraw_log
    }

    override fun initView() {
        setTitle("提现记录")
        // Paging starts enabled; the observer turns it off once a page comes back with no rows.
        mRefreshLayout?.setEnableLoadMore(true)

        initLogRecycleView()

        findViewById<ImageView>(R.id.iv_back)?.setOnClickListener(View.OnClickListener {
            finish()
        })
    }

    private fun initLogRecycleView() {

        logAdapter = WithdrawLogAdapter(null)
        val linearLayoutManager = LinearLayoutManager(
            this,
            RecyclerView.VERTICAL,
            false
        )
        // Both lookups use the same id, so the layout manager and adapter go on the same
        // RecyclerView; if the view is absent, both steps are skipped.
        findViewById<RecyclerView>(R.id.rv_withdraw_list)?.layoutManager =
            linearLayoutManager
        findViewById<RecyclerView>(R.id.rv_withdraw_list)?.adapter = logAdapter
    }

    private fun getWithdrawLog() {
        // Only pageNum is set; other request fields keep whatever defaults BalanceWithdrawLogReq
        // gives them.
        val model = BalanceWithdrawLogReq()
        model.pageNum = pageNum
        mViewModel?.getWithdrawLog(model)
    }

    override fun initData() {
        getWithdrawLog()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        // Reset before requesting so the observer replaces the list instead of appending to it.
        pageNum = 1
        getWithdrawLog()
        mRefreshLayout?.finishRefresh()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        super.onLoadMore(refreshLayout)
        // Moves to the next page, e.g. 2 becomes 3, so the observer appends the rows that come
        // back.
        pageNum++
        getWithdrawLog()
        mRefreshLayout?.finishLoadMore()
    }

    override fun initObserver() {
        mViewModel?.withdrawLogResult?.observe(this)
        {
            // A null result or null rows becomes an empty list, so the branches below still run.
            val rows = it?.rows ?: ArrayList()
            if (pageNum == 1) {
                logAdapter?.setList(rows)
            } else {
                logAdapter?.addData(rows)
            }
            // An empty page disables load-more and a non-empty one re-enables it: if page 3
            // returns 0 rows, paging stops until a refresh brings rows again.
            if (rows.size > 0) {
                mRefreshLayout?.setEnableLoadMore(true)
            } else {
                mRefreshLayout?.setEnableLoadMore(false)
            }
            // Counts every row the adapter now holds, not just this page, so the empty view is set
            // only when the whole list is empty.
            val size = logAdapter?.data?.size ?: 0
            if (size < 1) {
                val view = EmptyDataView(mContext)
                view.setEmptyType(EmptyDataView.withdrawLog)
                logAdapter?.setEmptyView(view)
            }
        }
    }

}
