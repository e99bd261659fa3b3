/*
 * Screen that hosts the playlet list as the single page of a ViewPager2. It takes an optional
 * phone value from the "phone" extra and passes it to CsjPlayletListFragment. Before building
 * anything it checks that MhxqLibCore has an application. If not, it initialises the core with a
 * default config, shows a toast and finishes. A bus listener closes the screen on a CLOSE_CSJ
 * AppEvent, and onDestroy unregisters it.
 */
package com.dalvoza.video.mvvm.ui.csj

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.dalvoza.video.MhxqLibCore
import com.dalvoza.video.R
import com.dalvoza.video.base.activity.BaseMvvmActivity
import com.dalvoza.video.mvvm.MhxqSdkConfig
import com.dalvoza.video.mvvm.bus.Bus
import com.dalvoza.video.mvvm.bus.IBusListener
import com.dalvoza.video.mvvm.bus.event.AppEvent
import com.dalvoza.video.mvvm.common.MyPagerAdapter2
import com.dalvoza.video.mvvm.viewmodel.MhxqSdkViewModel
import com.dalvoza.video.utils.ToastUtils

class CsjPlayletListActivity : BaseMvvmActivity<MhxqSdkViewModel>() {
    private var phone: String? = null
    private var viewPager: ViewPager2? = null
    private val mFragments: ArrayList<Fragment?> = ArrayList()

    companion object {
        @JvmStatic
        fun start(context: Context, phone: String?) {
            // A null phone is still stored under "phone", and initView reads it back as null.
            context.startActivity(Intent(context, CsjPlayletListActivity::class.java).apply {
                putExtra("phone", phone)
            })
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_csj_playlet_list
    }

    override fun initView() {
        setTitle("短剧")
        // finish() does not return from initView, so the extra, the listener and the pager are
        // still set up after a failed check.
        initLibCore()
        this.phone = intent?.getStringExtra("phone")
        Bus.getInstance().addListener(function)
        initDataView()
        initViewPager()
    }

    private fun initLibCore() {
        if (MhxqLibCore.mApplication == null) {
            val build = MhxqSdkConfig.Builder().build()
            MhxqLibCore.defaultInit(mContext, build)
            ToastUtils.normal("初始化失败")
            finish()
        }
    }

    private fun initDataView() {
        viewPager = findViewById(R.id.view_pager2)
    }

    private fun initViewPager() {
        // The pager holds the one CSJ list page, whose back button sends CLOSE_CSJ to this screen.
        mFragments.clear()
        // A null phone becomes "" for the fragment.
        mFragments.add(CsjPlayletListFragment.newInstance(phone ?: ""))
        viewPager?.apply {
            adapter = MyPagerAdapter2(supportFragmentManager, lifecycle, mFragments)
            // Swiping is turned off. offscreenPageLimit equals the page count, which is 1 here, so
            // the one page is kept alive.
            isUserInputEnabled = false
            isNestedScrollingEnabled = true
            offscreenPageLimit = mFragments.size
        }
    }

    override fun initData() {

    }

    override fun initObserver() {
    }

    private val function = IBusListener { obj ->
        if (obj is AppEvent) {
            when (obj.type) {
                AppEvent.EventTypeEnum.CLOSE_CSJ -> finish()
                else -> {
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This removes the listener registered in initView, so a destroyed screen no longer
        // receives bus events.
        Bus.getInstance().removeListener(function)
    }
}
