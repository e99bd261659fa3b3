/*
 * Shows a bottom sheet with two actions: cancel only closes the sheet, while confirm posts a
 * VipCenterEvent(false) on the Bus, opens RechargeCoinActivity and then closes the sheet. The
 * sheet wraps its content in height and has a transparent background, and it carries no arguments
 * or observed data of its own.
 */
package com.alralin.mvvm.dialog.home

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.calrolix.lib_core.base.dialog.BaseMvvmBottomSheetDialog
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.event.VipCenterEvent
import com.alralin.mvvm.ui.vip_center.RechargeCoinActivity
import com.alralin.mvvm.viewmodel.viewmodel.HomeViewModel
import com.tb.mob.R

/**
 * Description: 养娃币余额不足
 */
class EntrainmentCoinInsufficientDialog: BaseMvvmBottomSheetDialog<HomeViewModel>() {
    private var tvCancel : TextView? = null
    private var tvConfirm : TextView? = null

    companion object {
        @JvmStatic
        fun newInstance(): EntrainmentCoinInsufficientDialog {
            val bundle = Bundle()
            val fragment = EntrainmentCoinInsufficientDialog()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {

        }
    }

    override fun getLayoutId(): Int {
        return com.belretix.ylde.R.layout.dialog_entrainment_coin_insufficient
    }

    override fun getHeight(): Int {
        // WRAP_CONTENT lets the sheet's height follow the inflated layout instead of a fixed size.
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    /**
     * Views must be looked up before listeners are attached, because the fields stay null until
     * initViewById runs and the safe calls would then skip the listeners without error.
     */
    override fun initView(view: View) {
        setLayoutBgTransparent()
        initViewById(view)
        initViewListener()
    }

    override fun initData() {
    }

    private fun initViewById(view: View) {
        tvCancel = view.findViewById(R.id.tv_cancel)
        tvConfirm = view.findViewById(R.id.tv_confirm)
    }

    override fun initAction() {
    }

    private fun initViewListener() {
        tvCancel?.setOnClickListener {
            dismissAllowingStateLoss()
        }
        tvConfirm?.setOnClickListener {
            // The event goes out first, then the recharge screen is opened, and only then the
            // sheet is dismissed; dismissAllowingStateLoss avoids an exception if the host state
            // was already saved.
            Bus.getInstance().sendEvent(VipCenterEvent(false))
            RechargeCoinActivity.start(mContext)
            dismissAllowingStateLoss()
        }
    }

    override fun initObserver() {
        mViewModel?: return
    }

    var onBuyListener : (() -> Unit?) ?= null
    override fun onDestroy() {
        super.onDestroy()
    }
}
