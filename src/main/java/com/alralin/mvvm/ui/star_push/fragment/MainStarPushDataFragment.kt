/*
 * Hosts a data screen made of two parts: a top summary view filled from the view model's income
 * result, and a tab bar that switches a ViewPager2 among three child fragments. initView looks up
 * the views first and then builds the pages and tab entries, so the adapter and the tab listener
 * attach to views that have already been found. onResume requests income data only when
 * UserInfoUtil reports a login. initObserver passes each result into the top view. A bus listener
 * is registered in initView and removed in onDestroy.
 */
package com.alralin.mvvm.ui.star_push.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.calrolix.lib_core.base.fragment.BaseMvvmFragment
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.viewpager.MyPagerAdapter2
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.belretix.ylde.R
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.IBusListener
import com.alralin.common.utility.bus.event.LoginMhxqEvent
import com.alralin.mvvm.ui.star_push.view.StarDataTopView
import com.alralin.mvvm.viewmodel.viewmodel.StarPushViewModel
import com.alralin.view.TabEntity

class MainStarPushDataFragment : BaseMvvmFragment<StarPushViewModel>() {


    private var dataTopView: StarDataTopView? = null
    private var dataTab: CommonTabLayout? = null

    /**
     * The order must match mFragments, because onTabSelect passes the tab position straight to
     * setCurrentItem, so tab i shows page i.
     */
    private val mTitles = arrayOf("短剧数据", "小说数据", "变现数据")
    private val mFragments = ArrayList<Fragment>()
    private val mTabEntities = ArrayList<CustomTabEntity>()

    private var viewPager2: ViewPager2? = null
    private var currentPageIndex = 0

    companion object {
        private const val TAG: String = "MainStarPushDataFragment2"

        @JvmStatic
        fun newInstance(): MainStarPushDataFragment {
            return MainStarPushDataFragment().apply {
                arguments = Bundle()
            }
        }
    }


    private val function = IBusListener {
        when (it) {
            is LoginMhxqEvent -> {
                if (it.isSuccess) {
                }
            }
        }
    }

    override fun initView(mRootView: View?) {
        // Paired with removeListener in onDestroy.
        Bus.getInstance().addListener(function)
        initDataView(mRootView)
        initTabAndViewPager()
        initViewListener()
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_main_star_push_data
    }

    private fun initViewListener() {


    }


    private fun initDataView(mRootView: View?) {
        dataTopView = mRootView?.findViewById(R.id.dataTopView)
        dataTab = mRootView?.findViewById(R.id.data_tab)
        viewPager2 = mRootView?.findViewById(R.id.viewPager2)

    }

    private fun getStarPushIncomeData2() {
        mViewModel?.getStarPushIncomeData2()
    }

    private fun initTabAndViewPager() {
        // Clearing first keeps both lists at three entries if initView runs again for a recreated
        // view, instead of appending duplicates.
        mFragments.clear()
        mTabEntities.clear()
        mFragments.add(StarPushPlayletDataFragment.newInstance())
        mFragments.add(StarPushNovelDataFragment.newInstance())
        mFragments.add(StarPushRealizedDataFragment.newInstance())

        for (i in mTitles.indices) {
            mTabEntities.add(TabEntity(mTitles[i], 0, 0))
        }
        // The child fragment manager and this fragment's lifecycle tie the pages to this fragment.
        viewPager2?.adapter = MyPagerAdapter2(childFragmentManager, lifecycle, mFragments)
        // Swiping is turned off, so the tab bar is the only way to change pages.
        viewPager2?.isUserInputEnabled = false
        viewPager2?.isNestedScrollingEnabled = false
        // The limit equals the page count (3), so all pages stay created once laid out and
        // switching tabs does not rebuild them.
        viewPager2?.offscreenPageLimit = mFragments.size

        dataTab?.setTabData(mTabEntities)
        dataTab?.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                currentPageIndex = position
                // Passing false jumps to the page without a scroll animation.
                viewPager2?.setCurrentItem(position, false)
            }

            override fun onTabReselect(position: Int) {

            }
        })
    }

    override fun initObserver() {
        // The fragment is the lifecycle owner, so results are delivered only while it is at least
        // started.
        mViewModel?.getStarPushIncomeData2Result?.observe(this) {
            dataTopView?.setIncomeDataInfo(it)
        }
    }


    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to the screen refreshes the figures. When the user is
        // not logged in, no request is made and the top view keeps what it showed.
        if (UserInfoUtil.isMhxqLogin()) {
            getStarPushIncomeData2()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        Bus.getInstance().removeListener(function)
    }
}
