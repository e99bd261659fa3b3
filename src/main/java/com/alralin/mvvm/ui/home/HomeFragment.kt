/*
 * Hosts the home screen: a top tab bar over a ViewPager2 of child fragments, plus an app-update
 * prompt. initView finds the views, pads the top bar by the status bar height, then builds the
 * fragment and tab lists so that tab positions line up with pager pages. The observed version
 * result is compared with the installed version, and an update dialog is shown at most once per
 * fragment instance, guarded by isUpdateApp. A bus listener is added in initView and removed in
 * onDestroy.
 */
package com.alralin.mvvm.ui.home

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.calrolix.lib_core.base.fragment.BaseMvvmFragment
import com.calrolix.lib_core.util.LogUtil
import com.calrolix.lib_core.viewpager.MyPagerAdapter2
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.belretix.ylde.R
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.IBusListener
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.helper.AppHelper
import com.alralin.mvvm.dialog.AppVersionUpdateDialog
import com.alralin.mvvm.model.response.AppVersionInfo
import com.alralin.mvvm.viewmodel.viewmodel.MhxqViewModel
import com.alralin.utils.StringUtils
import com.alralin.view.TabEntity
import kotlin.jvm.JvmStatic

class HomeFragment : BaseMvvmFragment<MhxqViewModel>() {

    /**
     * Set to true once the update dialog is shown and never set back, so later version results are
     * ignored for the life of this fragment.
     */
    private var isUpdateApp = false

    private var layoutTopTab : LinearLayout ?= null
    private var pageTab : CommonTabLayout? = null
    private var viewPager : ViewPager2? = null


    /**
     * Each title becomes one TabEntity, and tab positions index pager pages, so the number of
     * titles has to match the fragments added in initViewPager, which is currently one.
     */
    private val mTitles = arrayOf(
        "短剧"
    )

    private val mFragments: ArrayList<Fragment> = ArrayList();
    private val mTabEntities = ArrayList<CustomTabEntity>();


    /**
     * Acts only on a LoginEvent whose isSuccess is true; other events and failed logins do
     * nothing.
     */
    private val function = IBusListener { event ->
        if (event is LoginEvent) {
            if (event.isSuccess){
                onResume()
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): HomeFragment = HomeFragment().apply {
            arguments = Bundle().apply {
            }
        }

        private const val TAG = "请求--HomeFragment"
    }

    override fun getLayoutRes()  = R.layout.fragment_home

    override fun initView(mRootView: View) {
        // The listener stays registered until onDestroy, not onDestroyView, so it stays active
        // even while the fragment has no view.
        Bus.getInstance().addListener(function)
        initDataView(mRootView)
        initViewPager()
        initViewListener()

    }



    private fun getVersion() {
        mViewModel?.getVersionInfo()
    }

    private fun initDataView(mRootView : View?) {
        layoutTopTab = mRootView?.findViewById(R.id.layout_top_title)
        pageTab = mRootView?.findViewById(R.id.page_tab)
        viewPager = mRootView?.findViewById(R.id.viewpager)

        layoutTopTab?.setPadding(0,getStatusBarHeight(),0,0)
    }

    private fun initViewPager() {
        // Clearing first keeps the lists from collecting duplicate pages and tabs if initView runs
        // again on a recreated view.
        mFragments.clear()
        mTabEntities.clear()
        mFragments.add(HomePlayletShowFragment.newInstance())

        for (title in mTitles) {
            mTabEntities.add(TabEntity(title, 0, 0))
        }
        viewPager?.adapter = MyPagerAdapter2(childFragmentManager, lifecycle, mFragments)
        // With swiping off, pages change only through the tab listener below.
        viewPager?.isUserInputEnabled = false
        viewPager?.isNestedScrollingEnabled = false
        // The limit equals the page count, so every page stays alive off screen once it has been
        // created.
        viewPager?.offscreenPageLimit = mFragments.size
        pageTab?.setTabData(mTabEntities)
        pageTab?.currentTab = 0
        pageTab?.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                pageTab?.currentTab = position
                // Passing false jumps straight to the page without the scroll animation.
                viewPager?.setCurrentItem(position, false)
            }

            override fun onTabReselect(position: Int) {
            }
        })
    }

    override fun initObserver() {
        mViewModel?.run {
            getVersionInfoResult.observe(this@HomeFragment){
                showDownloadDialog(it)
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        Bus.getInstance().removeListener(function)
    }

    private fun showDownloadDialog(versionInfo: AppVersionInfo?) {
        if (versionInfo == null) return
        if (isUpdateApp) {
            return
        }
        // 检查更新
        val appVersionName = AppHelper.getInstance().appVersionName
        // Versions are compared segment by segment as numbers. A missing segment counts as 0, and
        // any non-digit suffix within a segment is ignored.
        val curVersion = appVersionName
        val remoteVersion = versionInfo.version
        LogUtil.d("请求版本信息--showDownloadDialog() curVersion:$curVersion, remoteVersion:$remoteVersion")
        // The dialog is shown only when the remote version is strictly greater; an equal or older
        // server version returns here.
        if (StringUtils.compareVersion(curVersion, remoteVersion) >= 0) return
        // The flag is set before the dialog is shown, so a second result that arrives while the
        // dialog is open returns early instead of stacking another dialog.
        isUpdateApp = true
        // showNow adds the dialog to the child fragment manager at once, with an empty tag.
        AppVersionUpdateDialog.newInstance(versionInfo).showNow(childFragmentManager, "")

    }

    private fun initViewListener() {

    }


}
