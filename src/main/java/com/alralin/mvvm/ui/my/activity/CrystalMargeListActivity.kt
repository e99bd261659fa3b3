/*
 * Shows a paged list of merge records. initView sets up the title bar, the pull-to-refresh layout
 * and the RecyclerView, then requests page 1. Each request copies the shared pageNum into a
 * MyDebrisListReq; refresh resets it to 1, and load-more increments it. The single observer
 * replaces the adapter list when pageNum is 1 and appends otherwise. It also turns load-more on or
 * off depending on whether the page was empty, and attaches an empty view when the adapter holds
 * no rows.
 */
package com.alralin.mvvm.ui.my.activity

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
import com.belretix.ylde.R
import com.alralin.mvvm.adapter.my.CrystalMargeListAdapter
import com.alralin.mvvm.common.EmptyDataView
import com.alralin.mvvm.model.request.MyDebrisListReq
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel
import com.scwang.smart.refresh.footer.ClassicsFooter
import kotlin.jvm.JvmStatic

class CrystalMargeListActivity : BaseMvvmActivity<MyViewModel>() {
    private var layoutTopTitle: ConstraintLayout? = null
    private var layoutRefresh: CustomRefreshLayout? = null
    private var rv: RecyclerView? = null
    /**
     * Current page, starting at 1. The refresh listeners write it, and the observer reads it to
     * choose between replacing and appending.
     */
    private var pageNum = 1
    private var adapter: CrystalMargeListAdapter? = null

    override fun getLayoutId() = R.layout.activity_crystal_marge

    override fun isShowTitleBar() = false

    override fun isSetFitSystemWindow() = false

    override fun initView() {
        setStatusBar(false)
        layoutTopTitle = findViewById(R.id.layout_title)
        layoutTopTitle?.setPadding(0, getStatusBarHeight(), 0, 0)
        findViewById<TextView>(R.id.tv_top_title)?.apply {
            text = "合成记录"
            visibility = View.VISIBLE
        }
        findViewById<ImageView>(R.id.iv_page_back).setOnClickListener {
            finish()
        }
        layoutRefresh = findViewById<CustomRefreshLayout>(R.id.layout_refresh)
        rv = findViewById<RecyclerView>(R.id.rv_data)
        initRefreshLayout()
        initRecycler()
        // The first page is requested here, which is why initData is empty.
        getCrystalMargeList()
    }

    override fun initData() {
    }

    override fun initObserver() {
        mViewModel.also {
            it.getCrystalMargeListResult?.observe(this@CrystalMargeListActivity,
                Observer { data ->
                    if (pageNum == 1) {
                        adapter?.setList(data)
                    } else {
                        adapter?.addData(data)
                    }

                    // An empty page turns off load-more, so the footer stops requesting further
                    // pages. A non-empty page turns it back on, which also re-enables it after a
                    // refresh.
                    if (data.size > 0) {
                        layoutRefresh?.setEnableLoadMore(true)
                    } else {
                        layoutRefresh?.setEnableLoadMore(false)
                    }
                    // The empty view is attached only when the adapter has zero rows after this
                    // update.
                    if ((adapter?.data?.size ?: 0) < 1) {
                        val emptyDataView = EmptyDataView(mContext)
                            .apply {
                                setEmptyType(EmptyDataView.noListData)
                            }
                        adapter?.setEmptyView(emptyDataView)
                    }
                })
        }
    }

    private fun initRefreshLayout() {
        //刷新
        layoutRefresh?.setRefreshFooter(ClassicsFooter(this))
        layoutRefresh?.setOnRefreshListener { refreshlayout ->
            pageNum = 1
            getCrystalMargeList()
            // The refresh indicator is closed right after the request is sent, not when the
            // response arrives.
            layoutRefresh?.finishRefresh()
        }
        //加载更多
        layoutRefresh?.setOnLoadMoreListener {
            // The page number is incremented before the request so the request carries the next
            // page.
            pageNum += 1
            getCrystalMargeList()
            layoutRefresh?.finishLoadMore()
        }
    }

    private fun initRecycler() {
        rv?.layoutManager = LinearLayoutManager(mContext)
        // The adapter starts with no data; rows arrive only through the observer.
        adapter = CrystalMargeListAdapter(null)
        rv?.adapter = adapter
    }

    private fun getCrystalMargeList() {
        val reqest = MyDebrisListReq().apply {
            // The qualifier is needed because, inside apply, pageNum refers to the request's own
            // property.
            pageNum = this@CrystalMargeListActivity.pageNum
        }
        mViewModel?.getCrystalMargeList(reqest)
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, CrystalMargeListActivity::class.java)
            context.startActivity(intent)
        }
    }
}
