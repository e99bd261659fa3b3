/*
 * Shows a horizontal list of followed short dramas, merging dramas read from the local database
 * (source 0) with collects fetched from the server through the view model (source 1), newest
 * first. A bus listener is registered in initView and removed in onDestroy; it reacts to SDK start
 * and login events. onResume either clears the list for logged-out users or requests the server
 * list. The observer set in initObserver passes each result to handleCollectList, which refills
 * mZhuijuList, the list the adapter was built with, and then notifies the adapter.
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
import com.alralin.mvvm.adapter.my.MyCollectPlayletAdapter
import com.alralin.mvvm.common.EmptyDataView
import com.alralin.mvvm.model.request.GetHistoryCollectReq
import com.alralin.mvvm.model.response.VideoHistoryCollectItemBean
import com.alralin.mvvm.ui.playlet.CsjPlayletDetailActivity
import com.alralin.mvvm.ui.playlet.MhxqLookPlayletActivity2
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel
import com.alralin.utils.StringUtils

/**
 * Desc : 追剧
 */
class MyPlayletCollectFragment : BaseMvvmFragment<MyViewModel>() {
    /**
     * Set once init has run, so the SDK readiness polling starts at most once per fragment
     * instance.
     */
    private var isInited: Boolean = false
    private var rvPlaylet: RecyclerView? = null
    private var collectAdapter : MyCollectPlayletAdapter? = null
    /**
     * Handed to the adapter at construction; later updates clear and refill it instead of
     * assigning a new list.
     */
    private var mZhuijuList = ArrayList<VideoInfo>()
    private val function = IBusListener { event ->
        when (event) {
            is DPStartEvent -> {
                if (event.isSuccess) {
                    init()
                }
            }
           is LoginEvent ->{
               if (event.isSuccess){
                   getCollectList()
               }else{
                   mZhuijuList.clear()
                   collectAdapter?.notifyDataSetChanged()
                   val view = EmptyDataView(mContext)
                   view.setEmptyType(EmptyDataView.noListData)
                   collectAdapter?.setEmptyView(view)
               }
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): MyPlayletCollectFragment {
            val args = Bundle()
            val fragment = MyPlayletCollectFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_my_playlet_history_collect
    }

    override fun initView(mRootView: View?) {
        Bus.getInstance().addListener(function)
        initDataView(mRootView)
        initRecycleView()
    }

    private fun initDataView(mRootView: View?) {
        rvPlaylet = mRootView?.findViewById(R.id.rv_playlet)
    }

    private fun initRecycleView() {
        val manager = LinearLayoutManager(mContext)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        collectAdapter = MyCollectPlayletAdapter(mZhuijuList)
        rvPlaylet?.layoutManager = manager
        rvPlaylet?.adapter = collectAdapter

        // Source 0 opens the detail screen by passing the drama through the static outerDrama
        // before starting it. Source 1 opens by drama id. Any other source, or a missing item,
        // does nothing.
        collectAdapter?.setOnItemClickListener { _, _, position ->
            val info = collectAdapter?.data?.safeGet(position)
            val l = info?.dpDrama?.id.toString()
            LogUtil.e("请求---短剧id--"+l)
            if (info?.source == 0){
                val intent = Intent(requireContext(), CsjPlayletDetailActivity::class.java)
                CsjPlayletDetailActivity.outerDrama = info.dpDrama
                requireContext().startActivity(intent)
            }else if(info?.source==1){
                MhxqLookPlayletActivity2.start(mContext!!,info.dpDrama.id)
            }
        }
    }

    private fun getCollectList(){
        val historyCollectReq = GetHistoryCollectReq()
        historyCollectReq.action = 2
        historyCollectReq.appid = "h5"
        mViewModel?.getCollectList(historyCollectReq)
    }


    override fun initObserver() {
        mViewModel?.getCollectListResult?.observe(this) {
            it?.rows?.let { it1 -> handleCollectList(it1) }
        }
    }

    /**
     * 处理数据
     */
    private fun handleCollectList(
        topItem: java.util.ArrayList<VideoHistoryCollectItemBean>,
    ) {
        val videoInfoList = topItem.map {
            val dpDrama = DPDrama()
            // A null playletId becomes id 0, and null episode or watch counts become 0.
            dpDrama.id = it.playletId?.toLong() ?:0L
            dpDrama.title = it.playletName
            dpDrama.coverImage  = it.cover
            dpDrama.status = 0
            dpDrama.total = it.episodeNum ?: 0
            dpDrama.index = it.currentWatchNum ?: 0
            dpDrama.type = it.classify
            dpDrama.desc = it.synopsis
            // The parsed creation time in milliseconds is the key used for sorting below.
            dpDrama.createTime = StringUtils.getDateFromString(it.createTime).time

            // 创建一个新的 VideoInfo 对象，source 为 1
             VideoInfo(1, dpDrama)
        }
        // Local items are placed first and server items are appended after them. The descending
        // sort then interleaves the two by createTime: for example, a local item at 200 and a
        // server item at 300 end up with the server item first.
        val videoInfo = getZhuiju() as ArrayList<VideoInfo>
        videoInfo.addAll(videoInfoList)
        // Sorting is skipped when there are zero or one items.
        if (videoInfo.size > 1) {
            videoInfo.sortByDescending { it.dpDrama.createTime }
        }
        // A non-empty merge replaces the shown list. An empty result clears it and attaches the
        // no-data empty view.
        if (videoInfo.size > 0) {
            mZhuijuList.clear()
            mZhuijuList.addAll(videoInfo)
            collectAdapter?.notifyDataSetChanged()
        } else {
            mZhuijuList.clear()
            collectAdapter?.notifyDataSetChanged()
            val view = EmptyDataView(mContext)
            view.setEmptyType(EmptyDataView.noListData)
            collectAdapter?.setEmptyView(view)
        }
    }

    private fun getZhuiju(): List<VideoInfo>? {
        // Each drama returned by getLastWeekCollect is wrapped with source 0.
        val lastWeekCollect = DbHelper.getInstance().getLastWeekCollect()
        return lastWeekCollect?.map {
            VideoInfo(0, it )
        }
    }

    private fun init(){
        if (isInited){
            return
        }
        // isInited becomes true right after the first call, so any further polling comes only from
        // the delayed reposts in initWidget.
        initWidget()
        isInited=true
    }

    private fun initWidget() {
        // Reposts itself every 100 ms on the root view until the media service reports the SDK as
        // initialized. If the view is null, the polling stops.
        if (!MediaServiceImpl.instance!!.isDPInited()) {
            view?.postDelayed({ initWidget() }, 100)
        }
    }
    override fun onResume() {
        super.onResume()
        // Every resume re-checks the login state, so the list is refreshed from the server each
        // time the fragment returns for a logged-in user.
        if (UserInfoUtil.isNotLogin()){
            mZhuijuList.clear()
            collectAdapter?.notifyDataSetChanged()
            val view = EmptyDataView(mContext)
            view.setEmptyType(EmptyDataView.noListData)
            collectAdapter?.setEmptyView(view)
        }else{
            getCollectList()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Detaching the listener stops bus events from reaching this fragment and its adapter
        // after it is destroyed.
        Bus.getInstance().removeListener(function)
    }

}
