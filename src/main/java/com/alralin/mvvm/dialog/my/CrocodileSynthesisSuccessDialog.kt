/*
 * Shows a full-screen result screen for a synthesis attempt. The success flag and video info come
 * from the arguments that newInstance sets. initView picks the texts and images from the flag and
 * hands the video to MyAnimView. That view's completion callback runs videoComplete, which reveals
 * the debris layout, ends the playing phase that blocks the back key, and starts the rotation and
 * fade-in animations that onDestroyView cancels.
 */
package com.alralin.mvvm.dialog.my

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.calrolix.lib_core.base.dialog.BaseMvvmDialogFragment
import com.belretix.ylde.R
import com.alralin.mvvm.ui.my.view.MyAnimView
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel
import com.alralin.utils.AnimaUtils

class CrocodileSynthesisSuccessDialog : BaseMvvmDialogFragment<MyViewModel>() {
    private var ivBg: ImageView? = null
    private var layout: LinearLayout? = null
    /**
     * Stays true until the video's completion callback runs videoComplete; initAction reads it to
     * decide whether the back key is consumed.
     */
    private var isPlaySvg = true

    private var conDebrisLayout: ConstraintLayout? = null
    override fun getLayoutId() = R.layout.dialog_crocodile_synthesis_success

    override fun initView(view: View?) {
        ivBg = view?.findViewById(R.id.iv_anima)
        layout = view?.findViewById(R.id.layout)
        conDebrisLayout = view?.findViewById(R.id.con_debris_layout)

        val success = arguments?.getBoolean("success")
        val tvTitle = view?.findViewById<TextView>(R.id.tv_title)
        val tvResult = view?.findViewById<TextView>(R.id.tv_result)
        val ivDebris = view?.findViewById<ImageView>(R.id.iv)
        val ivDebrisBg = view?.findViewById<ImageView>(R.id.iv_bg)
        // A missing arguments bundle yields null, which takes the else branch, so only an explicit
        // false shows the failure texts and image.
        if (success == false) {
            tvResult?.text = "合成失败！"
            tvTitle?.text = "很遗憾！"
            ivDebris?.setImageResource(R.drawable.crocodile_debris_fail)
        } else {
            ivDebrisBg?.setImageResource(R.drawable.crocodile_debris_bg)
            ivDebris?.setImageResource(R.drawable.crocodile_debris)
            tvResult?.text = "合成成功！"
            tvTitle?.text = "获得鳄鱼碎片 1 枚！"
        }

        // The cast is to a nullable type, so a missing "data" entry passes null to setVideoInfo,
        // while an entry of another type would throw ClassCastException.
        val videoInfo = arguments?.getSerializable("data") as MyAnimView.VideoInfo?
        view?.findViewById<MyAnimView>(R.id.myAnimView)?.apply {
            setVideoInfo(videoInfo)
            // This callback is the only place that calls videoComplete, so the switch out of the
            // playing phase depends on MyAnimView reporting completion.
            onVideoComplete = {
                videoComplete()
            }
        }

        view?.setOnClickListener {
            if (isPlaySvg) {

            } else {
                dismissAllowingStateLoss()
            }
        }

        // Replaces the listener above, so a click always dismisses
        view?.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    private fun videoComplete() {
        conDebrisLayout?.visibility = View.VISIBLE
        isPlaySvg = false
        // The background rotation runs for 30000 ms while the result layout fades in over 2000 ms.
        AnimaUtils.rotateAnima(ivBg, 30000L)
        AnimaUtils.alphaAnima0To1(layout, 2000L)
    }

    override fun initObserver() {

    }

    override fun initData() {

    }

    override fun getWidth() = WindowManager.LayoutParams.MATCH_PARENT
    override fun getHeight() = WindowManager.LayoutParams.MATCH_PARENT

    override fun initAction() {
        // Swallow the back key while the animation is still playing
        dialog?.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                return@setOnKeyListener isPlaySvg
            }
            false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the animations started in videoComplete and runs after the superclass has
        // torn down the view.
        AnimaUtils.cancelAnima()
    }

    companion object {

        /**
         * Stores both values under the keys initView reads back, "success" and "data"; VideoInfo
         * must be Serializable for putSerializable.
         */
        fun newInstance(success: Boolean, videoInfo: MyAnimView.VideoInfo): CrocodileSynthesisSuccessDialog {
            val dialog = CrocodileSynthesisSuccessDialog()
            val bundle = Bundle()
            bundle.putBoolean("success", success)
            bundle.putSerializable("data", videoInfo)
            dialog.arguments = bundle
            return dialog
        }


    }

}
