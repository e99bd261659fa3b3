/*
 * Shows the star-push withdrawal records in a RecyclerView. initView turns off pull-to-refresh and
 * load-more and attaches an adapter with no data, and initData then requests the log once. The
 * observer replaces the adapter's list with each response and adds an empty-state view when no
 * rows remain.
 */
package com.alralin.mvvm.ui.star_push.activity

import android.content.Context
import android.content.Intent
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.activity.refresh.RefreshMvvmActivity
import com.belretix.ylde.R
import com.alralin.mvvm.adapter.star_push.StarPushSettleLogAdapter
import com.alralin.mvvm.common.EmptyDataView
import com.alralin.mvvm.model.request.StarWithdrawLogReq
import com.alralin.mvvm.viewmodel.viewmodel.StarPushViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout

class StarPushWithdrawLogActivity : RefreshMvvmActivity<StarPushViewModel>() {

    private var logAdapter: StarPushSettleLogAdapter?=null
    /**
     * Reset to 1 on refresh and increased by one on each load-more.
     */
    private var pageNum:Int = 1 //页码

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, StarPushWithdrawLogActivity::class.java))
        }
    }

    override fun getChildViewLayoutId(): Int  = R.layout.activity_star_push_withdraw_log

    override fun initView() {
        setTitle("提现记录")
        // Both gestures are turned off here, even though refresh and load-more handlers are
        // defined below.
        setEnableRefresh(false)
        setEnableLoadMore(false)
        initLogRecycle()
    }

    override fun initData() {
        getWithdrawLog()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        pageNum = 1
        getWithdrawLog()

        // The refresh indicator is closed right after the request is made, without waiting for the
        // observer.
        finishRefresh()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        super.onLoadMore(refreshLayout)
        pageNum ++
        getWithdrawLog()
        finishLoadMore()
    }


    override fun initObserver() {
        mViewModel?.let { viewModel ->
            viewModel.getStarWithdrawLogResult.observe(this, Observer {
                logAdapter?.setList(it)
                // The check runs on the adapter's data after setList, so the empty view is added
                // whenever the list ends up with fewer than one item.
                if ((logAdapter?.data?.size?:0)<1){
                    val emptyView = EmptyDataView(mContext)
                    emptyView.setEmptyType(EmptyDataView.withdrawLog)
                    logAdapter?.setEmptyView(emptyView)
                }
            })
        }
    }


    //************************************ 提现记录 ***************************************************************/
    private fun getWithdrawLog(){
        val req = StarWithdrawLogReq()
        // The withdraw flag is fixed at 1 for every request from this screen.
        req.withdraw = 1
        mViewModel?.withdrawLog(req)
    }

    /**
     * 提现记录列表
     */
    private fun initLogRecycle(){
        val layoutManager= LinearLayoutManager(mContext)
        // The adapter starts with no data; rows only come from the observer.
        logAdapter = StarPushSettleLogAdapter(null)
        findViewById<RecyclerView>(R.id.rv_withdraw_log)?.layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.rv_withdraw_log)?.adapter = logAdapter
    }
}
