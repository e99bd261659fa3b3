/*
 * Shows playlet income data: a top summary view, a two-page pager (orders and Douyin videos) and a
 * horizontal row of filter chips. initView binds the views, then builds the chip adapter and the
 * pager, then wires the listeners. onResume requests order totals through the view model, and
 * initObserver passes each result to the top view. Class and date-range picks in the top view
 * change type and dataType and fetch again. Chip clicks open dialogs whose selections relabel the
 * chips and are passed on to the Douyin page fragment.
 */
package com.alralin.mvvm.ui.star_push.fragment

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.calrolix.lib_core.base.fragment.BaseMvvmFragment
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.viewpager.MyPagerAdapter2
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.belretix.ylde.R
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.IBusListener
import com.alralin.common.utility.bus.event.LoginMhxqEvent
import com.alralin.contants.PublicConstant
import com.alralin.mvvm.adapter.star_push.StarPushDataFilterTabAdapter
import com.alralin.mvvm.dialog.star.StarDataDescDialog
import com.alralin.mvvm.dialog.star.StarPushBindDouyinSelectDialog
import com.alralin.mvvm.dialog.star.StarPushDateSelectDialog
import com.alralin.mvvm.dialog.star.StarPushTheatreSelectDialog
import com.alralin.mvvm.model.request.StarPushOrderTotalReq
import com.alralin.mvvm.model.response.StarPushTheatreModel
import com.alralin.mvvm.ui.star_push.view.StarClassAndPlatformView
import com.alralin.mvvm.ui.star_push.view.StarIncomeDataView
import com.alralin.mvvm.viewmodel.viewmodel.StarPushViewModel
import com.alralin.view.TabEntity

import java.util.ArrayList

class StarPushPlayletDataFragment : BaseMvvmFragment<StarPushViewModel>() {

    private var dataTab: CommonTabLayout? = null
    private var playletDataTopView: StarIncomeDataView? = null
    private var rvFilterTab: RecyclerView? = null
    private var viewPager2: ViewPager2? = null

    //订单页和抖音视频页
    private val mTitles = arrayOf("订单", "抖音视频")

    //fragment相关
    private var orderFragment: StarPushPlayletDataOrderFragment? = null
    private var douyinFragment: StarPushPlayletDataDouyinFragment? = null
    private val mFragments: ArrayList<Fragment> = ArrayList()
    private val mTabEntities: ArrayList<CustomTabEntity> = ArrayList()
    /**
     * Tracks the selected top tab (0 orders, 1 Douyin videos); chip clicks are ignored while it is
     * 0, and it decides which chip slot the theatre label goes into.
     */
    private var currentPageIndex = 0

    //topTab相关
    private var tabAdapter: StarPushDataFilterTabAdapter? = null
    private var balance = 0.0
    /**
     * Name of the selected theatre, empty when the dialog gives no name; this name is what the
     * Douyin page receives as its app id.
     */
    private var appIdStr = ""
    /**
     * Last theatre selection, handed back to the theatre dialog so it opens with the previous
     * picks.
     */
    private var tagList = arrayListOf<StarPushTheatreModel>()
    /**
     * Starts as a value containing 全部, which the selection code treats as no account filter.
     */
    private var douyinId:String? = "全部"
    /**
     * Becomes null when the date dialog returns an empty string.
     */
    private var selectedDate: String? = ""//选择的日期

    private var layoutClassView: StarClassAndPlatformView? = null

    /**
     * dataType and type go into every order total request; the top view's date listener replaces
     * dataType and the class view replaces type, each followed by a new request.
     */
    private var dataType = 1
    private var type = 4

    /**
     * Added to the bus in initView and removed in onDestroy, so each registration is paired with a
     * removal.
     */
    private val function = IBusListener { event ->
        if (event is LoginMhxqEvent) {
            if (event.isSuccess) {

            }
        }
    }

    companion object {
        private const val TAG = "StarPushPlayletDataFragment"
        @JvmStatic
        fun newInstance(): StarPushPlayletDataFragment {
            return StarPushPlayletDataFragment().apply {
                arguments = Bundle().apply {

                }
            }
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_star_push_playlet_data
    }

    /**
     * The views must be found first, because the adapter, pager and listener setup below write
     * into those fields.
     */
    override fun initView(mRootView: View) {
        Bus.getInstance().addListener(function)

        initDataView(mRootView)
        initTabRecycleView()
        initTabAndViewPager()
        initViewListener()

    }

    private fun initDataView(mRootView: View?) {
        dataTab = mRootView?.findViewById(R.id.star_data_tab)
        playletDataTopView = mRootView?.findViewById(R.id.playlet_DataTopView)
        rvFilterTab = mRootView?.findViewById(R.id.rv_filter_tab)
        viewPager2 = mRootView?.findViewById(R.id.view_pager2)
        layoutClassView = mRootView?.findViewById(R.id.layout_class)
    }

    //获取订单的统计
    private fun getStarPushOrderTotal(isShowLoading: Boolean? = true) {
        // Built from the current dataType and type; miniProgramType is fixed at 1 and the agent
        // code comes from a shared constant. The result arrives through the LiveData observed in
        // initObserver.
        val req=StarPushOrderTotalReq()
        req.dataType=dataType
        req.type=type
        req.miniProgramType=1
        req.agentCode= PublicConstant.mhxqAgentCode
        mViewModel?.getStarPushOrderTotalData(req, isShowLoading)
    }

    private fun initTabRecycleView() {
        val orderTabs = ArrayList<String>()
        // The adapter gets a mutable copy of the three Douyin chips, so positions 0, 1 and 2 mean
        // account, theatre and date; the dialog callbacks overwrite these slots in place.
        tabAdapter = StarPushDataFilterTabAdapter(getDouyinTabList().toMutableList())
        val manager = LinearLayoutManager(mContext)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        rvFilterTab?.layoutManager = manager
        rvFilterTab?.adapter = tabAdapter
        tabAdapter?.setOnItemClickListener { _, _, position ->
            if (currentPageIndex != 0) {
                // Each position opens the dialog for its chip, but only while the Douyin page is
                // showing.
                when (position) {
                    0 -> {
                        showDouyinSelectDialog()
                    }
                    1 -> {
                        showTheatreSelectDialog()
                    }
                    2 -> {
                        showDateSelectDialog()
                    }
                }
            }
        }
    }

    private fun initTabAndViewPager() {
        mFragments.clear()
        mTabEntities.clear()
        orderFragment = StarPushPlayletDataOrderFragment.newInstance()
        douyinFragment = StarPushPlayletDataDouyinFragment.newInstance()
        mFragments.add(orderFragment!!)
        mFragments.add(douyinFragment!!)
        mTitles.forEach {
            mTabEntities.add(TabEntity(it, 0, 0))
        }
        viewPager2?.adapter = MyPagerAdapter2(childFragmentManager, lifecycle, mFragments)
        // Swiping is off, so the page changes only through onTabSelect and currentPageIndex stays
        // in step with the visible page.
        viewPager2?.isUserInputEnabled = false
        viewPager2?.isNestedScrollingEnabled = false
        // A limit equal to the page count keeps both page fragments created while the other one is
        // shown.
        viewPager2?.offscreenPageLimit = mFragments.size
        dataTab?.setTabData(mTabEntities)
        dataTab?.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                currentPageIndex = position
                // false switches to the page without a scroll animation.
                viewPager2?.setCurrentItem(position, false)
            }

            override fun onTabReselect(position: Int) {}
        })
    }

    private fun getOrderTabList(): List<String> {
        val list = ArrayList<String>()
        list.add("选择剧场")
        return list
    }

    private fun getDouyinTabList(): List<String> {
        val list = ArrayList<String>()
        list.add("全部抖音号")
        list.add("全部剧场")
        list.add("选择日期")
        return list
    }

    private fun initViewListener() {
        // Matches the initial dataType of 1, so the top view and the first request agree.
        playletDataTopView?.setDataType(1)
        playletDataTopView?.apply {
            onClickDataDescListener = {
                StarDataDescDialog.newInstance().showNow(childFragmentManager,"")

            }
            onClickClassListener = {
                layoutClassView?.setSelectType(this@StarPushPlayletDataFragment.type)
                layoutClassView?.let {
                    // Passes whether the class view is visible right now as the flag.
                    it.setViewVisibility(it.visibility == View.VISIBLE)
                }
            }
            onClickDateListener = {
                this@StarPushPlayletDataFragment.dataType=it
                getStarPushOrderTotal()
            }
        }

        // Picking a class stores it in type, updates the top view's label, and fetches totals with
        // a loading indicator.
        layoutClassView?.onSelectTypeListener = {
            type=it
            playletDataTopView?.setClassType(type)
            getStarPushOrderTotal()
        }

    }


    private fun showDouyinSelectDialog() {
        val dialog = StarPushBindDouyinSelectDialog.newInstance(douyinId)
        dialog.showNow(childFragmentManager, "")
        // The listener is set right after showNow, which adds the dialog at once, before any pick
        // can be made.
        dialog.onSelectDouyinListener = {
            if (it.size > 0) {
                // Only the first selected account is used. For example, an id without 全部 becomes
                // chip 0's label and is sent to the Douyin page; an id containing 全部 resets the
                // label to 全部抖音号 and sends null.
                douyinId = it.safeGet(0)?.dyDouyinId
                var tabName = douyinId
                if (tabName?.contains("全部") == true) {
                    tabName = "全部抖音号"
                }
                tabAdapter?.data?.set(0, tabName)
                tabAdapter?.notifyDataSetChanged()
                if (tabName?.contains("全部") == true) {
                    douyinFragment?.setDouyinId(null)
                } else {
                    douyinFragment?.setDouyinId(douyinId)
                }
            }
        }
    }

    private fun showTheatreSelectDialog() {
        val dialog = StarPushTheatreSelectDialog.newInstance(
            tagList,
            StarPushTheatreSelectDialog.dataDouyin
        )
        dialog.showNow(childFragmentManager, "")
        dialog.onSelectTheatreListener = {
            if (it.size > 0) {
                tagList = it
                // A missing name gives an empty string, which contains no 全部 and so is sent as the
                // app id.
                appIdStr = it.safeGet(0)?.name ?: ""
                // tab label shown for the selection; appIdStr keeps the theatre name
                var tabName = appIdStr

                // On index 0 the label goes into chip slot 0 with the orders wording; otherwise it
                // goes into slot 1 with the Douyin wording.
                when (currentPageIndex) {
                    0 -> {
                        if (tabName.contains("全部")) {
                            tabName = "选择剧场"
                        }
                        tabAdapter?.data?.set(0, tabName)
                        tabAdapter?.notifyDataSetChanged()
                    }
                    else -> {
                        if (tabName.contains("全部")) {
                            tabName = "全部剧场"
                        }
                        tabAdapter?.data?.set(1, tabName)
                        tabAdapter?.notifyDataSetChanged()
                    }
                }


                // The check runs on the adjusted label: anything containing 全部 clears the filter
                // with null, and any other name is sent as the app id.
                if (tabName.contains("全部")) {
                    douyinFragment?.setAppId(null)
                } else {
                    douyinFragment?.setAppId(appIdStr)
                }

            }
        }
    }

    //选择日期
    private fun showDateSelectDialog() {
        val dialog = StarPushDateSelectDialog.newInstance(selectedDate)
        dialog.showNow(childFragmentManager, "")
        dialog.onSelectDateListener = {
            if (it.isEmpty()) {
                selectedDate = null
                tabAdapter?.data?.set(2, "选择日期")
                tabAdapter?.notifyDataSetChanged()
            } else {
                selectedDate = it
                tabAdapter?.data?.set(2, selectedDate)
                tabAdapter?.notifyDataSetChanged()
            }
            douyinFragment?.setSelectDate(selectedDate)

        }


    }

    override fun initObserver() {
        // Observing with the fragment as owner ties updates to the fragment's lifecycle.
        mViewModel?.getStarPushIncomeOrderTotalResult?.observe(this) {
            playletDataTopView?.setOrderDataInfo(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // Totals are fetched only when the user is logged in, and with false so no loading
        // indicator shows on each resume.
        if (UserInfoUtil.isMhxqLogin()) {
            getStarPushOrderTotal(false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Bus.getInstance().removeListener(function)
    }
}
