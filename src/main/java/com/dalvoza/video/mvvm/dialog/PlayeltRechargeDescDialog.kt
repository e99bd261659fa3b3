/*
 * Shows the recharge description dialog from its layout, where the close icon and the agree text
 * both just dismiss it. No arguments are passed in, nothing is loaded from the view model, and
 * nothing is observed.
 */
package com.dalvoza.video.mvvm.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dalvoza.video.R
import com.dalvoza.video.base.dialog.BaseMvvmDialogFragment
import com.dalvoza.video.mvvm.viewmodel.MhxqSdkViewModel

class PlayeltRechargeDescDialog : BaseMvvmDialogFragment<MhxqSdkViewModel>()
{
    private var ivClose:ImageView? = null
    private var tvAgree:TextView? = null
    companion object{
        @JvmStatic
        fun newInstance():PlayeltRechargeDescDialog{
            // The bundle is empty, so the dialog reads no arguments.
            val bundle = Bundle()
            return PlayeltRechargeDescDialog().apply {
                arguments=bundle
            }
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.dialog_playlet_recharge_desc
    }

    /**
     * Views must be found before listeners are attached. If an id is missing from the layout, its
     * field stays null and the safe calls simply skip that listener.
     */
    override fun initView(view: View?) {
        initDataView(view)
        initViewListener()
    }

    private fun initViewListener() {
        ivClose?.setOnClickListener {
            // dismissAllowingStateLoss lets the dialog close even after the host has saved its
            // state, where plain dismiss would throw.
            dismissAllowingStateLoss()

        }
        tvAgree?.setOnClickListener {
            dismissAllowingStateLoss()
        }

    }

    private fun initDataView(view:View?) {
        ivClose = view?.findViewById(R.id.iv_close)
        tvAgree = view?.findViewById(R.id.tv_agree)

    }
    override fun initData() {

    }

    override fun initAction() {

    }

    override fun initObserver() {
        mViewModel.apply {

        }
    }
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }
}
