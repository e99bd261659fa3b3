/*
 * Shows a title bar and a single-page ViewPager2 holding one MyDebrisFragment, and acts on the
 * item that fragment reports. The fragment pushes its data through onCheckDataListener into mData,
 * and the merge and break buttons both require mData to be non-null. A successful break in
 * DebrisBreakDialog clears mData, reloads the fragment from page 1 and opens a success dialog with
 * the count the dialog returned. A bus listener is registered in initView and removed in
 * onDestroy.
 */
package com.alralin.mvvm.ui.my.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.ToastUtils
import com.calrolix.lib_core.viewpager.MyPagerAdapter2
import com.belretix.ylde.R
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.BusEvent
import com.alralin.common.utility.bus.IBusListener
import com.alralin.common.utility.bus.event.AppEvent
import com.alralin.mvvm.dialog.my.DebrisBreakDialog
import com.alralin.mvvm.dialog.my.DebrisBreakSuccessDialog
import com.alralin.mvvm.dialog.my.RuleDialog
import com.alralin.mvvm.model.response.MyDebrisModel
import com.alralin.mvvm.ui.my.fragment.MyDebrisFragment
import com.alralin.mvvm.ui.my.view.MyAnimView
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel

class NewMyDebrisActivity : BaseMvvmActivity<MyViewModel>() {

    private var layoutTopTitle: ConstraintLayout? = null
    private var ivTitleTopRight: ImageView? = null
    private var ivBack: ImageView? = null
    private var viewPager: ViewPager2? = null
    private var myPagerTab: RecyclerView? = null
    private var tvTopTitle: TextView? = null
    private var tvTopRightTitle: TextView? = null

    private val mFragments = ArrayList<Fragment>()
    private var myDebrisFragment: MyDebrisFragment? = null

    /**
     * Written by the fragment's onCheckDataListener and set back to null after a successful break;
     * while null, both buttons only show a toast.
     */
    private var mData: MyDebrisModel? = null

    /**
     * Set by the break dialog's success callback just before the success dialog reads it.
     */
    private var debrisBreakNum: Int? = null

    /**
     * initDataView must run first, because the other two steps use the views it looks up; with the
     * null-safe calls, a different order would leave listeners and the adapter unset without any
     * error.
     */
    override fun initView() {
        Bus.getInstance().addListener(function)

        initDataView()
        initTitleView()
        initTabAndViewPager()
    }

    private fun initDataView() {
        layoutTopTitle = findViewById(R.id.layout_top_title)
        ivTitleTopRight = findViewById(R.id.iv_top_right)
        ivBack = findViewById(R.id.iv_page_back)
        viewPager = findViewById(R.id.view_pager2)
        myPagerTab = findViewById(R.id.rv_pager_tab)
        tvTopTitle = findViewById(R.id.tv_top_title)
        tvTopRightTitle = findViewById(R.id.tv_title_right)

        tvTopTitle?.visibility = View.VISIBLE
        ivTitleTopRight?.visibility = View.VISIBLE
        tvTopTitle?.text = "短剧碎片"
        tvTopRightTitle?.text = "分解记录"
        tvTopRightTitle?.visibility = View.VISIBLE
    }

    private fun initTitleView() {
        setStatusBar(false)
        // The title bar's top padding equals the status bar height, since this activity turns off
        // fit-system-window and the bar would otherwise sit under the status bar.
        layoutTopTitle?.setPadding(0, getStatusBarHeight(), 0, 0)
        ivBack?.setOnClickListener { finish() }
        tvTopRightTitle?.setOnClickListener {
            DebrisBreakListActivity.start(mContext)
        }
        findViewById<TextView>(R.id.tv_debris_merge).setOnClickListener {
            // A click that the utility reports as a fast repeat of the last one on this view is
            // dropped.
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            if (mData == null) {
                ToastUtils.normal("暂没有可赠送的碎片")
                return@setOnClickListener
            }
            InviteCenterActivity.start(mContext, mData?.batchId)
        }
        findViewById<TextView>(R.id.tv_debris_break).setOnClickListener {
            if (mData == null) {
                ToastUtils.normal("暂没有可分解的碎片")
                return@setOnClickListener
            }
            // Uses !! because mData is a mutable property that cannot be smart-cast; the early
            // return above has already ruled out null.
            showDebrisBreakDialog(mData!!)
        }
        ivTitleTopRight?.setOnClickListener {
            RuleDialog.newInstance("功能介绍", getString(R.string.debris_rule)).showNow(supportFragmentManager, "")
        }
    }

    private fun initTabAndViewPager() {
        mFragments.clear()
        myDebrisFragment = MyDebrisFragment.newInstance()
        // Besides the break-success reset, this callback is the only place that assigns mData.
        myDebrisFragment?.onCheckDataListener = {
            mData = it
        }
        mFragments.add(myDebrisFragment!!)
        viewPager?.adapter = MyPagerAdapter2(supportFragmentManager, lifecycle, mFragments)
        // Swiping is disabled and only one page exists, so the pager only hosts the fragment;
        // offscreenPageLimit is mFragments.size, which is 1.
        viewPager?.isUserInputEnabled = false
        viewPager?.isNestedScrollingEnabled = false
        viewPager?.offscreenPageLimit = mFragments.size
    }

    override fun initData() {
    }

    override fun initObserver() {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_new_my_debris
    }

    private val function = IBusListener {
        if (it is AppEvent) {
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Bus.getInstance().removeListener(function)
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }

    override fun isSetFitSystemWindow(): Boolean {
        return false
    }

    private fun showDebrisBreakDialog(data: MyDebrisModel) {
        val dialog = DebrisBreakDialog.newInstance(data)
        dialog.showNow(supportFragmentManager, "")
        // On success, clearing mData makes the buttons refuse until the fragment reports again,
        // and setPageNum(1) asks the fragment to start over from its first page.
        dialog.onBreakSuccessListener = {
            mData = null
            debrisBreakNum = it
            myDebrisFragment?.setPageNum(1)
            showDebrisBreakSuccessDialog()
        }

    }

    private fun showDebrisBreakSuccessDialog() {
        // When no count was delivered, the success dialog gets 0.
        val dialog = DebrisBreakSuccessDialog.newInstance(debrisBreakNum ?: 0, MyAnimView.VideoInfo("synthesis.mp4", "2d07daf09ec66453bfe9b7f8ba86f5ff"))
        dialog.showNow(supportFragmentManager, "")
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            // No extras are added to the intent; the screen gets its data only from the fragment.
            val starter = Intent(context, NewMyDebrisActivity::class.java)
            context.startActivity(starter)
        }

    }

}
