/*
 * A user-profile fragment with a user info header, two tab-driven pages and a row of action icons.
 * initView registers a Bus listener, binds the views, builds the pager and its tab strip, then
 * sets the click handlers; onDestroy unregisters the listener. requestData calls getUserInfo on
 * the view model. The result arrives through getUserInfoResult, is handed to
 * MyApplication.handleUserInfo and then redrawn in userInfoView. A fetch happens on every onResume
 * while logged in and after each successful LoginEvent. The settings and VIP recharge actions send
 * LoginEvent(false) instead of navigating when nobody is logged in.
 */
package com.alralin.mvvm.ui.my

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.calrolix.lib_core.base.fragment.BaseMvvmFragment
import com.calrolix.lib_core.storage.UserInfo
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.ToastUtils
import com.calrolix.lib_core.viewpager.MyPagerAdapter2
import com.belretix.ylde.R
import com.alralin.app.MyApplication
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.IBusListener
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.mvvm.adapter.my.MyPagerTabAdapter
import com.alralin.mvvm.ui.my.fragment.MyPlayletCollectFragment
import com.alralin.mvvm.ui.my.fragment.MyPlayletHistoryFragment
import com.alralin.mvvm.ui.my.setting.SettingsActivity
import com.alralin.mvvm.ui.my.view.MyUserInfoView
import com.alralin.mvvm.ui.vip_center.RechargeVipActivity
import com.alralin.mvvm.viewmodel.viewmodel.MhxqViewModel

class MyFragment2 : BaseMvvmFragment<MhxqViewModel>() {
    private var param1: String? = null

    private var layoutTopView: LinearLayout? = null
    private var conVipRecharge: ConstraintLayout? = null
    private var myPagerTab: RecyclerView? = null
    private var viewPager: ViewPager2? = null
    private var userInfoView: MyUserInfoView? = null
    private var btnDebrisMerge: TextView? = null
    /**
     * Page order must match the tab labels built in initTabAndViewPager: index 0 is history and
     * index 1 is collect.
     */
    private val mFragments = ArrayList<Fragment>()

    private var ivKeFu: ImageView? = null
    private var ivSetting: ImageView? = null
    private var pagerTabAdapter: MyPagerTabAdapter? = null

    companion object {
        /**
         * 获取实例
         */
        @JvmStatic
        fun newInstance(): MyFragment2 {
            // An empty Bundle is attached, so arguments is non-null once the fragment is created.
            val fragment = MyFragment2()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments
    }

    override fun getLayoutRes(): Int = R.layout.fragment_my3

    override fun initView(mRootView: View?) {
        // 监听登录事件
        Bus.getInstance().addListener(function)
        initDataView(mRootView)
        initTabAndViewPager()
        initViewListener()
    }

    private fun initDataView(mRootView: View?) {
        layoutTopView = mRootView?.findViewById(R.id.layout_top_view)
        conVipRecharge = mRootView?.findViewById(R.id.con_vip_recharge)
        viewPager = mRootView?.findViewById(R.id.viewPager)
        myPagerTab = mRootView?.findViewById(R.id.rv_pager_tab)
        userInfoView = mRootView?.findViewById(R.id.view_userInfo)
        btnDebrisMerge = mRootView?.findViewById(R.id.tv_debris_merge)
        ivKeFu = mRootView?.findViewById(R.id.iv_kefu)
        ivSetting = mRootView?.findViewById(R.id.iv_setting)

        // Pads the header down by the status bar height, so its content does not sit under the
        // status bar.
        layoutTopView?.setPadding(0, getStatusBarHeight(), 0, 0)
        // The recharge block is hidden, and a GONE view receives no taps, so its click handler
        // below cannot fire unless this visibility changes.
        conVipRecharge?.visibility = View.GONE
    }

    private fun initTabAndViewPager() {
        // Clearing first keeps the page list at two entries if initView runs again.
        mFragments.clear()

        mFragments.add(MyPlayletHistoryFragment.newInstance())
        mFragments.add(MyPlayletCollectFragment.newInstance())

        // childFragmentManager and this fragment's lifecycle tie the pages to this fragment, so
        // they are created and destroyed with it.
        viewPager?.adapter = MyPagerAdapter2(childFragmentManager, lifecycle, mFragments)
        // With swiping off, only tab taps change the page, which keeps the checked tab and the
        // visible page in step.
        viewPager?.isUserInputEnabled = false
        viewPager?.isNestedScrollingEnabled = false
        // With the limit equal to the page count (2), both pages stay alive and keep their state
        // while hidden.
        viewPager?.offscreenPageLimit = mFragments.size

        val rvTabData = ArrayList<String>()
        rvTabData.add("观看历史")
        rvTabData.add("追剧")

        val manager = LinearLayoutManager(mContext)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        pagerTabAdapter = MyPagerTabAdapter(rvTabData)
        myPagerTab?.layoutManager = manager
        myPagerTab?.adapter = pagerTabAdapter

        pagerTabAdapter?.setOnItemClickListener { adapter, view, position ->
            pagerTabAdapter?.setCheckedPosition(position)
            viewPager?.setCurrentItem(position, false)
        }
    }

    override fun initObserver() {
        mViewModel?.apply {
            // This observer only redraws the user info view, while getUserInfoResult below also
            // refreshes the VIP section.
            getUserInfoByIdResult.observe(this@MyFragment2) { data ->
                handleUserInfo(data)
                userInfoView?.setUserInfo()
            }

            // Delivers the result of requestData. The data is stored through handleUserInfo before
            // the view reads it, and then the VIP info and general user info are redrawn.
            getUserInfoResult.observe(this@MyFragment2) { data ->
                handleUserInfo(data)
                userInfoView?.showUserVipInfo(data)
                userInfoView?.setUserInfo()
            }

            getWalletInfoResult.observe(this@MyFragment2) { data ->
            }

            getInviteWithdrawInfoResult.observe(this@MyFragment2) { data ->
            }


        }
    }

    private val function = IBusListener { event ->
        if (event is LoginEvent) {
            // Only a successful login triggers a fetch. The LoginEvent(false) this fragment sends
            // to ask for a login does not.
            if (event.isSuccess) {
                requestData()
            }
        }
    }

    private fun getUserInfo() {
        mViewModel?.getUserInfo()
    }

    private fun requestData() {
        getUserInfo()
    }

    override fun onResume() {
        super.onResume()
        // Redraws from locally stored user info right away, before any network result arrives.
        userInfoView?.setUserInfo()

        // isNotLogin is negated, so this fetches only while a user is logged in.
        if (!UserInfoUtil.isNotLogin()) {
            requestData()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removal happens in onDestroy rather than onDestroyView, so the listener stays registered
        // for the fragment's whole life.
        Bus.getInstance().removeListener(function)
    }

    private fun initViewListener() {
        ivKeFu?.setOnClickListener {
            // Ignores a tap that DoubleCLickUtils judges too soon after the previous one, which
            // prevents repeated toasts or launches.
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            ToastUtils.normal("功能暂未开放")
        }

        ivSetting?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            // When logged out, a LoginEvent with false is broadcast on the Bus and settings is not
            // opened.
            if (UserInfoUtil.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
            } else {
                val intent = Intent(requireContext(), SettingsActivity::class.java)
                requireContext().startActivity(intent)
            }
        }

        btnDebrisMerge?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            ToastUtils.normal("功能暂未开放")
        }

        conVipRecharge?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            if (UserInfoUtil.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
            } else {
                RechargeVipActivity.start(mContext)
            }
        }

    }

    /**
     * A null result is dropped, so neither MyApplication nor the stored user data is touched. The
     * observers still redraw userInfoView afterwards from whatever was stored before.
     */
    private fun handleUserInfo(data: UserInfo?) {
        if (data == null) {
            return
        }
        MyApplication.handleUserInfo(data)
    }
}
