/*
 * Shows one tab's list of items as a paged, refreshable list, with an optional banner carousel
 * above it; both are loaded from HomeViewModel by the tab id. newInstance packs the id and tab
 * name into arguments. initView reads them back, binds the views and adapters, then requests the
 * banners and the first page. The observers in initObserver fill the views when results arrive.
 * The shared pageNum ties each list request to how its result is applied: page 1 replaces the list
 * and later pages append. Item clicks and type-2 banner clicks need a logged-in user; otherwise a
 * LoginEvent is posted instead.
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
import com.alralin.mvvm.adapter.subscribe.SubscribeListAdapter
import com.alralin.mvvm.model.request.PrePlayletBannerReq
import com.alralin.mvvm.model.request.PrePlayletListReq
import com.alralin.mvvm.model.response.PrepareBannerInfoModel
import com.alralin.mvvm.model.response.PrepareTabListModel
import com.alralin.mvvm.ui.home.HomePlayletDetailActivity2
import com.alralin.mvvm.viewmodel.viewmodel.HomeViewModel
import com.alralin.utils.PublicEventUtils
import com.alralin.utils.Util
import com.alralin.webview.WebActivity
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import java.util.ArrayList

/**
 * 预约页：根据ID传值区分，渲染不同的内容
 */
class SubscribeListFragment : RefreshMvvmFragment<HomeViewModel>() {

    private var conBannerTop: ConstraintLayout? = null
    private var rvPlaylet: RecyclerView? = null

    private var playletAdapter: SubscribeListAdapter? = null

    /**
     * Stays 0 until initView runs, where a missing argument falls back to 1.
     */
    private var tabID = 0
    private var tabName = "预约"

    /**
     * Read by the list observer when a result arrives, not when the request was sent, to choose
     * between replacing and appending.
     */
    private var pageNum = 1
    private val pageSize = 20

    companion object {
        @JvmStatic
        fun newInstance(tabListModel: PrepareTabListModel): SubscribeListFragment {
            val fragment = SubscribeListFragment()
            val bundle = Bundle()
            // A null id is stored as 1, the same fallback initView uses when reading it.
            bundle.putInt("id", tabListModel.id ?: 1)
            bundle.putString("tabName", tabListModel.tabName)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initView(mRootView: View?) {
        // Must run before initData, because both requests are built from tabID.
        tabID = arguments?.getInt("id", 1) ?: 1
        tabName = arguments?.getString("tabName") ?: "预约"
        initDataView(mRootView)
        initRecycleView()
        // The banner adapter and carousel are created before initData asks for banner data.
        initPosterBanner(mRootView)
        initData()
    }

    /** 关联视图 */
    private fun initDataView(mRootView: View?) {
        rvPlaylet = mRootView?.findViewById(R.id.rv_playlet)
        conBannerTop = mRootView?.findViewById(R.id.con_banner_top)
    }

    private fun initData() {
        getBannerList()
        getPlayletList()
    }

    /** 列表信息 */
    private fun getPlayletList() {
        mViewModel?.getHomePlayletListByID(
            PrePlayletListReq(tabID, pageNum, pageSize)
        )
    }

    /** banner图列表 */
    private fun getBannerList() {
        mViewModel?.getHomeBannerByID(
            PrePlayletBannerReq(tabID)
        )
    }

    private fun initRecycleView() {
        pageNum = 1
        val manager = LinearLayoutManager(mContext)
        // Starts with no data; the list observer supplies it later.
        playletAdapter = SubscribeListAdapter(null)
        rvPlaylet?.layoutManager = manager
        rvPlaylet?.adapter = playletAdapter

        playletAdapter?.setOnItemClickListener { _, view, position ->
            if (!DoubleCLickUtils.isFastDoubleClick(view)) {
                val isNotLogin: Boolean = UserInfoUtil.isNotLogin()
                if (isNotLogin) {
                    Bus.getInstance()
                        .sendEvent(LoginEvent(false))
                } else {
                    // If no model comes back for this position, the tap does nothing.
                    val model = playletAdapter?.data?.safeGet(position)
                    if (null != model) {
                        HomePlayletDetailActivity2.start(
                            mContext,
                            model.id,
                            model.preparePlayletBatchId
                        )

                        // A null batch id is reported as 0.
                        PublicEventUtils.eventSubscribeItem(mViewModel, model.preparePlayletBatchId ?: 0)
                    }
                }
            }

        }
    }

    /** banner */
    private fun initPosterBanner(view: View?) {
        // init 海报
        bannerPoster = view?.findViewById(R.id.banner)
        bannerPoster?.setStartPosition(0)
        bannerAdapter = SubscribeBannerAdapter(null)
        bannerPoster?.setAdapter(bannerAdapter)
        bannerPoster?.setIndicatorGravity(1)
        bannerPoster?.setIndicator(CircleIndicator(mContext))

        // Each banner item is cast to a nullable PrepareBannerInfoModel before being handled.
        bannerAdapter?.setOnBannerListener { data, _ ->
            bannerOnClick(data as PrepareBannerInfoModel?)
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        // Resets paging so the observer replaces the list instead of appending to it.
        pageNum = 1
        getBannerList()
        getPlayletList()

        // Called right after the requests are sent, so the refresh indicator does not wait for the
        // results.
        finishRefresh()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        super.onLoadMore(refreshLayout)
        // Incremented before the request, so a page size of 20 with pageNum 3 asks for the third
        // block of 20 items.
        pageNum++
        getPlayletList()
        finishLoadMore()
    }

    override fun initObserver() {
        mViewModel?.apply {
            getPlayletListResult.observe(this@SubscribeListFragment) { dataList ->
                if (pageNum == 1) {
                    playletAdapter?.setList(dataList)
                    playletAdapter?.releaseDownTimer()
                } else {
                    playletAdapter?.addData(dataList)
                }
                // Only an empty page turns off load-more; a short page, such as 7 items, leaves it
                // on until a later request returns 0 items.
                if (dataList.size > 0) {
                    mRefreshLayout?.setEnableLoadMore(true)
                } else {
                    mRefreshLayout?.setEnableLoadMore(false)
                }
            }

            getPlayletBannerResult.observe(this@SubscribeListFragment) {
                // Hides the whole banner area when the server returns no banners.
                if (it.isEmpty()) {
                    conBannerTop?.visibility = View.GONE
                } else {
                    conBannerTop?.visibility = View.VISIBLE
                    val listBanner: MutableList<PrepareBannerInfoModel> = ArrayList()
                    it.forEach { item ->
                        if (item.type != 3) {
                            listBanner.add(item)
                        }
                    }
                    bannerAdapter?.setDatas(listBanner)
                    // 轮播只启动一次
                    if (!bannerIsLoop) {
                        bannerIsLoop = true
                        // 有轮播
                        bannerPoster?.indicator?.onPageChanged(bannerPoster?.realCount ?: 0, 0)
                        // Jumps without animation, after the indicator has been reset to realCount
                        // pages with page 0 selected.
                        bannerPoster?.setCurrentItem(1, false)
                        bannerPoster?.isAutoLoop(true)
                        bannerPoster?.start()
                    }
                }
            }

        }
    }

    /**
     * Declared down here but already used by initPosterBanner and the banner observer above;
     * Kotlin allows a property to be used before its declaration.
     */
    private var bannerAdapter: SubscribeBannerAdapter? = null
    private var bannerIsLoop = false
    private var bannerPoster: Banner<PrepareBannerInfoModel, SubscribeBannerAdapter>? = null

    private fun bannerOnClick(data: PrepareBannerInfoModel?) {
        data?.let {
            // Banners with an empty or null targetPath ignore the click.
            if (!TextUtils.isEmpty(it.targetPath)) {
                // web
                if (it.type != 1) {
                    if (it.type == 2) {
                        val isNotLogin: Boolean = UserInfoUtil.isNotLogin()
                        if (isNotLogin) {
                            Bus.getInstance()
                                .sendEvent(LoginEvent(false))
                        } else {
                            Util.bannerToAct(data.targetPath, mContext)
                        }

                    }
                } else {
                    //开头字符为http不需要拼接
                    if (it.targetPath?.startsWith("http") == false) {
                        it.targetPath = LocalCacheUtil.getCdnUrl() + it.targetPath
                    }
                    WebActivity.start(mContext, it.targetPath, it.title)
                }
            }
        }
    }

    override fun getChildViewLayoutId(): Int {
        return R.layout.fragment_sub_playlet_list
    }
}
