/*
 * Hosts a two-page ViewPager2 of entertainment coupons that changes page only when the left or
 * right title text is tapped. start() stores the wanted page index in the Intent, and initView()
 * reads it back, finds the views, wires the back button and builds the pager. showTitleView() then
 * selects the page. showTitleView() is the one place that moves the pager and recolors both
 * titles, so the highlighted title and the visible page always change together.
 */
package com.alralin.mvvm.ui.my.activity

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.viewpager.MyPagerAdapter2
import com.belretix.ylde.R
import com.alralin.mvvm.ui.my.fragment.MyEntertainmentCardFragment
import com.alralin.mvvm.ui.vip_center.VipCenterEntertainmentCardFragment
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel

/**
 *  描述：我的娱乐劵
 */
class MyEntertainmentCardActivity : BaseMvvmActivity<MyViewModel>() {
    private var layoutTopTitle: ConstraintLayout? = null
    private var ivBack: ImageView? = null
    private var tvTitleLeft: TextView? = null
    private var tvTitleRight: TextView? = null
    private var viewPager: ViewPager2? = null
    /**
     * Index of the page shown first: 0 is the VIP-center coupon fragment and 1 is the personal
     * coupon fragment, in the order initTabAndViewPager() adds them.
     */
    private var currentPage = 1
    private val mFragments: ArrayList<Fragment> = ArrayList()
    companion object {
        @JvmStatic
        fun start(context: Context, currentPage:Int? = 1) {
            context.startActivity(Intent(context, MyEntertainmentCardActivity::class.java)
                .apply {
                    this.putExtra("currentPage",currentPage)
                })
        }
    }
    override fun isSetFitSystemWindow(): Boolean {
        return false
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_entertainment_card
    }

    override fun initView() {
        // Falls back to 1 when the extra is absent, so by default the second page opens.
        currentPage = intent?.getIntExtra("currentPage",1)?:1
        // Views must be looked up first, because every later step uses safe calls and would
        // silently do nothing if the fields were still null.
        initDataView()
        initTitleView()
        initTabAndViewPager()
        initViewListener()
    }
    private fun initDataView() {
        layoutTopTitle = findViewById(R.id.layout_top_title)
        ivBack = findViewById(R.id.iv_page_back)
        tvTitleLeft = findViewById(R.id.tv_title_left)
        tvTitleRight = findViewById(R.id.tv_title_right)
        viewPager = findViewById(R.id.view_pager_vip_page)
    }

    private fun initTitleView() {
        setStatusBar(false)
        // Fit-system-window is off, so the layout draws under the status bar; padding the title by
        // the bar height keeps it below the bar.
        layoutTopTitle?.setPadding(0, getStatusBarHeight(), 0, 0)
        ivBack?.setOnClickListener {
            finish()
        }
    }

    private fun initTabAndViewPager() {
        // Clearing first stops a repeated call from adding the fragments twice.
        mFragments.clear()
        mFragments.add(VipCenterEntertainmentCardFragment.newInstance(isVipCenter = false))
        mFragments.add(MyEntertainmentCardFragment.newInstance(isWalletPage = false))
        viewPager?.adapter = MyPagerAdapter2(supportFragmentManager, lifecycle, mFragments)
        // Swiping is disabled, so the page can change only through showTitleView(), which keeps
        // the title colors matched to the page.
        viewPager?.isUserInputEnabled = false
        viewPager?.isNestedScrollingEnabled = false
        // The limit equals the fragment count of 2, so both pages are created and kept rather than
        // rebuilt on each switch.
        viewPager?.offscreenPageLimit = mFragments.size
        showTitleView(currentPage)
    }
    private fun initViewListener() {
        tvTitleLeft?.setOnClickListener {
            showTitleView(0)
        }
        tvTitleRight?.setOnClickListener {
            showTitleView(1)
        }
    }
    private fun showTitleView(type: Int) {
        // Only 0 and 1 are handled, and any other value leaves the colors and page as they are.
        // For example, type 1 turns the right title white, dims the left title to the 50% color
        // and jumps to page 1 without animation.
        when (type) {
            0 -> {
                tvTitleLeft?.setTextColor(ColorUtils.getColor(R.color.white))
                tvTitleRight?.setTextColor(ColorUtils.getColor(R.color.color_50p_ffffff))
                viewPager?.setCurrentItem(type,false)
            }
            1 -> {
                tvTitleLeft?.setTextColor(ColorUtils.getColor(R.color.color_50p_ffffff))
                tvTitleRight?.setTextColor(ColorUtils.getColor(R.color.white))
                viewPager?.setCurrentItem(type,false)
            }
        }
    }
    override fun initData() {

    }

    override fun initObserver() {
    }
}
