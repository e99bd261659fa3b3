/*
 * Shows the user's purchase records as a paged list with pull-to-refresh and load-more. initView
 * binds the views and sets up the title bar, refresh layout and RecyclerView, then initData
 * requests the first page. The ViewModel delivers each page through getMyBuyRecordListResult,
 * which initObserver watches. pageNum is shared by the refresh listeners, the request builder and
 * the observer, and the observer reads it to decide whether to replace or append the list.
 */
package com.alralin.mvvm.ui.order.crocodile

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.common.refresh.CustomRefreshLayout
import com.calrolix.lib_core.util.ToastUtils
import com.belretix.ylde.R
import com.alralin.mvvm.adapter.order.NewCroBuyOrderDetailAdapter
import com.alralin.mvvm.common.EmptyDataView
import com.alralin.mvvm.model.request.MyOrderInfoListReq
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel
import com.scwang.smart.refresh.footer.ClassicsFooter

class NewCroBuyOrderDetailActivity : BaseMvvmActivity<MyViewModel>() {
    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, NewCroBuyOrderDetailActivity::class.java))
        }
    }

    private var layoutTopTitle: ConstraintLayout? = null
    private var ivBack: ImageView? = null
    private var tvTopTitle: TextView? = null
    private var layoutRefresh: CustomRefreshLayout? = null
    private var rvData: RecyclerView? = null
    private var dataAdapter: NewCroBuyOrderDetailAdapter? = null
    /**
     * The page index starts at 1. Pull-to-refresh resets it to 1 and load-more increments it, so
     * it always names the page whose result the observer will handle next.
     */
    private var pageNum: Int = 1
    private var pageSize: Int = 20

    override fun getLayoutId(): Int {
        return R.layout.activity_my_crocodile_order_detail
    }

    override fun isSetFitSystemWindow(): Boolean {
        return false
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }


    override fun initView() {
        // initDataView must run first because the later init steps use the view fields it assigns.
        // If it ran later, their null-safe calls would silently do nothing.
        initDataView()
        initTitleView()
        initRefreshLayout()
        initRecycle()

    }

    /**
     * Sends the current pageNum and pageSize to the ViewModel. The result arrives later through
     * the observer, not as a return value.
     */
    private fun getMyBuyRecordList() {
        val request = MyOrderInfoListReq()
        request.pageNum = pageNum
        request.pageSize = pageSize
        request.type = 2
        mViewModel?.getMyBuyRecordList(request)
    }

    private fun initRecycle() {
        // The adapter starts with no data and is filled only by the observer.
        dataAdapter = NewCroBuyOrderDetailAdapter(null)
        val layoutManager = LinearLayoutManager(mContext)
        rvData?.setLayoutManager(layoutManager)
        rvData?.setAdapter(dataAdapter)
    }

    private fun initRefreshLayout() {
        layoutRefresh?.setRefreshFooter(ClassicsFooter(this))
        layoutRefresh?.setOnRefreshListener {
            pageNum = 1
            getMyBuyRecordList()
            // The refresh indicator is closed right after the request is sent, without waiting for
            // the result.
            layoutRefresh?.finishRefresh()
        }
        layoutRefresh?.setOnLoadMoreListener {
            // For example, after the first page, load-more requests page 2 with 20 rows.
            pageNum += 1
            getMyBuyRecordList()
            layoutRefresh?.finishLoadMore()
        }
    }

    private fun initDataView() {
        layoutTopTitle = findViewById<ConstraintLayout>(R.id.layout_top_title)
        ivBack = findViewById<ImageView>(R.id.iv_page_back)
        rvData = findViewById<RecyclerView>(R.id.rv_data)
        layoutRefresh = findViewById<CustomRefreshLayout>(R.id.layout_refresh)
        tvTopTitle = findViewById<TextView>(R.id.tv_top_title)
        tvTopTitle?.visibility = View.VISIBLE
        tvTopTitle?.setText("购买记录")
    }

    private fun initTitleView() {
        setStatusBar(false)
        // The title bar is pushed down by the status bar height, because this screen does not fit
        // system windows.
        layoutTopTitle?.setPadding(0, getStatusBarHeight(), 0, 0)
        ivBack?.setOnClickListener(View.OnClickListener { v -> finish() })
    }

    override fun initData() {
        getMyBuyRecordList()
    }

    override fun initObserver() {
        mViewModel?.getMyBuyRecordListResult
            ?.observe(this, Observer { result ->
                var model = result
                // A null result is treated as an empty list, so it follows the same path as a page
                // with no rows.
                if (model == null) {
                    model = ArrayList()
                }
                // Page 1 replaces the whole list, which covers both the first load and refresh.
                // Later pages are appended.
                if (pageNum == 1) {
                    dataAdapter?.setList(model)
                } else {
                    dataAdapter?.addData(model)
                }
                // Any non-empty page keeps load-more on. An empty page turns it off and shows a
                // toast past page 1, or the empty-data view on page 1. For example, if page 3
                // returns 0 rows, a toast appears and pageNum stays 3 until a refresh resets it to
                // 1.
                if (model.size > 0) {
                    layoutRefresh?.setEnableLoadMore(true)
                } else {
                    if (pageNum > 1) {
                        ToastUtils.normal("暂时没有更多了")
                    } else {
                        val emptyDataView = EmptyDataView(mContext)
                        emptyDataView.setEmptyType(EmptyDataView.noListData)
                        dataAdapter?.setEmptyView(emptyDataView)
                    }
                    layoutRefresh?.setEnableLoadMore(false)
                }
            })
    }
}
