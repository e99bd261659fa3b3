/*
 * A search result screen that takes a keyword from its launch intent, requests matching playlets
 * page by page through StarPushViewModel and shows them in a two-column grid. A shared pageNum
 * drives both the request and the observer. Refresh and the search button reset it to 1, load-more
 * increments it, and the observer checks it to decide whether to replace or append the adapter's
 * list. Tapping a grid item opens MhxqLookPlayletActivity2 with that item's playletId.
 */
package com.alralin.mvvm.ui.theatre

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calrolix.lib_core.base.activity.refresh.RefreshMvvmActivity
import com.calrolix.lib_core.extension.safeGet
import com.belretix.ylde.R
import com.alralin.mvvm.adapter.theatre.TheatreSearchPlayletAdapter
import com.alralin.mvvm.common.EmptyDataView
import com.alralin.mvvm.model.request.StarPushPlayletSearchReq
import com.alralin.mvvm.model.request.StarPushTaskPlayletListReq
import com.alralin.mvvm.ui.playlet.MhxqLookPlayletActivity2
import com.alralin.mvvm.viewmodel.viewmodel.StarPushViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * @describe：剧集 - 搜索结果页面
 */
class PlayletSearchResultActivity : RefreshMvvmActivity<StarPushViewModel>() {

    /**
     * This value is replaced by the intent extra in initView and by the trimmed edit-text content
     * when the user searches. The extra may be null when start was called with null.
     */
    private var keyword: String? = ""

    private var pageNum = 1
    private var dataAdapter: TheatreSearchPlayletAdapter? = null

    companion object {
        @JvmStatic
        fun start(context: Context, keyword: String?) {
            val starter = Intent(context, PlayletSearchResultActivity::class.java).apply {
                putExtra("keyword", keyword)
            }
            context.startActivity(starter)
        }
    }

    override fun initView() {
        // The first request, made in initData, uses this value as it is, without the emptiness
        // check that the search button applies.
        keyword = intent?.getStringExtra("keyword")
        findViewById<AppCompatEditText>(R.id.et_search_keyword)?.setText(keyword)
        mRefreshLayout?.setEnableLoadMore(true)

        initViewListener()
        initPlayletRecycleView()
    }

    private fun getPlayletSearchResult() {
        val req: StarPushPlayletSearchReq = StarPushPlayletSearchReq().apply {
            pageNum = this@PlayletSearchResultActivity.pageNum
            searchName = keyword

        }
        mViewModel?.playletSearch(req)
    }

    private fun getTaskPlayletList() {
        val req = StarPushTaskPlayletListReq().apply {
            pageNo = this@PlayletSearchResultActivity.pageNum
            taskName = keyword
        }

        mViewModel?.getStarPushDouyinTaskPlayletList(req)
    }

    private fun initPlayletRecycleView() {
        dataAdapter = TheatreSearchPlayletAdapter(null)
        val manager = GridLayoutManager(mContext, 2)
        findViewById<RecyclerView>(R.id.rv_data)?.apply {
            layoutManager = manager
            adapter = dataAdapter
        }

        dataAdapter?.apply {
            // The clicked item is looked up with safeGet on the adapter's current data by
            // position, and its playletId, which may be null, is passed on.
            setOnItemClickListener { adapter, view, position ->
                val item = dataAdapter?.data?.safeGet(position)
                MhxqLookPlayletActivity2.start(mContext, item?.playletId)
            }
        }
    }

    override fun getChildViewLayoutId(): Int = R.layout.activity_playlet_search_result

    override fun isShowTitleBar(): Boolean = false

    private fun initViewListener() {
        findViewById<ImageView>(R.id.ivTitleLeftIcon)?.setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.tv_search)?.setOnClickListener {
            // Trimming before the check means input made only of spaces becomes empty and sends no
            // request. A real keyword restarts at page 1, so the observer replaces the list.
            keyword = findViewById<AppCompatEditText>(R.id.et_search_keyword)?.text?.trim().toString()
            if (!keyword.isNullOrEmpty()){
                pageNum = 1
                getPlayletSearchResult()
            }
        }
    }

    override fun initData() {
        getPlayletSearchResult()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)

        pageNum = 1
        getPlayletSearchResult()

        // The refresh indicator is finished right after the request is dispatched, not when its
        // result reaches the observer; onLoadMore does the same.
        mRefreshLayout?.finishRefresh()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        super.onLoadMore(refreshLayout)

        pageNum++
        getPlayletSearchResult()

        mRefreshLayout?.finishLoadMore()
    }

    override fun initObserver() {
        mViewModel?.apply {

            // For example, page 1 with 10 items replaces the list and keeps load-more on. A
            // following page 2 with 0 items appends nothing and turns load-more off, and because
            // the adapter still holds 10 items no empty view is set. The empty view is attached
            // only when the adapter ends up with no data at all.
            getPlayletSearchResult.observe(this@PlayletSearchResultActivity) {
                val result = it?.list ?: mutableListOf()
                if (pageNum == 1) {
                    dataAdapter?.setList(result)
                } else {
                    dataAdapter?.addData(result)
                }
                if (result.size > 0) {
                    mRefreshLayout?.setEnableLoadMore(true)
                } else {
                    mRefreshLayout?.setEnableLoadMore(false)
                }
                if ((dataAdapter?.data?.size ?: 0) < 1) {
                    val emptyView = EmptyDataView(mContext)
                    emptyView.setEmptyType(EmptyDataView.playletSearch)
                    dataAdapter?.setEmptyView(emptyView)
                }
            }

            // The task playlet list result goes through the same replace-or-append logic, reading
            // rows instead of list.
            getStarPushTaskPlayletListResult.observe(this@PlayletSearchResultActivity) {
                val result = it?.rows ?: mutableListOf()
                if (pageNum == 1) {
                    dataAdapter?.setList(result)
                } else {
                    dataAdapter?.addData(result)
                }
                if (result.size > 0) {
                    mRefreshLayout?.setEnableLoadMore(true)
                } else {
                    mRefreshLayout?.setEnableLoadMore(false)
                }
                if ((dataAdapter?.data?.size ?: 0) < 1) {
                    val emptyView = EmptyDataView(mContext)
                    emptyView.setEmptyType(EmptyDataView.playletSearch)
                    dataAdapter?.setEmptyView(emptyView)
                }
            }
        }
    }

}
