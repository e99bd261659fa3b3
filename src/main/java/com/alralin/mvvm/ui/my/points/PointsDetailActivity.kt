/*
 * Shows a paged list of wallet flow records of type 5 with pull-to-refresh and load-more. initView
 * has to find the views first and then wire the adapter and refresh layout, after which initData
 * requests page one. Each request goes through MyViewModel, and the observer of
 * getWalletFlowListResult reads pageNum to replace or append rows, toggles load-more and shows an
 * empty view when the adapter has no rows.
 */
package com.alralin.mvvm.ui.my.points

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.common.refresh.CustomRefreshLayout
import com.calrolix.lib_core.util.ToastUtils
import com.belretix.ylde.R
import com.alralin.mvvm.adapter.my.PointsDetailAdapter
import com.alralin.mvvm.common.EmptyDataView
import com.alralin.mvvm.model.request.WalletFlowListReq
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel
import com.scwang.smart.refresh.footer.ClassicsFooter

/**
 * 积分明细
 */
class PointsDetailActivity : BaseMvvmActivity<MyViewModel>() {

    private var layoutTopTitle: ConstraintLayout? = null
    private var ivBack: ImageView? = null
    private var tvTopTitle: TextView? = null

    private var rvData: RecyclerView? = null
    private var layoutRefresh: CustomRefreshLayout? = null

    private var dataAdapter: PointsDetailAdapter? = null
    /**
     * The page most recently requested, shared by the refresh listeners, getBalanceDetail and the
     * observer.
     */
    private var pageNum = 1

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, PointsDetailActivity::class.java))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_points_detail
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }

    override fun isSetFitSystemWindow(): Boolean {
        return false
    }

    override fun initView() {
        initTitleView()
        // initDataView must run before initRecycle and initRefreshLayout, because those reach
        // rvData and layoutRefresh only through safe calls and would silently do nothing while the
        // views are still null.
        initDataView()
        initRecycle()
        initRefreshLayout()
    }

    override fun initData() {
        getBalanceDetail()
    }

    override fun initObserver() {
        mViewModel?.getWalletFlowListResult?.observe(this){
            // A null emission is treated as an empty page, so it disables load-more in the same
            // way a real empty result does.
            val data = it ?: ArrayList()
            if (pageNum == 1) {
                dataAdapter?.setList(data)
            } else {
                dataAdapter?.addData(data)
            }
            if (data.isNotEmpty()) {
                layoutRefresh?.setEnableLoadMore(true)
            } else {
                // The "no more data" toast appears only when a later page comes back empty, not
                // when the first page is empty.
                if (pageNum > 1) {
                    ToastUtils.normal("暂时没有更多数据了")
                }
                layoutRefresh?.setEnableLoadMore(false)
            }
            // The empty view is attached only when the adapter holds no rows at all, for example
            // when page one returns zero records.
            if ((dataAdapter?.data?.size ?: 0) < 1) {
                val emptyView = EmptyDataView(mContext)
                emptyView.setEmptyType(EmptyDataView.noListData)
                dataAdapter?.setEmptyView(emptyView)
            }
        }
    }

    private fun initTitleView() {
        layoutTopTitle = findViewById(R.id.layout_top_title)
        ivBack = findViewById(R.id.iv_page_back)
        tvTopTitle = findViewById(R.id.tv_top_title)
        tvTopTitle?.visibility = View.VISIBLE
        tvTopTitle?.text = "积分明细"
        // The title bar is padded down by the status bar height because the activity does not fit
        // system windows.
        setStatusBar(false)
        layoutTopTitle?.setPadding(0, getStatusBarHeight(), 0, 0)

        ivBack?.setOnClickListener {
            this.finish()
        }
    }

    private fun initRecycle() {
        dataAdapter = PointsDetailAdapter(null)
        val layoutManager = LinearLayoutManager(mContext)
        rvData?.layoutManager = layoutManager
        rvData?.adapter = dataAdapter
    }

    private fun initRefreshLayout() {
        layoutRefresh?.setRefreshFooter(ClassicsFooter(this))
        layoutRefresh?.setOnRefreshListener {
            pageNum = 1
            getBalanceDetail()
            // The refresh and load-more indicators are finished as soon as the request is sent,
            // not when the result arrives.
            layoutRefresh?.finishRefresh()
        }
        layoutRefresh?.setOnLoadMoreListener {
            pageNum++
            getBalanceDetail()
            layoutRefresh?.finishLoadMore()
        }
    }

    private fun initDataView() {
        rvData = findViewById(R.id.rv_data)
        layoutRefresh = findViewById(R.id.layout_refresh)
    }

    private fun getBalanceDetail() {
        val req = WalletFlowListReq()
        req.pageIndex = pageNum
        // Every request uses flow type 5. Only pageIndex changes: it is 1 after a refresh and the
        // previous value plus one after load-more.
        req.flowType = 5
        mViewModel?.getWallerFlowList(req)
    }

}
