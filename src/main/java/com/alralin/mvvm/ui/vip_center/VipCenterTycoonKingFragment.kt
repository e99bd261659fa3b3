/*
 * Shows the same privilege panel as the gold screen but sets its tycoon type to 1. initView
 * subscribes a single Bus listener before binding the panel, and onDestroy removes that listener.
 * Incoming events are handed to handleBusEvent in the companion.
 */
package com.alralin.mvvm.ui.vip_center

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.calrolix.lib_core.base.fragment.BaseMvvmFragment
import com.belretix.ylde.R
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.BusEvent
import com.alralin.common.utility.bus.IBusListener
import com.alralin.mvvm.ui.home.view.TycoonPrivilegeView
import com.alralin.mvvm.viewmodel.viewmodel.VipCenterViewModel

import kotlin.jvm.JvmStatic

class VipCenterTycoonKingFragment : BaseMvvmFragment<VipCenterViewModel>() {
    private var tycoonPrivilegeView: TycoonPrivilegeView? = null
    private var tvName: TextView? = null

    override fun initView(mRootView: View?) {
        Bus.getInstance().addListener(function)

        initDataView(mRootView)

        // Depends on initDataView having run just above; if the view id is absent,
        // tycoonPrivilegeView stays null and this call does nothing.
        tycoonPrivilegeView?.setTycoonType(1)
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
        // Uses the exact lambda instance from initView, so the Bus can find and drop it.
        Bus.getInstance().removeListener(function)
    }

    /**
     * Created when the fragment is constructed, so it is non-null when initView adds it.
     */
    private val function = IBusListener {
        handleBusEvent(it)
    }

    override fun getLayoutRes() = R.layout.fragment_vip_center_tycoon_king

    override fun initObserver() {
    }

    companion object {
        private const val TAG = "请求-VipCenterTycoonKingFragment=="

        private fun handleBusEvent(event: BusEvent) {

        }

        @JvmStatic
        fun newInstance(): VipCenterTycoonKingFragment {
            val fragment = VipCenterTycoonKingFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }
}
