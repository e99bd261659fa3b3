/*
 * Shows a paged three-column grid of novel items loaded through StarPushViewModel, with a search
 * entry and a theatre filter in the header. Requests go out through getTaskAllNovelList, which
 * reads the shared pageNum and appIdStr. Results come back through the LiveData observed in
 * initObserver, which replaces the list when pageNum is 1 and appends otherwise. Refresh, a new
 * theatre selection and an empty list on resume reset pageNum to 1 before requesting, while
 * load-more increments it.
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
import com.belretix.ylde.R
import com.alralin.app.MyApplication
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.BusEvent
import com.alralin.common.utility.bus.IBusListener
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.common.utility.bus.event.LoginMhxqEvent
import com.alralin.mvvm.adapter.star_push.StarPushAllPlayletAdapter
import com.alralin.mvvm.common.EmptyDataView
import com.alralin.mvvm.dialog.star.StarPushTheatreSelectDialog
import com.alralin.mvvm.model.request.StarPushTaskPlayletListReq
import com.alralin.mvvm.model.response.PlayletInfoModel
import com.alralin.mvvm.model.response.StarPushTheatreModel
import com.alralin.mvvm.ui.star_push.activity.StarPushSearchActivity
import com.alralin.mvvm.ui.star_push.promotion.StarPushNovelDetailActivity
import com.alralin.mvvm.viewmodel.viewmodel.StarPushViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import kotlin.jvm.JvmStatic

class MainStarPushNovelFragment: RefreshMvvmFragment<StarPushViewModel>() {

    /**
     * View references are null until initHeaderViewById runs from initView.
     */
    private var layoutSearch: LinearLayout? = null
    private var layoutTheatre: LinearLayout? = null
    var tvTheatreDefault: TextView? = null
    private var allNevelAdapter: StarPushAllPlayletAdapter? = null
    private var allFooterView: View? = null
    /**
     * Page requested next; the observer reads it to choose between replacing and appending the
     * list.
     */
    var pageNum = 1
    /**
     * Comma-joined appIds of the selected theatres, sent as the filter; it is empty until a
     * theatre is picked.
     */
    var appIdStr = ""

    //全部剧场tag列表
    var tagList = arrayListOf<StarPushTheatreModel>()
    //当前选择剧场名
    var selectTagStr: String? = "全部剧场"
    /**
     * Set from the first selected theatre's name.
     */
    var isAllTheatre = true

    /**
     * Registered in initView and removed in onDestroy so the bus does not hold this fragment after
     * it is destroyed.
     */
    private val function = object : IBusListener {
        override fun onBusEvent(event: BusEvent?) {
            if(event is LoginEvent){
                val login = event.isSuccess
            }
        }
    }

    override fun initView(mRootView: View?) {
        Bus.getInstance().addListener(function)
        // Both gestures start enabled; the observer later turns load-more off when a page comes
        // back empty.
        mRefreshLayout?.setEnableRefresh(true)
        mRefreshLayout?.setEnableLoadMore(true)
        initHeaderViewById(mRootView)
        initAllRecycleView(mRootView)
        initViewListener()
    }

    /**
     * Only sends the request; the result arrives asynchronously through the observer in
     * initObserver.
     */
    fun getTaskAllNovelList(){
        val req = StarPushTaskPlayletListReq()
        req.pageNo = pageNum
        req.appIds = appIdStr
        // The same value 2 is passed to the adapter's data type and to the search screen.
        req.miniProgramType = 2
        mViewModel?.getStarPushDouyinTaskAllNovelList(req)
    }

    private fun initAllRecycleView(mRootView: View?) {
        val rvList = mRootView?.findViewById<RecyclerView>(R.id.rv_all_novel)
        val gridLayoutManager = GridLayoutManager(mContext, 3)
        rvList?.layoutManager = gridLayoutManager
        allNevelAdapter = StarPushAllPlayletAdapter(null)
        rvList?.adapter = allNevelAdapter
        allNevelAdapter?.setDataType(2)
        // When not logged in, a bus event is sent instead of opening the detail screen.
        allNevelAdapter?.setOnItemClickListener { _, _, position ->
            if(UserInfoUtil.isMhxqNotLogin()){
                Bus.getInstance().sendEvent(LoginMhxqEvent(false))
            }else{
                // Stays null if the adapter has no data list, and the detail screen is still
                // started with it.
                var infoModel: PlayletInfoModel? = null
                allNevelAdapter?.data?.let {
                    infoModel = it.safeGet(position)
                }
                StarPushNovelDetailActivity.start(mContext, infoModel)
            }
        }
        // The footer is added once here, so refreshes and appends keep it below the items.
        allFooterView = View.inflate(mContext, R.layout.item_star_push_all_playlet_footer_view, null)
        allFooterView?.let { allNevelAdapter?.addFooterView(it) }

    }

    private fun initHeaderViewById(headView: View?) {
        layoutSearch = headView?.findViewById(R.id.layout_search)
        layoutTheatre = headView?.findViewById(R.id.ll_theatre)
        tvTheatreDefault = headView?.findViewById(R.id.tv_theatre_default)
    }

    private fun initViewListener() {
        layoutSearch?.setOnClickListener {
            if(MyApplication.isNotLogin()){
                Bus.getInstance().sendEvent(LoginEvent(false))
            }else{
                StarPushSearchActivity.start(mContext, 2)
            }
        }
        layoutTheatre?.setOnClickListener {
            // The current tagList is handed to the dialog, and the dialog's result replaces it.
            val dialog = StarPushTheatreSelectDialog.newInstance(tagList, StarPushTheatreSelectDialog.novel)
            dialog.showNow(childFragmentManager, "")
            // An empty selection leaves the filter and the list unchanged.
            dialog.onSelectTheatreListener = {
                if(it.size > 0){
                    tagList = it
                    selectTagStr = it.safeGet(0)?.name
                    // Any name containing "全部" is shown as "全部剧场" and marks the all-theatres
                    // state.
                    if(selectTagStr?.contains("全部") == true){
                        selectTagStr = "全部剧场"
                        isAllTheatre = true
                    }else{
                        isAllTheatre = false
                    }
                    tvTheatreDefault?.text = selectTagStr
                    val builder = StringBuilder()
                    // For appIds 11 and 12 this builds "11,12," and the trailing comma is then
                    // removed, giving "11,12".
                    it.forEach { model->
                        builder.append("${model.appId},")
                    }
                    appIdStr = builder.toString()
                    if(appIdStr.endsWith(",")){
                        appIdStr = appIdStr.substring(0, appIdStr.length - 1)
                    }
                    // A new filter restarts from page 1, so the observer replaces the old list.
                    pageNum = 1
                    getTaskAllNovelList()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads only when nothing is shown, so returning to the screen keeps the loaded pages.
        if ((allNevelAdapter?.data?.size ?: 0) < 1) {
            pageNum = 1
            getTaskAllNovelList()
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        pageNum = 1
        getTaskAllNovelList()
        // The spinner is closed right after the request is sent, not when its data arrives.
        mRefreshLayout?.finishRefresh()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        super.onLoadMore(refreshLayout)
        // The page is advanced before the request, so the observer sees pageNum above 1 and
        // appends.
        pageNum++
        getTaskAllNovelList()
        mRefreshLayout?.finishLoadMore()
    }

    override fun initObserver() {
        mViewModel?.getStarPushTaskAllNovelListResult?.observe(this){ it ->
            if(it != null){
                // A null rows field is treated as an empty page.
                val dataList = it.rows ?: arrayListOf()
                if (pageNum == 1) {
                    allNevelAdapter?.setList(dataList)
                } else {
                    allNevelAdapter?.addData(dataList)
                }

                // An empty page turns load-more off, and the next page-1 result with rows turns it
                // back on.
                if (dataList.size > 0) {
                    mRefreshLayout?.setEnableLoadMore(true)
                } else {
                    mRefreshLayout?.setEnableLoadMore(false)
                }

                // The elvis operator binds tighter than <, so this reads as (size ?: 0) < 1.
                if (allNevelAdapter?.data?.size ?: 0 < 1) {
                    allNevelAdapter?.setEmptyView(EmptyDataView(mContext).apply {
                        setEmptyType(EmptyDataView.starPushNovelList)
                    })
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Bus.getInstance().removeListener(function)
    }

    override fun getChildViewLayoutId(): Int {
       return R.layout.fragment_main_star_push_novel
    }

    companion object{
        private const val TAG = "MainStarPushNovelFragment"
        @JvmStatic
        fun newInstance() = MainStarPushNovelFragment().apply {
            arguments = Bundle()
        }

    }

}
