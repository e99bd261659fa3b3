/*
 * Shows the user's sell records as a paged list fetched through MyViewModel.getMySellRecordList.
 * After the views are bound, initData requests the current pageNum, pull-to-refresh resets it to 1
 * and load-more increments it. The getMySellRecordListResult observer reads pageNum to replace or
 * append rows and switches load-more on or off according to whether the page had data. A null
 * result is treated as an empty list.
 */
package com.alralin.mvvm.ui.order.crocodile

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
import com.alralin.mvvm.adapter.order.NewCroSellOrderDetailAdapter
import com.alralin.mvvm.common.EmptyDataView
import com.alralin.mvvm.model.request.MyOrderInfoListReq
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel
import com.scwang.smart.refresh.footer.ClassicsFooter

/**
 * @description: 我的订单详情
 */
class NewCroSellOrderDetailActivity : BaseMvvmActivity<MyViewModel>() {
    private var layoutRefresh: CustomRefreshLayout? = null
    private var rvData: RecyclerView? = null
    private var tvTopTitle: TextView? = null
    private var ivBack: ImageView? = null
    private var layoutTopTitle: ConstraintLayout? = null
    private var dataAdapter: NewCroSellOrderDetailAdapter? = null
    /**
     * This is shared by getMySellRecordList and the observer, and the value 1 means the next
     * result replaces the list.
     */
    private var pageNum = 1
    private var pageSize = 20

    /**
     * initDataView must come first, because it finds the views that the later steps configure
     * through safe calls.
     */
    override fun initView() {
        initDataView()
        initTitleView()
        initRefreshLayout()
        initRecycle()
    }

    private fun getMySellRecordList() {
        var req = MyOrderInfoListReq()
        req.pageNum = pageNum
        req.pageSize = pageSize
        req.type = 2
        mViewModel?.getMySellRecordList(req)
    }

    private fun initRecycle() {
        dataAdapter = NewCroSellOrderDetailAdapter(null)
        var manager = LinearLayoutManager(mContext)
        rvData?.layoutManager = manager
        rvData?.adapter = dataAdapter
    }

    private fun initRefreshLayout() {
        // Load-more is not switched on here; the observer turns it on or off after each result.
        layoutRefresh?.setRefreshFooter(ClassicsFooter(this))
        layoutRefresh?.setOnRefreshListener {
            // The page resets before the request, so the observer replaces the list; finishRefresh
            // does not wait for the response.
            pageNum = 1
            getMySellRecordList()
            layoutRefresh?.finishRefresh()
        }
        layoutRefresh?.setOnLoadMoreListener {
            // The increment happens before the request, so a result for page 2 or later is
            // appended.
            pageNum++
            getMySellRecordList()
            layoutRefresh?.finishLoadMore()
        }
    }

    private fun initDataView() {
        layoutTopTitle = findViewById(R.id.layout_top_title)
        ivBack = findViewById(R.id.iv_page_back)
        rvData = findViewById(R.id.rv_data)
        layoutRefresh = findViewById(R.id.layout_refresh)
        tvTopTitle = findViewById(R.id.tv_top_title)
        tvTopTitle?.visibility = View.VISIBLE
        tvTopTitle?.text = "出售记录"
    }

    private fun initTitleView() {
        setStatusBar(false)
        layoutTopTitle?.setPadding(0, getStatusBarHeight(), 0, 0)
        ivBack?.setOnClickListener { finish() }
    }

    /**
     * pageNum is not reset here; on the first call it is 1 from the field initialiser.
     */
    override fun initData() {
        getMySellRecordList()
    }

    override fun initObserver() {
        mViewModel?.getMySellRecordListResult?.observe(this) {
            // Mapping null to an empty list lets a null first page show the empty view instead of
            // crashing addData.
            var tempList = it ?: arrayListOf()
            // Example: with pageNum = 1 the list is replaced; with pageNum = 3 the new rows go
            // after the existing ones.
            if (pageNum == 1) {
                dataAdapter?.setList(tempList)
            } else {
                dataAdapter?.addData(tempList)
            }
            if (tempList.isNotEmpty()) {
                layoutRefresh?.setEnableLoadMore(true)
            } else {
                // An empty later page only shows a toast and keeps the existing rows; an empty
                // first page installs EmptyDataView.
                if (pageNum > 1) {
                    ToastUtils.normal("暂时没有更多了")
                } else {
                    val view = EmptyDataView(mContext)
                    view.setEmptyType(EmptyDataView.noListData)
                    dataAdapter?.setEmptyView(view)
                }
                layoutRefresh?.setEnableLoadMore(false)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_crocodile_order_detail
    }


    override fun isSetFitSystemWindow(): Boolean {
        return false
    }
    override fun isShowTitleBar(): Boolean {
        return false
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            // No extras are passed, because the list is loaded entirely by this activity.
            val starter = Intent(context, NewCroSellOrderDetailActivity::class.java)
            context.startActivity(starter)
        }

    }

}
