/*
 * Shows a page with a custom top bar and a ViewPager whose pages come from RechargeVipPageAdapter,
 * built with the activity's support fragment manager. initView sets the status bar, then
 * initTitleView looks up every view, including the pager, and initViewPager attaches the adapter
 * afterwards. Window fitting and the built-in title bar are off, so the top bar gets
 * status-bar-height padding.
 */
package com.alralin.mvvm.ui.vip_center

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager

import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.belretix.ylde.R
import com.alralin.mvvm.adapter.vip_center.RechargeVipPageAdapter
import com.alralin.mvvm.viewmodel.viewmodel.VipCenterViewModel

class RechargeVipActivity:BaseMvvmActivity<VipCenterViewModel>() {
    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, RechargeVipActivity::class.java))
        }
    }

    private var ivBack: ImageView? = null
    private var layoutTopTitle: ConstraintLayout? = null
    private var tvTopTitle: TextView? = null
    /**
     * Set inside initTitleView, not initViewPager, so initTitleView must run first or the adapter
     * assignment is skipped on null.
     */
    private var viewPager1:ViewPager? = null


    override fun getLayoutId(): Int {
        return R.layout.activity_recharge_vip
    }

    override fun initData() {}

    override fun initObserver() {}

    override fun initView() {
        setStatusBar(false)
        initTitleView()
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
        viewPager1 = findViewById(R.id.view_pager1)

        // Padding replaces the inset that isSetFitSystemWindow returning false would otherwise
        // have supplied.
        layoutTopTitle?.setPadding(0,getStatusBarHeight(),0,0)

        tvTopTitle?.text = "我的身份"
        ivBack?.setOnClickListener {
            finish()
        }
    }

    private fun initViewPager(){
        // The adapter receives only the fragment manager; which pages it shows and how many are
        // decided inside RechargeVipPageAdapter.
        viewPager1?.adapter = RechargeVipPageAdapter(supportFragmentManager)
    }

}
