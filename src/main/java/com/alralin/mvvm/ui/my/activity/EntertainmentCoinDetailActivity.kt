/*
 * Shows a paged list of coin detail records requested through MyViewModel, with pull-to-refresh
 * and load-more on a CustomRefreshLayout. All requests and results share pageNum. Refresh resets
 * it to 1, load-more raises it by one, and getCoinDetail sends a request for the current page.
 * When a list arrives, the observer reads pageNum again to decide whether to replace the adapter's
 * rows or append to them. The only state the screen keeps is the page counter and the views found
 * in initDataView.
 */
package com.alralin.mvvm.ui.my.activity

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
import com.belretix.ylde.R
import com.alralin.mvvm.adapter.my.MyCoinDetailDetailAdapter
import com.alralin.mvvm.model.request.CoinDetailListReq
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel
import com.scwang.smart.refresh.footer.ClassicsFooter

class EntertainmentCoinDetailActivity : BaseMvvmActivity<MyViewModel>() {

    private var layoutTopTitle: ConstraintLayout? = null
    private var layoutRefresh: CustomRefreshLayout? = null
    private var ivBack: ImageView? = null
    private var rvData: RecyclerView? = null
    private var tvTopTitle: TextView? = null
    /**
     * Page that the next getCoinDetail call asks for, and the value the observer checks when a
     * result arrives. It starts at 1.
     */
    private var pageNum = 1
    private var dataAdapter: MyCoinDetailDetailAdapter? = null


    override fun initView() {
        initDataView()
        initTitleView()
        initRefreshLayout()
        initRecycle()
    }

    /**
     * Results do not come back from this call; they arrive later through
     * getEntertainmentCoinListResult, which the observer handles.
     */
    private fun getCoinDetail() {
        val req = CoinDetailListReq()
        req.page = pageNum
        mViewModel?.getMyEntertainmentCoinDetail(req)
    }

    private fun initRecycle() {
        // The adapter starts with no rows; the observer fills it with setList or addData.
        dataAdapter = MyCoinDetailDetailAdapter(null)
        val mLayoutManager = LinearLayoutManager(mContext)
        rvData?.layoutManager = mLayoutManager
        rvData?.adapter = dataAdapter
    }

    private fun initRefreshLayout() {
        layoutRefresh?.setRefreshFooter(ClassicsFooter(this))
        layoutRefresh?.setOnRefreshListener {
            pageNum = 1
            getCoinDetail()
            // The refresh animation ends as soon as the request is sent, not when the result
            // arrives.
            layoutRefresh?.finishRefresh()
        }

        layoutRefresh?.setOnLoadMoreListener {
            // Example: after page 1 is shown, a load-more sets pageNum to 2, so the observer
            // appends the new rows instead of replacing them.
            pageNum++
            getCoinDetail()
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
        tvTopTitle?.setText("金币明细")
    }

    private fun initTitleView() {
        setStatusBar(false)
        layoutTopTitle?.setPadding(0, getStatusBarHeight(), 0, 0)
        ivBack?.setOnClickListener {
            finish()
        }
    }

    /**
     * Loads the first page when the screen opens, since pageNum starts at 1.
     */
    override fun initData() {
        getCoinDetail()
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_entertainment_coin_detail
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }

    override fun isSetFitSystemWindow(): Boolean {
        return false
    }

    override fun initObserver() {
        // Page 1 replaces the list, later pages add to it.
        mViewModel?.getEntertainmentCoinListResult?.observe(this) {
            if (pageNum == 1) dataAdapter?.setList(it) else dataAdapter?.addData(it)
        }
    }

    companion object {

        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, EntertainmentCoinDetailActivity::class.java)
            context.startActivity(intent)
        }

    }
}
