/*
 * Shows a paged two-column grid of cards waiting to be merged, fetched through MyViewModel.
 * initView sets up the title bar, refresh layout and grid, and initData asks for the first page.
 * Pull-to-refresh resets pageNum to 1, and load-more raises it by one, before each calls
 * getLuckCardList. The observer reads the same pageNum field when the result arrives, so it
 * decides whether the rows replace the list or are appended. An empty page turns load-more off.
 */
package com.alralin.mvvm.ui.my.activity

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.common.refresh.CustomRefreshLayout
import com.calrolix.lib_core.extension.safeGet
import com.belretix.ylde.R
import com.alralin.mvvm.adapter.my.WaitMergeLuckyCardAdapter
import com.alralin.mvvm.model.request.PageListReq
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel
import com.scwang.smart.refresh.footer.ClassicsFooter

/**
 * 功能描述：待合成福卡
 *
 */
class WaitMergeLuckCardActivity : BaseMvvmActivity<MyViewModel>() {

    private var layoutTopTitle: ConstraintLayout? = null
    private var ivBack: ImageView? = null
    private var ivTitleRight: ImageView? = null
    private var tvPageTitle: TextView? = null

    private var layoutRefresh: CustomRefreshLayout? = null
    private var rvData: RecyclerView? = null
    /**
     * Page index sent with each request. It starts at 1, goes back to 1 on refresh and rises by
     * one on load-more; the observer also reads it to choose between replacing and appending.
     */
    private var pageNum = 1
    private var dataAdapter: WaitMergeLuckyCardAdapter?=null

    override fun isShowTitleBar(): Boolean = false

    override fun initView() {
        setStatusBar(false)
        initTitleView()
        initDataView()
        initRefreshLayout()
        initRecycle()
    }

    /**
     * 1.标题栏
     */
    private fun initTitleView() {
        layoutTopTitle = findViewById(R.id.layout_top_title)
        ivBack = findViewById(R.id.iv_page_back)
        ivTitleRight = findViewById(R.id.iv_title_right)
        tvPageTitle = findViewById(R.id.tv_center_title)
        // Pads the title bar by the status bar height so the title sits below the status bar,
        // because isSetFitSystemWindow returns false.
        layoutTopTitle?.setPadding(0, getStatusBarHeight(), 0, 0)
        tvPageTitle?.text = "福卡合成"
        ivBack?.setOnClickListener {
            finish()
        }
    }

    /**
     * 2.内容区
     */
    private fun initDataView() {
        layoutRefresh = findViewById(R.id.layout_refresh)
        rvData = findViewById(R.id.rv_wait_merge_card)
    }

    /**
     * 3.请求数据
     */
    private fun getLuckCardList() {
        val req = PageListReq()
        req.apply {
            // The qualified this@ reads the activity's counter. A bare pageNum inside apply
            // resolves to the request's own property, which would copy that property onto itself.
            pageNum = this@WaitMergeLuckCardActivity.pageNum
        }
        mViewModel?.getDebrisMergeLuckCardList(req)
    }

    /**
     * 4.刷新
     */
    private fun initRefreshLayout() {
        layoutRefresh?.setRefreshFooter(ClassicsFooter(this))
        layoutRefresh?.setEnableLoadMore(true)
        layoutRefresh?.setOnRefreshListener {
            // Refresh restarts from page 1 so the observer replaces the list instead of appending
            // to it.
            pageNum = 1
            getLuckCardList()
            layoutRefresh?.finishRefresh()
        }
        layoutRefresh?.setOnLoadMoreListener {
            // Load-more asks for the next page. For example, after pages 1 and 2, pageNum becomes
            // 3 and the observer appends those rows.
            pageNum++
            getLuckCardList()
            layoutRefresh?.finishLoadMore()
        }
    }

    /**
     * 5.列表
     */
    private fun initRecycle(){
        dataAdapter= WaitMergeLuckyCardAdapter(null)
        // Two columns, so items fill each row left then right.
        val gridLayoutManager=GridLayoutManager(mContext,2)
        rvData?.layoutManager=gridLayoutManager
        rvData?.adapter=dataAdapter
        dataAdapter?.setOnItemClickListener { adapter, view, position ->
            val itemPosition= dataAdapter?.data?.safeGet(position)
            itemPosition?.let {

            }
        }
    }

    override fun initData() {
        getLuckCardList()
    }

    override fun initObserver() {
        mViewModel?.getDebrisMergeLuckCardListResult?.observe(this) {
            // A null response or null rows counts as an empty page.
            val list= it?.rows?:ArrayList()
            // Only page 1 replaces the adapter contents; any later page is appended to the end.
            if (pageNum==1){
                dataAdapter?.setList(list)
            }else{
                dataAdapter?.addData(list)
            }
            // An empty page switches the footer's load-more off. A later result that has rows,
            // such as page 1 after a refresh, switches it back on.
            if (list.size>0){
                layoutRefresh?.setEnableLoadMore(true)
            }else{
                layoutRefresh?.setEnableLoadMore(false)
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_wait_merge_luck_card

    override fun isSetFitSystemWindow(): Boolean = false

    companion object {
        @JvmStatic
        fun start(context: Context) {
            // Plain explicit intent with no extras, since the screen fetches its own data.
            val starter = Intent(context, WaitMergeLuckCardActivity::class.java)
            context.startActivity(starter)
        }
    }

}
