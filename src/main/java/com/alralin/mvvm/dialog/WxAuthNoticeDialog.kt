/*
 * A cancelable notice dialog whose close icon starts hidden, so tapping the open button is the way
 * forward from the dialog itself. That tap dismisses the dialog and then runs the onClickConfirm
 * callback supplied by the caller.
 */
package com.alralin.mvvm.dialog

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.view.isVisible
import com.calrolix.lib_core.base.dialog.BaseDialogFragment
import com.belretix.ylde.R

/**
 * 微信授权说明弹窗
 */
class WxAuthNoticeDialog : BaseDialogFragment() {

    private var unlockPayMoney: Double? = 0.0
    /**
     * Assigned by the caller before showing; if left null, the open button only dismisses the
     * dialog.
     */
    var onClickConfirm: (() -> Unit)? = null

    override fun getLayoutId(): Int = R.layout.dialog_wx_auth_notice

    override fun isCancelable(): Boolean {
        return true
    }

    override fun initView(view: View?) {
        requireView().findViewById<ImageView>(R.id.iv_close)?.apply {
            isVisible = false
        }
        // The icon is hidden just above, so this listener only matters if the icon is made visible
        // again.
        requireView().findViewById<ImageView>(R.id.iv_close)?.setOnClickListener {
            dismissAllowingStateLoss()
        }
        isCancelable = true

        requireView().findViewById<ImageView>(R.id.iv_open)?.setOnClickListener {
            // Dismissal comes first, using the state-loss-tolerant variant, and the callback runs
            // afterwards.
            dismissAllowingStateLoss()
            onClickConfirm?.invoke()
        }
    }

    override fun initData() {

    }

    override fun initAction() {

    }

    companion object {

        @JvmStatic
        fun newInstance(): WxAuthNoticeDialog {

            return WxAuthNoticeDialog().apply {
                val args = Bundle()
                arguments = args
            }
        }
    }

}
