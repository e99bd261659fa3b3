/*
 * Shows a paged list of promotable short-drama or novel titles that match a search keyword, with
 * tapping a row opening its promotion detail screen. The keyword and mode come from the launch
 * intent, and a new search from the search box, a refresh or a load-more all call
 * getTaskPlayletList with the shared pageNum. Both view-model observers handle results the same
 * way: page 1 replaces the adapter's rows and later pages append to them. Load-more stays on only
 * while pages keep returning rows.
 */
package com.alralin.mvvm.ui.star_push.activity

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.activity.refresh.RefreshMvvmActivity
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.storage.UserInfoUtil
import com.belretix.ylde.R
import com.alralin.mvvm.adapter.star_push.StarPushSearchResultAdapter
import com.alralin.mvvm.common.EmptyDataView
import com.alralin.mvvm.model.request.StarPushPlayletSearchReq
import com.alralin.mvvm.model.request.StarPushTaskPlayletListReq
import com.alralin.mvvm.model.response.PlayletInfoModel
import com.alralin.mvvm.ui.star_push.promotion.StarPushDouyinDetailActivity
import com.alralin.mvvm.ui.star_push.promotion.StarPushKuaiShouDetailActivity
import com.alralin.mvvm.ui.star_push.promotion.StarPushNovelDetailActivity
import com.alralin.mvvm.ui.star_push.promotion.StarPushVideoIdDetailActivity
import com.alralin.mvvm.viewmodel.viewmodel.StarPushViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import kotlin.jvm.JvmStatic

class StarPushSearchResultActivity:RefreshMvvmActivity<StarPushViewModel>() {
    /**
     * Search text shared by the request builders. It comes from the intent first and is replaced
     * on each search-button tap.
     */
    private var keyword: String? = ""
    /**
     * Page index starting at 1. New searches and refreshes reset it to 1 and load-more increments
     * it. The observers read it to decide between replacing and appending rows, so it must be set
     * before the request is made.
     */
    private var pageNum = 1
    private var dataAdapter: StarPushSearchResultAdapter? = null
    private var miniProgramType: Int? = 1

    override fun initView() {
        keyword = intent?.getStringExtra("keyword")
        // A missing extra gives 1. The value sets the input hint below (1 for short dramas, 2 for
        // novels, any other value keeps the layout's hint) and is sent with every list request.
        miniProgramType = intent?.getIntExtra("miniProgramType", 1)
        findViewById<AppCompatEditText>(R.id.et_search_keyword)?.setText(keyword)
        if (miniProgramType == 1) {
            findViewById<AppCompatEditText>(R.id.et_search_keyword)?.hint = "输入短剧名称..."
        } else if (miniProgramType == 2) {
            findViewById<AppCompatEditText>(R.id.et_search_keyword)?.hint = "输入小说名称..."
        }
        mRefreshLayout?.setEnableLoadMore(true)
        initViewListener()
        initPlayletRecycleView()
    }

    private fun getPlayletSearchResult() {
        val req = StarPushPlayletSearchReq()
        req.pageNum = pageNum
        req.searchName = keyword
        mViewModel?.playletSearch(req)
    }

    private fun getTaskPlayletList() {
        val req = StarPushTaskPlayletListReq()
        req.pageNo = pageNum
        req.taskName = keyword
        req.miniProgramType = miniProgramType
        mViewModel?.getStarPushDouyinTaskPlayletList(req)
    }

    private fun initPlayletRecycleView() {
        dataAdapter = StarPushSearchResultAdapter(null)
        val manager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rv_data)?.layoutManager = manager
        findViewById<RecyclerView>(R.id.rv_data)?.adapter = dataAdapter
        // The tapped row is fetched from the adapter's current data by its position and routed by
        // jumpPromotion.
        dataAdapter?.setOnItemClickListener { _, _, position ->
            jumpPromotion(dataAdapter?.data?.safeGet(position))
        }
    }

    /**
     * miniProgramType 1 picks a detail screen by type (1, 2 or 3), and any other type does
     * nothing. miniProgramType 2 always opens the novel screen. A null model matches neither
     * branch and is ignored.
     */
    private fun jumpPromotion(model: PlayletInfoModel?) {
        if (model?.miniProgramType == 1) {
            when (model.type) {
                1 -> {
                    StarPushDouyinDetailActivity.start(mContext, model)
                }
                2 -> {
                    StarPushVideoIdDetailActivity.start(mContext, model)
                }
                3 -> {
                    StarPushKuaiShouDetailActivity.start(mContext, model)
                }
            }
        } else if (model?.miniProgramType == 2) {  //小说
            StarPushNovelDetailActivity.start(mContext, model)
        }
    }

    private fun initViewListener() {
        findViewById<ImageView>(R.id.ivTitleLeftIcon)?.setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.tv_search)?.setOnClickListener {
            keyword = findViewById<AppCompatEditText>(R.id.et_search_keyword)?.text?.trim().toString()
            // The trimmed text is stored before this check, so an empty entry leaves keyword empty
            // while the list still shows the previous results.
            if (keyword.isNullOrEmpty()) return@setOnClickListener
            // Resetting to page 1 makes the observer replace the old results instead of appending
            // to them.
            pageNum = 1
            UserInfoUtil.saveSearchHistory(keyword)
            getTaskPlayletList()
        }
    }

    override fun initData() {
        getTaskPlayletList()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        pageNum = 1
        getTaskPlayletList()
        // The refresh indicator is closed as soon as the request is issued, not when the rows
        // arrive.
        mRefreshLayout?.finishRefresh()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        super.onLoadMore(refreshLayout)
        // pageNum is raised before the request. For example, if page 3 comes back empty, pageNum
        // stays at 3 and load-more is turned off by the observer.
        pageNum++
        getTaskPlayletList()
        mRefreshLayout?.finishLoadMore()
    }

    override fun initObserver() {
        // Same handling as the task-list observer below, but it reads the response's list field
        // instead of rows.
        mViewModel?.getPlayletSearchResult?.observe(this) {
            val list = it?.list ?: ArrayList()
            if (pageNum == 1) {
                dataAdapter?.setList(list)
            } else {
                dataAdapter?.addData(list)
            }

            // An empty page turns load-more off. A later refresh that returns rows turns it back
            // on.
            if (list.size > 0) {
                mRefreshLayout?.setEnableLoadMore(true)
            } else {
                mRefreshLayout?.setEnableLoadMore(false)
            }

            val count = dataAdapter?.data?.size ?: 0
            // The empty placeholder is attached only when the adapter holds no rows after this
            // update.
            if (count < 1) {
                val emptyView = EmptyDataView(mContext)
                emptyView.setEmptyType(EmptyDataView.playletSearch)
                dataAdapter?.setEmptyView(emptyView)
            }
        }

        mViewModel?.getStarPushTaskPlayletListResult?.observe(this) {
            val list = it?.rows ?: ArrayList()
            if (pageNum == 1) {
                dataAdapter?.setList(list)
            } else {
                dataAdapter?.addData(list)
            }

            if (list.size > 0) {
                mRefreshLayout?.setEnableLoadMore(true)
            } else {
                mRefreshLayout?.setEnableLoadMore(false)
            }

            val count = dataAdapter?.data?.size ?: 0
            if (count < 1) {
                val emptyView = EmptyDataView(mContext)
                emptyView.setEmptyType(EmptyDataView.playletSearch)
                dataAdapter?.setEmptyView(emptyView)
            }
        }
    }

    override fun getChildViewLayoutId(): Int = R.layout.activity_star_push_search_result

    override fun isShowTitleBar(): Boolean = false

    companion object {
        @JvmStatic
        fun start(context: Context, keyword: String?, type: Int?) {
            val starter =
                Intent(context, StarPushSearchResultActivity::class.java)
                    .putExtra("keyword", keyword)
                    .putExtra("miniProgramType", type)
            context.startActivity(starter)
        }
    }


}
