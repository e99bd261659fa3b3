/*
 * Shows a full-width, content-high dialog announcing a newly merged card. newInstance stores a
 * cover path and a card name in the arguments bundle, and onCreate reads them back into fields.
 * initView then looks up the views, loads the cover and fills in the message. The cover URL is the
 * base from LocalCacheUtil.getCdnUrl() joined to the stored path; it is decoded as an animated GIF
 * when it ends in ".gif" and otherwise goes through ImageManager with rounded corners. initAction
 * makes the close icon dismiss the dialog, and makes the detail button open MyLuckCardActivity and
 * then dismiss.
 */
package com.alralin.mvvm.dialog.my

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.calrolix.lib_core.base.dialog.BaseMvvmDialogFragment
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.LogUtil
import com.alralin.mvvm.ui.my.activity.MyLuckCardActivity
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel
import com.tb.mob.R

class DebrisMergeSuccessDialog : BaseMvvmDialogFragment<MyViewModel>() {
    private var tvTitle: TextView? = null
    private var ivClose: ImageView? = null
    private var ivBg: ImageView? = null
    private var tvLuckCardName: TextView? = null
    private var btnMoreDetail: TextView? = null


    private var coverUrl: String? = null
    private var luckCardName: String? = null


    companion object {
        /**
         * Both values may be null; they travel in the arguments bundle so the system can rebuild
         * the fragment with them.
         */
        @JvmStatic fun newInstance(coverUrl:String?,luckCardName:String?): DebrisMergeSuccessDialog {
            return DebrisMergeSuccessDialog().apply {
                val bundle = Bundle()
                bundle.putString("coverUrl", coverUrl)
                bundle.putString("luckCardName", luckCardName)
                arguments = bundle
            }
        }
    }

    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun getWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getLayoutId(): Int {
        return com.belretix.ylde.R.layout.dialog_debris_merge_success
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are null only when the fragment was created without newInstance; both fields
        // then stay null.
        val mBundle = arguments
        if (mBundle != null) {
            coverUrl = mBundle.getString("coverUrl")
            luckCardName = mBundle.getString("luckCardName")
        }
    }



    override fun initView(mRootView: View) {
        initViewById(mRootView)
        // Only the end of this joined string is tested, so a path ending in ".gif" takes Glide's
        // GIF decoder, while one ending in ".png" goes to ImageManager with radius 16.
        val cardCover = LocalCacheUtil.getCdnUrl() + coverUrl
        if (cardCover.endsWith(".gif")) {
            // The GIF load is skipped when ivBg was not found, whereas ImageManager receives the
            // nullable view as it is.
            ivBg?.let {
                Glide.with(mContext).asGif().load(cardCover).into(it)
            }
        } else {
            ImageManager.getInstance().loadImgWithRadius(mContext, cardCover, ivBg,16)
        }
        tvLuckCardName?.text = "恭喜你合成一张【${luckCardName}】福卡"

        LogUtil.e("请求--福卡图片==$cardCover")

    }

    private fun initViewById(mRootView: View) {
        ivBg = mRootView.findViewById(R.id.ivBg)
        ivClose = mRootView.findViewById(R.id.iv_close)
        tvTitle = mRootView.findViewById(R.id.tv_title)
        // These two ids resolve from com.belretix.ylde.R, while the three above use com.tb.mob.R.
        tvLuckCardName = mRootView.findViewById(com.belretix.ylde.R.id.tv_luck_card_desc)
        btnMoreDetail = mRootView.findViewById(com.belretix.ylde.R.id.tv_look_luck_card)
    }

    override fun initData() {
    }

    override fun initAction() {
        ivClose?.setOnClickListener { dismissAllowingStateLoss() }
        btnMoreDetail?.setOnClickListener{
            // When isFastDoubleClick returns true, the rest of the handler is skipped, so the
            // activity is not started and the dialog stays open.
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            MyLuckCardActivity.start(mContext)
            // Allowing state loss lets the dismissal go through even after the host has saved its
            // state.
            dismissAllowingStateLoss()
        }
    }

    override fun initObserver() {

    }
}
