/*
 * Lists messages page by page. getMessageList sends the current pageNum to MyViewModel, and the
 * observer reads that same pageNum to decide whether the result replaces the adapter's rows or is
 * appended to them. Pull-to-refresh resets pageNum to 1 and load-more increments it, so pageNum is
 * the state that ties each request to how its answer is shown. Tapping a row marks it read locally
 * and opens MessageDetailActivity with that row's model.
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
import com.calrolix.lib_core.extension.safeGet
import com.belretix.ylde.R
import com.alralin.mvvm.adapter.my.UnMessageAdapter
import com.alralin.mvvm.common.EmptyDataView
import com.alralin.mvvm.model.request.PrePlayletListReq
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel
import com.scwang.smart.refresh.footer.ClassicsFooter

class MessageListActivity : BaseMvvmActivity<MyViewModel>() {
    private var ivBack: ImageView? = null
    private var tvTopLeft: TextView? = null
    private var layoutTopTitle: ConstraintLayout? = null
    private var rv: RecyclerView? = null
    private var conRefresh: CustomRefreshLayout? = null //刷新
    private var unMessageAdapter: UnMessageAdapter? = null
    /**
     * This is a one-based page number. It must still hold the requested page when the result
     * arrives, because the observer reads it to choose between replacing and appending.
     */
    private var pageNum = 1
    override fun isShowTitleBar(): Boolean = false
    override fun isSetFitSystemWindow(): Boolean = false

    override fun initView() {
        rv = findViewById(R.id.rv)
        conRefresh = findViewById(R.id.layout_refresh)
        conRefresh?.setRefreshFooter(ClassicsFooter(this))
        initAdapter()
        initTitle()
        initListener()
    }

    override fun initData() {
        getMessageList()
    }

    override fun initObserver() {
        mViewModel?.getUnMessageResult?.observe(this) { page ->
            val it = page.orEmpty()
            // Page 1 replaces everything, so a refresh drops stale rows. For example, after two
            // load-mores pageNum is 3, and that page is appended instead.
            if (pageNum == 1) {
                unMessageAdapter?.setList(it)
            } else {
                unMessageAdapter?.addData(it)
            }
            // Load-more stays enabled after any non-empty page, even a short one. For example, a
            // page of 4 rows keeps it on; the next request then returns 0 rows and switches it
            // off.
            if (it.size > 0) {
                conRefresh?.setEnableLoadMore(true)
            } else {
                conRefresh?.setEnableLoadMore(false)
            }
            // The empty view is attached only when no rows remain after the update.
            if ((unMessageAdapter?.data?.size ?: 0) < 1) {
                val emptyView = EmptyDataView(mContext)
                emptyView.setEmptyType(EmptyDataView.noListData)
                unMessageAdapter?.setEmptyView(emptyView)
            }
        }
    }

    private fun initListener() {
        conRefresh?.setOnRefreshListener {
            // Both indicators are stopped at once, not when the response returns.
            conRefresh?.finishRefresh()
            conRefresh?.finishLoadMore()
            pageNum = 1
            getMessageList()
        }
        conRefresh?.setOnLoadMoreListener {
            conRefresh?.finishRefresh()
            conRefresh?.finishLoadMore()
            // This is incremented before the request, so the observer sees a value above 1 and
            // appends.
            pageNum++
            getMessageList()
        }
    }

    private fun initTitle() {
        setStatusBar(false)

        tvTopLeft = findViewById(R.id.tv_top_title)
        ivBack = findViewById(R.id.iv_page_back)

        layoutTopTitle = findViewById(R.id.layout_top_title)
        layoutTopTitle?.setPadding(0, statusBarHeight, 0, 0)
        tvTopLeft?.visibility = View.VISIBLE
        tvTopLeft?.text = "消息列表"
        ivBack?.setOnClickListener { finish() }
    }

    private fun initAdapter() {
        rv?.layoutManager = LinearLayoutManager(mContext)
        unMessageAdapter = UnMessageAdapter(null)
        rv?.adapter = unMessageAdapter
        unMessageAdapter?.setOnItemClickListener { adapter, view, position ->
            val model = unMessageAdapter?.data?.safeGet(position)
            // The row is flagged read before the detail screen opens, and the full redraw shows
            // the new state right away.
            model?.isRead = 1
            MessageDetailActivity.start(mContext, model)
            unMessageAdapter?.data?.set(position, model)
            unMessageAdapter?.notifyDataSetChanged()
        }
    }

    //获取消息列表
    private fun getMessageList() {
        val req = PrePlayletListReq()
        req.pageNum = pageNum
        // Every request uses a fixed page size of 10.
        req.pageSize = 10
        mViewModel?.getUnMessageList(req)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_un_message
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, MessageListActivity::class.java)
            context.startActivity(intent)
        }
    }
}
