/*
 * Shows a privilege panel and sets its tycoon type to 3 once the view is found. initView first
 * subscribes one listener to the shared Bus and then binds the panel. onDestroy unsubscribes that
 * same listener, and every event it receives goes to handleBusEvent in the companion.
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

class VipCenterTycoonGoldFragment : BaseMvvmFragment<VipCenterViewModel>() {
    private var tycoonPrivilegeView: TycoonPrivilegeView? = null
    private var tvName: TextView? = null

    override fun initView(mRootView: View?) {
        Bus.getInstance().addListener(function)

        initDataView(mRootView)

        // Runs after initDataView so the panel is already bound; the safe call skips this if the
        // layout lacks that view.
        tycoonPrivilegeView?.setTycoonType(3)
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
        // Removal matches only because this is the same instance added in initView.
        Bus.getInstance().removeListener(function)
    }

    /**
     * Property initializers run at construction, so this is set before initView registers it, even
     * though it is declared later.
     */
    private val function = IBusListener {
        handleBusEvent(it)
    }

    override fun getLayoutRes() = R.layout.fragment_vip_center_tycoon_gold

    override fun initObserver() {
    }

    companion object {
        private const val TAG = "请求-VipCenterTycoonGoldFragment=="

        private fun handleBusEvent(event: BusEvent) {

        }

        @JvmStatic
        fun newInstance(): VipCenterTycoonGoldFragment {
            val fragment = VipCenterTycoonGoldFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }
}
