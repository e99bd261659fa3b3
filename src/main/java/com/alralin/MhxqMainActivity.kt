/*
 * Hosts the app's three-page bottom navigation: a tab bar and a ViewPager2 with swiping turned
 * off, kept in step by setCurrentPage, which also sends a page-entry tracking event and sets the
 * status bar style. LiveData observers on the view model store the returned CDN prefixes, pass
 * user info to the application and offer an update dialog, and onResume repeats the CDN and
 * version requests on every resume. A bus listener is added in initView and removed in onDestroy.
 * Launch extras can route to a web page or an in-app page, and the back key needs a second press
 * within two seconds to exit.
 */
package com.alralin

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.calrolix.lib_core.base.activity.ActivityStackManager
import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.storage.UserInfo
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.LogUtil
import com.calrolix.lib_core.util.ToastUtils
import com.calrolix.lib_core.viewpager.MyPagerAdapter2
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.belretix.ylde.R
import com.alralin.app.MyApplication
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.BusEvent
import com.alralin.common.utility.bus.IBusListener
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.common.utility.bus.event.VideoPlayCsjEvent
import com.alralin.common.utility.bus.event.VideoPlaySelfEvent
import com.alralin.common.utility.bus.event.WelfareCenterEvent
import com.alralin.helper.AppHelper
import com.alralin.mvvm.dialog.AppVersionUpdateDialog
import com.alralin.mvvm.dialog.app.AppLoginDialog
import com.alralin.mvvm.model.request.EventTrackingAddReq
import com.alralin.mvvm.model.request.GetUserInfoByIdReq
import com.alralin.mvvm.model.response.AppVersionInfo
import com.alralin.mvvm.model.response.PrepareBannerInfoModel
import com.alralin.mvvm.ui.my.MyFragment
import com.alralin.mvvm.ui.subscribe.SubscribeFragment
import com.alralin.mvvm.ui.theatre.MhxqTheatreVipFragment
import com.alralin.mvvm.viewmodel.viewmodel.MhxqViewModel
import com.alralin.utils.StringUtils
import com.alralin.utils.Util
import com.alralin.view.TabEntity
import com.alralin.webview.WebActivity
import java.util.ArrayList

class MhxqMainActivity : BaseMvvmActivity<MhxqViewModel>() {
    private val TAB_HOME = "main"
    private val TAB_THEATER = "theater"

    private val TAB_PUSH = "push"

    //福利中心
    private val TAB_VIP = "vip"

    private val TAB_ME = "my"
    private var mainTab: CommonTabLayout? = null
    private var viewPager: ViewPager2? = null
    private var ivMainTabBg: ImageView? = null
    /**
     * mTitles, mTabTag, mIconUnselectIds, mIconSelectIds and the fragments added in initViewPager
     * are parallel by index. For example, index 1 is titled "抢购", tagged TAB_HOME and shows
     * SubscribeFragment. Reordering one array without the others mismatches tab labels, icons and
     * pages.
     */
    private val mTitles = arrayOf(
        "剧场",
        "抢购",
        "我的",
    )
    private val mTabTag = arrayOf(
        TAB_THEATER,
        TAB_HOME,
        TAB_ME,
    )
    private val mFragments = ArrayList<Fragment>()
    private val mTabEntities = ArrayList<CustomTabEntity>()
    private val mIconUnselectIds = intArrayOf(
        R.drawable.main_tab_theatre_unchecked,
        R.drawable.main_tab_home_unchecked,
        R.drawable.main_tab_my_unchecked,
    )
    private val mIconSelectIds = intArrayOf(
        R.drawable.main_tab_theatre_checked,
        R.drawable.main_tab_home_checked,
        R.drawable.main_tab_my_checked,
    )
    /**
     * Index into mTabTag and the pager of the page last shown. onRestart reads it to restore the
     * status bar style.
     */
    private var currentPage = 0
    override fun getLayoutId(): Int {
        return R.layout.activity_mhxq_main
    }

    override fun isSetFitSystemWindow(): Boolean {
        return false
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }

    override fun initView() {
        setStatusBar(false)
        Bus.getInstance().addListener(function)
        initDataView()
        initViewPager()
    }

    private fun initDataView() {
        ivMainTabBg = findViewById(R.id.iv_main_tab_bg)
        mainTab = findViewById(R.id.main_tab)
        viewPager = findViewById(R.id.view_pager2)
    }

    private fun initViewPager() {
        // Clearing first keeps the fragment and tab lists at exactly three entries if this runs
        // again.
        mFragments.clear()
        mTabEntities.clear()
        mFragments.add(MhxqTheatreVipFragment.newInstance())
        mFragments.add(SubscribeFragment.newInstance())
        mFragments.add(MyFragment.newInstance())

        for (i in mTitles.indices) {
            mTabEntities.add(
                TabEntity(
                    mTitles[i],
                    mIconSelectIds[i],
                    mIconUnselectIds[i],
                )
            )
        }
        // offscreenPageLimit equal to the fragment count (3) keeps every page alive. Because user
        // input is disabled, the pager moves only through setCurrentPage.
        viewPager?.adapter = MyPagerAdapter2(supportFragmentManager, lifecycle, mFragments)
        viewPager?.isUserInputEnabled = false
        viewPager?.isNestedScrollingEnabled = true
        viewPager?.offscreenPageLimit = mFragments.size
        mainTab?.setTabData(mTabEntities)

        //设置当前 tab
        setCurrentPage(TAB_THEATER)

        mainTab?.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Tab position maps to a flag through mTabTag, so position 2 gives TAB_ME and
                // sends tracking event 2. Reselecting a tab does nothing.
                val pageFlag = mTabTag[position]
                setCurrentPage(pageFlag)
            }

            override fun onTabReselect(position: Int) {}
        })
    }

    /**
     * Tracking events are sent before the loop, whether or not the flag matches a tab. The tab,
     * pager and status bar change only when pageFlag equals an entry in mTabTag. In that case the
     * same index i drives both widgets, and smoothScroll is false, so the page switches without
     * animation.
     */
    private fun setCurrentPage(pageFlag: String) {
        if (pageFlag == TAB_THEATER) {
            eventAdd(EventTrackingAddReq(4, "进入剧场页面"))
        }
        if (pageFlag == TAB_VIP) {
            eventAdd(EventTrackingAddReq(3, "进入福利页面"))
        }
        if (pageFlag == TAB_ME) {
            eventAdd(EventTrackingAddReq(2, "进入我的页面"))
        }
        for (i in mTabTag.indices) {
            val tagItem = mTabTag[i]
            if (pageFlag == tagItem) {
                this.currentPage = i
                mainTab?.currentTab = i
                viewPager?.setCurrentItem(currentPage, false)
                if (pageFlag == TAB_PUSH) {
                    setStatusBar(true)
                } else {
                    setStatusBar(false)
                }
            }
        }
    }

    override fun initData() {
        typeToActivity()
    }

    override fun initObserver() {
        mViewModel?.apply {
            // Each observer is bound to this activity's lifecycle. The CDN prefixes cached here
            // are what typeToActivity later prepends to relative targets.
            getCdnUrlResult.observe(this@MhxqMainActivity) {
                LocalCacheUtil.setCdnUrl(it)
            }
            getUserInfoByIdResult.observe(this@MhxqMainActivity) {
                handleUserInfo(it)
            }
            getMhxqCdnUrlResult.observe(this@MhxqMainActivity) {
                LocalCacheUtil.setMhxqCdnUrl(it)
            }

            getVersionInfoResult.observe(this@MhxqMainActivity) {
                showDownloadDialog(it)
            }
        }
    }

    private fun showDownloadDialog(mAppVersionInfo: AppVersionInfo?) {
        // A null version response is ignored silently.
        if (mAppVersionInfo == null) return
        // Versions are compared segment by segment as numbers. A missing segment counts as 0, and
        // any non-digit suffix within a segment is ignored.
        val curVersion = AppHelper.getInstance().appVersionName
        val remoteVersion = mAppVersionInfo.version
        LogUtil.d("请求版本信息--showDownloadDialog() curVersion:${curVersion}, remoteVersion:${remoteVersion}")

        // The dialog appears only when the installed version is strictly older. Under the rule
        // above, "1.2" against "1.10" compares 2 with 10 and shows it, while equal versions do
        // not. Since onResume requests the version on each resume, the dialog can appear again
        // after every return to this screen while the app stays outdated.
        if (StringUtils.compareVersion(curVersion, remoteVersion) < 0) {
            val dialog = AppVersionUpdateDialog.newInstance(mAppVersionInfo)
            dialog.showNow(supportFragmentManager, "")
        }
    }

    private fun getUserInfoById() {
        val req = GetUserInfoByIdReq(UserInfoUtil.getUserId())
        mViewModel?.getUserInfoById(req)
    }

    fun requestS2SBiddingToken(view: View) {
    }

    private fun requestCdnUrl() {
        mViewModel?.getCdnUrl()
    }

    private fun requestMhxqCdnUrl() {
        mViewModel?.getMhxqCdnUrl()
    }

    private fun getSelfAdInfo() {
        mViewModel?.getSelfAdInfo()
    }

    /**
     * When the user is logged out, tracking requests are dropped rather than queued.
     */
    private fun eventAdd(req: EventTrackingAddReq) {
        if (UserInfoUtil.isLogin()) {
            mViewModel?.eventTrackingAdd(req)
        }
    }

    override fun onRestart() {
        super.onRestart()
        // Reapplies the current page's status bar style after returning from another activity,
        // then broadcasts resume signals to both video players.
        if (mTabTag[currentPage] == TAB_PUSH) {
            setStatusBar(true)
        } else {
            setStatusBar(false)
        }

        Bus.getInstance().sendEvent(VideoPlaySelfEvent(true))
        Bus.getInstance().sendEvent(VideoPlayCsjEvent(true))
    }

    override fun onResume() {
        super.onResume()
        // These requests also run on the first resume, so the CDN prefixes are refreshed every
        // time the activity comes to the foreground.
        requestCdnUrl()//获取cdn地址前缀
        requestMhxqCdnUrl()//获取cdn地址前缀
        getVersion()
    }

    private fun getVersion() {
        mViewModel?.getVersionInfo()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with addListener in initView. The listener lambda captures this activity and calls
        // into it.
        Bus.getInstance().removeListener(function)
    }

    private fun handleLoginInfo(data: UserInfo?) {
        if (data != null) {
            MyApplication.handleLoginInfo(data)
        }
    }

    private fun handleUserInfo(data: UserInfo?) {
        if (data != null) {
            MyApplication.handleUserInfo(data)
        }
    }

    /**
     * Starting at 0 means the first back press always shows the toast, because the elapsed time is
     * the whole current clock value.
     */
    private var firstExitTime = 0L
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is always consumed here and never reaches the default handling that would
        // finish the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitApp()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    //两次返回间隔不足2秒则退出应用
    private fun exitApp() {
        // Example: a press at 10000 ms records the time and shows the toast. A press at 11500 ms
        // is 1500 ms later and finishes every activity. A press at 12500 ms would instead show the
        // toast again and reset the timer.
        if ((System.currentTimeMillis() - firstExitTime) >= 2000) {
            firstExitTime = System.currentTimeMillis()
            ToastUtils.normal("再按一次退出应用")
        } else {
            ActivityStackManager.getInstance().finishAllActivity()
        }
    }

    private fun showLoginDialog() {
        val dialog = AppLoginDialog.newInstance()
        dialog.showNow(supportFragmentManager, "")
    }

    //按启动数据跳转到网页或指定页面
    private fun typeToActivity() {
        // Only the Intent that created the activity is read, through initData. A missing extra, or
        // one of another type, returns without routing.
        val data = intent?.getSerializableExtra("data") as? PrepareBannerInfoModel ?: return

        if (!TextUtils.isEmpty(data.targetPath)) {
            // A target containing "http" anywhere but not starting with it is treated as relative
            // and prefixed with the cached CDN URL. For example, "page/http_doc" becomes that
            // prefix followed by "page/http_doc". This rewrites data.targetPath in place.
            if (data.targetPath?.contains("http") == true) {
                if (!data.targetPath!!.startsWith("http")) {
                    data.targetPath = LocalCacheUtil.getCdnUrl() + data.targetPath!!
                }
                WebActivity.start(mContext, data.targetPath, data.title)
            } else {

                // Non-web targets require login. When logged out, a failed LoginEvent is sent,
                // which the listener below answers by showing the login dialog instead of opening
                // the page.
                if (UserInfoUtil.isNotLogin()) {
                    Bus.getInstance().sendEvent(LoginEvent(false))
                } else {
                    Util.bannerToAct(data.targetPath, mContext)
                }
            }
        }
    }

    /**
     * Created with the activity, so the same instance is added and removed from the bus. Event
     * types other than the two handled here are ignored.
     */
    private val function = IBusListener { event ->
        when (event) {
            is LoginEvent -> {
                if (!event.isSuccess) {
                    showLoginDialog()
                }
            }

            is WelfareCenterEvent -> {
                // A welfare-centre event switches to the theatre tab and sends its tracking event.
                setCurrentPage(TAB_THEATER)
            }
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, MhxqMainActivity::class.java)
            context.startActivity(intent)
        }

        /**
         * The "data" key must match what typeToActivity reads with getSerializableExtra.
         */
        fun start(context: Context, data: PrepareBannerInfoModel) {
            val intent = Intent(context, MhxqMainActivity::class.java)
            intent.putExtra("data", data)
            context.startActivity(intent)
        }
    }
}
