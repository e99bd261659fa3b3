/*
 * Shows a horizontal list of watched short dramas that merges two sources: rows from the local
 * database for the last week (source 0) and history rows from the server (source 1), sorted newest
 * first by creation time. When the user is logged in, onResume asks the view model for server
 * history. The observer set in initObserver passes the rows to handleHistoryList, which merges in
 * the local rows and refills the list the adapter is bound to. Local rows only appear once a
 * server result arrives. A bus listener, added in initView and removed in onDestroy, reloads or
 * empties the list on login events, and item clicks open one of two detail screens depending on
 * the row's source.
 */
package com.alralin.mvvm.ui.my.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.dp.DPDrama
import com.calrolix.lib_core.base.fragment.BaseMvvmFragment
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.LogUtil
import com.belretix.ylde.R
import com.alralin.business.media.MediaServiceImpl
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.IBusListener
import com.alralin.common.utility.bus.event.DPStartEvent
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.helper.DbHelper
import com.alralin.model.bean.VideoInfo
import com.alralin.mvvm.adapter.my.MyHistoryPlayletAdapter
import com.alralin.mvvm.common.EmptyDataView
import com.alralin.mvvm.model.request.GetHistoryCollectReq
import com.alralin.mvvm.model.response.VideoHistoryCollectItemBean
import com.alralin.mvvm.ui.playlet.CsjPlayletDetailActivity
import com.alralin.mvvm.ui.playlet.MhxqLookPlayletActivity2
import com.alralin.mvvm.viewmodel.viewmodel.MhxqViewModel
import com.alralin.utils.StringUtils

/** 我的短剧+历史 */
class MyPlayletHistoryFragment : BaseMvvmFragment<MhxqViewModel>() {
    private var rvPlaylet: RecyclerView? = null
    private var isInited = false

    /** 历史 */
    private var historyAdapter: MyHistoryPlayletAdapter? = null
    /**
     * This same list object is handed to the adapter, so every refresh clears and refills it in
     * place and then calls notifyDataSetChanged. Assigning a new list here would leave the adapter
     * showing the old one.
     */
    private val mHistoryList = ArrayList<VideoInfo>()

    companion object {
        @JvmStatic
        fun newInstance(): MyPlayletHistoryFragment {
            val args = Bundle()
            val fragment = MyPlayletHistoryFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_my_playlet_history_collect
    }

    override fun initView(mRootView: View) {
        // The listener is added before the views exist, so an event that arrives early can reach
        // historyAdapter while it is still null. The null-safe calls turn those updates into
        // no-ops.
        Bus.getInstance().addListener(function)
        initDataView(mRootView)
        initRecycleView()
    }

    private fun initDataView(mRootView: View?) {
        rvPlaylet = mRootView?.findViewById(R.id.rv_playlet)
    }

    //历史
    private fun initRecycleView() {
        val historyLayoutManager = LinearLayoutManager(mContext)
        historyLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        historyAdapter = MyHistoryPlayletAdapter(mHistoryList)

        rvPlaylet?.layoutManager = historyLayoutManager
        rvPlaylet?.adapter = historyAdapter
        historyAdapter?.setOnItemClickListener { adapter, view, position ->
            val info = historyAdapter?.data?.safeGet(position)
            LogUtil.e("请求---短剧id--" + info?.dpDrama?.id)
            if (info?.source == 0) {
                val intent = Intent(requireContext(), CsjPlayletDetailActivity::class.java)
                // The drama is passed through a static field on the activity, not as an intent
                // extra, so it must be set before startActivity.
                CsjPlayletDetailActivity.outerDrama = info.dpDrama
                requireContext().startActivity(intent)
            } else if (info?.source == 1) {
                MhxqLookPlayletActivity2.start(mContext, info.dpDrama.id)
            }
        }
    }

    private fun getHistoryList() {
        val getHistoryCollectReq = GetHistoryCollectReq()
        getHistoryCollectReq.history = true
        getHistoryCollectReq.appid = "h5"
        mViewModel?.getHistoryList(getHistoryCollectReq)
    }

    override fun initObserver() {
        // The observer is tied to the fragment's lifecycle. A result with null rows leaves the
        // current list unchanged.
        mViewModel?.getHistoryListResult?.observe(this) { result ->
            result?.rows?.let {
                handleHistoryList(it)
            }

        }
    }

    private fun init() {
        // The flag makes initWidget start at most once, even if several successful DPStartEvents
        // arrive.
        if (isInited) return
        initWidget()
        isInited = true
    }

    // Retries until the DP SDK reports it is initialized
    private fun initWidget() {
        // Polls every 100 ms until the SDK reports it is ready. If the fragment's view is gone,
        // postDelayed is skipped and the polling stops.
        if (!MediaServiceImpl.instance.isDPInited()) {
            view?.postDelayed({
                initWidget()
            }, 100)
        }
    }

    override fun onResume() {
        super.onResume()
        // A logged-out user makes no request and sees the empty view, so local history is not
        // shown either.
        if (UserInfoUtil.isNotLogin()) {
            mHistoryList.clear()
            historyAdapter?.notifyDataSetChanged()
            val emptyLayout = EmptyDataView(mContext)
            emptyLayout.setEmptyType(EmptyDataView.noListData)
            historyAdapter?.setEmptyView(emptyLayout)
        } else {
            getHistoryList()
        }

    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        Bus.getInstance().removeListener(function)
    }

    private fun handleHistoryList(topItem: ArrayList<VideoHistoryCollectItemBean>) {
        // 将 bean 转换为 VideoInfo
        val newList = topItem.map { bean ->
            val dpDrama = DPDrama()
            // A missing id, episode count or watched index becomes 0.
            dpDrama.id = bean.playletId?:0
            dpDrama.title = bean.playletName
            dpDrama.coverImage = bean.cover
            dpDrama.status = 0
            dpDrama.total = bean.episodeNum?:0
            dpDrama.index = bean.currentWatchNum?:0
            dpDrama.type= bean.classify
            dpDrama.desc = bean.synopsis
            // Converted to epoch milliseconds so these rows can be sorted together with the local
            // rows by the same field.
            dpDrama.createTime = StringUtils.getDateFromString(bean.createTime).time
            // Source 1 marks server rows; the click handler opens these by drama id in
            // MhxqLookPlayletActivity2.
            VideoInfo(1, dpDrama)
        }

        // 获取历史记录
        val historyList = getHistory() as ArrayList<VideoInfo>

        // 添加新的数据
        historyList.addAll(newList)

        // 按照 createTime 降序排列
        historyList.sortByDescending {
            it.dpDrama.createTime
        }

        // If both sources are empty, the list is cleared and the adapter's empty view is set.
        if (historyList.size > 0) {
            mHistoryList.clear()
            mHistoryList.addAll(historyList)
            historyAdapter?.notifyDataSetChanged()
        } else {
            mHistoryList.clear()
            historyAdapter?.notifyDataSetChanged()
            val emptyLayout = EmptyDataView(mContext)
            emptyLayout.setEmptyType(EmptyDataView.noListData)
            historyAdapter?.setEmptyView(emptyLayout)
        }
    }

    private fun getHistory(): List<VideoInfo>? {
        // Each local record is wrapped with source 0, which the click handler routes to
        // CsjPlayletDetailActivity.
        val list = DbHelper.getInstance().lastWeekHistory
        val videoList = list?.map { dpDrama ->
            VideoInfo(0, dpDrama)
        }
        return videoList
    }

    /**
     * This is created when the fragment is constructed, so the same instance is passed to both
     * addListener and removeListener.
     */
    private val function: IBusListener = IBusListener { event ->
        when (event) {
            is DPStartEvent -> {
                if (event.isSuccess) {
                    init()
                }
            }

            is LoginEvent -> {
                // A successful login fetches server history again. Any other login result empties
                // the list and shows the same empty view as the logged-out path in onResume.
                if (event.isSuccess) {
                    getHistoryList()
                } else {
                    mHistoryList.clear()
                    historyAdapter?.notifyDataSetChanged()
                    val emptyLayout = EmptyDataView(mContext)
                    emptyLayout.setEmptyType(EmptyDataView.noListData)
                    historyAdapter?.setEmptyView(emptyLayout)
                }
            }
        }
    }
}
