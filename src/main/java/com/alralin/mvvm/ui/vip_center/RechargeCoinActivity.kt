/*
 * Shows a full-screen page with a custom top bar and a ViewPager2 that holds one
 * RechargeCoinCenterFragment. initView runs the setup in a fixed order: status bar, title bar,
 * pager lookup, then pager adapter. The base-class hooks turn off system-window fitting and the
 * built-in title bar, so the top bar is padded by the status bar height instead. Every view field
 * starts null and is filled by findViewById, so the null-safe calls do nothing if a view id is
 * missing from the layout.
 */
package com.alralin.mvvm.ui.vip_center

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.viewpager.MyPagerAdapter2
import com.belretix.ylde.R
import com.alralin.mvvm.viewmodel.viewmodel.VipCenterViewModel

/**
 * @Description 硬币
 */
class RechargeCoinActivity:BaseMvvmActivity<VipCenterViewModel>() {
    /**
     * Launches the page with an explicit intent that carries no extras.
     */
    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, RechargeCoinActivity::class.java))
        }
    }

    private var ivBack: ImageView? = null
    private var layoutTopTitle: ConstraintLayout? = null
    private var tvTopTitle: TextView? = null
    private var viewPager:ViewPager2? = null
    /**
     * Holds the pages handed to the adapter; it is cleared before refilling, so a repeated
     * initViewPager call does not add the fragment twice.
     */
    private val mFragments = ArrayList<Fragment>()


    override fun getLayoutId(): Int {
        return R.layout.activity_recharge_coin
    }

    override fun initData() {}

    override fun initObserver() {}

    override fun initView() {
        setStatusBar(false)
        initTitleView()
        // Must run before initViewPager, which reads viewPager; with the order swapped, every
        // adapter call would hit null and be skipped.
        initDataView()
        initViewPager()
    }

    override fun isSetFitSystemWindow(): Boolean {
        return false
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }

    private fun initTitleView() {
        layoutTopTitle = findViewById(R.id.layout_top_title)
        ivBack = findViewById(R.id.iv_page_back)
        tvTopTitle = findViewById(R.id.tv_top_title)
        tvTopTitle?.visibility = View.VISIBLE
        tvTopTitle?.text = "我的钱包"
        // Top padding equal to the status bar height keeps the title below the status bar, because
        // isSetFitSystemWindow returns false.
        layoutTopTitle?.setPadding(0,getStatusBarHeight(),0,0)
        ivBack?.setOnClickListener {
            finish()
        }
    }

    private fun initDataView(){
        viewPager = findViewById(R.id.view_pager2)
    }

    private fun initViewPager(){
        mFragments.clear()
        mFragments.add(RechargeCoinCenterFragment.newInstance())

        viewPager?.adapter = MyPagerAdapter2(supportFragmentManager, lifecycle, mFragments)
        // Swiping is disabled, so pages change only from code; with a single page there is nothing
        // to swipe to anyway.
        viewPager?.isUserInputEnabled = false
        viewPager?.isNestedScrollingEnabled = true
        // ViewPager2 needs a limit of at least 1; here it equals the page count, 1, which holds
        // because a fragment is always added just above.
        viewPager?.offscreenPageLimit = mFragments.size
    }

}
