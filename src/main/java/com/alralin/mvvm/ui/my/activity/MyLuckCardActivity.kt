/*
 * Hosts a single personal luck-card list inside a ViewPager2 under a custom top title bar.
 * initView() sets the status bar style, then configures the title, finds the pager and attaches an
 * adapter that holds one fragment. Nothing is loaded or observed in this activity itself.
 */
package com.alralin.mvvm.ui.my.activity

import android.content.Context
import android.content.Intent
import androidx.viewpager2.widget.ViewPager2
import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.viewpager.MyPagerAdapter2
import com.belretix.ylde.R
import com.alralin.mvvm.common.PageTopTitleView
import com.alralin.mvvm.ui.my.fragment.MyLuckyCardFragment
import com.alralin.mvvm.viewmodel.viewmodel.VipCenterViewModel

/**
 * 描述：我的幸运卡
 */
class MyLuckCardActivity : BaseMvvmActivity<VipCenterViewModel>() {

    private var layoutTopTitle: PageTopTitleView? = null
    private var viewPager: ViewPager2? = null
    private val mFragments = ArrayList<androidx.fragment.app.Fragment>()

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(
                Intent(
                    context,
                    MyLuckCardActivity::class.java
                )
            )
        }
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }

    override fun isSetFitSystemWindow(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_luck_card
    }

    override fun initView() {
        // Fit-system-window is off, so initTitleView() pads the title by the status bar height to
        // keep it below the bar.
        setStatusBar(false)
        initTitleView()
        initDataView()
        initViewPager()
    }

    private fun initTitleView() {
        layoutTopTitle = findViewById(R.id.layout_top_title)
        layoutTopTitle?.setPadding(0, getStatusBarHeight(), 0, 0)
        layoutTopTitle?.setCenterTitleText("我的福卡")
        layoutTopTitle?.onClickBackListener = { finish() }
    }

    private fun initDataView() {
        viewPager = findViewById(R.id.view_pager_vip_page)
    }

    private fun initViewPager() {
        // Clearing first keeps a repeated call from adding a second copy of the fragment.
        mFragments.clear()
        mFragments.add(MyLuckyCardFragment.newInstance())
        viewPager?.adapter =
            MyPagerAdapter2(supportFragmentManager, lifecycle, mFragments)
        // With one page and swiping disabled, the pager only serves as the fragment's container,
        // and the offscreen limit matches the list size of 1.
        viewPager?.isUserInputEnabled = false
        viewPager?.isNestedScrollingEnabled = true
        viewPager?.offscreenPageLimit = mFragments.size
    }

    override fun initData() {

    }

    override fun initObserver() {

    }
}
