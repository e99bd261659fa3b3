/*
 * Shows the user's tycoon cards as a paged single-column list fetched through MyViewModel. Refresh
 * and onResume reset pageNum to 1, and load-more increments it, before each calls
 * getTycoonCardList. The observer reads the same pageNum when the result arrives to choose between
 * replacing and appending. On page 1, the first row's blindBoxGoodsId is saved under "blindBoxId"
 * in the "Local_Cache" MMKV store. An empty page switches load-more off.
 */
package com.alralin.mvvm.ui.my.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calrolix.lib_core.base.fragment.refresh.RefreshMvvmFragment
import com.calrolix.lib_core.storage.MMKVUtil
import com.belretix.ylde.R
import com.alralin.mvvm.adapter.my.MyEntertainmentTycoonAdapter
import com.alralin.mvvm.common.EmptyDataView
import com.alralin.mvvm.model.request.MyDebrisListReq
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * 描述：我的-大亨卡
 */
class MyEntertainmentTycoonFragment : RefreshMvvmFragment<MyViewModel>() {
    private var rvPlaylet: RecyclerView? = null
    private var cardAdapter: MyEntertainmentTycoonAdapter? = null

    /**
     * Current page, shared by the request and the observer; the value 1 marks the first page.
     */
    private var pageNum = 1


    companion object {
        @JvmStatic
        fun newInstance(): MyEntertainmentTycoonFragment {
            // The bundle stays empty, so the arguments carry nothing that this fragment reads.
            val args = Bundle()
            val fragment = MyEntertainmentTycoonFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun initView(mRootView: View?) {
        initDataView(mRootView)
        initRecycleView()
    }


    private fun initDataView(mRootView: View?) {
        rvPlaylet = mRootView?.findViewById(R.id.rv_playlet)
    }

    /**
     * 10.我的大亨卡列表
     */
    private fun getTycoonCardList() {
        val reqModel = MyDebrisListReq()
        reqModel.apply {
            // The qualified this@ takes the fragment's counter rather than the request's own
            // pageNum property.
            pageNum = this@MyEntertainmentTycoonFragment.pageNum
        }
        mViewModel?.getMyTycoonCardList(reqModel)
    }

    /**
     * 12.RecycleView
     */
    private fun initRecycleView() {
        val manager = LinearLayoutManager(mContext)
        cardAdapter = MyEntertainmentTycoonAdapter(null)

        rvPlaylet?.layoutManager = manager
        rvPlaylet?.adapter = cardAdapter
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        // Resetting to 1 makes the observer replace the list and re-cache the first row's id.
        pageNum = 1
        getTycoonCardList()
        finishRefresh()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        super.onLoadMore(refreshLayout)
        // Requests the next page. For example, after page 2 loads, pageNum becomes 3 and those
        // rows are appended.
        pageNum++
        getTycoonCardList()
        finishLoadMore()
    }

    /**
     * 13. 获取到列表数据
     */
    override fun initObserver() {
        mViewModel?.getMyTycoonCardListResult?.observe(this) {
            val list = it?.rows ?: ArrayList()
            if (pageNum == 1) {
                if (list.isNotEmpty()) {
                    // Only the first row of a first page is cached. Later pages never overwrite
                    // this value, and an empty first page leaves the earlier value in place.
                    MMKVUtil.getInstance("Local_Cache")
                        .putString("blindBoxId", list[0].blindBoxGoodsId)
                }
                cardAdapter?.setList(list)
            } else {
                cardAdapter?.addData(list)
            }
            // An empty page disables load-more, and a page with rows enables it again.
            if (list.size > 0) {
                mRefreshLayout?.setEnableLoadMore(true)
            } else {
                mRefreshLayout?.setEnableLoadMore(false)
            }
            // This check runs after the merge, so it tests all rows shown and not just this page.
            // Elvis binds before <, so a null adapter or null data counts as zero.
            if (cardAdapter?.data?.size ?: 0 < 1) {
                val emptyView = EmptyDataView(mContext)
                emptyView.setEmptyType(EmptyDataView.noListData)
                cardAdapter?.setEmptyView(emptyView)
            }
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Coming back to the fragment always restarts from page 1, which replaces the list and
        // refreshes the cached blindBoxId.
        pageNum = 1
        getTycoonCardList()
    }

    override fun getChildViewLayoutId(): Int = R.layout.fragment_my_entertainment_card_tycoon
}
