/*
 * Shows a recharge centre with two pages, VIP at index 0 and gold at index 1, each held by a
 * fragment inside a ViewPager2 that cannot be swiped. Selecting a card in the gallery banner
 * switches the pager page. A separate horizontal snapping RecyclerView scales its cards around the
 * centred one. Both listeners write the shared currentPosition field. Each resume requests the
 * wallet, and the observer stores the returned balance in UserInfoUtil.
 */
package com.alralin.mvvm.ui.my

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.common.MyTextView
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.viewpager.MyPagerAdapter2
import com.belretix.ylde.R
import com.alralin.mvvm.adapter.my.RechargeTabAdapter
import com.alralin.mvvm.adapter.my.RechargeTabBannerAdapter
import com.alralin.mvvm.common.getSnapPosition
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel
import com.youth.banner.Banner
import com.youth.banner.listener.OnPageChangeListener
import com.youth.banner.util.BannerUtils

/**
 * 充值会员 金币页面
 * 充值中心
 */
class RechargeActivity : BaseMvvmActivity<MyViewModel>(){

    /**
     * Owned by the pager adapter; the add order fixes the page index, VIP first and gold second.
     */
    private val mFragments = ArrayList<Fragment>()
    /**
     * Shared index written by both the banner's page selection and the RecyclerView snap, then
     * read by showTab and by the pager sync, so either control can move it.
     */
    private var currentPosition = 0
    private var type = 1  //充值类型
    private var bannerAdapter: RechargeTabBannerAdapter? = null
    private var tabAdapter: RechargeTabAdapter? = null
    private var bannerTab:Banner<String, RechargeTabBannerAdapter>? = null
    private var vipFragment:RechargeVipFragment? = null
    private var goldFragment:RechargeGoldFragment? = null

    override fun getLayoutId(): Int = R.layout.activity_recharge

    override fun initView() {
        // Falls back to 1 when the extra is missing; per the start doc, 1 means VIP and 2 means
        // gold.
        type = intent?.getIntExtra("type", 1) ?: 1
        // The tab list is built before the banner and the banner before the pager; the banner
        // listener only looks up the pager by id.
        initTitleView()
        initTabRecycle()
        initTabBanner()
        initViewPager()
    }

    private fun getWalletInfo(){
        mViewModel?.getWallet()
    }


    private fun initTitleView(){
        setStatusBar(false)
        // With a transparent status bar (see isSetFitSystemWindow), the title bar is pushed down
        // by the status bar height so it does not sit under it.
        findViewById<ConstraintLayout>(R.id.clTitleLayout)?.setPadding(0,getStatusBarHeight(),0,0)
        findViewById<ImageView>(R.id.ivClose)?.setImageResource(com.calrolix.lib_core.R.drawable.arrow_left_white)
        findViewById<MyTextView>(R.id.tvCenterTitleText)?.text = "充值中心"
        findViewById<MyTextView>(R.id.tvCenterTitleText)?.setTextColor(
            ColorUtils.getColor(com.tb.mob.R.color.white))
        findViewById<ImageView>(R.id.ivClose)?.setOnClickListener { finish() }

        // 金币中心
        findViewById<ImageView>(R.id.ivTitleRightIcon)?.setImageResource(R.drawable.ic_recharge_gold_log)
        findViewById<ImageView>(R.id.ivTitleRightIcon)?.setOnClickListener{
            RechargeLogActivity.start(mContext, 2)
        }
    }


    private fun initTabBanner(){
        bannerTab = findViewById(R.id.banner)
        // Two entries, one per fragment; the count must match mFragments, or a banner page would
        // select a pager index that has no fragment.
        val list: MutableList<String> = mutableListOf("1","2")
        bannerAdapter = RechargeTabBannerAdapter(list)
        bannerTab?.setAdapter(bannerAdapter)
        // The gallery effect lets the neighbouring cards show at the sides, scaled to 0.94 of the
        // centred card.
        bannerTab?.setBannerGalleryEffect(16, 16, 4, 0.94f)
        bannerTab?.addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Example: selecting position 1 shows the log icon and jumps the pager to the gold
            // fragment; position 0 hides the icon again.
            override fun onPageSelected(position: Int) {
                currentPosition = position
                // 非第一页时显示右上角图标
                findViewById<ImageView>(R.id.ivTitleRightIcon)?.visibility= if(currentPosition != 0){
                    View.VISIBLE
                }else{
                    View.GONE
                }
                // Passing false jumps straight to the page with no scroll animation between
                // fragments.
                findViewById<ViewPager2>(R.id.view_pager2)?.setCurrentItem(currentPosition,false)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }


    private fun initViewPager(){
        // Cleared first so that calling this again does not append duplicate fragments.
        mFragments.clear()
        vipFragment =  RechargeVipFragment.newInstance()
        goldFragment =  RechargeGoldFragment.newInstance()
        mFragments.add(vipFragment!!)
        mFragments.add(goldFragment!!)
        findViewById<ViewPager2>(R.id.view_pager2)?.adapter = MyPagerAdapter2(supportFragmentManager, lifecycle, mFragments)
        // Swiping is disabled, so the page changes only through the banner and the two stay in
        // step.
        findViewById<ViewPager2>(R.id.view_pager2)?.isUserInputEnabled = false //禁止左右滑动
        findViewById<ViewPager2>(R.id.view_pager2)?.isNestedScrollingEnabled = true  // 开启滚动
        // A limit equal to the fragment count keeps both pages created, so neither fragment is
        // rebuilt when switching.
        findViewById<ViewPager2>(R.id.view_pager2)?.offscreenPageLimit = mFragments.size
        //监听充值成功
        vipFragment?.apply {
            // After a successful recharge the fragment calls back and the matching banner card
            // refreshes its data.
            rechargeVipSuccess = {
                bannerAdapter?.updateVipData()
            }
        }
        goldFragment?.apply {
            rechargeGoldSuccess = {
                bannerAdapter?.updateGoldData()
            }
        }
    }


    private fun initTabRecycle(){
        // The snap helper makes each fling settle on one card, which getSnapPosition then reads.
        val snapHelper =  PagerSnapHelper()
        snapHelper.attachToRecyclerView(findViewById(R.id.rv_recharge))
        // Created without data; setList fills it once the layout manager and padding are in place.
        tabAdapter = RechargeTabAdapter(null)
        val manager = LinearLayoutManager(mContext)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        findViewById<RecyclerView>(R.id.rv_recharge)?.layoutManager = manager
        findViewById<RecyclerView>(R.id.rv_recharge)?.adapter = tabAdapter
        // 16dp padding at both ends, with clipToPadding off, lets the first and last cards snap
        // with space beside them.
        setRecyclerViewPadding(BannerUtils.dp2px(16.0f), BannerUtils.dp2px(16.0f))
        findViewById<RecyclerView>(R.id.rv_recharge)?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                 // The position updates on every state change, but the scaling is applied only
                 // once scrolling stops.
                 currentPosition = getSnapPosition(snapHelper, recyclerView)
                if(newState == RecyclerView.SCROLL_STATE_IDLE){
                    showTab()
                }
            }
        })

        val list: MutableList<String> = mutableListOf("1","2")
        tabAdapter?.setList(list)
        // Before the first layout pass findViewByPosition returns null, so the safe calls skip
        // scaling for cards not yet laid out.
        showTab()
    }

    private fun showTab(){
        // Example: with currentPosition 1, card 0 shrinks to 0.93 and card 1 returns to full size.
        tabAdapter?.data?.forEachIndexed { index, data ->
            if(currentPosition == index){
                findViewById<RecyclerView>(R.id.rv_recharge)?.layoutManager?.findViewByPosition(index)?.scaleX = 1.0f
                findViewById<RecyclerView>(R.id.rv_recharge)?.layoutManager?.findViewByPosition(index)?.scaleY = 1.0f
            }else{
                //布局缩放比例
                findViewById<RecyclerView>(R.id.rv_recharge)?.layoutManager?.findViewByPosition(index)?.scaleX = 0.93f
                findViewById<RecyclerView>(R.id.rv_recharge)?.layoutManager?.findViewByPosition(index)?.scaleY = 0.93f
            }
        }
    }


    /**
     * 设置recyclerView 内边距
     * @param leftItemPadding 第一个item左边的padding  dp2px(16.0f)
     * @param rightItemPadding 最后一个item右边的padding  dp2px(16.0f)
     * */
    private fun setRecyclerViewPadding(leftItemPadding: Int, rightItemPadding: Int) {
        // 设置第一个Item的左边距和最后一个Item的右边距
        findViewById<RecyclerView>(R.id.rv_recharge)?.setPadding(
            leftItemPadding,
            findViewById<RecyclerView>(R.id.rv_recharge).paddingTop,
            rightItemPadding,
            findViewById<RecyclerView>(R.id.rv_recharge).paddingBottom)
        // Without this the padded area would clip the edge cards while they scroll.
        findViewById<RecyclerView>(R.id.rv_recharge)?.clipToPadding = false  // 确保padding不被裁剪
    }


    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the balance is refetched after returning from a recharge or the
        // log screen.
        getWalletInfo()
    }


    override fun initData() {

    }

    /**
     * 是否显示标题栏
     * true:显示；false：隐藏
     */
    override fun isShowTitleBar(): Boolean {
        return false
    }

    /**
     * 是否设置沉浸式状态栏
     * true:默认状态栏；false：透明状态栏
     */
    override fun isSetFitSystemWindow(): Boolean {
        // False gives the transparent status bar, which is why initTitleView adds status bar
        // padding.
        return false
    }


    override fun initObserver() {
        //余额
        mViewModel?.getWalletInfoResult?.observe(this) {
            // A null result or a null balance is stored as 0.0.
            UserInfoUtil.setMbBalance(it?.mbBalance ?: 0.0)
        }
    }


    companion object {
        private const val TAG="RechargeVipActivity"
        /**
         * 启动充值Activity
         * @param type 充值类型 1：vip充值；2：金币充值
         *
         * */
        @JvmStatic
        fun start(context: Context, type: Int) {
            // The type extra is read back in initView with a default of 1.
            val intent = Intent(context, RechargeActivity::class.java)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }

}
