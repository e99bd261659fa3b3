/*
 * Shows a paged list of balance details with pull-to-refresh and load-more. A refresh resets
 * pageNum to 1, and load-more increments it before asking MyViewModel for that page. The observer
 * then reads pageNum to decide whether the returned page replaces the adapter's list or is
 * appended to it. initView must run initDataView first, because every later step reaches its views
 * through null-safe calls and would silently do nothing if they were still unset.
 */
package com.alralin.mvvm.ui.my.activity

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.common.refresh.CustomRefreshLayout
import com.belretix.ylde.R
import com.alralin.mvvm.adapter.my.MyBalanceDetailAdapter
import com.alralin.mvvm.common.EmptyDataView
import com.alralin.mvvm.model.request.PageListReq
import com.alralin.mvvm.model.response.BalanceDetailModel
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel
import com.scwang.smart.refresh.footer.ClassicsFooter

/**
 * 余额明细（分页）
 */
class BalanceDetailActivity : BaseMvvmActivity<MyViewModel>() {
    private var layoutTopTitle: ConstraintLayout? = null
    private var ivBack: ImageView? = null
    private var rvData: RecyclerView? = null
    private var layoutRefresh: CustomRefreshLayout? = null//Refresh layout

    /**
     * Created with no data in initRecycle and filled only by the balance-detail observer.
     */
    private var dataAdapter: MyBalanceDetailAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_balance_detail
    }

    override fun isSetFitSystemWindow(): Boolean {
        return false
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }

    override fun initView() {
        // This step goes first because it looks up the views that the title, refresh and list
        // setup steps use.
        initDataView()
        initTitleView()
        initRefreshLayout()
        initRecycle()
    }

    /*** Page number ***/
    private var pageNum = 1

    /**
     * Requests whatever page pageNum currently holds; the result arrives later through
     * getMyBalanceDetailResult in initObserver.
     */
    private fun getBalanceDetail() {
        val pageListReq = PageListReq()
        pageListReq.pageNum = pageNum
        mViewModel?.getMyBalanceDetail(pageListReq)//Get balance details
    }

    /*** Set up the RecyclerView ***/
    private fun initRecycle() {
        dataAdapter = MyBalanceDetailAdapter(null)
        val layoutManager = LinearLayoutManager(mContext)
        rvData?.layoutManager = layoutManager
        rvData?.adapter = dataAdapter
    }

    /*** Handle the refresh layout ***/
    private fun initRefreshLayout() {
        layoutRefresh?.setRefreshFooter(ClassicsFooter(this))
        layoutRefresh?.setOnRefreshListener {
            // Going back to page 1 makes the observer replace the list instead of appending to it.
            pageNum = 1
            getBalanceDetail()
            layoutRefresh?.finishRefresh()
        }
        layoutRefresh?.setOnLoadMoreListener {
            // For example, after pages 1 and 2 have loaded, this asks for page 3, and the observer
            // appends that page because pageNum is no longer 1.
            pageNum++
            getBalanceDetail()
            layoutRefresh?.finishLoadMore()
        }
    }

    /*** Initialize page View ***/
    private fun initDataView() {
        layoutTopTitle = this.findViewById(R.id.layout_top_title)//Top Title Layout
        ivBack = this.findViewById(R.id.iv_page_back)//返回按钮
        rvData = this.findViewById(R.id.rv_data)// List display area
        layoutRefresh = this.findViewById(R.id.layout_refresh)//刷新布局
    }

    /*** Handle the top title ***/
    private fun initTitleView() {
        setStatusBar(false)
        layoutTopTitle?.setPadding(0, statusBarHeight, 0, 0)
        ivBack?.setOnClickListener { finish() }
    }

    override fun initData() {
        getBalanceDetail()
    }

    override fun initObserver() {
        mViewModel?.getMyBalanceDetailResult?.observe(this) {
            // A missing list is treated as an empty page, so the code below never works with null.
            val result: MutableList<BalanceDetailModel> =
                if (it?.list != null) it.list!! else ArrayList()

            // Page 1 replaces the whole list, which drops stale rows after a pull-to-refresh; any
            // later page is added to the end.
            if (pageNum == 1) {
                dataAdapter?.setList(result)
            } else {
                dataAdapter?.addData(result)
            }
            //Enable load-more only while the last page returned data
            if (result.size > 0) {
                layoutRefresh?.setEnableLoadMore(true)
            } else {
                layoutRefresh?.setEnableLoadMore(false)
            }
            // Counts everything the adapter holds, not just this page, so the empty view is set
            // only when the list as a whole is empty.
            var count = dataAdapter?.data?.size ?: 0
            if (count < 1) {
                var emptyDataView = EmptyDataView(mContext)
                emptyDataView.setEmptyType(EmptyDataView.noListData)
                dataAdapter?.setEmptyView(emptyDataView)
            }
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, BalanceDetailActivity::class.java))
        }
    }
}
