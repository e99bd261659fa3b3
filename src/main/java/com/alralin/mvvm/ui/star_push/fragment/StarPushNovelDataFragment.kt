/*
 * Drives a novel data screen: a top summary view fed by StarPushViewModel, plus a two-page
 * ViewPager2 (an order page and a Douyin video page) switched from a CommonTabLayout, with a
 * horizontal strip of filter tabs above it. initView runs first. It registers a bus listener,
 * binds the views, builds the filter adapter and the pages, and then wires the listeners. The
 * summary request is rebuilt from the fields dataType and type each time the top view or the class
 * picker changes them, and the result comes back through the LiveData in initObserver. The filter
 * dialogs write the user's choice into the tab labels and forward it to the Douyin page fragment.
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
import kotlin.jvm.JvmStatic

class StarPushNovelDataFragment : BaseMvvmFragment<StarPushViewModel>() {

    private var dataTab: CommonTabLayout? = null
    private var novelDataTopView: StarIncomeDataView? = null
    private var rvFilterTab: RecyclerView? = null
    private var viewPager2: ViewPager2? = null
    private var layoutClassView: StarClassAndPlatformView? = null
    private var orderFragment: StarPushNovelDataOrderFragment? = null
    private var douyinFragment: StarPushNovelDataDouyinFragment? = null
    /**
     * Tracks the selected top tab: 0 is the order page, 1 the Douyin page. It is written only in
     * onTabSelect, and the filter clicks and the theatre label placement read it.
     */
    private var currentPageIndex = 0

    private var tabAdapter: StarPushDataFilterTabAdapter? = null

    companion object {
        @JvmStatic
        fun newInstance(): StarPushNovelDataFragment {
            val fragment = StarPushNovelDataFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }

        private const val TAG = "StarPushNovelDataFragment"
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_star_push_novel_data
    }

    /**
     * Every view field is nullable, so a view missing from the layout leaves its listener or
     * adapter unset instead of throwing.
     */
    override fun initView(mRootView: View) {
        Bus.getInstance().addListener(function)
        initDataView(mRootView)
        initTabRecycleView()
        initTabAndViewPager()
        initViewListener()
    }

    private fun initDataView(mRootView: View?) {
        dataTab = mRootView?.findViewById(R.id.data_tab)
        novelDataTopView = mRootView?.findViewById(R.id.novelDataTopView)
        rvFilterTab = mRootView?.findViewById(R.id.rv_filter_tab)
        viewPager2 = mRootView?.findViewById(R.id.view_pager2)
        layoutClassView = mRootView?.findViewById(R.id.layout_class)
    }

    private var balance: Double? = 0.0

    private var appIdStr: String = ""
    private var tagList: ArrayList<StarPushTheatreModel> = ArrayList()
    /**
     * Handed back to the Douyin dialog on each open so it can show the previous choice. It starts
     * as the 全部 marker.
     */
    private var douyinId: String? = "全部"
    /**
     * The value null or an empty string means no date filter. It is also passed back to the date
     * dialog when that dialog opens.
     */
    private var selectedDate: String? = ""
    /**
     * Sent with every summary request. dataType is replaced by the top view's date listener, and
     * type by the class picker.
     */
    private var dataType = 1
    private var type = 4

    private var mTitles = arrayOf("订单", "抖音视频")
    private var mFragments = ArrayList<Fragment>()
    private var mTabEntities = ArrayList<CustomTabEntity>()

    /**
     * Callers from the UI use the default, which shows loading. onResume passes false so the
     * refresh is quiet. miniProgramType is always 2, and agentCode is read from PublicConstant on
     * every call.
     */
    private fun getStarPushOrderTotal(isShowLoading: Boolean? = true) {
        val req = StarPushOrderTotalReq()
        req.dataType = dataType
        req.type = type
        req.miniProgramType = 2
        req.agentCode = PublicConstant.mhxqAgentCode
        mViewModel?.getStarPushNovelData(req, isShowLoading)
    }

    private fun initTabRecycleView() {
        val dataList: MutableList<String> = ArrayList()
        // Label slots 0, 1 and 2 pair with the Douyin, theatre and date dialogs in the click
        // handler below. The dialogs overwrite these slots in place, so the list must stay mutable
        // and keep its three entries.
        tabAdapter = StarPushDataFilterTabAdapter(getDouyinTabList().toMutableList())
        val manager = LinearLayoutManager(mContext)
        manager.orientation = RecyclerView.HORIZONTAL
        rvFilterTab?.layoutManager = manager
        rvFilterTab?.adapter = tabAdapter
        tabAdapter?.setOnItemClickListener { adapter, view, position ->
            // the filter tabs only react on the Douyin video page
            if (currentPageIndex != 0) {
                when(position) {
                    0 -> showDouyinSelectDialog()
                    1 -> showTheatreSelectDialog()
                    2 -> showDateSelectDialog()
                }
            }

        }
    }

    private fun initTabAndViewPager() {
        mFragments.clear()
        mTabEntities.clear()
        orderFragment = StarPushNovelDataOrderFragment.newInstance()
        douyinFragment = StarPushNovelDataDouyinFragment.newInstance()
        mFragments.add(orderFragment!!)
        mFragments.add(douyinFragment!!)
        for (title in mTitles) {
            mTabEntities.add(TabEntity(title, 0, 0))
        }
        // Paging by swipe is turned off, so only a tab selection moves the pager, which keeps
        // currentPageIndex in step with the visible page. Setting offscreenPageLimit to the page
        // count (2) keeps both pages alive offscreen.
        viewPager2?.adapter = MyPagerAdapter2(childFragmentManager, lifecycle, mFragments)
        viewPager2?.isUserInputEnabled = false
        viewPager2?.isNestedScrollingEnabled = false
        viewPager2?.offscreenPageLimit = mFragments.size
        dataTab?.setTabData(mTabEntities)
        dataTab?.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                currentPageIndex = position
                viewPager2?.setCurrentItem(position, false)
            }

            override fun onTabReselect(position: Int) {}
        })
    }

    private fun getOrderTabList(): List<String> {
        val dataList: MutableList<String> = ArrayList()
        dataList.add("选择剧场")
        return dataList
    }

    private fun getDouyinTabList(): List<String> {
        val dataList: MutableList<String> = ArrayList()
        dataList.add("全部抖音号")
        dataList.add("全部剧场")
        dataList.add("选择日期")
        return dataList
    }

    private fun initViewListener() {
        novelDataTopView?.setDataType(2)
        novelDataTopView?.onClickDataDescListener = {
            StarDataDescDialog.newInstance().showNow(childFragmentManager, "")
        }

        // Pushes the current type into the picker before toggling it. The call passes whether the
        // picker is visible at this moment.
        novelDataTopView?.onClickClassListener = {
            layoutClassView?.setSelectType(type)
            layoutClassView?.setViewVisibility(layoutClassView?.visibility == View.VISIBLE)
        }

        // The callback value becomes the new dataType, and the summary is fetched again with the
        // loading shown.
        novelDataTopView?.onClickDateListener = {
            dataType = it
            getStarPushOrderTotal()
        }

        // The picked type is kept, shown on the top view and used at once to fetch the summary
        // again.
        layoutClassView?.onSelectTypeListener = {
            type = it
            novelDataTopView?.setClassType(type)
            getStarPushOrderTotal()
        }
    }

    private fun showDouyinSelectDialog() {
        val dialog = StarPushBindDouyinSelectDialog.newInstance(douyinId)
        dialog.showNow(childFragmentManager, "")

        // An empty selection changes nothing, and only the first item counts. For example, an id
        // containing 全部 shows the label 全部抖音号 and sends null to the Douyin page. Any other id
        // becomes both the label and the filter.
        dialog.onSelectDouyinListener = {
            if (it.size > 0) {
                val model = it.safeGet(0)
                douyinId = model?.dyDouyinId
                var allStr = douyinId
                if (douyinId?.contains("全部") == true) {
                    allStr = "全部抖音号"
                }
                tabAdapter?.data?.set(0, allStr)
                tabAdapter?.notifyDataSetChanged()
                if (allStr?.contains("全部") == true) {
                    douyinFragment?.setDouyinId(null)
                } else {
                    douyinFragment?.setDouyinId(douyinId)
                }
            }
        }
    }

    private fun showTheatreSelectDialog() {
        val dialog = StarPushTheatreSelectDialog.newInstance(tagList, StarPushTheatreSelectDialog.dataDouyin)
        dialog.showNow(childFragmentManager, "")
        // tagList holds the whole selection so the dialog can show it again next time. appIdStr
        // keeps the raw first name, even when that name is the 全部 entry.
        dialog.onSelectTheatreListener = {
            if (it.size > 0) {
                tagList = it
                val model = it.safeGet(0)
                var tabName = model?.name ?: ""
                appIdStr = tabName
                if (currentPageIndex == 0) {
                    if (tabName.contains("全部")) {
                        tabName = "选择剧场"
                    }
                    tabAdapter?.data?.set(0, tabName)
                    tabAdapter?.notifyDataSetChanged()
                } else {
                    if (tabName.contains("全部")) {
                        tabName = "全部剧场"
                    }
                    tabAdapter?.data?.set(1, tabName)
                    tabAdapter?.notifyDataSetChanged()
                }
                // Both branches above turn a name containing 全部 into a label that also contains
                // it. This test therefore follows the original name, and the 全部 entry clears the
                // theatre filter with null.
                if (tabName.contains("全部")) {
                    douyinFragment?.setAppId(null)
                } else {
                    douyinFragment?.setAppId(appIdStr)
                }
            }
        }
    }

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
                tabAdapter?.data?.set(2, it)
                tabAdapter?.notifyDataSetChanged()
            }
            douyinFragment?.setSelectDate(selectedDate)
        }
    }

    override fun initObserver() {
        // Bound to this fragment's lifecycle. Each result replaces the data shown in the top
        // summary view.
        mViewModel?.getStarPushNovelDataResult?.observe(this, {
            novelDataTopView?.setOrderDataInfo(it)
        })
    }

    override fun onResume() {
        super.onResume()
        // No request is made until the user is logged in. The login event below calls this method
        // again once login succeeds.
        if (UserInfoUtil.isMhxqLogin()) {
            getStarPushOrderTotal(isShowLoading = false)
        }
    }

    /**
     * Reacts only to a LoginMhxqEvent whose isSuccess is true, and ignores every other event. It
     * calls onResume directly so the same login check and quiet refresh run again.
     */
    private val function = IBusListener { event ->
        when (event) {
            is LoginMhxqEvent -> {
                if (event.isSuccess) {
                    onResume()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the addListener call in initView, so the bus stops holding this fragment's
        // listener once the fragment is destroyed.
        Bus.getInstance().removeListener(function)
    }
}
