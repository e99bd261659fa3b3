/*
 * A full-screen dialog that plays the animation described by the serialized VideoInfo in its
 * arguments and loads a cover image into ivCover. When MyAnimView reports completion,
 * videoComplete shows the hidden debris layout, starts a background rotation and a fade-in, and
 * clears isPlaySvg. While isPlaySvg is true, taps on the root view are ignored and back key-up
 * events are consumed. Build it with newInstance so that the "data" and "pic" arguments exist.
 */
package com.alralin.mvvm.dialog.my

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.calrolix.lib_core.LibCore
import com.calrolix.lib_core.base.dialog.BaseMvvmDialogFragment
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.belretix.ylde.R
import com.alralin.mvvm.ui.my.view.MyAnimView
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel
import com.alralin.utils.AnimaUtils

class BuyCrocodileCardDialog : BaseMvvmDialogFragment<MyViewModel>() {

    var onDismissListener: (() -> Unit)? = null
    private var ivCover: ImageView? = null
    private var ivBg: ImageView? = null
    private var conDebrisLayout: ConstraintLayout? = null
    private var layout: LinearLayout? = null
    /**
     * Starts true so the dialog cannot be closed by a tap or by back until the animation callback
     * runs. Only videoComplete sets it to false.
     */
    private var isPlaySvg: Boolean = true

    override fun getLayoutId(): Int {
        return R.layout.dialog_buy_crocodile_card
    }

    override fun getWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun initData() {
    }

    override fun initView(view: View) {
        ivCover = view.findViewById(R.id.iv_cover)
        ivBg = view.findViewById(R.id.iv_anima)
        layout = view.findViewById(R.id.layout)
        conDebrisLayout = view.findViewById(R.id.con_debris_layout)

        //播放svg

        val myAnimView = view.findViewById<MyAnimView>(R.id.myAnimView)
        // The nullable cast yields null when there are no arguments or no "data" entry.
        myAnimView?.setVideoInfo(arguments?.getSerializable("data") as MyAnimView.VideoInfo?)
        myAnimView?.onVideoComplete = {
            videoComplete()
        }

        // A tap anywhere on the root view dismisses the dialog, but only after the animation has
        // finished.
        view.setOnClickListener {
            if (!isPlaySvg) {
                dismissAllowingStateLoss()
            }
        }

        // Relative paths get the CDN prefix: "card/a.png" becomes getCdnUrl() + "card/a.png".
        // Values starting with "http", including "https", are kept as they are, and null is passed
        // on unchanged.
        var coverUrl = arguments?.getString("pic")
        if (coverUrl != null && !coverUrl.startsWith("http")) {
            coverUrl = LocalCacheUtil.getCdnUrl() + coverUrl
        }

        ImageManager.getInstance().load(
            LibCore.mContext,
            coverUrl,
            ivCover,
        )
    }

    private fun videoComplete() {
        conDebrisLayout?.visibility = View.VISIBLE
        isPlaySvg = false
        // 30 * 1000L gives 30000 ms as the rotation duration.
        AnimaUtils.rotateAnima(ivBg, 30 * 1000L) //背景旋转动画
        AnimaUtils.alphaAnima0To1(layout, 2000)//层从透明缓慢变为实现
    }

    override fun initObserver() {
    }

    override fun initAction() {
        // 设置返回键拦截监听器
        dialog?.setOnKeyListener { _, keyCode, event ->
            if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
                // Only the key-up of back is consumed, and only while playing. Every other key
                // event returns false, so default handling applies.
                if (event.action == android.view.KeyEvent.ACTION_UP) {
                    if (isPlaySvg) {
                        return@setOnKeyListener true
                    }
                }
            }
            false
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, whether the user tapped to close or the dialog was dismissed
        // from outside.
        onDismissListener?.invoke()
    }

    override fun onDestroy() {
        super.onDestroy()
        AnimaUtils.cancelAnima()
    }

    companion object {
        /**
         * @param pic 卡的封面
         * */
        fun newInstance(pic: String?, videoInfo: MyAnimView.VideoInfo): BuyCrocodileCardDialog {
            val dialog = BuyCrocodileCardDialog()
            val bundle = Bundle()
            bundle.putSerializable("data", videoInfo)
            // The keys must match the ones initView reads: "pic" with getString and "data" with
            // getSerializable.
            bundle.putSerializable("pic", pic)
            dialog.arguments = bundle
            return dialog
        }

    }
}
