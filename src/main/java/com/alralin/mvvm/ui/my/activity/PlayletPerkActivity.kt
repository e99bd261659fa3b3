/*
 * Shows a screen that lists subsidy entries of two kinds, chosen by a two-tab bar, requested
 * through MyViewModel's playletPerkList and drawn by PlayletPerkAdapter. initView wires the views
 * in a fixed order, initData sends the first request, and initObserver pushes each result into the
 * adapter. The field type is the shared state: the tab handler, pull-to-refresh, both confirm
 * dialogs and the adapter's countdown callback all request the list again for the current type.
 * Each result replaces the adapter's whole list through setList.
 */
package com.alralin.mvvm.ui.my.activity

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.common.refresh.CustomRefreshLayout
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.belretix.ylde.R
import com.alralin.mvvm.adapter.my.PlayletPerkAdapter
import com.alralin.mvvm.common.EmptyDataView
import com.alralin.mvvm.common.PageTopTitleView
import com.alralin.mvvm.dialog.my.PlayletPerkCoinDialog
import com.alralin.mvvm.dialog.my.PlayletPerkMoneyDialog
import com.alralin.mvvm.model.request.PlayletPerkListReq
import com.alralin.mvvm.model.response.PlayletPerkInfoModel
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel
import com.alralin.view.TabEntity
import com.scwang.smart.refresh.footer.ClassicsFooter

class PlayletPerkActivity : BaseMvvmActivity<MyViewModel>() {

    private var layoutTopTitle: PageTopTitleView?=null
    private var pageTab: CommonTabLayout?=null
    private var layoutRefresh: CustomRefreshLayout?=null
    private var rvData: RecyclerView?=null

    private val mTitles = arrayOf("碎片活动补贴", "大鱼活动补贴")

    private val mTabEntities: ArrayList<CustomTabEntity> = ArrayList()

    private var dataAdapter : PlayletPerkAdapter? = null

    private var pageNum = 1
    /**
     * Holds the tab position plus one, so 1 for the first tab and 2 for the second; it is sent as
     * classType and given to the adapter as perkType.
     */
    private var type = 1

    override fun getLayoutId(): Int {
        return R.layout.activity_playlet_perk
    }

    override fun isSetFitSystemWindow(): Boolean {
        return false
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }

    override fun initView() {
        setStatusBar(false)
        initTitleView()
        // Must run before initTabView, initRefreshLayout and initRecycle, because they use the
        // views looked up here; without it their safe calls would silently do nothing.
        initDataView()
        initTabView()
        initRefreshLayout()
        initRecycle()
    }

    private fun initTitleView() {

        layoutTopTitle = findViewById(R.id.layout_top_title)
        layoutTopTitle?.setPadding(0, getStatusBarHeight(), 0, 0)
        layoutTopTitle?.setCenterTitleText("活动补贴")
        layoutTopTitle?.onClickBackListener = {
            finish()
        }

    }

    private fun initDataView() {

        pageTab = findViewById(R.id.page_tab)
        rvData = findViewById(R.id.rv_data)
        layoutRefresh = findViewById(R.id.layout_refresh)

    }

    /**
     * 获取补贴列表
     */
    fun getPerkPlaylet() {

        val req = PlayletPerkListReq()
        // Only the class type is set on the request, so each call asks for the current tab's list
        // with no page number.
        req.classType = type

        mViewModel?.playletPerkList(req)
    }

    private fun initTabView() {

        mTabEntities.clear()
        for (title in mTitles) {
            mTabEntities.add(TabEntity(title, 0, 0))
        }
        pageTab?.setTabData(mTabEntities)

        pageTab?.currentTab = 0
        pageTab?.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // For example, tapping the second tab (position 1) sets type to 2.
                type = position + 1
                dataAdapter?.perkType = type
                // Clearing first keeps the previous tab's entries from showing while the new list
                // loads.
                dataAdapter?.setList(null)
                getPerkPlaylet()
            }

            override fun onTabReselect(position: Int) {

            }
        })

    }

    private fun initRefreshLayout() {

        layoutRefresh?.setRefreshFooter(ClassicsFooter(this))
        // Load-more is off, so the list is one page; the load-more listener below only closes its
        // footer.
        layoutRefresh?.setEnableLoadMore(false)
        layoutRefresh?.setOnRefreshListener {

            getPerkPlaylet()

            // Runs right after the request is sent, so the refresh header closes without waiting
            // for the result.
            layoutRefresh?.finishRefresh()
        }
        layoutRefresh?.setOnLoadMoreListener {

            layoutRefresh?.finishLoadMore()
        }
    }

    private fun initRecycle() {

        dataAdapter = PlayletPerkAdapter(null)

        val manager = LinearLayoutManager(mContext)
        rvData?.layoutManager = manager
        rvData?.adapter = dataAdapter

        dataAdapter?.onClickMoneyyListener = { it ->

            PlayletPerkMoneyDialog.newInstance(1,it).apply {
                // The dialog is shown before its confirm listener is set; confirming reloads the
                // list for the current tab.
                showNow(supportFragmentManager,"")
                setOnConfirmCheckListener {

                    getPerkPlaylet()

                }
            }
        }
        dataAdapter?.onClickCoinListener = { it ->

            PlayletPerkCoinDialog.newInstance(2,it).apply {
                showNow(supportFragmentManager,"")
                onConfirmCheckListener = {

                    getPerkPlaylet()
                }
            }

        }
        // When an entry's countdown ends in the adapter, the whole list is requested again.
        dataAdapter?.onCountDownTimerFinishListener = { model ->

            getPerkPlaylet()
        }

    }

    override fun initData() {

        getPerkPlaylet()

    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun initObserver() {

        mViewModel?.getPlayletPerkListResult?.observe(this){data ->

            dataAdapter?.setList(data)

            var size = 0
            // Size is read from the adapter after setList, so a null and an empty result both
            // leave it at zero.
            dataAdapter?.data?.let {
                size = it.size
            }

            // An empty list gets a new EmptyDataView of type noListData as the adapter's empty
            // view, created again for each empty result.
            if(size < 1){
                val view = EmptyDataView(mContext)
                view.setEmptyType(EmptyDataView.noListData)
                dataAdapter?.setEmptyView(view)
            }

        }

    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            // The intent carries no extras, since the screen reads nothing from it.
            val starter = Intent(context, PlayletPerkActivity::class.java)
            context.startActivity(starter)
        }
    }


}
