/*
 * Displays a title and body text passed in at creation, with a close icon that dismisses it.
 * newInstance stores both strings in the arguments Bundle. initView binds the three views and
 * initData copies the strings into them, so the text survives the fragment being re-created.
 */
package com.alralin.mvvm.dialog.my

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.calrolix.lib_core.base.dialog.BaseMvvmDialogFragment
import com.belretix.ylde.R
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel

class RuleDialog : BaseMvvmDialogFragment<MyViewModel>() {
    private var btnClose: ImageView? = null
    private var tvTitle: TextView? = null
    private var tvContent: TextView? = null

    companion object {
        fun newInstance(title: String, content: String): RuleDialog {
            val dialog = RuleDialog()

            val args = Bundle()
            args.putString("title", title)
            args.putString("content", content)
            dialog.arguments = args

            return dialog
        }
    }

    /**
     * Missing keys yield null, which clears the TextView text rather than throwing.
     */
    override fun initData() {
        val title = arguments?.getString("title")
        val content = arguments?.getString("content")
        tvTitle?.text = title
        tvContent?.text = content
    }

    override fun initView(view: View?) {
        btnClose = view?.findViewById(R.id.iv_close)
        tvTitle = view?.findViewById(R.id.tv_title)
        tvContent = view?.findViewById(R.id.tv_content)
    }

    override fun initObserver() {
    }

    override fun initAction() {
        // Unlike the perk dialogs, close has no fast double-click guard; dismissAllowingStateLoss
        // tolerates being called after state is saved.
        btnClose?.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_rule
    }

    override fun getWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }


}
