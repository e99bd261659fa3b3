/*
 * A bottom-sheet dialog shows a vertical list of hot movies and loads further pages when the user
 * scrolls to the bottom. initData requests page 1 through getStarMovieTicket, and the observer of
 * getStarMovieTicketResult appends each page to StarHotMovieAdapter. The scroll listener and the
 * observer share pageNum, canLoadMore and requestCount: the listener clears canLoadMore and
 * advances pageNum before requesting, and the observer sets it again, retries null results and
 * stops paging on an empty page. Tapping an item's promotion action opens
 * StarPromotionMovieTicketDialog with that item's id.
 */
package com.alralin.mvvm.dialog.star

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.dialog.BaseMvvmBottomSheetDialog
import com.calrolix.lib_core.util.LogUtil
import com.belretix.ylde.R
import com.alralin.mvvm.adapter.star_push.StarHotMovieAdapter
import com.alralin.mvvm.model.request.StarMovieTicketReq
import com.alralin.mvvm.viewmodel.viewmodel.StarPushViewModel
import java.util.ArrayList

class StarPushHotMovieDialog : BaseMvvmBottomSheetDialog<StarPushViewModel>() {

    private var movieAdapter: StarHotMovieAdapter? = null

    /**
     * Counts consecutive null results and goes back to 0 on any non-null result.
     */
    private var requestCount = 0

    /**
     * Index of the last adapter item, -1 while the list is empty.
     */
    private var lastPosition = 0

    private var pageNum = 1
    /**
     * Set false while a scroll-triggered request is pending, so that request is not sent again
     * before a result arrives.
     */
    private var canLoadMore = true

    companion object {
        @JvmStatic
        fun newInstance() = StarPushHotMovieDialog().apply {
            arguments = Bundle().apply {

            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_star_push_hot_movie
    }

    override fun initView(view: View) {
        initMovieRecycleView()
        initRefreshLayout()
    }

    private fun getMovieTicketList() {
        val req = StarMovieTicketReq()
        req.pageNo = pageNum
        mViewModel?.getStarMovieTicket(req)
    }

    private fun initMovieRecycleView() {
        movieAdapter = StarHotMovieAdapter(null)
        //创建布局管理
        val layoutManager = LinearLayoutManager(mContext)
        //设置布局管理器
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.rv_movie)?.layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.rv_movie)?.adapter = movieAdapter

        // showNow adds the child dialog right away, and a null item passes a null id.
        movieAdapter?.onClickPromotionListener = {
            StarPromotionMovieTicketDialog.newInstance(it?.id).showNow(childFragmentManager, "")
        }

        requireView().findViewById<RecyclerView>(R.id.rv_movie)?.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Load the next page once the list can no longer scroll down
                val canScrollVertically = recyclerView.canScrollVertically(1)
                LogUtil.e("请求--canScrollVertically==" + canScrollVertically)
                // Clearing the flag first means repeated idle callbacks at the bottom send only
                // one request until the observer answers.
                if (!canScrollVertically && canLoadMore) {
                    canLoadMore = false
                    pageNum++
                    getMovieTicketList()
                }
            }
        })
    }

    override fun initData() {
        getMovieTicketList()
    }

    override fun initAction() {
        requireView().findViewById<ImageView>(R.id.iv_close)?.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    override fun initObserver() {
        mViewModel?.getStarMovieTicketResult?.observe(this) {
            canLoadMore = true
            if (it == null) {
                // The first three consecutive null results (count 0, 1, 2) request the same page
                // again; after that pageNum is decremented, so the next scroll asks for the failed
                // page again.
                if (requestCount < 3) {
                    getMovieTicketList()
                } else {
                    pageNum--
                }
                requestCount++
            } else {
                requestCount = 0
                val list = it.list ?: ArrayList()
                movieAdapter?.addData(list)
                // An empty page leaves canLoadMore false, so no later scroll requests another
                // page.
                canLoadMore = list.size >= 1
            }
            lastPosition = (movieAdapter?.data?.size ?: 0) - 1
        }
    }

    private fun initRefreshLayout() {
    }

}
