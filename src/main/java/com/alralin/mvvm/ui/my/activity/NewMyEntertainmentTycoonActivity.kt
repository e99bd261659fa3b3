/*
 * Shows the user's cards as a swipeable pager: the first page is always a buy-card fragment, and
 * each card row from the view model gets its own page after it. The shared `pageNum` and
 * `isLoadMore` fields tie everything together. Pull-to-refresh, bus events and the page-change
 * callback all set `pageNum` and then call `getTycoonCardList()`. The list observer reads
 * `pageNum` to decide whether to rebuild the pages or append to them. The header shows the coin
 * balance on the buy page and the debris count on card pages. The bus listener is added in
 * `initView` and removed in `onDestroy`.
 */
package com.alralin.mvvm.ui.my.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.common.refresh.CustomRefreshLayout
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.viewpager.MyPagerAdapter2
import com.belretix.ylde.R
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.IBusListener
import com.alralin.common.utility.bus.event.BuyCrocodileEvent
import com.alralin.common.utility.bus.event.GiveCrocodileEvent
import com.alralin.mvvm.dialog.my.RuleDialog
import com.alralin.mvvm.model.request.MyDebrisListReq
import com.alralin.mvvm.ui.my.fragment.BuyCrocodileCardFragment
import com.alralin.mvvm.ui.my.fragment.CrocodileItemFragment
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel

class NewMyEntertainmentTycoonActivity : BaseMvvmActivity<MyViewModel>() {

    private var tvGold: TextView? = null
    private var ivTitleTopRight: ImageView? = null
    private var tvCrocodileDebris: TextView? = null
    private var layoutTopTitle: ConstraintLayout? = null
    private var layoutRefresh: CustomRefreshLayout? = null

    private var viewPager2: ViewPager2? = null
    private var viewPageAdapter: MyPagerAdapter2? = null
    private val mFragments = arrayListOf<Fragment>()
    /**
     * True only when the last response held at least 10 rows; the pager callback checks it before
     * asking for another page.
     */
    private var isLoadMore = false
    /**
     * Page index starting at 1; resetting it to 1 makes the next list result rebuild every page
     * from scratch.
     */
    private var pageNum = 1

    override fun getLayoutId(): Int {
        return R.layout.activity_new_my_entertainment
    }

    override fun isSetFitSystemWindow(): Boolean {
        return false
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }

    override fun initView() {
        initTitleView()
        initAction()
        initViewPager2()
        initRefresh()
        // Must stay paired with `removeListener` in `onDestroy`, otherwise the bus keeps a
        // reference to this activity.
        Bus.getInstance().addListener(function)
    }

    private fun initTitleView(){
        setStatusBar(false)
        tvGold = findViewById(R.id.tv_gold)
        ivTitleTopRight = findViewById(R.id.iv_top_right)
        tvCrocodileDebris = findViewById(R.id.tv_crocodile_debris)
        layoutRefresh = findViewById(R.id.custom_container)
        layoutTopTitle = findViewById(R.id.layout_title)
        ivTitleTopRight?.visibility = View.VISIBLE
        // With fit-system-window turned off, the title bar is pushed below the status bar by that
        // bar's height.
        layoutTopTitle?.setPadding(0, this.getStatusBarHeight(), 0, 0)
        findViewById<TextView>(R.id.tv_top_title)?.apply {
            text = "大鳄身份"
            visibility = View.VISIBLE
        }
    }

    private fun initAction(){
        findViewById<ImageView>(R.id.iv_page_back).setOnClickListener {
            finish()
        }
        ivTitleTopRight?.setOnClickListener {
            val contentStr: String = getString(R.string.entertainment_tycoon_rule)
            RuleDialog.Companion.newInstance("功能介绍", contentStr).showNow(
                supportFragmentManager, "",
            )
        }
    }

    private fun initViewPager2(){
        viewPager2 = findViewById(R.id.view_pager2)
        viewPageAdapter = MyPagerAdapter2(
            supportFragmentManager,
            lifecycle,
            mFragments
        )
        viewPager2?.adapter = viewPageAdapter
        viewPager2?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Fires on the second-to-last page. For example, with the buy page plus 10 cards
                // (size 11), selecting position 9 requests page 2.
                if (position == mFragments.size - 2) {
                    if (isLoadMore) {
                        pageNum += 1
                        getTycoonCardList()
                    }
                }
                // Position 0 is the buy-card page, so it shows the coin balance instead of the
                // debris count.
                if (position == 0) {
                    tvCrocodileDebris?.visibility = View.GONE;
                    tvGold?.visibility = View.VISIBLE
                } else {
                    tvCrocodileDebris?.visibility = View.VISIBLE;
                    tvGold?.visibility = View.GONE
                }
            }
        })
    }

    private fun initRefresh(){
        //下拉刷新
        layoutRefresh?.setOnRefreshListener {
            pageNum = 1
            getTycoonCardList()
            // Called right after the request is sent, so the refresh indicator stops without
            // waiting for the result.
            layoutRefresh?.finishRefresh()
        }
        // Load-more gestures stay off; later pages are loaded by the pager callback instead.
        layoutRefresh?.setEnableLoadMore(false)
    }

    override fun initData() {
        getTycoonCardList()
        getWalletInfo()
    }

    override fun initObserver() {
        mViewModel?.apply {
            this.getMyTycoonCardListResult.observe(this@NewMyEntertainmentTycoonActivity) {
                val datas = it?.rows ?: arrayListOf()
                if (pageNum == 1) {
                    mFragments.clear()
                    // Notifies the adapter after clearing and before the buy page is added, so it
                    // first sees an empty list.
                    viewPageAdapter?.notifyDataSetChanged()
                    mFragments.add(BuyCrocodileCardFragment.newInstance())
                    // With no rows on the first page, only the buy page remains and the method
                    // returns early, skipping the trailing notify and the `isLoadMore` update.
                    if (datas.isEmpty()) {
                        tvCrocodileDebris?.visibility = View.GONE
                        tvGold?.visibility = View.VISIBLE
                        return@observe
                    }
                }
                // The rank is computed assuming 10 rows per page. For example, on page 2 the row
                // at index 0 gets rank 11.
                datas.forEachIndexed { index, info ->
                    mFragments.add(
                        CrocodileItemFragment.newInstance(
                            1, info, (pageNum - 1) * 10 + index + 1
                        )
                    )
                }
                // After a rebuild, the pager jumps without animation to the first card instead of
                // the buy page.
                if (pageNum == 1 && mFragments.size >= 2) {
                    viewPager2?.setCurrentItem(1, false)
                }
                viewPageAdapter?.notifyDataSetChanged()
                // A full page of 10 rows suggests more may exist; a shorter page stops further
                // requests.
                isLoadMore = datas.size >= 10
            }

            //获取我的钱包详情
            this.getWalletDetailResult.observe(this@NewMyEntertainmentTycoonActivity) { bean ->
                tvCrocodileDebris?.text = "${bean.crocodileDebris} 碎片"
                // The coin value goes through `DataUtils.formatNumber` before the suffix is added;
                // the debris count is shown raw.
                tvGold?.text = "${DataUtils.formatNumber(bean.coin)} 金币"
            }
        }
    }

    /**
     * Reads the current `pageNum`, so callers set it before calling this method.
     */
    private fun getTycoonCardList() {
        val req = MyDebrisListReq()
        req.pageNum = pageNum
        mViewModel?.getMyTycoonCardList(req)
    }

    private fun getWalletInfo() {
        mViewModel?.getMyWalletInfo()
    }

    /**
     * A give event and a buy event both reload the list from page 1.
     */
    private val function = IBusListener {
        if (it is GiveCrocodileEvent) {
            pageNum = 1
            getTycoonCardList()
        } else if (it is BuyCrocodileEvent) {
            pageNum = 1
            getTycoonCardList()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Bus.getInstance().removeListener(function)
    }

    companion object {

        /**
         * 跳转我的娱乐大亨
         * */
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(
                Intent(context, NewMyEntertainmentTycoonActivity::class.java)
            )
        }
    }
}
