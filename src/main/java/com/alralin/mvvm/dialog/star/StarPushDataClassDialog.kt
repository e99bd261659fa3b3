/*
 * Declares a group filter dialog as a full-width, top-anchored, cancelable dialog fragment over
 * StarPushViewModel. Its layout comes from dialog_star_push_data_class, but every init hook is
 * empty, so it loads no data, binds no views and observes nothing.
 */
package com.alralin.mvvm.dialog.star

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.calrolix.lib_core.base.dialog.BaseMvvmDialogFragment
import com.belretix.ylde.R
import com.alralin.mvvm.viewmodel.viewmodel.StarPushViewModel

/**
 * 分组筛选
 */
class StarPushDataClassDialog : BaseMvvmDialogFragment<StarPushViewModel>() {

    override fun getLayoutId(): Int {
        return R.layout.dialog_star_push_data_class
    }
    
    companion object {
        
        @JvmStatic
        fun newInstance(): StarPushDataClassDialog {
            val args = Bundle()
            val fragment = StarPushDataClassDialog()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * MATCH_PARENT together with TOP gravity makes the dialog span the screen width along the top
     * edge.
     */
    override fun getWidth(): Int {
        return WindowManager.LayoutParams.MATCH_PARENT
    }

    override fun getGravity(): Int {
        return Gravity.TOP
    }

    override fun isCancelable(): Boolean {
        return true
    }

    override fun initView(view: View) {

    }

    override fun initData() {

    }

    override fun initAction() {

    }

    override fun initObserver() {

    }
}
