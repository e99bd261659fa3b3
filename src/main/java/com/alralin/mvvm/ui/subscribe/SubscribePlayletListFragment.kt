/*
 * Shows one tab of playlets: a looping poster banner above a paged list, both loaded through
 * HomeViewModel for one batch id. initView reads the id and tab name from the arguments, binds and
 * sets up the banner and list, then asks for the banner and the first page. Results come back
 * through the LiveData observers set in initObserver. pageNum is shared state: refresh sets it to
 * 1, load-more raises it, and the list observer reads it to decide whether to replace or append.
 * Item clicks and type-2 banner clicks send a LoginEvent when the user is not logged in, and
 * navigate otherwise.
 */
package com.alralin.mvvm.ui.subscribe

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.fragment.refresh.RefreshMvvmFragment
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.belretix.ylde.R
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.mvvm.adapter.subscribe.SubscribeBannerAdapter
import com.alralin.mvvm.adapter.subscribe.SubscribePlayletListAdapter
import com.alralin.mvvm.model.request.PrePlayletBannerReq
import com.alralin.mvvm.model.request.PrePlayletListReq
import com.alralin.mvvm.model.response.PrepareBannerInfoModel
import com.alralin.mvvm.model.response.PrepareTabListModel
import com.alralin.mvvm.viewmodel.viewmodel.HomeViewModel
import com.alralin.utils.PublicEventUtils
import com.alralin.utils.Util
import com.alralin.webview.WebActivity
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator

class SubscribePlayletListFragment : RefreshMvvmFragment<HomeViewModel>() {

    private var rvPlaylet: RecyclerView? = null

    private var playletAdapter: SubscribePlayletListAdapter? = null
    private var bannerPoster: Banner<PrepareBannerInfoModel, SubscribeBannerAdapter>? = null
    private var bannerAdapter: SubscribeBannerAdapter? = null
    /**
     * Batch id sent with both the banner and the list request.
     */
    private var dramaBatchID = 0
    private var conBannerTop: ConstraintLayout? = null
    private var tabName: String = "预约"

    private var pageNum = 1
    private val pageSize = 20
    /**
     * Guards the one-time start of banner auto-looping. It is set on the first non-empty banner
     * result and never cleared, so later refreshes only swap the banner data.
     */
    private var bannerIsLoop = false
    override fun getChildViewLayoutId(): Int {
        return R.layout.fragment_sub_playlet_list_two
    }
    override fun initView(view: View?) {
        // Falls back to 1 when the "id" key is absent, which happens when newInstance got a tab
        // model with a null id.
        dramaBatchID = arguments?.getInt("id",1)?:1
        tabName= arguments?.getString("tabName") ?: "预约"
        initDataView(view)
        initPosterBanner(view)
        initRecycleView()
        initData()
    }

    private fun initDataView(view: View?) {
        rvPlaylet = view?.findViewById(R.id.rv_playlet)
        conBannerTop = view?.findViewById(R.id.con_banner_top)
    }
    private fun initData() {
        getBannerList()
        getPlayletList()
    }
    private fun getPlayletList() {
        mViewModel?.getHomePlayletListByID(PrePlayletListReq(dramaBatchID,pageNum,pageSize))
    }

    private fun getBannerList() {
        mViewModel?.getHomeBannerByID(PrePlayletBannerReq(dramaBatchID))
    }

    private fun initRecycleView() {
        // Set before initData runs, so the first list request asks for page 1.
        pageNum = 1
        val linearLayoutManager = LinearLayoutManager(mContext)
        playletAdapter = SubscribePlayletListAdapter(null,tabName)
        rvPlaylet?.layoutManager = linearLayoutManager
        rvPlaylet?.adapter = playletAdapter
        // The fast-double-click filter runs before the login check, so a rapid second tap does
        // nothing at all.
        playletAdapter?.setOnItemClickListener { _, view, position ->
                if (DoubleCLickUtils.isFastDoubleClick(view)) {
                    return@setOnItemClickListener
                }
                if (UserInfoUtil.isNotLogin()) {
                    //跳转
                    Bus.getInstance().sendEvent(LoginEvent(false))
                } else {
                    // safeGet reads the row by position, and a null bean means no navigation and
                    // no event.
                    val bean = playletAdapter?.data?.safeGet(position)
                    if (bean != null) {
                        SubscribeLookPlayletActivity.start(mContext, bean.id)
                        // Reports the bean's batch id, or 0 when it is null.
                        PublicEventUtils.eventSubscribeItem(mViewModel,bean.preparePlayletBatchId?:0)
                    }

                    //跳转播放页
                }
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        // Reset before the requests so the list observer replaces the list with setList instead of
        // appending.
        pageNum = 1
        getBannerList()
        getPlayletList()
        // Finishes the refresh animation right after sending the requests, without waiting for the
        // results.
        finishRefresh()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        super.onLoadMore(refreshLayout)
        // Raised before the request, for example from 1 to 2, so the observer appends the new page
        // to the existing rows.
        pageNum++
        getPlayletList()
        finishLoadMore()
    }

    companion object {
        @JvmStatic
        fun newInstance(tabListModel: PrepareTabListModel): SubscribePlayletListFragment {
            val stackFragment = SubscribePlayletListFragment()
            val bundle = Bundle()
            //传递参数到可服用的fragment中
            tabListModel.id?.let { bundle.putInt("id", it) }
            bundle.putString("tabName", tabListModel.tabName)
            stackFragment.arguments = bundle
            return stackFragment
        }
    }

    override fun initObserver() {
        mViewModel?.getPlayletListResult?.observe(this){
            // Page 1 replaces the adapter data, and any later page is appended.
            if (pageNum == 1) {
                playletAdapter?.setList(it)
            } else {
                playletAdapter?.addData(it)
            }
            // Load-more stays on only while a page returns at least one item, so an empty page
            // turns it off.
            if (it.size > 0) {
                mRefreshLayout?.setEnableLoadMore(true)
            } else {
                mRefreshLayout?.setEnableLoadMore(false)
            }
        }
        mViewModel?.getPlayletBannerResult?.observe(this){
            if (it.isEmpty()) {
                conBannerTop?.visibility = View.GONE
            } else {
                conBannerTop?.visibility = View.VISIBLE
                // Type 3 entries are dropped before the adapter gets the list.
                val itList = mutableListOf<PrepareBannerInfoModel>()
                it.forEach { itemBanner->
                    //过滤掉 type 为 3 的项
                    if(itemBanner.type != 3){
                        itList.add(itemBanner)
                    }

                }
                bannerAdapter?.setDatas(itList)
                if (!bannerIsLoop) {
                    bannerIsLoop = true
                    // Points the indicator at the first of realCount pages and moves to item 1
                    // without animation before auto-looping starts.
                    bannerPoster?.indicator?.onPageChanged(bannerPoster?.realCount?: 0, 0)
                    bannerPoster?.setCurrentItem(1, false);
                    bannerPoster?.isAutoLoop(true)
                    bannerPoster?.start()
                }
            }
        }
    }



    private fun initPosterBanner(view: View?) {
        bannerPoster = view?.findViewById(R.id.banner)
        bannerPoster?.setStartPosition(0)
        bannerPoster?.setIndicatorGravity(1)
        bannerPoster?.setIndicator(CircleIndicator(mContext))
        bannerAdapter = SubscribeBannerAdapter(null)
        bannerPoster?.setAdapter(bannerAdapter)
        // Banner taps are forwarded with their model to bannerOnClick.
        bannerAdapter?.setOnBannerListener { data, _ ->
            bannerOnClick(data)
        }
    }

    private fun bannerOnClick(data: PrepareBannerInfoModel?) {
        // A null model or an empty targetPath makes the tap do nothing.
        if (data == null || TextUtils.isEmpty(data.targetPath)) {
            return
        }
        // Only types 1 and 2 are handled, and any other type is ignored.
        when (data.type) {
            1 -> {
                // 去h5
                val targetPath = data.targetPath
                // The "http" prefix test also matches "https", so absolute URLs are opened as they
                // are.
                if (targetPath != null && !targetPath.startsWith("http")) {
                    // A relative path of type 1 gets the CDN base, and the model is changed in
                    // place so later clicks reuse the new value.
                    data.targetPath = LocalCacheUtil.getCdnUrl() + targetPath
                }
                WebActivity.start(mContext, data.targetPath, data.title)
            }

            2 -> {
                // Type 2 needs a logged-in user, the same as list item clicks.
                if (UserInfoUtil.isNotLogin()) {
                    //跳转
                    Bus.getInstance().sendEvent(LoginEvent(false))
                } else {
                    Util.bannerToAct(data.targetPath, mContext)
                }

            }
        }
    }

}
