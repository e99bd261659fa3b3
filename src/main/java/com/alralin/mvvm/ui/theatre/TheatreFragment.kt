/*
 * Shows a short-drama screen with a tab strip above a ViewPager2 that holds two pages: a free page
 * and a member page. initView pushes the tab bar below the status bar, registers a bus listener,
 * builds the pager and its tabs, and then wires the title click to search. Swiping is turned off,
 * so pages change only through tab selection, and the second tab needs a logged-in user. The bus
 * listener stays registered from initView until onDestroy, and a successful login event re-runs
 * onResume.
 */
package com.alralin.mvvm.ui.theatre

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.calrolix.lib_core.base.fragment.BaseConfigFragment
import com.calrolix.lib_core.viewpager.MyPagerAdapter2
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.belretix.ylde.R
import com.alralin.app.MyApplication
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.IBusListener
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.view.TabEntity

/**
 * 短剧页面
 */
class TheatreFragment : BaseConfigFragment() {

    private var time: Long = 0

    /**
     * Titles pair with mFragments by index, so their order must match the order in which
     * initViewPager adds the fragments.
     */
    private val mTitles = arrayOf(
        "免费",
        "尊享"
    )

    private val mFragments = ArrayList<Fragment>()
    private val mTabEntities = ArrayList<CustomTabEntity>()

    override fun getLayoutRes(): Int {
        return R.layout.fragment_theatre
    }

    companion object {
        private const val TAG = "TheatreTabFragment"

        @JvmStatic
        fun newInstance() = TheatreFragment().apply {
            arguments = Bundle()
        }
    }

    override fun initView(mRootView: View?) {
        val tabLayout = requireView().findViewById<LinearLayout>(R.id.cl_tab)
        tabLayout?.setPadding(0, getStatusBarHeight(), 0, 0)
        // This registration lasts until onDestroy, not onDestroyView, so the listener can outlive
        // the fragment's view.
        Bus.getInstance().addListener(function)

        //轮播
        initViewPager()
        //监听
        initViewListener()
    }

    private fun initViewPager() {
        // Clearing first keeps both lists from doubling if initViewPager runs again, for example
        // when the view is recreated.
        mFragments.clear()
        mTabEntities.clear()

        mFragments.add(TheatreFreeFragment.newInstance())
        mFragments.add(TheatreVipFragment2.newInstance())

        for (title in mTitles) {
            mTabEntities.add(TabEntity(title, 0, 0))
        }

        val pagerAdapter = MyPagerAdapter2(childFragmentManager, lifecycle, mFragments)
        requireView().findViewById<ViewPager2?>(R.id.view_pager2)?.adapter = pagerAdapter
        // With swiping disabled, the only way to change pages is the setCurrentItem calls in
        // onTabSelect.
        requireView().findViewById<ViewPager2?>(R.id.view_pager2)?.setUserInputEnabled(false)
        requireView().findViewById<ViewPager2?>(R.id.view_pager2)?.isNestedScrollingEnabled = false
        // A limit equal to the page count (2 here) keeps both pages alive, so switching tabs does
        // not rebuild either fragment.
        requireView().findViewById<ViewPager2?>(R.id.view_pager2)?.offscreenPageLimit = mFragments.size
        requireView().findViewById<CommonTabLayout?>(R.id.theatre_tab)?.setTabData(mTabEntities)
        requireView().findViewById<CommonTabLayout?>(R.id.theatre_tab)?.currentTab = 0
        requireView().findViewById<CommonTabLayout?>(R.id.theatre_tab)?.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabReselect(position: Int) {
            }

            override fun onTabSelect(position: Int) {
                // Index 1 is the member page. Without login, a LoginEvent(false) is sent and the
                // tab snaps back to 0; the pager never leaves page 0 because swiping is off.
                if (position == 1) {
                    if (MyApplication.isNotLogin()) {
                        Bus.getInstance().sendEvent(LoginEvent(false))
                        requireView().findViewById<CommonTabLayout?>(R.id.theatre_tab)?.currentTab = 0
                    } else {
                        requireView().findViewById<CommonTabLayout?>(R.id.theatre_tab)?.currentTab = position
                        requireView().findViewById<ViewPager2?>(R.id.view_pager2)?.setCurrentItem(position, false)
                    }
                } else {
                    requireView().findViewById<CommonTabLayout?>(R.id.theatre_tab)?.currentTab = position
                    requireView().findViewById<ViewPager2?>(R.id.view_pager2)?.setCurrentItem(position, false)
                }
            }
        })
    }

    private fun initViewListener() {
        requireView().findViewById<ConstraintLayout?>(R.id.layout_title)?.setOnClickListener {
            //短剧搜索
            PlayletSearchActivity.start(mContext!!)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Bus.getInstance().removeListener(function)
    }

    private val function =
        IBusListener { event ->
            if (event is LoginEvent) {
                // Only successful logins matter here, so the LoginEvent(false) sent from
                // onTabSelect is ignored. A success calls onResume directly to refresh data.
                if(event.isSuccess){
                    //登录成功刷新数据
                    onResume()
                }
            }
        }
}
