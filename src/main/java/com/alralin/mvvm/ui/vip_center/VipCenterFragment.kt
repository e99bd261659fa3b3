/*
 * Builds a member-center screen that keeps three views in step: a horizontal strip of six cards, a
 * four-tab bar and a six-page ViewPager2. Card taps and tab selections are turned into a page
 * index and sent through setCurrentIndex. That method moves the pager, scrolls the card strip and
 * marks the checked card. There are fewer tabs than pages, so the first three cards share tab 0
 * and each later tab maps to one page. Views must be looked up before the strip and pager are
 * built, and the bus listener added in initView is removed in onDestroy.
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

class VipCenterFragment: BaseConfigFragment() {

    private var layoutTopTab: LinearLayout? = null
    private var pageTab: CommonTabLayout? = null
    private var recycleTab: RecyclerView? = null
    private var viewPager: ViewPager2? = null
    private var classAdapter: VipCenterClassAdapter? = null
    /**
     * Holds one title per tab, four in all; their order must match the tab-to-page mapping in
     * initViewPager and the card-to-tab mapping in initRecycleView.
     */
    private val mTitles = arrayOf("大鳄会员", "娱乐卡", "视频VIP", "金币",)

    /**
     * Holds six page fragments in the same order as the six card items, so a card position is also
     * a page index.
     */
    private val mFragments = ArrayList<Fragment>()
    private val mTabEntities = ArrayList<CustomTabEntity>()


    /**
     * A successful login reruns onResume, and a VipCenterEvent jumps to the last tab and page 5,
     * which matches the final card.
     */
    private val function = IBusListener {
        when (it) {
            is LoginEvent ->{
                if (it.isSuccess){
                    onResume()
                }
            }
            is VipCenterEvent ->{
               pageTab?.currentTab = 3
                setCurrentIndex(5)
            }
        }
    }



    override fun getLayoutRes(): Int {
        //加载布局
        return R.layout.fragment_vip_center
    }

    /**
     * The order matters because initDataView assigns the view fields that the later steps read
     * through safe calls; if those steps ran first, their setup would be silently skipped.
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
        // Pads the top tab row by the status bar height so the row sits below the status bar.
        layoutTopTab?.setPadding(0, getStatusBarHeight(), 0, 0)
    }

    private fun initRecycleView() {
        val list = ArrayList<VipCenterClassBean>()
        // Adds six cards whose positions 0 to 5 line up with mFragments, so one index drives both.
        list.add(VipCenterClassBean("", R.drawable.ic_tycoon_king_bg_big, R.drawable.ic_tycoon_king))
        list.add(VipCenterClassBean("", R.drawable.ic_tycoon_diamond_bg_big, R.drawable.ic_tycoon_king))
        list.add(VipCenterClassBean("", R.drawable.ic_tycoon_gold_bg_big, R.drawable.ic_tycoon_king))
        list.add(VipCenterClassBean("", R.drawable.ic_tycoon_king_bg_big, R.drawable.ic_vip_entrainment_card))
        list.add(VipCenterClassBean("", R.drawable.ic_tycoon_king_bg_big, R.drawable.ic_vip_video_card))
        list.add(VipCenterClassBean("", R.drawable.ic_tycoon_king_bg_big, R.drawable.ic_vip_entrainment_coin_card))


        val snapHelper = PagerSnapHelper()
        classAdapter = VipCenterClassAdapter(list)
        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = RecyclerView.HORIZONTAL
        recycleTab?.layoutManager = layoutManager
        recycleTab?.adapter = classAdapter

        // Maps a card to its tab and then shows the page with the same index; for example, card 4
        // selects tab 2 and page 4.
        classAdapter?.setOnItemClickListener { adapter, view, position ->
            when(position){
                0 ,1 ,2 ->{
                    pageTab?.currentTab = 0
                }
                3 ->{
                    pageTab?.currentTab = 1
                }
                4 ->{
                    pageTab?.currentTab = 2
                }
                5 ->{
                    pageTab?.currentTab = 3
                }
            }
            setCurrentIndex(position)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        Bus.getInstance().removeListener(function)
    }

    private fun initViewPager() {
        // Clearing first lets a repeated call rebuild the lists without duplicating pages or tabs.
        if (mFragments.isNotEmpty()) mFragments.clear()
        if (mTabEntities.isNotEmpty()) mTabEntities.clear()
        mFragments.add(VipCenterTycoonKingFragment.newInstance())
        mFragments.add(VipCenterTycoonDiamondFragment.newInstance())
        mFragments.add(VipCenterTycoonGoldFragment.newInstance())
        mFragments.add(VipCenterEntertainmentCardFragment.newInstance())
        mFragments.add(VipCenterVideoMemberFragment.newInstance())
        mFragments.add(VipCenterEntertainmentCoinFragment.newInstance())
        for (str in mTitles) {
            val tabEntity = TabEntity(str)
            mTabEntities.add(tabEntity)
        }

        viewPager?.adapter =
            MyPagerAdapter2(childFragmentManager, lifecycle, mFragments)
        // Swiping is off, so pages change only through a tab or card selection, which keeps the
        // three views in sync.
        viewPager?.isUserInputEnabled = false
        viewPager?.isNestedScrollingEnabled = true
        // Keeps all six pages alive off screen instead of recreating them on each switch.
        viewPager?.offscreenPageLimit = mFragments.size
        pageTab?.setTabData(mTabEntities)
        pageTab?.currentTab = 0
        pageTab?.setOnTabSelectListener(object : OnTabSelectListener {
            // Maps each tab to a page: tab 0 opens page 0, the first of the three cards that share
            // it, tab 1 opens page 3 and tab 3 opens page 5.
            override fun onTabSelect(position: Int) {
                pageTab?.currentTab = position
                when(position){
                    0 -> setCurrentIndex(0)
                    1 -> setCurrentIndex(3)
                    2 -> setCurrentIndex(4)
                    3 -> setCurrentIndex(5)
                }
            }

            override fun onTabReselect(position: Int) {

            }
        })
    }

    /**
     * Keeps the pager, the strip scroll and the checked card on one index; the pager jumps without
     * animation.
     */
    private fun setCurrentIndex(index: Int){
        viewPager?.setCurrentItem(index, false)
        recycleTab?.scrollToPosition(index)
        classAdapter?.setCheckedPosition(index)
    }

    private fun initViewListener() {

    }

    companion object {
        private const val TAG = "VipCenterFragment"
        @JvmStatic
        fun newInstance(): VipCenterFragment {
            val fragment = VipCenterFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }

}
