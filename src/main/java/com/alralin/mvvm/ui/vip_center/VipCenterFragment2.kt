/*
 * Builds a member-center screen with a single coin card, one tab and one page, using the same
 * layout and view ids. Card taps and tab selections pass their index straight to setCurrentIndex,
 * since with one entry of each the indices are the same. setCurrentIndex then moves the pager,
 * scrolls the card strip and marks the checked card. The bus listener registered in initView is
 * removed in onDestroy.
 */
package com.alralin.mvvm.ui.vip_center

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.calrolix.lib_core.base.fragment.BaseConfigFragment
import com.calrolix.lib_core.viewpager.MyPagerAdapter2
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.belretix.ylde.R
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.IBusListener
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.common.utility.bus.event.VipCenterEvent
import com.alralin.mvvm.adapter.vip_center.VipCenterClassAdapter
import com.alralin.mvvm.model.response.VipCenterClassBean
import com.alralin.view.TabEntity

class VipCenterFragment2: BaseConfigFragment() {

    private var layoutTopTab: LinearLayout? = null
    private var pageTab: CommonTabLayout? = null
    private var recycleTab: RecyclerView? = null
    private var viewPager: ViewPager2? = null
    private var classAdapter: VipCenterClassAdapter? = null
    /**
     * Holds one title, which matches the single page and the single card.
     */
    private val mTitles = arrayOf("金币")

    private val mFragments = ArrayList<Fragment>()
    private val mTabEntities = ArrayList<CustomTabEntity>()

    /**
     * Stores the index restored on a VipCenterEvent; it is only read in this class, so it stays 0.
     */
    private var lastPosition = 0

    /**
     * A successful login reruns onResume, and a VipCenterEvent reselects lastPosition on both the
     * tab bar and the pager.
     */
    private val function = IBusListener {
        when (it) {
            is LoginEvent ->{
                if (it.isSuccess){
                    onResume()
                }
            }
            is VipCenterEvent ->{
                pageTab?.currentTab = lastPosition
                setCurrentIndex(lastPosition)
            }
        }
    }



    override fun getLayoutRes(): Int {
        //加载布局
        return R.layout.fragment_vip_center
    }

    /**
     * initDataView must run first because the later steps read the view fields it assigns.
     */
    override fun initView(mRootView: View?) {
        Bus.getInstance().addListener(function)
        initDataView(mRootView)
        initRecycleView()
        initViewPager()
        initViewListener()
    }

    private fun initDataView(mRootView: View?) {
        layoutTopTab = mRootView?.findViewById(R.id.layout_tab)
        pageTab = mRootView?.findViewById(R.id.page_tab)
        recycleTab = mRootView?.findViewById(R.id.recycle_tab)
        viewPager = mRootView?.findViewById(R.id.view_pager)
        // Top padding equal to the status bar height keeps the tab row below the status bar.
        layoutTopTab?.setPadding(0, getStatusBarHeight(), 0, 0)
    }

    private fun initRecycleView() {
        val list = ArrayList<VipCenterClassBean>()
        // Adds the only card, whose position 0 lines up with the one page in mFragments.
        list.add(VipCenterClassBean("", R.drawable.ic_tycoon_king_bg_big, R.drawable.ic_vip_entrainment_coin_card))


        val snapHelper = PagerSnapHelper()
        classAdapter = VipCenterClassAdapter(list)
        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = RecyclerView.HORIZONTAL
        recycleTab?.layoutManager = layoutManager
        recycleTab?.adapter = classAdapter

        // With one card, one tab and one page, the card position is used unchanged as both the tab
        // and the page index.
        classAdapter?.setOnItemClickListener { adapter, view, position ->
            pageTab?.currentTab = position
            setCurrentIndex(position)

        }

    }

    private fun initViewPager() {
        // Clearing first stops a repeated call from adding a second page or tab.
        if (mFragments.isNotEmpty()) mFragments.clear()
        if (mTabEntities.isNotEmpty()) mTabEntities.clear()
        mFragments.add(VipCenterEntertainmentCoinFragment.newInstance())
        for (str in mTitles) {
            val tabEntity = TabEntity(str)
            mTabEntities.add(tabEntity)
        }

        viewPager?.adapter =
            MyPagerAdapter2(childFragmentManager, lifecycle, mFragments)
        // Swiping is disabled, so only a tab or card selection changes the page.
        viewPager?.isUserInputEnabled = false
        viewPager?.isNestedScrollingEnabled = true
        // The limit equals the page count, so the one page is kept alive.
        viewPager?.offscreenPageLimit = mFragments.size
        pageTab?.setTabData(mTabEntities)
        pageTab?.currentTab = 0
        pageTab?.setOnTabSelectListener(object : OnTabSelectListener {
            // Uses the tab index directly as the page index.
            override fun onTabSelect(position: Int) {
                pageTab?.currentTab = position
                setCurrentIndex(position)
            }

            override fun onTabReselect(position: Int) {

            }
        })
    }

    /**
     * Keeps the pager, the strip scroll and the checked card on the same index; the pager jumps
     * without animation.
     */
    private fun setCurrentIndex(index: Int){
        viewPager?.setCurrentItem(index, false)
        recycleTab?.scrollToPosition(index)
        classAdapter?.setCheckedPosition(index)
    }

    override fun onDestroy() {
        super.onDestroy()
        Bus.getInstance().removeListener(function)
    }

    private fun initViewListener() {

    }

    companion object {
        private const val TAG = "VipCenterFragment"
        @JvmStatic
        fun newInstance(): VipCenterFragment2 {
            val fragment = VipCenterFragment2()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }

}
