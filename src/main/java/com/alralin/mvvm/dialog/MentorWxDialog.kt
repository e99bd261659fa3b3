/*
 * Bottom-sheet dialog that asks the view model for a mentor's phone number and WeChat ID, fills
 * two text views from the observed result, and lets the user copy either value or close the sheet.
 * The copy links read the views' current text at click time, so they copy whatever the observer
 * last wrote.
 */
package com.alralin.mvvm.dialog

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.calrolix.lib_core.base.dialog.BaseMvvmBottomSheetDialog
import com.calrolix.lib_core.util.TextUtil
import com.belretix.ylde.R
import com.alralin.mvvm.viewmodel.viewmodel.MhxqViewModel

/**
 * description ：微信和电话
 */
class MentorWxDialog :
    BaseMvvmBottomSheetDialog<MhxqViewModel>() {

    override fun getHeight(): Int {
        return LinearLayout.LayoutParams.WRAP_CONTENT
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_mentor_wx
    }

    override fun initView(view: View) {
        // Both copy labels are underlined so they read as links. They are looked up through
        // this.view, not through the view parameter.
        TextUtil.setTextViewUnderLine(this.view!!.findViewById(R.id.tv_copy_phone))
        TextUtil.setTextViewUnderLine(this.view!!.findViewById(R.id.tv_copy_wx))
    }

    private fun getMentorWx() {
        mViewModel?.getMentorWx()
    }

    override fun initData() {
        getMentorWx()
    }

    override fun initAction() {
        view!!.findViewById<ImageView>(R.id.iv_close)?.let {
            it.setOnClickListener {
                dismissAllowingStateLoss()
            }
        }
        view!!.findViewById<TextView>(R.id.tv_copy_phone)?.let {
            it.setOnClickListener {
                // The text is read when the user taps, not when the dialog is built. If the view
                // is missing, null is passed on.
                TextUtil.copyToClipboard(mContext, view!!.findViewById<TextView>(R.id.tv_phone)?.text?.toString())
            }
        }
        view!!.findViewById<TextView>(R.id.tv_copy_wx)?.let {
            it.setOnClickListener {
                TextUtil.copyToClipboard(mContext, view!!.findViewById<TextView>(R.id.tv_wx)?.text?.toString())
            }
        }
    }

    override fun initObserver() {
        mViewModel?.let {
            // Each emission overwrites both fields. A null model sets both texts to null, which
            // leaves them empty.
            it.getMentorWxResult.observe(this) { model ->
                view!!.findViewById<TextView>(R.id.tv_phone)?.text = model?.phone
                view!!.findViewById<TextView>(R.id.tv_wx)?.text = model?.wx
            }
        }

    }

    companion object {

        @JvmStatic
        fun newInstance(): MentorWxDialog {
            // An empty Bundle is attached so that arguments is non-null, even though no keys are
            // ever read.
            val args = Bundle()
            val fragment = MentorWxDialog()
            fragment.arguments = args
            return fragment
        }
    }
}
