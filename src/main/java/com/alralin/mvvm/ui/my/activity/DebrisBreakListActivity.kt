/*
 * Shows a paged history of debris break records in a RecyclerView with pull-to-refresh and
 * load-more. initView binds the views, sets up the refresh layout and adapter, then requests the
 * first page. getBreakList sends the current pageNum to MyViewModel. The observer in initObserver
 * receives each page and either replaces or appends the list depending on pageNum. pageNum is
 * shared by the refresh listeners, the request and the observer, so it must be updated before each
 * request is sent.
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
import com.alralin.mvvm.adapter.my.DebrisBreakListAdapter
import com.alralin.mvvm.common.EmptyDataView
import com.alralin.mvvm.model.request.MyDebrisListReq
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel
import com.scwang.smart.refresh.footer.ClassicsFooter

class DebrisBreakListActivity : BaseMvvmActivity<MyViewModel>(){

    /**
     * Page to request next, starting at 1; the observer reads it to choose between replacing and
     * appending, so it must still equal the page last requested when a result arrives.
     */
    private var pageNum: Int = 1
    private var layoutTopTitle: ConstraintLayout? = null
    private var layoutRefresh: CustomRefreshLayout? = null
    private var rv: RecyclerView? = null
    private var adapter: DebrisBreakListAdapter? = null

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, DebrisBreakListActivity::class.java))
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_debris_break_list

    override fun isShowTitleBar(): Boolean = false

    override fun isSetFitSystemWindow(): Boolean = false

    override fun initData() {
    }

    override fun initView() {
        setStatusBar(false)
        layoutTopTitle = findViewById(R.id.layout_title)
        // Pads the title bar down by the status bar height so its content does not sit under the
        // status bar.
        layoutTopTitle?.setPadding(0,getStatusBarHeight(),0,0)
        findViewById<TextView>(R.id.tv_top_title)?.apply {
            text = "分解记录"
            visibility = View.VISIBLE

        }
        findViewById<ImageView>(R.id.iv_page_back).apply {
            setOnClickListener {
                finish()
            }
        }

        layoutRefresh = findViewById(R.id.layout_refresh)
        rv = findViewById(R.id.rv_data)
        // The refresh layout and adapter are set up before the first request, so the adapter
        // already exists when page 1 is delivered.
        initRefreshLayout()
        initRecycler()
        getBreakList()
    }

    override fun initObserver() {
        mViewModel.getDebrisBreakHistoryListResult?.observe(this) {
            // Page 1 replaces the list and later pages append, e.g. 10 items on page 1 and then 10
            // on page 2 leave 20 rows.
            if (pageNum == 1) {
                if (it.isEmpty()) {
                }
                adapter?.setList(it)
            } else {
                adapter?.addData(it)
            }
            // Load-more stays enabled only while the latest page returned items; an empty page
            // turns it off until a refresh brings items again.
            if (it.size > 0) {
                layoutRefresh?.setEnableLoadMore(true)
            } else {
                layoutRefresh?.setEnableLoadMore(false)
            }

            // The empty view is set only when the adapter holds no rows at all, not merely when
            // this page was empty.
            if ((adapter?.data?.size ?: 0) < 1) {
                adapter?.setEmptyView(EmptyDataView(mContext).apply {
                    setEmptyType(EmptyDataView.noListData)
                })
            }


        }
    }



    private fun initRefreshLayout() {
        layoutRefresh?.setRefreshFooter(ClassicsFooter(this))
        layoutRefresh?.setOnRefreshListener {
            // Resetting to 1 before requesting makes the observer replace the list instead of
            // appending to it.
            pageNum = 1
            getBreakList()
            layoutRefresh?.finishRefresh()
        }
        layoutRefresh?.setOnLoadMoreListener {
            // Incremented before the request so both the request and the observer see the new page
            // number.
            pageNum++
            getBreakList()
            layoutRefresh?.finishLoadMore()
        }
    }

    private fun initRecycler() {
        rv?.layoutManager = LinearLayoutManager(mContext)
        // Starts with no data; rows arrive only through the observer.
        adapter = DebrisBreakListAdapter(null)
        rv?.adapter = adapter
    }

    private fun getBreakList() {
        val breakListReq = MyDebrisListReq()
        breakListReq.pageNum = pageNum
        mViewModel?.getDebrisBreakHistoryList(breakListReq)
    }

}
