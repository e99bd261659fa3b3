/*
 * Shows a paged two-column grid of VIP playlets, with a horizontal row of classes above it that
 * filters the grid. initView registers a bus listener, binds both lists and requests page one;
 * onResume fetches the classes, and initObserver feeds both view-model results into the adapters.
 * pageNum and classifyId are shared state: class clicks, pull-to-refresh and load-more change them
 * and then call getVipPlaylet. The observer reads pageNum to decide whether to replace or append
 * rows, and the listener added in initView is removed in onDestroy.
 */
package com.alralin.mvvm.ui.theatre

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.fragment.refresh.RefreshMvvmFragment
import com.calrolix.lib_core.extension.safeGet
import com.belretix.ylde.R
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.IBusListener
import com.alralin.mvvm.adapter.theatre.TheatrePlayletVipClassAdapter
import com.alralin.mvvm.adapter.theatre.TheatreVipPlayletAdapter
import com.alralin.mvvm.common.EmptyDataView
import com.alralin.mvvm.model.request.TheatreVipPlayletReq
import com.alralin.mvvm.model.response.TheatreVipClassModel
import com.alralin.mvvm.ui.playlet.MhxqLookPlayletActivity2
import com.alralin.mvvm.viewmodel.viewmodel.PlayletViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout

class TheatreVipFragment2 : RefreshMvvmFragment<PlayletViewModel>() {

    companion object {
        private const val TAG = "请求-TheatreVipFragment==";
        @JvmStatic
        fun newInstance(): TheatreVipFragment2 {
            val fragment = TheatreVipFragment2()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    private var rvPlayletClass: RecyclerView? = null
    private var rvPlaylet: RecyclerView? = null

    private var classAdapter: TheatrePlayletVipClassAdapter? = null
    private var playletAdapter: TheatreVipPlayletAdapter? = null
    private var pageNum = 1
    private var classifyId: Int? = null

    /**
     * Empty listener, kept in a field so the same instance can be removed in onDestroy.
     */
    private val function = IBusListener {

    }

    override fun initView(mRootView: View?) {
        Bus.getInstance().addListener(function)
        initDataView(mRootView)
        initClassRecycle()
        initPlayletRecycle()
        getVipPlaylet()
    }

    private fun initDataView(mRootView: View?) {
        rvPlayletClass = mRootView?.findViewById(R.id.rv_playlet_class)
        rvPlaylet = mRootView?.findViewById(R.id.rv_playlet)
    }

    private fun getVipClass() {
        mViewModel?.getTheatreVipClass()
    }

    /**
     * Builds the request from the current pageNum and classifyId with a page size of 10 and fixed
     * tenant, app, type and platform values; the result arrives through
     * getTheatreVipPlayletResult, not as a return value.
     */
    private fun getVipPlaylet() {
        val req = TheatreVipPlayletReq()
        req.pageNum = pageNum
        req.pageSize = 10
        req.classifyId = classifyId
        req.tenantId = 1
        req.appid = "h5"
        req.type = 6
        req.platform = 5

        mViewModel?.getTheatreVipPlaylet(req)
    }

    private fun initClassRecycle() {
        // The list starts with one name-only entry for showing every class; fetched classes are
        // appended after it, so the list's size stays 1 until they arrive.
        val list = mutableListOf<TheatreVipClassModel>()
        list.add(TheatreVipClassModel(name = "全部"))
        classAdapter = TheatrePlayletVipClassAdapter(list)
        val manager = LinearLayoutManager(mContext)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        rvPlayletClass?.layoutManager = manager
        rvPlayletClass?.adapter = classAdapter

        classAdapter?.setOnItemClickListener { adapter, view, position ->

            classAdapter?.setCheckedPosition(position)
            // The clicked class's id becomes the filter; the name-only first entry supplies
            // whatever id it was built with.
            val model = classAdapter?.data?.safeGet(position)
            classifyId = model?.id
            // pageNum is reset here, so a class change starts from the first page of the new class
            // and replaces the old rows.
            pageNum = 1
            getVipPlaylet()
        }
    }

    private fun initPlayletRecycle() {
        playletAdapter = TheatreVipPlayletAdapter(null)
        // Two columns per row.
        val manager = GridLayoutManager(mContext, 2)
        rvPlaylet?.layoutManager = manager
        rvPlaylet?.adapter = playletAdapter

        playletAdapter?.setOnItemClickListener { adapter, view, position ->
            val model = playletAdapter?.data?.safeGet(position)
            // If the lookup finds no model, a null playletId is passed on.
            MhxqLookPlayletActivity2.start(mContext, model?.playletId)
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        pageNum = 1
        getVipPlaylet()
        // The refresh indicator is ended as soon as the request is sent, not when its result
        // arrives.
        finishRefresh()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        super.onLoadMore(refreshLayout)
        // Advances to the next page before requesting it; after pages 1 and 2, a load-more asks
        // for page 3, which the observer appends because pageNum is no longer 1.
        pageNum ++
        getVipPlaylet()
        finishLoadMore()
    }

    override fun initObserver() {
        mViewModel?.apply {
            getTheatreVipClassResult.observe(this@TheatreVipFragment2) {
                // Class results are appended after the first entry rather than replacing the list.
                classAdapter?.addData(it)
            }

            getTheatreVipPlayletResult.observe(this@TheatreVipFragment2) {
                val list = it?.rows ?: arrayListOf()
                // pageNum is read when the result arrives, so a page-1 result replaces the rows
                // while any later page appends.
                if (pageNum == 1) {
                    playletAdapter?.setList(list)
                } else {
                    playletAdapter?.addData(list)
                }
                // An empty page turns load-more off, and a non-empty one turns it back on.
                if (list.size > 0) {
                    mRefreshLayout?.setEnableLoadMore(true)
                }else{
                    mRefreshLayout?.setEnableLoadMore(false)
                }

                // Checks the adapter's total rows, not just this page, and attaches the empty view
                // only when there are none.
                if (playletAdapter?.data?.size ?: 0 < 1) {
                    val emptyDataView = EmptyDataView(mContext)
                    emptyDataView.setEmptyType(EmptyDataView.theatreVipPlaylet)
                    playletAdapter?.setEmptyView(emptyDataView)
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // A null adapter counts as 1, and the name-only entry alone also gives size 1, so classes
        // are requested on every resume until at least one has been appended and the size reaches
        // 2 or more.
        if ((classAdapter?.data?.size ?: 1) < 2) {
            getVipClass()
        }
    }

    override fun getChildViewLayoutId(): Int {
        return R.layout.fragment_theatre_playlet_vip
    }

    fun onBackPressed() {

    }

    override fun onDestroy() {
        super.onDestroy()
        Bus.getInstance().removeListener(function)
    }
}
