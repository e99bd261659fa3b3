/*
 * Hosts a sliding tab strip over a ViewPager of subscribe pages. On setup it installs one fixed
 * tab so the pager has content, then asks HomeViewModel for the tab list and rebuilds the adapter
 * when the list arrives. Both paths share mTabEntities: they clear it, refill it and call
 * initTabs. A bus listener, added in initView and removed in onDestroy, reacts to a successful
 * login and to requests to show the subscribe page.
 */
package com.alralin.mvvm.ui.subscribe

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.viewpager.widget.ViewPager

import com.calrolix.lib_core.base.fragment.BaseMvvmFragment
import com.flyco.tablayout.SlidingTabLayout
import com.belretix.ylde.R
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.IBusListener
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.common.utility.bus.event.ToSubscribeEvent
import com.alralin.mvvm.adapter.subscribe.SubscribePageAdapter
import com.alralin.mvvm.model.response.PrepareTabListModel
import com.alralin.mvvm.viewmodel.viewmodel.HomeViewModel

class SubscribeFragment: BaseMvvmFragment<HomeViewModel>() {
    companion object {
        private const val TAG = "请求--SubscribeFragment"
        @JvmStatic
        fun newInstance(): SubscribeFragment {
            val fragment = SubscribeFragment()
            val bundle = Bundle()
            // The Bundle is empty, so the fragment reads no arguments.
            fragment.arguments = bundle
            return fragment
        }
    }

    private var layoutTopTab:LinearLayout? = null

    private var pageTab: SlidingTabLayout? = null
    private var viewPager: ViewPager? = null
    private var subscribePageAdapter: SubscribePageAdapter? = null
    /**
     * This list is cleared and refilled by both initViewPager and the observer, and initTabs then
     * hands it to a new adapter.
     */
    private val mTabEntities = ArrayList<PrepareTabListModel>()

    override fun initView(mRootView: View?) {
        Bus.getInstance().addListener(function)
        initDataView(mRootView)
        initViewPager()
        initViewListener()
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_subscribe
    }

    private fun initDataView(mRootView: View?) {
        layoutTopTab = mRootView?.findViewById(R.id.cl_tab)
        pageTab = mRootView?.findViewById(R.id.home_tab)
        viewPager = mRootView?.findViewById(R.id.view_pager)
        layoutTopTab?.setPadding(
            0,
            getStatusBarHeight(),
            0,
            0
        )
    }

    private fun initViewPager() {

        mTabEntities.clear()
        // This single fixed tab fills the pager until the remote list arrives.
        mTabEntities.add(PrepareTabListModel(1, "预约"))

        initTabs()
        getHomeTabList()
    }



    private fun getHomeTabList() {
        mViewModel?.getHomeTabList()
    }

    private fun initTabs(){

        // A new adapter and a new setViewPager call on each run keep the tab strip in step with
        // the current mTabEntities.
        subscribePageAdapter = SubscribePageAdapter(childFragmentManager, mTabEntities)
        viewPager?.adapter = subscribePageAdapter
        pageTab?.setViewPager(viewPager)
    }

    override fun initObserver() {
        // Each emission replaces every tab, including the fixed one from initViewPager.
        mViewModel?.getTabListResult?.observe(this) {
            mTabEntities.clear()
            mTabEntities.addAll(it)
            initTabs()
        }
    }

    private val function = IBusListener { event ->
        if (event is LoginEvent) {
            if (event.isSuccess) {
                // After a successful login, onResume is called directly, so its logic reruns
                // without a lifecycle change.
                onResume()
            }
        } else if (event is ToSubscribeEvent) {
            // Index 0 is the first tab of whichever list is current.
            viewPager?.currentItem = 0
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Bus.getInstance().removeListener(function)
    }

    private fun initViewListener() {


    }

}
