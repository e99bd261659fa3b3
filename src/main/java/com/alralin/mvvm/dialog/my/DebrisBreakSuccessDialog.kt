/*
 * Full-screen dialog that shows the crystal count and plays the animation given to newInstance.
 * When the animation completes, it reveals the debris layout and starts the background rotation
 * and the fade-in. isPlaySvg is the state they share: it stays true until videoComplete runs, and
 * both the root tap listener and the back-key listener check it, so the dialog can only be closed
 * after playback.
 */
package com.alralin.mvvm.dialog.my

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.calrolix.lib_core.base.dialog.BaseMvvmDialogFragment
import com.belretix.ylde.R
import com.alralin.mvvm.ui.my.view.MyAnimView
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel
import com.alralin.utils.AnimaUtils

/**
 * @description: 破碎成功或碎片合成成功
 */
class DebrisBreakSuccessDialog : BaseMvvmDialogFragment<MyViewModel>() {
    private var layout: LinearLayout? = null
    private var ivBg: ImageView? = null
    private var conDebrisLayout: ConstraintLayout? = null

    //svga是否播放
    private var isPlaySvg = true

    companion object {
        /**
         * 创建该弹窗
         * @param number 水晶数量
         */
        fun newInstance(number: Int, videoInfo: MyAnimView.VideoInfo): DebrisBreakSuccessDialog {
            // Both values go into the arguments bundle, and initView reads them back under the
            // same keys.
            val dialog = DebrisBreakSuccessDialog()
            val bundle = Bundle()
            bundle.putInt("number", number)
            bundle.putSerializable("data", videoInfo)
            dialog.arguments = bundle
            return dialog
        }
    }

    override fun getWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_debris_break_success
    }

    override fun initView(view: View?) {
        ivBg = view?.findViewById(R.id.iv_bg)
        layout = view?.findViewById(R.id.layout)
        val tvNum = view?.findViewById<TextView>(R.id.tv_num)
        conDebrisLayout = view?.findViewById(R.id.con_debris_layout)
        val myAnim = view?.findViewById<MyAnimView>(R.id.myAnimView)
        val number = arguments?.getInt("number")

        tvNum?.text = "获得水晶 $number 枚！"

        // A missing or null "data" entry passes null to setVideoInfo, because the cast is to a
        // nullable type.
        val videoInfo = arguments?.getSerializable("data") as MyAnimView.VideoInfo?
        myAnim?.setVideoInfo(videoInfo)

        myAnim?.onVideoComplete = {
            videoComplete()
        }

        // A tap anywhere on the root view closes the dialog only after videoComplete has cleared
        // isPlaySvg.
        view?.setOnClickListener {
            if(!isPlaySvg) {
                dismissAllowingStateLoss()

            }
        }
    }

    /**
     * 播放完成
     */
    private fun videoComplete() {
        conDebrisLayout?.visibility = View.VISIBLE
        isPlaySvg = false
        // The background rotates over 30000 ms and the layout fades in over 1000 ms.
        AnimaUtils.rotateAnima(ivBg, 30000)
        AnimaUtils.alphaAnima0To1(layout, 1000)
    }

    override fun initData() {
    }

    override fun initObserver() {
    }

    override fun initAction() {
        // While the animation plays, only the up event of the back key is consumed by returning
        // true, which keeps the dialog open. Other keys, and the back key after playback, fall
        // through with false.
        dialog?.setOnKeyListener(DialogInterface.OnKeyListener { dialog, keyCode, event -> //监听到返回按钮点击事件
            if(keyCode == KeyEvent.KEYCODE_BACK && event.action== KeyEvent.ACTION_UP) {
                if (isPlaySvg){
                    return@OnKeyListener true
                }
            }
            false
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // AnimaUtils.cancelAnima is called on every view teardown, whether or not videoComplete
        // ever ran.
        AnimaUtils.cancelAnima()
    }
}
