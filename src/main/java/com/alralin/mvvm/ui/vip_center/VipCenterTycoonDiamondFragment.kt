/*
 * Hosts one member-tier page whose content is a TycoonPrivilegeView, which is given type 2 right
 * after it is looked up. A bus listener that ignores every event is added in initView and removed
 * in onDestroy, so registering and removing stay paired. The fragment has no observers, and its
 * pause and resume overrides only call through to the base class.
 */
package com.alralin.mvvm.ui.vip_center

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.calrolix.lib_core.base.fragment.BaseMvvmFragment
import com.belretix.ylde.R
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.IBusListener
import com.alralin.mvvm.ui.home.view.TycoonPrivilegeView
import com.alralin.mvvm.viewmodel.viewmodel.VipCenterViewModel

/**
 * @description 钻石大亨
 */
class VipCenterTycoonDiamondFragment : BaseMvvmFragment<VipCenterViewModel>() {
    private var tycoonPrivilegeView: TycoonPrivilegeView? = null
    private var tvName: TextView? = null

    override fun getLayoutRes(): Int {
        return R.layout.fragment_vip_center_tycoon_diamond
    }

    // Bus events are currently ignored here
    private val function = IBusListener { }

    override fun initView(mRootView: View?) {
        Bus.getInstance().addListener(function)
        initDataView(mRootView)
        // This call must come after initDataView, because the view field is null until that lookup
        // runs.
        tycoonPrivilegeView?.setTycoonType(2)
    }

    override fun initObserver() {

    }

    private fun initDataView(mRootView: View?) {
        tycoonPrivilegeView = mRootView?.findViewById(R.id.layout_tycoon_privilege)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

    }
    override fun onDestroy() {
        super.onDestroy()
        Bus.getInstance().removeListener(function)
    }
    companion object {
        private const val TAG = "请求-VipCenterTycoonDiamondFragment=="
        @JvmStatic
        fun newInstance(): VipCenterTycoonDiamondFragment {
           val fragment = VipCenterTycoonDiamondFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }
}
