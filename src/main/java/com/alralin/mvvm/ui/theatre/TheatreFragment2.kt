/*
 * Shows a theatre screen with a banner, a two-column recommend grid fed by the view model, a
 * horizontal category strip and a three-column drama grid fed by the DPSdk drama APIs. initView
 * wires the views and adapters. Drama loading then starts from onResume or from a successful
 * DPStartEvent on the Bus, and initWidget polls every 100 ms until DPSdk reports it has started.
 * getClassList loads categories once, puts a fixed entry first and selects it, which goes through
 * setOnClassItemClick to either the all-drama or the per-category request. mCategoryList and
 * mDuanjuList are shared between the adapters and the SDK callbacks, which replace their contents
 * in place and then notify the adapters.
 */
package com.alralin.mvvm.ui.theatre

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bytedance.sdk.dp.DPDrama
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.IDPWidgetFactory
import com.calrolix.lib_core.base.fragment.BaseMvvmFragment
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.LogUtil
import com.belretix.ylde.R
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.IBusListener
import com.alralin.common.utility.bus.event.DPStartEvent
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.mvvm.adapter.home.TheatreBannerAdapter
import com.alralin.mvvm.adapter.theatre.TheatrePlayletClassAdapter2
import com.alralin.mvvm.adapter.theatre.TheatrePlayletJingxuanAdapter2
import com.alralin.mvvm.adapter.theatre.TheatrePlayletRecommendAdapter
import com.alralin.mvvm.model.request.GetHistoryCollectReq
import com.alralin.mvvm.model.request.PlayletActionReq
import com.alralin.mvvm.model.response.VideoHistoryCollectItemBean
import com.alralin.mvvm.ui.playlet.CsjPlayletDetailActivity
import com.alralin.mvvm.ui.playlet.MhxqLookPlayletActivity2
import com.alralin.mvvm.viewmodel.viewmodel.MhxqViewModel
import com.youth.banner.Banner

/**
 * 剧场--第二版剧场
 */
class TheatreFragment2: BaseMvvmFragment<MhxqViewModel>() {
    private var layoutTopTitle: LinearLayout? = null
    private var mRvGuankan: RecyclerView? = null
    private var mRvClass: RecyclerView? = null
    private var mRvJingxuan: RecyclerView? = null
    private var layoutPlaylet: CoordinatorLayout? = null
    /**
     * The banner is typed to string image paths and shown through TheatreBannerAdapter.
     */
    private var bannerPoster: Banner<String, TheatreBannerAdapter>? = null

    private var recommendAdapter: TheatrePlayletRecommendAdapter? = null
    private var bannerAdapter: TheatreBannerAdapter? = null
    
    /**
     * Sent as the playlet id by playletAction; it starts at 0 and nothing in this class assigns
     * it.
     */
    private var playletId: Long = 0
    
    /**
     * Makes init start initWidget only once even if a successful DPStartEvent arrives again;
     * onResume calls initWidget directly without checking this flag.
     */
    private var isInited = false
    /**
     * Held in a field so that the same listener instance can be removed from the Bus in onDestroy;
     * any event other than a successful DPStartEvent is ignored.
     */
    private val function = IBusListener { busEvent ->
        if (busEvent is DPStartEvent) {
            if (busEvent.isSuccess) {
                init()
            }
        }
    }
    
    override fun getLayoutRes(): Int {
        return R.layout.fragment_theatre2
    }

    override fun initView(mRootView: View?) {
        // Registered here and removed only in onDestroy, so the listener lives as long as the
        // fragment and not just its view.
        Bus.getInstance().addListener(function)
        initDataView(mRootView)
        initBanner(mRootView)
        initRecycleViewRecommend()
        // Must run before any drama request, because it assigns the lateinit lists that
        // getClassList and the SDK callbacks read.
        initRecycleView()
        initViewListener()

        // Top padding equal to the status bar height keeps the title bar and the playlet layout
        // from sitting underneath the status bar.
        layoutTopTitle?.setPadding(0, getStatusBarHeight(), 0, 0)
        layoutPlaylet?.setPadding(0, getStatusBarHeight(), 0, 0)
    }

    private fun getTopList() {
        mViewModel?.getTopList()
    }

    private fun getHistoryList() {
        // Requests history entries, with history set to true, from the view model.
        var request = GetHistoryCollectReq()
        request.history = true

        mViewModel?.getHistoryList(request)
    }

    private fun playletAction() {
        // Builds the request from the current playletId with fixed action and tenant values.
        var request = PlayletActionReq()
        request.action = 2
        request.playletId = playletId
        request.tenantId = 1

        mViewModel?.playletAction(request)
    }

    private fun initDataView(mRootView: View?) {
        layoutTopTitle = mRootView?.findViewById(R.id.layout_top_title)
        mRvGuankan = mRootView?.findViewById(R.id.rv_guankan)
        mRvClass = mRootView?.findViewById(R.id.rv_class)
        mRvJingxuan = mRootView?.findViewById(R.id.rv_jingxuan)
        layoutPlaylet = mRootView?.findViewById(R.id.layout_playlet)
    }

    private fun initBanner(mRootView: View?) {
        bannerPoster = mRootView?.findViewById(R.id.banner)
        bannerAdapter = TheatreBannerAdapter(null)
        bannerPoster?.setAdapter(bannerAdapter)

        // The adapter is created empty and filled here with four identical relative image paths as
        // fixed banner content, then the banner is reset to its first page.
        var list = ArrayList<String>()
        list.add("2024/02/06/20240206213952132.jpg")
        list.add("2024/02/06/20240206213952132.jpg")
        list.add("2024/02/06/20240206213952132.jpg")
        list.add("2024/02/06/20240206213952132.jpg")
        bannerAdapter?.setDatas(list)
        bannerPoster?.setCurrentItem(0)
    }

    private fun initRecycleViewRecommend() {
        var linearLayoutManager = GridLayoutManager(mContext, 2)
        recommendAdapter = TheatrePlayletRecommendAdapter(null)
        mRvGuankan?.layoutManager = linearLayoutManager
        mRvGuankan?.adapter = recommendAdapter

        // The clicked row's playletId is passed on as-is, which is null if the bean lookup yields
        // nothing.
        recommendAdapter?.setOnItemClickListener { _, _, position ->
            var bean = recommendAdapter?.data?.safeGet(position)
            MhxqLookPlayletActivity2.start(mContext, bean?.playletId)
        }
    }

    private fun initRecycleView() {
        mCategoryList = arrayListOf()
        mDuanjuList = arrayListOf()
        mRvClass?.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        // Later updates change mCategoryList in place and only notify this adapter; no new list is
        // ever handed to it.
        val classAdapter = TheatrePlayletClassAdapter2(mCategoryList)
        mRvClass?.adapter = classAdapter

        classAdapter.setOnItemClickListener { _, _, position ->
            val item = classAdapter.data.safeGet(position)
            setOnClassItemClick(item)
        }

        val linearLayoutManager = GridLayoutManager(mContext, 3)
        mRvJingxuan?.layoutManager = linearLayoutManager
        val mPlayletJingxuanAdapter = TheatrePlayletJingxuanAdapter2(mDuanjuList)
        mRvJingxuan?.adapter = mPlayletJingxuanAdapter

        // A logged-out user gets a LoginEvent(false) on the Bus instead of navigation. Otherwise
        // the drama is handed to CsjPlayletDetailActivity through its static outerDrama field,
        // which is set before startActivity rather than put in the Intent.
        mPlayletJingxuanAdapter.setOnItemClickListener { _, _, position ->
            if (UserInfoUtil.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
            } else {
                val jx = mPlayletJingxuanAdapter.data.safeGet(position)
                val intent = Intent(requireContext(), CsjPlayletDetailActivity::class.java)
                CsjPlayletDetailActivity.outerDrama = jx
                requireContext().startActivity(intent)
            }
        }

        mRvJingxuan?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        })
    }

    private fun initViewListener() {
        layoutTopTitle?.setOnClickListener() {
            PlayletSearchActivity.start(mContext)
        }
    }

    override fun initObserver() {
        mViewModel?.getTopListResult?.observe(this) {
            var list: List<VideoHistoryCollectItemBean> = it?.rows ?: arrayListOf()
            val showList = arrayListOf<VideoHistoryCollectItemBean>()

            // Caps the grid at six entries: with ten rows, subList(0, 6) keeps the first six, and
            // a null result shows an empty grid.
            if (list.size > 6) {
                list = list.subList(0, 6)
            }

            recommendAdapter?.setList(list)
        }

        mViewModel?.getHistoryListResult?.observe(this) {
            it?.rows
        }

        mViewModel?.playletActionResult?.observe(this) {
        }
    }

    private fun init() {
        // Repeated SDK start events are ignored once initWidget has been started here.
        if (isInited) {
            return
        }

        initWidget()
        isInited = true
    }

    override fun onDestroy() {
        super.onDestroy()
        Bus.getInstance().removeListener(function)
    }

    override fun onResume() {
        super.onResume()
        initWidget()
    }


    /**
     * Retries every 100 ms by posting to the fragment's view until DPSdk.isStartSuccess() returns
     * true; if view is null, the post is skipped and no retry is scheduled.
     */
    private fun initWidget() {
        if (!DPSdk.isStartSuccess()) {
            // SDK not ready yet, retry shortly
            view?.postDelayed({ initWidget() }, 100)
            return
        }

        requestData()
    }

    private fun requestData() {
        getClassList()
    }

    private lateinit var mCategoryList: ArrayList<CategoryInfo>
    private lateinit var mDuanjuList: ArrayList<DPDrama>

    private fun getClassList() {
        // Skips the whole load once any drama is shown, so each onResume after the first
        // successful load makes no request.
        if (mDuanjuList.size > 0) {
            return
        }

        DPSdk.factory().requestDramaCategoryList(object : IDPWidgetFactory.DramaCategoryCallback  {
            override fun onError(code: Int, msg: String?) {
                LogUtil.d("${TAG}by devname. request failed, code = $code, msg = $msg")
            }

            override fun onSuccess(categoryList: MutableList<String>?) {
                if (categoryList != null) {
                    mCategoryList.clear()
                    // Category ids equal list positions: the fixed entry is 0 and the SDK titles
                    // become 1 to n, so ["A", "B"] gives ids 0, 1 and 2. setOnClassItemClick
                    // relies on this when it indexes mCategoryList by id.
                    mCategoryList.add(CategoryInfo(0, "推荐", true))

                    categoryList.forEachIndexed { index, title ->
                        mCategoryList.add(CategoryInfo(index + 1, title, false))
                    }
                    mRvClass?.adapter?.notifyDataSetChanged()

                    // The fixed first entry is the only one created checked, so this selects id 0
                    // and loads all dramas. A null category list leaves both lists and the strip
                    // unchanged.
                    val checked = mCategoryList.first { it.checked }
                    setOnClassItemClick(checked)
                }

            }
        })
    }


    /**
     * Null input does nothing. Otherwise it clears every checked flag, marks the chosen entry and
     * then loads dramas: id 0 loads the full list, and any other id queries by its title. Both
     * responses overwrite mDuanjuList.
     */
    private fun setOnClassItemClick(categoryInfo: CategoryInfo?) {
        // 设置分类选中状态
        categoryInfo?.let {
            mCategoryList.forEach { it.checked = false }
            mCategoryList[it.id].checked = true
            mRvClass?.adapter?.notifyDataSetChanged()

            if (it.id == 0) {
                getDramaAll()
            } else {
                getDramaByCategory(it.title)
            }
        }
    }

    private fun getDramaByCategory(category: String) {
        DPSdk.factory().requestDramaByCategory(category, 1, 100, object : IDPWidgetFactory.DramaCallback {
            override fun onError(code: Int, msg: String?) {
                LogUtil.d("${TAG}drama category: request failed, code = $code, msg = $msg")
            }

            override fun onSuccess(dataList: MutableList<DPDrama>?, info: MutableMap<String, Any>?) {
                // Clears and refills the shared list in place, so the Jingxuan adapter, notified
                // afterwards, shows only this response; a null dataList leaves the grid empty.
                val dramas = mDuanjuList
                dramas.clear()
                dataList?.forEach { dramas.add(it) }
                mRvJingxuan?.adapter?.notifyDataSetChanged()
            }
        })
    }

    private fun getDramaAll() {
        // Does the same in-place replacement as getDramaByCategory, passing 1000 where that call
        // passes 100.
        DPSdk.factory().requestAllDrama( 1, 1000, false, object : IDPWidgetFactory.DramaCallback {
            override fun onError(code: Int, msg: String?) {
                LogUtil.d("${TAG}drama category: request failed, code = $code, msg = $msg")
            }

            override fun onSuccess(dataList: MutableList<DPDrama>?, info: MutableMap<String, Any>?) {
                val dramas = mDuanjuList
                dramas.clear()
                dataList?.forEach { dramas.add(it) }
                mRvJingxuan?.adapter?.notifyDataSetChanged()
            }
        })
    }

    companion object {
        /**
         * Prefixes the log lines written by the SDK error callbacks.
         */
        private const val TAG = "TheatreFreeFragment"

        @JvmStatic
        fun newInstance(): TheatreFragment2 {
            val fragment = TheatreFragment2()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
