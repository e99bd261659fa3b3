/*
 * Shows a paged three-column grid of playlets, filtered by a platform tab, a theatre selection
 * dialog and a task selection dialog. Every filter change, refresh or resume with an empty grid
 * sets pageNum and then calls getTaskPlayletList, which builds a request from the shared filter
 * fields (taskType, appIdStr, promotionFlag) and passes it to the view model. initObserver
 * receives each result and either replaces the grid (page 1) or appends to it. Item taps and the
 * search box are gated by UserInfoUtil.isMhxqNotLogin(), which sends a LoginMhxqEvent on the bus
 * instead of navigating.
 */
package com.alralin.mvvm.ui.star_push.fragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.fragment.refresh.RefreshMvvmFragment
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.storage.UserInfoUtil
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.belretix.ylde.R
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.IBusListener
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.common.utility.bus.event.LoginMhxqEvent
import com.alralin.mvvm.adapter.star_push.StarPushAllPlayletAdapter
import com.alralin.mvvm.common.EmptyDataView
import com.alralin.mvvm.dialog.star.StarPushPlayletTaskSelectDialog
import com.alralin.mvvm.dialog.star.StarPushPlayletTheatreSelectDialog
import com.alralin.mvvm.model.request.StarPushTaskPlayletListReq
import com.alralin.mvvm.model.response.PlayletInfoModel
import com.alralin.mvvm.model.response.StarPushTheatreModel
import com.alralin.mvvm.ui.star_push.activity.StarPushSearchActivity
import com.alralin.mvvm.ui.star_push.promotion.StarPushDouyinDetailActivity
import com.alralin.mvvm.ui.star_push.promotion.StarPushKuaiShouDetailActivity
import com.alralin.mvvm.ui.star_push.promotion.StarPushNovelDetailActivity
import com.alralin.mvvm.ui.star_push.promotion.StarPushVideoIdDetailActivity
import com.alralin.mvvm.viewmodel.viewmodel.StarPushViewModel
import com.alralin.view.TabEntity
import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * 星推-短剧
 */
class MainStarPushPlayletFragment : RefreshMvvmFragment<StarPushViewModel>() {

    //一级tab
    private var playletTab: CommonTabLayout? = null
    /**
     * Tab index doubles as the request's taskType: index 0 maps to null, and indexes 1 to 3 are
     * sent as they are.
     */
    private val mTitles = arrayOf("全部", "抖音", "视频号", "快手")
    private val mTabEntities = ArrayList<CustomTabEntity>()

    private var layoutSearch: LinearLayout? = null
    private var layoutTheatre: LinearLayout? = null
    internal var tvTheatreDefault: TextView? = null
    private var layoutTask: LinearLayout? = null
    internal var tvTaskDefault: TextView? = null

    private var allFooterView: View? = null
    private var allPlayletAdapter: StarPushAllPlayletAdapter? = null

    //请求参数
    internal var pageNum = 1
    /**
     * Null means every platform, otherwise 1 to 3 from the tab. It is also handed to the theatre
     * dialog.
     */
    private var taskType: Int? = null
    /**
     * Null, 1 or 2, set from the first selected task's appId; reset to null on tab change.
     */
    internal var promotionFlag: Int? = null
    /**
     * Comma-joined appIds of the selected theatres, for example "a,b". It is empty after a tab
     * change.
     */
    internal var appIdStr: String = ""

    //剧场列表
    internal var tagList: ArrayList<StarPushTheatreModel> = ArrayList()
    //任务列表
    internal var taskList: ArrayList<StarPushTheatreModel> = ArrayList()
    internal var selectTagStr: String? = "全部剧场"
    /**
     * True when no theatre is chosen or the chosen name contains "全部"; reset on tab change.
     */
    internal var isAllTheatre = true  //是否全部剧场

    companion object {
        private const val TAG = "MainStarPushPlayletFragment"

        @JvmStatic
        fun newInstance(): MainStarPushPlayletFragment {
            return MainStarPushPlayletFragment().apply {
                arguments = Bundle().apply {
                }
            }
        }
    }

    /**
     * Header views must be found before the tab setup and click listeners use them. The bus
     * listener added here is removed in onDestroy.
     */
    override fun initView(mRootView: View?) {
        Bus.getInstance().addListener(function)
        initHeaderViewById(mRootView)
        initPlayletTabView(mRootView)
        initAllRecycleView(mRootView)
        initViewListener()
    }

    override fun onResume() {
        super.onResume()
        // Elvis binds tighter than "<", so this reads (size ?: 0) < 1. The first page is loaded
        // only while the grid is empty, so returning to a filled grid keeps its loaded pages.
        if (allPlayletAdapter?.data?.size ?: 0 < 1) {
            pageNum = 1
            getTaskPlayletList()
        }
    }

    /**
     * Fires the request only; rows come back through getStarPushTaskPlayletListResult in
     * initObserver. Callers set pageNum first, since the observer reads it to choose replace or
     * append.
     */
    internal fun getTaskPlayletList() {
        val req = StarPushTaskPlayletListReq().apply {
            pageNo=pageNum
            this.appIds=appIdStr
            this.miniProgramType=1
            // The qualified this is needed because the request has its own taskType and
            // promotionFlag. Unqualified names inside apply would resolve to the request and
            // assign each field to itself.
            this.taskType=this@MainStarPushPlayletFragment.taskType
            this.promotionFlag=this@MainStarPushPlayletFragment.promotionFlag
        }
        mViewModel?.getStarPushDouyinTaskPlayletList(req)
    }

    private fun initHeaderViewById(headView: View?) {
        playletTab = headView?.findViewById(R.id.playlet_tab) as CommonTabLayout?
        layoutSearch = headView?.findViewById(R.id.layout_search) as LinearLayout?

        layoutTheatre = headView?.findViewById(R.id.ll_theatre) as LinearLayout?
        tvTheatreDefault = headView?.findViewById(R.id.tv_theatre_default) as TextView?

        layoutTask = headView?.findViewById(R.id.ll_task) as LinearLayout?
        tvTaskDefault = headView?.findViewById(R.id.tv_task_default) as TextView?

    }

    private fun initPlayletTabView(mRootView: View?) {
        mTabEntities.clear()
        for (title in mTitles) {
            mTabEntities.add(TabEntity(title, 0, 0))
        }
        playletTab?.setTabData(mTabEntities)
        playletTab?.currentTab = 0
        playletTab?.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Example: tapping "快手" at position 3 sends taskType 3, while "全部" at 0 sends
                // null.
                taskType = if (position == 0) null else position
                // Theatre and task choices are dropped on each platform switch, because the
                // theatre dialog is built with taskType. The labels go back to their "all" texts.
                tagList.clear()
                selectTagStr = "全部剧场"
                isAllTheatre = true
                tvTheatreDefault?.text = selectTagStr
                taskList.clear()
                tvTaskDefault?.text = "全部"
                promotionFlag = null

                pageNum = 1
                appIdStr = ""
                // Empties the grid at once so rows from the old tab don't stay visible until page
                // 1 arrives.
                allPlayletAdapter?.setList(null)
                getTaskPlayletList()
            }

            override fun onTabReselect(position: Int) {
            }
        })
    }

    private fun initAllRecycleView(mRootView: View?) {
        val rvAllPlaylet: RecyclerView? = mRootView?.findViewById(R.id.rv_all_playlet)
        // Three columns per row.
        val manager = GridLayoutManager(mContext, 3)
        rvAllPlaylet?.layoutManager = manager
        allPlayletAdapter = StarPushAllPlayletAdapter(null)
        rvAllPlaylet?.adapter = allPlayletAdapter
        rvAllPlaylet?.setItemViewCacheSize(10)
        //bind
        allPlayletAdapter?.setOnItemClickListener { adapter, view, position ->
            if (UserInfoUtil.isMhxqNotLogin()) {
                Bus.getInstance().sendEvent(LoginMhxqEvent(false))
            } else {
                // A null model from safeGet leads jumpPromotion to open nothing.
                val model = allPlayletAdapter?.data?.safeGet(position)
                jumpPromotion(model)
            }
        }

        // The footer is added once and stays below the rows across page loads and list
        // replacements.
        allFooterView = View.inflate(mContext, R.layout.item_star_push_all_playlet_footer_view, null)
        allFooterView?.run {
            allPlayletAdapter?.addFooterView(this)
        }

    }

    /**
     * With miniProgramType 1, type picks the screen: 1 Douyin, 2 VideoId, 3 KuaiShou, matching the
     * tab order after "全部". Any other type opens nothing. miniProgramType 2 always opens the novel
     * screen whatever its type, and any other value does nothing.
     */
    private fun jumpPromotion(model: PlayletInfoModel?) {
        if (model != null && model.miniProgramType == 1) {
            when (model.type) {
                1 -> {
                    StarPushDouyinDetailActivity.start(mContext, model)
                }

                2 -> {
                    StarPushVideoIdDetailActivity.start(mContext, model)
                }

                3 -> {
                    StarPushKuaiShouDetailActivity.start(mContext, model)
                }
            }
        } else if (model != null && model.miniProgramType == 2) {
            StarPushNovelDetailActivity.start(mContext, model)
        }
    }

    private fun initViewListener() {
        layoutSearch?.setOnClickListener {
            if (UserInfoUtil.isMhxqNotLogin()) {
                Bus.getInstance().sendEvent(LoginMhxqEvent(false))
            } else {
                StarPushSearchActivity.start(mContext, 1)
            }
        }

        //剧场
        layoutTheatre?.setOnClickListener {
            // The current tagList and taskType are passed so the dialog can show the present
            // choice. The callback ignores an empty selection, which keeps the previous filter.
            StarPushPlayletTheatreSelectDialog.newInstance(tagList, taskType).let { dialog ->
                dialog.showNow(childFragmentManager, "")
                dialog.onSelectTheatreListener = {
                    if (it.size > 0) {
                        tagList = it
                        // Only the first selected theatre's name is shown. Any name containing
                        // "全部" is shown as "全部剧场" and marks the filter as all theatres.
                        it.safeGet(0)?.name.let { name ->
                            selectTagStr = name
                            if (selectTagStr?.contains("全部")==true) {
                                selectTagStr = "全部剧场"
                                isAllTheatre = true
                            } else {
                                isAllTheatre = false
                            }
                            tvTheatreDefault?.text = selectTagStr
                        }
                        // Each appId is followed by a comma: ids a and b build "a,b,", and the
                        // trailing comma is then cut to give "a,b".
                        var idStr = ""
                        it.forEach { model ->
                            idStr = "$idStr${model.appId},"
                        }
                        appIdStr = idStr
                        if (appIdStr.endsWith(",")) {
                            //截取最后的字符
                            appIdStr = appIdStr.substring(0, appIdStr.length.minus(1))
                        }
                        pageNum = 1
                        getTaskPlayletList()
                    }
                }
            }
        }

        //任务
        layoutTask?.setOnClickListener {
            // Receives the current taskList so the last choice is kept. As with theatres, an empty
            // selection changes nothing.
            StarPushPlayletTaskSelectDialog.newInstance(taskList).let { dialog ->
                dialog.showNow(childFragmentManager, "")
                dialog.onSelectTaskListener = {
                    if(it.size>0) {
                        taskList = it
                        val model = it.safeGet(0)
                        val name = model?.name
                        tvTaskDefault?.text = name
                        val id = it.safeGet(0)?.appId
                        // Only the first task counts. Example: appId "1" sets promotionFlag 1, and
                        // "0" clears it. An id outside "0" to "2" leaves the previous flag in
                        // place.
                        when (id) {
                            "0" -> promotionFlag = null

                            "1" -> promotionFlag = 1

                            "2" -> promotionFlag = 2

                        }

                        pageNum = 1
                        getTaskPlayletList()
                    }
                }
            }
        }
    }

    /**
     * finishRefresh runs right after the request is dispatched, not when rows arrive, so the
     * indicator closes before the data lands.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        pageNum = 1
        getTaskPlayletList()
        mRefreshLayout?.finishRefresh()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        super.onLoadMore(refreshLayout)
        // pageNum is raised before the request so the observer appends the result instead of
        // replacing the grid.
        pageNum++
        getTaskPlayletList()
        mRefreshLayout?.finishLoadMore()
    }

    override fun initObserver() {
        mViewModel?.getStarPushTaskPlayletListResult?.observe(this) {
            it?.let {
                // A null rows value is treated as an empty page.
                val list = it.rows ?: ArrayList<PlayletInfoModel>()
                if (pageNum == 1) {
                    allPlayletAdapter?.setList(list)
                } else {
                    allPlayletAdapter?.addData(list)
                }

                // Any non-empty page keeps load-more on, even a short one. Only an empty page
                // switches it off.
                if (list.size > 0) {
                    mRefreshLayout?.setEnableLoadMore(true)
                } else {
                    mRefreshLayout?.setEnableLoadMore(false)
                }
                // A new EmptyDataView is set only when the grid still has no rows after this
                // update, for example when page 1 comes back empty.
                if(allPlayletAdapter?.data?.size?:0<1){
                    val view = EmptyDataView(mContext)
                    view.setEmptyType(EmptyDataView.starPushPlayletList)
                    allPlayletAdapter?.setEmptyView(view)
                }

            }
        }
    }

    /**
     * Stored in a field so the same instance passed to addListener in initView can be passed to
     * removeListener in onDestroy.
     */
    private val function = IBusListener { event ->
        when (event) {
            is LoginEvent -> {
                val loginSuccess: Boolean = event.isSuccess
            }
        }
    }

    /**
     * Unregisters the listener so the bus no longer holds this fragment's listener after it is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        Bus.getInstance().removeListener(function)
    }

    override fun getChildViewLayoutId(): Int {
        return R.layout.fragment_main_star_push_playlet
    }

}
