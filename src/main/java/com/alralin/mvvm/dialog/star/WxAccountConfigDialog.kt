/*
 * Shows a bottom sheet for setting up a WeChat account, built on the shared MVVM bottom-sheet
 * base. newInstance attaches an empty argument bundle, and initData, initView and initObserver do
 * nothing. In initAction, only the close button takes any action; the configure and confirm
 * handlers are empty.
 */
package com.alralin.mvvm.dialog.star

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.calrolix.lib_core.base.dialog.BaseMvvmBottomSheetDialog
import com.belretix.ylde.R
import com.alralin.mvvm.viewmodel.viewmodel.MhxqViewModel

class WxAccountConfigDialog : BaseMvvmBottomSheetDialog<MhxqViewModel>() {

    companion object {

        @JvmStatic
        fun newInstance(): WxAccountConfigDialog {
            val args = Bundle()
            val fragment = WxAccountConfigDialog()
            fragment.arguments = args
            return fragment
        }
    }

    override fun initData() {

    }

    override fun initView(view: View) {

    }

    /**
     * The sheet's height follows its layout content.
     */
    override fun getHeight(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    override fun initAction() {

        view?.findViewById<ImageView>(R.id.iv_close)?.setOnClickListener {
            // Dismisses without throwing even if the fragment's state has already been saved.
            dismissAllowingStateLoss()
        }

        //配置导师微信
        view?.findViewById<TextView>(R.id.tv_config_course)?.setOnClickListener {

        }

        //确认
        view?.findViewById<TextView>(R.id.tv_confirm)?.setOnClickListener {

        }

    }

    override fun initObserver() {

    }

    override fun getLayoutId(): Int = R.layout.dialog_wx_account_config

    /**
     * Calls getMentorWx on the view model; if mViewModel is null, nothing happens.
     */
    private fun getMentorWx() {
        mViewModel?.getMentorWx()
    }


}
