/*
 * Shows the user's paged debris list in a three-column grid, requesting pages through MyViewModel
 * and rendering what getNewMyDebrisListResult emits. pageNum is the shared state: refresh,
 * load-more, onResume and setPageNum set it before a request, and the observer reads it to decide
 * whether to replace or append rows. Selecting an item marks its position in the adapter and hands
 * the model to onCheckDataListener, and this happens on a tap or automatically for the first item
 * of page one.
 */
package com.alralin.mvvm.ui.my.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.fragment.refresh.RefreshMvvmFragment
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.storage.UserInfoUtil
import com.belretix.ylde.R
import com.alralin.mvvm.adapter.my.MyDebrisAdapter
import com.alralin.mvvm.common.EmptyDataView
import com.alralin.mvvm.model.request.MyDebrisListReq
import com.alralin.mvvm.model.response.MyDebrisModel
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * 我的碎片
 */
class MyDebrisFragment : RefreshMvvmFragment<MyViewModel>() {

    /**
     * The page most recently requested; the observer compares it with 1 to choose between
     * replacing and appending.
     */
    private var pageNum: Int = 1
    private var rvPlaylet: RecyclerView? = null
    private var debrisAdapter: MyDebrisAdapter? = null

    companion object {
        @JvmStatic
        fun newInstance() = MyDebrisFragment().apply {
            arguments = Bundle().apply { }
        }
    }

    override fun getChildViewLayoutId(): Int {
        return R.layout.fragment_my_debris_card
    }

    override fun initView(mRootView: View?) {
        initRecycleView(mRootView)
    }

    /**
     * Builds a request for the current pageNum with 15 items per page; the result arrives later
     * through the observer, not as a return value.
     */
    private fun getDebrisList() {
        val req = MyDebrisListReq()
        req.pageNum = pageNum
        req.pageSize = 15
        mViewModel?.getNewMyDebrisList(req)
    }

    private fun initRecycleView(mRootView: View?) {
        rvPlaylet = mRootView?.findViewById(R.id.rv_playlet)
        val layoutManager = GridLayoutManager(mContext, 3)
        debrisAdapter = MyDebrisAdapter(null)
        rvPlaylet?.layoutManager = layoutManager
        rvPlaylet?.adapter = debrisAdapter
        // The clicked index is looked up with safeGet, so an index outside the data list selects
        // nothing.
        debrisAdapter?.setOnItemClickListener { _, _, i ->
            debrisAdapter?.data?.safeGet(i)?.apply {
                checkData(this, i)
            }
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        pageNum = 1
        getDebrisList()
        // The refresh indicator closes as soon as the request is sent, not when data arrives.
        finishRefresh()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        super.onLoadMore(refreshLayout)
        pageNum += 1
        getDebrisList()
        finishLoadMore()
    }

    override fun initObserver() {
        mViewModel?.getNewMyDebrisListResult?.observe(this) {
            // On page one the first item is selected automatically and the whole list is replaced;
            // any later page is appended to the existing rows.
            if (pageNum == 1) {
                if (it.isNotEmpty()) {
                    checkData(it[0], 0)
                }
                debrisAdapter?.setList(it)
            } else {
                debrisAdapter?.addData(it)
            }
            // An empty page turns load-more off, and any non-empty page turns it back on.
            if (it.size > 0) {
                mRefreshLayout?.setEnableLoadMore(true)
            } else {
                mRefreshLayout?.setEnableLoadMore(false)
            }
            if ((debrisAdapter?.data?.size ?: 0) < 1) {
                val emptyView = EmptyDataView(mContext)
                emptyView.setEmptyType(EmptyDataView.noListData)
                debrisAdapter?.setEmptyView(emptyView)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // On every resume the list is either cleared for a logged-out user or reloaded from page
        // one, so it follows login changes made while the fragment was hidden.
        if (UserInfoUtil.isNotLogin()) {
            debrisAdapter?.data?.clear()
            debrisAdapter?.notifyDataSetChanged()
            val emptyView = EmptyDataView(mContext)
            emptyView.setEmptyType(EmptyDataView.noListData)
            debrisAdapter?.setEmptyView(emptyView)
        } else {
            pageNum = 1
            getDebrisList()
        }
    }

    var onCheckDataListener: ((data: MyDebrisModel) -> Unit)? = null
    /**
     * A null position falls back to 0 before the adapter highlights it.
     */
    private fun checkData(data: MyDebrisModel, position: Int?) {
        debrisAdapter?.setPosition(position ?: 0)
        onCheckDataListener?.invoke(data)
    }

    /**
     * Lets a host request a given page directly; a value above 1 makes the result append rather
     * than replace.
     */
    fun setPageNum(pageNum: Int) {
        this.pageNum = pageNum
        getDebrisList()
    }

}
