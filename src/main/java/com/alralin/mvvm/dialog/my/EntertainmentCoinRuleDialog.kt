/*
 * Shows a full-width, content-high rules dialog built from a fixed layout. newInstance attaches an
 * empty arguments bundle. initView looks up the title, the close icon, the background image and
 * the RecyclerView, and initAction makes the close icon dismiss the dialog. initData and
 * initObserver are empty, so no data passes through MyViewModel in this class.
 */
package com.alralin.mvvm.dialog.my

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.calrolix.lib_core.base.dialog.BaseMvvmDialogFragment
import com.calrolix.lib_core.image.load.GlideBlurTransformation
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel
import com.tb.mob.R

class EntertainmentCoinRuleDialog : BaseMvvmDialogFragment<MyViewModel>() {
    private var ivClose: ImageView? = null
    private var tvTitle: TextView? = null
    private var rvPrivilege: RecyclerView? = null
    private var ivBg: ImageView? = null


    companion object {
        @JvmStatic
        fun newInstance(): EntertainmentCoinRuleDialog {
            return EntertainmentCoinRuleDialog().apply {
                val bundle = Bundle()
                arguments = bundle
            }
        }
    }

    override fun getWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun getLayoutId(): Int {
        return com.belretix.ylde.R.layout.dialog_entertainment_coin_rule
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val mBundle = arguments
    }

    override fun initView(mRootView: View) {
        initViewById(mRootView)
    }



    private fun initViewById(mRootView: View) {
        ivBg = mRootView.findViewById(R.id.ivBg)
        ivClose = mRootView.findViewById(R.id.iv_close)
        tvTitle = mRootView.findViewById(R.id.tv_title)
        // Only this id resolves from com.belretix.ylde.R; the other three use com.tb.mob.R.
        rvPrivilege = mRootView.findViewById(com.belretix.ylde.R.id.rv_privilege)
    }

    override fun initData() {}

    override fun initAction() {
        // Allowing state loss lets the close work even after the host has saved its state.
        ivClose?.setOnClickListener { dismissAllowingStateLoss() }
    }

    override fun initObserver() {

    }


    /**
     * Loads a drawable resource through GlideBlurTransformation into ivBg. ivBg!! throws if this
     * runs before initViewById has set the view or if the layout lacks that id.
     */
    private fun setBlurTopBg() {
        // 打开模糊处理
        Glide.with(this)
            .load(com.belretix.ylde.R.drawable.shape_20p_ffffff_ffffff_16dp)
            .apply(RequestOptions().transform(GlideBlurTransformation(mContext)))
            .into(ivBg!!)
    }
}
