/*
 * Hosts a five-page tab screen whose pages change only when the tab bar is tapped, and keeps a
 * second login session (the Mhxq one) in step with the app's own login. On creation it registers a
 * bus listener and starts the SDK login if the user is logged in to the app but not to Mhxq. It
 * then asks the view model for the CDN URL and builds the tabs and pager. Results come back
 * through the view model's LiveData: the CDN URL is cached, and the session id is saved as a token
 * before a success event is sent on the bus. The listener turns an app-login success into an SDK
 * login, and answers a failed SDK login by retrying it or by asking for app login.
 */
package com.alralin.mvvm.ui.star_push

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.calrolix.lib_core.base.fragment.BaseMvvmFragment
import com.calrolix.lib_core.network.TokenUtils
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.viewpager.MyPagerAdapter2
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.belretix.ylde.R
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.IBusListener
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.common.utility.bus.event.LoginMhxqEvent
import com.alralin.contants.PublicConstant
import com.alralin.mvvm.model.request.ThirdLoginBodyReq
import com.alralin.mvvm.ui.star_push.fragment.MainStarPushDataFragment
import com.alralin.mvvm.ui.star_push.fragment.MainStarPushNovelFragment
import com.alralin.mvvm.ui.star_push.fragment.MainStarPushPlayletFragment
import com.alralin.mvvm.ui.star_push.fragment.MainStarPushRealizedFragment
import com.alralin.mvvm.ui.star_push.fragment.MainStarPushRecommendFragment
import com.alralin.mvvm.viewmodel.viewmodel.StarPushViewModel
import com.alralin.utils.Md5Util
import com.alralin.view.TabEntity

class MainStarPushFragment : BaseMvvmFragment<StarPushViewModel>() {

    private var viewPager: ViewPager2? = null
    private var mainPushTab: CommonTabLayout? = null
    private var viewTab: ConstraintLayout? = null
    /**
     * Tab positions follow the order in which fragments are added in initTabAndViewPager; the
     * login gate reads tabData and tabInvite.
     */
    private var tabRecommend = 0
    private val tabPlaylet = 1
    private val tabNovel = 2
    private val tabRealized = 3
    private val tabData = 4
    private val tabInvite = 5

    /**
     * Page last shown; when the login gate refuses a selection, the tab bar is set back to this
     * index.
     */
    private var currentPageIndex = 0

    /**
     * Count and order must match mFragments, because tab position i selects pager page i.
     */
    private val mTitles: Array<String> = arrayOf("推荐", "短剧", "小说", "变现", "数据")

    private val mFragments = ArrayList<Fragment>()
    private val mTabEntities = ArrayList<CustomTabEntity>()

    override fun initView(mRootView: View) {
        // Paired with removeListener in onDestroy, so the listener receives bus events for the
        // whole life of the fragment.
        Bus.getInstance().addListener(function)
        initDataView(mRootView)
        if (UserInfoUtil.isLogin()) {
            // Only a user logged in to the app but missing the Mhxq session gets an automatic SDK
            // login here.
            if(UserInfoUtil.isMhxqNotLogin()) {
                goSdkLogin()
            }
        }
        requestCdnUrl()
        initViewListener()
        initTabAndViewPager()
    }

    private fun initDataView(mRootView: View?) {
        viewTab = mRootView?.findViewById(R.id.view_tab)
        mainPushTab = mRootView?.findViewById(R.id.main_push_tab)
        viewPager = mRootView?.findViewById(R.id.viewPager)
        // Pads the top bar by the status bar height so the tabs sit below it.
        viewTab?.setPadding(0, getStatusBarHeight(), 0, 0)
    }

    /**
     * Builds a third-party login request for the current user and passes it to the view model; the
     * reply arrives through thirdLoginResult in initObserver.
     */
    private fun goSdkLogin() {
            val req = ThirdLoginBodyReq()
            val mhxqAgentCode = PublicConstant.mhxqAgentCode
            req.agentCode = mhxqAgentCode
            req.appName = "娱乐大鳄"
            req.appPackId = "com.belretix.ylde"
            req.identification = UserInfoUtil.getUserId()
            req.timestamp = System.currentTimeMillis()
            req.platform = "ylde"
            // The timestamp is stored before signing, so the same value is both sent and hashed;
            // the Long is appended as decimal digits, e.g. a timestamp of 123 hashes agentCode +
            // "123" + key.
            req.sign = Md5Util.md5(mhxqAgentCode + req.timestamp + "YOUR_MHXQ_SIGN_KEY")
            mViewModel?.sdkLogin(req)
    }

    private fun requestCdnUrl() {
        mViewModel?.getMhxqCdnUrl()
    }

    private fun initTabAndViewPager() {
        // Clearing first means a repeated call rebuilds the lists instead of appending a second
        // set of pages and tabs.
        mFragments.clear()
        mTabEntities.clear()
        mFragments.add(MainStarPushRecommendFragment.newInstance())
        mFragments.add(MainStarPushPlayletFragment.newInstance())
        mFragments.add(MainStarPushNovelFragment.newInstance())
        mFragments.add(MainStarPushRealizedFragment.newInstance())
        mFragments.add(MainStarPushDataFragment.newInstance())
        for (title in mTitles) {
            mTabEntities.add(TabEntity(title, 0, 0))
        }
        viewPager?.adapter = MyPagerAdapter2(childFragmentManager, lifecycle, mFragments)
        // Swiping is disabled, so the only way to change page is the tab listener below.
        viewPager?.setUserInputEnabled(false)
        viewPager?.setNestedScrollingEnabled(false)
        // A limit equal to the page count keeps every page alive once it has been created.
        viewPager?.setOffscreenPageLimit(mFragments.size)
        mainPushTab?.setTabData(mTabEntities)
        mainPushTab?.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Without a Mhxq session the data tab is refused: a LoginEvent(false) is sent and
                // the bar snaps back, e.g. on page 1 tapping 4 leaves page 1 shown. Other tabs
                // switch normally.
                if (UserInfoUtil.isMhxqNotLogin()) {
                    if (position == tabData || position == tabInvite) {
                        Bus.getInstance().sendEvent(LoginEvent(false))
                        mainPushTab?.setCurrentTab(currentPageIndex)
                    } else {
                        currentPageIndex = position
                        viewPager?.setCurrentItem(currentPageIndex, false)
                        mainPushTab?.setCurrentTab(currentPageIndex)
                    }
                } else {
                    currentPageIndex = position
                    viewPager?.setCurrentItem(currentPageIndex, false)
                    mainPushTab?.setCurrentTab(currentPageIndex)
                }
            }

            override fun onTabReselect(position: Int) {

            }
        })
    }

    override fun initObserver() {
        mViewModel?.run {
            // A null URL is cached as an empty string.
            getMhxqCdnUrlResult.observe(this@MainStarPushFragment) {
                LocalCacheUtil.mhxqCdnUrl = it ?: ""
            }
            thirdLoginResult.observe(this@MainStarPushFragment) {
                // Saves the session id, then broadcasts success; the listener acts only on failed
                // LoginMhxqEvents, so this event does not start another login.
                TokenUtils.saveMhxqToken(it?.sessionId)
                Bus.getInstance().sendEvent(LoginMhxqEvent(true))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the cached CDN URL each time the fragment comes back to the foreground.
        requestCdnUrl()
    }

    override fun onDestroy() {
        super.onDestroy()
        Bus.getInstance().removeListener(function)
    }

    private fun initViewListener() {

    }

    /**
     * Receives bus events from any sender, including this fragment. An app-login success starts
     * the SDK login. A failed SDK login asks for app login when the user has none, and otherwise
     * retries the SDK login.
     */
    private val function = IBusListener { event ->
        when (event) {
            is LoginEvent -> {
                if (event.isSuccess) {
                    goSdkLogin()
                }
            }
            is LoginMhxqEvent -> {
                if (!event.isSuccess) {
                    if (UserInfoUtil.isNotLogin()) {
                        Bus.getInstance().sendEvent(LoginEvent(false))
                    } else {
                        goSdkLogin()
                    }
                }
            }
        }
    }

    override fun getLayoutRes(): Int = R.layout.fragment_main_star_push

    companion object {
        private const val TAG = "MainStarPushFragment"

        @JvmStatic
        fun newInstance(): MainStarPushFragment {
            // The arguments bundle is empty; the fragment reads no arguments.
            val fragment = MainStarPushFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
