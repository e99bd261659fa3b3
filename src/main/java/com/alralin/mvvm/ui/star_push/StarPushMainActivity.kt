/*
 * Standalone screen that shows five star-push pages under a tab bar, with a back arrow that closes
 * it. Unlike the fragment version, it has no login gate and no observers, so every tab tap
 * switches the pager directly. Views are found by id each time they are used instead of being kept
 * in fields.
 */
package com.alralin.mvvm.ui.star_push

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.viewpager.MyPagerAdapter2
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.belretix.ylde.R
import com.alralin.mvvm.ui.star_push.fragment.MainStarPushDataFragment
import com.alralin.mvvm.ui.star_push.fragment.MainStarPushInviteFragment
import com.alralin.mvvm.ui.star_push.fragment.MainStarPushNovelFragment
import com.alralin.mvvm.ui.star_push.fragment.MainStarPushPlayletFragment
import com.alralin.mvvm.ui.star_push.fragment.MainStarPushRecommendFragment
import com.alralin.mvvm.viewmodel.viewmodel.StarPushViewModel
import com.alralin.view.TabEntity

class StarPushMainActivity : BaseMvvmActivity<StarPushViewModel>() {

    /**
     * Order must match the fragments added in initTabAndViewPager; unlike the fragment version,
     * the last two pages here are data and invite.
     */
    private val mTitles: Array<String> = arrayOf("推荐", "短剧", "小说", "数据", "邀请")

    private val mFragments = ArrayList<Fragment>()
    private val mTabEntities = ArrayList<CustomTabEntity>()

    /**
     * Only the first two tabs have icons, and both arrays hold the same drawables, so an icon
     * looks the same whether its tab is selected or not.
     */
    private val mIconUnselectIds = intArrayOf(R.drawable.icon_star_push_home_tab, R.drawable.icon_star_push_data_tab)
    private val mIconSelectIds = intArrayOf(R.drawable.icon_star_push_home_tab, R.drawable.icon_star_push_data_tab)

    override fun getLayoutId(): Int {
        return R.layout.activity_star_push_main
    }

    override fun initView() {
        val layoutTobView = findViewById<ConstraintLayout>(R.id.layout_top_view)
        layoutTobView?.setPadding(0, getStatusBarHeight(), 0, 0)

        setLeftImage(com.calrolix.lib_core.R.drawable.arrow_left_white)
        setTitle("星推计划")
        setStatusBar(false)
        initTabAndViewPager()
        initViewListener()
    }

    private fun initTabAndViewPager() {
        mFragments.clear()
        mTabEntities.clear()
        mFragments.add(MainStarPushRecommendFragment.newInstance())
        mFragments.add(MainStarPushPlayletFragment.newInstance())
        mFragments.add(MainStarPushNovelFragment.newInstance())
        mFragments.add(MainStarPushDataFragment.newInstance())
        mFragments.add(MainStarPushInviteFragment.newInstance())
        // index advances in step with the loop, so mTitles[index] is always the current title.
        var index = 0
        for (title in mTitles) {
            // tabs beyond the icon arrays get no icon
            mTabEntities.add(TabEntity(mTitles[index], mIconSelectIds.getOrElse(index) { 0 }, mIconUnselectIds.getOrElse(index) { 0 }))
            index++
        }
        // The pages belong to the activity, so they are managed by supportFragmentManager.
        findViewById<ViewPager2>(R.id.view_pager2)?.adapter = MyPagerAdapter2(supportFragmentManager, lifecycle, mFragments)
        // Swiping is off, so pages change only through the tab listener.
        findViewById<ViewPager2>(R.id.view_pager2)?.setUserInputEnabled(false)
        findViewById<ViewPager2>(R.id.view_pager2)?.setNestedScrollingEnabled(false)
        // Keeps all five pages in memory once they have been created.
        findViewById<ViewPager2>(R.id.view_pager2)?.setOffscreenPageLimit(mFragments.size)
        findViewById<CommonTabLayout>(R.id.star_tab)?.setTabData(mTabEntities)
        findViewById<CommonTabLayout>(R.id.star_tab)?.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Moves the pager and the bar together on every tap, with no login check.
                findViewById<ViewPager2>(R.id.view_pager2)?.setCurrentItem(position, false)
                findViewById<CommonTabLayout>(R.id.star_tab)?.setCurrentTab(position)
            }

            override fun onTabReselect(position: Int) {

            }
        })
    }

    private fun initViewListener() {
        // The back arrow in the custom top view closes the screen.
        findViewById<ImageView>(R.id.iv_back)?.setOnClickListener {
            finish()
        }
    }

    override fun initData() {

    }

    override fun initObserver() {

    }

    /**
     * The layout applies its own status bar padding in initView, so the base class is told not to
     * fit system windows.
     */
    override fun isSetFitSystemWindow(): Boolean {
        return false
    }

    /**
     * The top view in the layout takes the place of the base class's title bar.
     */
    override fun isShowTitleBar(): Boolean {
        return false
    }

    companion object {

        @JvmStatic
        fun start(context: Context) {
            // Opens the screen with a plain Intent that carries no extras or flags.
            context.startActivity(Intent(context, StarPushMainActivity::class.java))
        }
    }
}
