/*
 * Shows a simple dialog with the coin recharge agreement, which the agreement link in the unlock
 * sheet opens. Either the agree button or the close icon dismisses it. Its data, observer and
 * action hooks are empty, so the typed view model does no work in this class.
 */
package com.alralin.mvvm.dialog.playlet_self

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.calrolix.lib_core.base.dialog.BaseMvvmDialogFragment
import com.belretix.ylde.R
import com.alralin.mvvm.viewmodel.viewmodel.StarPushViewModel

class PlayeltRechargeDescDialog : BaseMvvmDialogFragment<StarPushViewModel>() {
    companion object {
        @JvmStatic
        fun newInstance(
        ): PlayeltRechargeDescDialog {
            // The arguments bundle is empty but set anyway, so code reading arguments later finds
            // a non-null bundle.
            val arguments = Bundle()
            val fragment = PlayeltRechargeDescDialog()
            fragment.arguments = arguments
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_playlet_recharge_desc
    }

    override fun initView(view: View) {
        // requireView() throws if the fragment has no view yet, so this relies on initView running
        // after the view is created; the passed view parameter goes unused.
        requireView().findViewById<TextView>(R.id.tv_agree)?.setOnClickListener {
            dismissAllowingStateLoss()
        }
        requireView().findViewById<ImageView>(R.id.iv_close)?.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    override fun initData() {

    }

    override fun initObserver() {

    }

    override fun initAction() {

    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }
}
