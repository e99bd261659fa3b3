/*
 * Hosts the realized-data screen: a top summary panel, a category picker and a tab-driven pager
 * holding StarPushRealizedDataOrderFragment. The panel's date callback updates dataType and the
 * picker updates type; each change then re-requests the order totals through the view model. The
 * observer pushes those totals back into the top panel. Every resume while logged in reloads the
 * totals with loading turned off, while user-driven reloads keep the default of true. A bus
 * listener is added in initView and removed in onDestroy.
 */
package com.alralin.mvvm.ui.star_push.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.calrolix.lib_core.base.fragment.BaseMvvmFragment
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.viewpager.MyPagerAdapter2
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.belretix.ylde.R
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.IBusListener
import com.alralin.common.utility.bus.event.LoginMhxqEvent
import com.alralin.contants.PublicConstant
import com.alralin.mvvm.dialog.star.StarDataDescDialog
import com.alralin.mvvm.model.request.StarPushOrderTotalReq
import com.alralin.mvvm.ui.star_push.view.StarClassAndPlatformView
import com.alralin.mvvm.ui.star_push.view.StarIncomeDataView
import com.alralin.mvvm.viewmodel.viewmodel.StarPushViewModel
import com.alralin.view.TabEntity

//已变现数据
class StarPushRealizedDataFragment: BaseMvvmFragment<StarPushViewModel>() {

    private var dataTab: CommonTabLayout? = null
    private var viewPager2: ViewPager2? = null
    private var realizedDataTopView: StarIncomeDataView? = null
    private var layoutClassView: StarClassAndPlatformView? = null

    //变现订单fragment
    private var orderFragment: StarPushRealizedDataOrderFragment? = null

    /**
     * One tab entry is built per title, so this array sets the tab count. mFragments must hold one
     * page per title in the same order, because the selected tab index is used directly as the
     * pager index.
     */
    private val mTitles = arrayOf("变现订单")
    private val mFragments = ArrayList<Fragment>()
    private val mTabEntities = ArrayList<CustomTabEntity>()

    private var balance : Double? = 0.0 //余额
    private var currentPageIndex = 0 // 当前页
    /**
     * Both values are sent with every totals request. They start at 1 and 4 and change only
     * through the top panel's date callback and the category picker.
     */
    private var dataType = 1
    private var type = 4

    companion object {
        private const val TAG = "StarPushPlayletDataFragment"

        @JvmStatic
        fun newInstance(): StarPushRealizedDataFragment {
            val args = Bundle()
            val fragment = StarPushRealizedDataFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_star_push_realized_data
    }

    override fun initView(mRootView: View?) {
        Bus.getInstance().addListener(function)
        initDataView(mRootView)
        initTabAndViewPager()
        initViewListener()
    }

    private fun initDataView(mRootView: View?) {
        dataTab = mRootView?.findViewById(R.id.data_tab)
        realizedDataTopView = mRootView?.findViewById(R.id.realizedDataTopView)
        viewPager2 = mRootView?.findViewById(R.id.viewPager2)
        layoutClassView = mRootView?.findViewById(R.id.layout_class)
    }

    /**
     * Reads dataType and type at call time, so callers must set those fields before calling.
     * isShowLoading defaults to true for user-triggered reloads; onResume passes false.
     */
    private fun getStarPushOrderTotal(isShowLoading : Boolean? = true) {
        val req = StarPushOrderTotalReq()
        req.dataType = dataType
        req.type = type
        req.miniProgramType = 1
        req.agentCode = PublicConstant.mhxqAgentCode
        mViewModel?.getStarPushRealizedData(req,isShowLoading)
    }

    private fun initTabAndViewPager() {
        // Both lists are cleared first so a repeated call does not add duplicate pages or tabs; a
        // new order fragment is created on each call.
        mFragments.clear()
        mTabEntities.clear()
        // 变现订单
        orderFragment = StarPushRealizedDataOrderFragment.newInstance()
        mFragments.add(orderFragment!!)
        for (title in mTitles) {
            mTabEntities.add(TabEntity(title, 0, 0))
        }
        viewPager2?.adapter = MyPagerAdapter2(childFragmentManager, lifecycle, mFragments)
        // Swiping is turned off, so pages change only through onTabSelect. An offscreen limit
        // equal to the page count keeps every page retained.
        viewPager2?.isUserInputEnabled = false
        viewPager2?.isNestedScrollingEnabled = false
        viewPager2?.offscreenPageLimit = mFragments.size
        dataTab?.setTabData(mTabEntities)
        dataTab?.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                //切换页面
                currentPageIndex = position
                // Passing false jumps straight to the page without a scroll animation.
                viewPager2?.setCurrentItem(position, false)
            }

            override fun onTabReselect(position: Int) {

            }
        })

    }

    private fun initViewListener() {
        realizedDataTopView?.setDataType(3)
        realizedDataTopView?.onClickDataDescListener = {
            StarDataDescDialog.newInstance().showNow(childFragmentManager,"")
        }

        realizedDataTopView?.onClickClassListener = {
            layoutClassView?.setSelectType(type)
            layoutClassView?.let { view -> view.setViewVisibility(view.visibility == View.VISIBLE) }
        }

        realizedDataTopView?.onClickDateListener = {
            dataType = it
            getStarPushOrderTotal()
        }

        layoutClassView?.onSelectTypeListener = {
            type = it
            realizedDataTopView?.setClassType(type)
            getStarPushOrderTotal()
        }
    }

    override fun initObserver() {
       mViewModel?.getStarPushIncomeOrderTotalResult?.observe(this){
           //订单总收入数据
           realizedDataTopView?.setOrderDataInfo(it)
       }
    }

    override fun onResume() {
        super.onResume()
        // There is no first-time flag here, unlike the order list fragment, so every resume while
        // logged in requests the totals again.
        if (UserInfoUtil.isMhxqLogin()) {
            //初始化数据
            getStarPushOrderTotal(false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Bus.getInstance()
            .removeListener(function)
    }

    private val function = IBusListener { event ->
        if (event is LoginMhxqEvent) {
            val isSuccess = (event as LoginMhxqEvent).isSuccess
        }
    }
}
