/*
 * Runs a free-theatre screen with four lists: premium items, recently watched, drama categories
 * and a three-column grid of featured dramas. Each RecyclerView's adapter is bound once to a
 * fragment-owned ArrayList, and later responses clear and refill that same list before calling
 * notifyDataSetChanged. Each onResume, and a successful DPStartEvent from the Bus, call
 * initWidget, which waits for DPSdk to start and then asks the ViewModel for top and history data
 * and the SDK for categories. ViewModel results come back through the LiveData observers set in
 * initObserver, while SDK results come back through callbacks. Clicks that need a user send
 * LoginEvent when nobody is logged in.
 */
package com.alralin.mvvm.ui.theatre

import android.content.Intent
import android.os.Bundle
import android.view.View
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
import com.dalvoza.video.mvvm.common.ItemSpacingDecoration
import com.alralin.business.adapter.TheatreZunxiangAdapter
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.IBusListener
import com.alralin.common.utility.bus.event.DPStartEvent
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.helper.DbHelper
import com.alralin.model.bean.VideoInfo
import com.alralin.mvvm.adapter.theatre.TheatrePlayletClassAdapter
import com.alralin.mvvm.adapter.theatre.TheatrePlayletHistoryAdapter
import com.alralin.mvvm.adapter.theatre.TheatrePlayletJingxuanAdapter
import com.alralin.mvvm.model.request.GetHistoryCollectReq
import com.alralin.mvvm.model.request.PlayletActionReq
import com.alralin.mvvm.model.response.VideoHistoryCollectItemBean
import com.alralin.mvvm.ui.playlet.CsjPlayletDetailActivity
import com.alralin.mvvm.ui.playlet.MhxqLookPlayletActivity2
import com.alralin.mvvm.ui.theatre.view.TheatreFreeTopView
import com.alralin.mvvm.viewmodel.viewmodel.MhxqViewModel
import com.alralin.utils.StringUtils

/**
 * 免费剧场列表
 */
class TheatreFreeFragment : BaseMvvmFragment<MhxqViewModel>() {

    /**
     * Lets init() run initWidget only once for the Bus event, while onResume calls initWidget
     * directly every time.
     */
    private var isInited = false
    /**
     * Playlet id of the top item last tapped for collecting, read by playletAction; it is 0 when
     * the item or its playletId is null.
     */
    private var playletId: Long = 0L
    private var theatreFreeTopView: TheatreFreeTopView? = null
    private var mRvZhunxiang: RecyclerView? = null
    private var mRvGuankan: RecyclerView? = null
    private var mRvClass: RecyclerView? = null
    private var mRvJingxuan: RecyclerView? = null
    /**
     * These four lists are the same instances the adapters are built with, so they must be changed
     * in place and never reassigned; reading them before initView assigns them throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mTopZhunxiangList: ArrayList<VideoHistoryCollectItemBean>
    private lateinit var mHistoryList: ArrayList<VideoInfo>
    private lateinit var mCategoryList: ArrayList<CategoryInfo>
    private lateinit var mDuanjuList: ArrayList<DPDrama>

    /**
     * The listener added here is removed in onDestroy, not in onDestroyView.
     */
    override fun initView(mRootView: View?) {
        // 添加事件监听
        Bus.getInstance().addListener(function)
        initRecycleView(mRootView)
    }

    private fun initRecycleView(mRootView: View?) {
        // With a null root every view reference stays null, and the later ?. calls then do
        // nothing.
        theatreFreeTopView = mRootView?.findViewById(R.id.theatreFreeTopView)
        mRvZhunxiang = mRootView?.findViewById(R.id.rv_zhunxiang)
        mRvGuankan = mRootView?.findViewById(R.id.rv_guankan)
        mRvClass = mRootView?.findViewById(R.id.rv_class)
        mRvJingxuan = mRootView?.findViewById(R.id.rv_jingxuan)

        // The lists are created before the adapters below capture them.
        mTopZhunxiangList = arrayListOf()
        mHistoryList = arrayListOf()
        mCategoryList = arrayListOf()
        mDuanjuList = arrayListOf()

        //追剧or收藏
        theatreFreeTopView?.onClickCollectListener = {
            if (UserInfoUtil.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
            } else {
                // A null item gives 0, so a request with playletId 0 is still sent.
                playletId = it?.playletId ?: 0L
                playletAction()
            }
        }

        //尊享
        val spacing = resources.getDimensionPixelSize(R.dimen.item_spacing)
        mRvZhunxiang?.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        mRvZhunxiang?.addItemDecoration(ItemSpacingDecoration(spacing))
        // zunXiangAdapterListener is declared further down, but property initializers run during
        // construction, so it is already set when initView runs.
        val adapterZhunxiang = TheatreZunxiangAdapter(mTopZhunxiangList, zunXiangAdapterListener)
        mRvZhunxiang?.adapter = adapterZhunxiang

        //最近观看
        mRvGuankan?.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        val adapterHistory = TheatrePlayletHistoryAdapter(mHistoryList)
        mRvGuankan?.adapter = adapterHistory
        // Source 0 items come from the local database through getHistory and carry a full DPDrama,
        // while source 1 items are built from server rows in handleHistoryList and are opened by
        // id only.
        adapterHistory.onClickPlayListener = {
            val isNotLogin = UserInfoUtil.isNotLogin()
            if (isNotLogin) {
                Bus.getInstance().sendEvent(LoginEvent(false))
            } else {
                if (it?.source == 0) {
                    val intent = Intent(requireContext(), CsjPlayletDetailActivity::class.java)
                    // The drama goes to the activity through its companion field, set before
                    // startActivity, rather than through intent extras.
                    CsjPlayletDetailActivity.outerDrama = it.dpDrama
                    requireContext().startActivity(intent)
                } else if (it?.source == 1) {
                    MhxqLookPlayletActivity2.start(mContext, it.dpDrama.id)
                }
            }
        }

        //分类
        mRvClass?.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        val adapterClass = TheatrePlayletClassAdapter(mCategoryList)
        mRvClass?.adapter = adapterClass
        // safeGet can give no item for the position, and setOnClassItemClick returns early when it
        // gets null.
        adapterClass.setOnItemClickListener { adapter, view, position ->
            val categoryInfo = adapterClass.data.safeGet(position)
            setOnClassItemClick(categoryInfo)
        }

        //精选
        val layoutManager = GridLayoutManager(mContext, 3)
        mRvJingxuan?.layoutManager = layoutManager
        val adapterJingxuan = TheatrePlayletJingxuanAdapter(mDuanjuList)
        mRvJingxuan?.adapter = adapterJingxuan
        //点击精选微短剧
        adapterJingxuan.setOnItemClickListener { adapter, view, position ->

            if (UserInfoUtil.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
            } else {
                // A null item is still handed to the detail activity as outerDrama.
                val item: DPDrama? = adapterJingxuan.data.safeGet(position)
                val intent = Intent(requireContext(), CsjPlayletDetailActivity::class.java)
                CsjPlayletDetailActivity.outerDrama = item
                requireContext().startActivity(intent)
            }
        }

    }

    /**
     * Sends the stored playletId with fixed action and tenant codes; the reply arrives through
     * playletActionResult in initObserver.
     */
    private fun playletAction() {
        val bean = PlayletActionReq()
        bean.action = 2
        bean.playletId = playletId
        bean.tenantId = 1
        mViewModel?.playletAction(bean)
    }

    private fun getTopList() {
        mViewModel?.getTopList()
    }

    private fun getHistoryList() {
        // The history flag selects watch history for this request.
        val bean = GetHistoryCollectReq()
        bean.history = true
        mViewModel?.getHistoryList(bean)
    }

    /**
     * 初始化观察者
     */
    override fun initObserver() {
        mViewModel?.apply {
            // Rows replace the premium list, and the first row, or null when there are no rows,
            // feeds the top view.
            getTopListResult.observe(this@TheatreFreeFragment) { item ->

                item?.rows?.let { handleTopZunxiangList(it) }


                theatreFreeTopView?.setDataInfo(item?.rows?.safeGet(0))

            }

            getHistoryListResult.observe(this@TheatreFreeFragment) { item ->
                item?.rows?.let { handleHistoryList(it) }
            }

            // The reply content is ignored; the top view is only told to update its status.
            playletActionResult.observe(this@TheatreFreeFragment) { bean ->
                theatreFreeTopView?.setUpdateZhuiJuStatus()
            }

        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_theatre_free
    }

    override fun onDestroy() {
        super.onDestroy()
        Bus.getInstance().removeListener(function)
    }


    /**
     * Each resume requests data again and shows the top view only for a logged-in user.
     */
    override fun onResume() {
        super.onResume()
        initWidget()

        val theatreFreeTop = theatreFreeTopView
        if (UserInfoUtil.isNotLogin()) {
            theatreFreeTop?.visibility = View.GONE
        } else {
            theatreFreeTop?.visibility = View.VISIBLE
        }
    }

    private fun init() {
        if (isInited) {
            return
        }
        initWidget()
        isInited = true
    }

    /**
     * Polls every 100 ms until DPSdk reports a successful start. For example, if the SDK becomes
     * ready after 250 ms, the calls at 0, 100 and 200 ms post retries and the call at 300 ms sends
     * the requests. When view is null no retry is posted and polling stops.
     */
    private fun initWidget() {

        if (!DPSdk.isStartSuccess()) {
            view?.postDelayed(
                { initWidget() }, 100
            )
            return
        } else {
            requestData()
        }

    }

    /**
     * 请求数据
     */
    private fun requestData() {
        getTopList()
        getHistoryList()
        getClassList()
    }

    /**
     * Refills the list in place so the adapter bound in initRecycleView sees the new rows.
     */
    private fun handleTopZunxiangList(list: ArrayList<VideoHistoryCollectItemBean>) {
        mTopZhunxiangList.clear()
        mTopZhunxiangList.addAll(list)
        mRvZhunxiang?.adapter?.notifyDataSetChanged()
    }

    /**
     * Turns server history rows into DPDrama-backed VideoInfo items, appends them after the local
     * rows from the last week, and orders the merged list newest first by createTime.
     */
    private fun handleHistoryList(topItems: ArrayList<VideoHistoryCollectItemBean>) {
        val hislists: ArrayList<VideoInfo> = arrayListOf()
        for (bean in topItems) {
            val dpDrama = DPDrama()
            // Null ids, episode counts and watch positions become 0.
            dpDrama.id = bean.playletId ?: 0
            dpDrama.title = bean.playletName
            dpDrama.coverImage = bean.cover
            dpDrama.status = 0
            dpDrama.total = bean.episodeNum ?: 0
            dpDrama.index = bean.currentWatchNum ?: 0
            dpDrama.type = bean.classify
            dpDrama.desc = bean.synopsis
            // The string date is turned into epoch milliseconds so it can be compared with local
            // entries when sorting.
            dpDrama.createTime = StringUtils.getDateFromString(bean.createTime).time
            // Source 1 marks a server history entry, which the history click handler opens in
            // MhxqLookPlayletActivity2 by its id.
            val item = VideoInfo(1, dpDrama)
            hislists.add(item)
        }

        val lists = getHistory() as ArrayList<VideoInfo>
        lists.addAll(hislists)
        // Sorting is skipped for lists of zero or one item.
        if (lists.size > 1) {
            lists.sortByDescending { it.dpDrama.createTime }
        }

        // An empty merge leaves the earlier contents of mHistoryList on screen.
        if (lists.size > 0) {
            mHistoryList.clear()
            // 更新历史记录
            mHistoryList.addAll(lists)
            mRvGuankan?.adapter?.notifyDataSetChanged()
        }
    }

    private fun getHistory(): List<VideoInfo>? {
        val dpDramaList = DbHelper.getInstance().getLastWeekHistory()
        if (dpDramaList == null) {
            return null
        }
        // Source 0 marks local database entries, which the history click handler opens in
        // CsjPlayletDetailActivity.
        return dpDramaList.map { VideoInfo(0, it) }
    }

    private val zunXiangAdapterListener: TheatreZunxiangAdapter.onClickListener =
        object : TheatreZunxiangAdapter.onClickListener {
            override fun goMHDetails(drama: VideoHistoryCollectItemBean) {
                // Opens the premium item by its playletId.
                MhxqLookPlayletActivity2.start(mContext, drama.playletId)
            }

        }

    /**
     * Uses categoryInfo.id directly as an index into mCategoryList. This works because
     * getClassList gives 推荐 id 0 and the server category at index i id i+1, so for example the
     * third server category (index 2) has id 3 and sits at mCategoryList[3].
     */
    private fun setOnClassItemClick(categoryInfo: CategoryInfo?) {
        if (categoryInfo == null) {
            return
        }

        // 重置所有选中状态
        mCategoryList.forEach { it.checked = false }

        // 设置当前选中状态
        mCategoryList[categoryInfo.id].checked = true

        // 通知选中变化
        mRvClass?.adapter?.let { it.notifyDataSetChanged() }

        // 根据选中项加载数据
        if (categoryInfo.id != 0) {
            // Id 0 is the 推荐 entry, which loads every drama; any other id loads dramas by its
            // title.
            getDramaByCategory(categoryInfo.title)
        } else {
            getDramaAll()
        }
    }

    /**
     * A successful result replaces the featured grid and a null result empties it; on failure the
     * call is only logged and the grid keeps its contents.
     */
    private fun getDramaByCategory(category: String) {
        DPSdk.factory()
            .requestDramaByCategory(category, 1, 100, object : IDPWidgetFactory.DramaCallback {
                override fun onSuccess(
                    dataList: List<DPDrama>?,
                    info: MutableMap<String?, Any?>?
                ) {
                    mDuanjuList.clear()
                    if (dataList != null) {
                        for (dpDrama in dataList) {
                            mDuanjuList.add(dpDrama)
                        }
                    }
                    mRvJingxuan?.adapter?.notifyDataSetChanged()
                }

                override fun onError(code: Int, msg: String?) {
                    LogUtil.d("TheatreFreeFragment" + "drama category: request failed, code = $code, msg = $msg")
                }

            })
    }

    /**
     * Uses the same replace-or-empty handling as getDramaByCategory, but over all dramas instead
     * of one category.
     */
    private fun getDramaAll() {
        DPSdk.factory()
            .requestAllDrama(1, 1000, false, object : IDPWidgetFactory.DramaCallback {
                override fun onSuccess(
                    dataList: List<DPDrama>?,
                    info: MutableMap<String?, Any?>?
                ) {
                    mDuanjuList.clear()
                    if (dataList != null) {
                        for (dpDrama in dataList) {
                            mDuanjuList.add(dpDrama)
                        }
                    }
                    mRvJingxuan?.adapter?.notifyDataSetChanged()
                }

                override fun onError(code: Int, msg: String?) {
                    LogUtil.d("TheatreFreeFragment" + "drama category: request failed, code = $code, msg = $msg")
                }

            })
    }

    //获取类别表
    private fun getClassList() {
        // Once the featured grid has dramas, later resumes skip reloading categories, which keeps
        // the category the user chose.
        if (mDuanjuList.size > 0) {
            return
        }
        DPSdk.factory().requestDramaCategoryList(object : IDPWidgetFactory.DramaCategoryCallback {
            override fun onError(code: Int, msg: String?) {
                LogUtil.d("TheatreFreeFragment" + "by jdoe. request failed, code = $code, msg = $msg")
            }

            // A null category list leaves the existing categories and grid untouched.
            override fun onSuccess(categoryList: MutableList<String>?) {
                if (categoryList != null) {
                    mCategoryList.clear()

                    // 添加推荐
                    val first = CategoryInfo(0, "推荐", true)
                    mCategoryList.add(first)

                    // 添加其他分类
                    categoryList.withIndex().forEach { (index, str) ->
                        val categoryInfo = CategoryInfo(index + 1, str, false)
                        mCategoryList.add(categoryInfo)
                    }

                    // 通知列表更新
                    mRvClass?.adapter?.notifyDataSetChanged()

                    // 初始化选中状态和数据
                    val selectedItem = mCategoryList.first { it.checked }
                    setOnClassItemClick(selectedItem)
                }
            }
        })
    }

    companion object {
        private const val TAG = "TheatreFreeFragment"

        @JvmStatic
        fun newInstance() = TheatreFreeFragment().apply {
            // The fragment gets an empty argument Bundle.
            arguments = Bundle()
        }
    }

    /**
     * Reacts only to a DPStartEvent that reports success; other bus events are ignored.
     */
    private val function = IBusListener { bean ->
        if (bean is DPStartEvent && bean.isSuccess) {
            init()
        }
    }

}
