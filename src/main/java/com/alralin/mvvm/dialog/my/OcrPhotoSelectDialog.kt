/*
 * Shows a bottom sheet with camera, album and cancel choices for an OCR photo. The host sets
 * recordImgListener and pickerImgListener before showing it. Each choice runs its callback, if one
 * is set, and then dismisses the sheet. Every button ignores a click that DoubleCLickUtils reports
 * as a fast repeat, given 1000 ms.
 */
package com.alralin.mvvm.dialog.my

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.calrolix.lib_core.base.dialog.BaseMvvmBottomSheetDialog
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.belretix.ylde.R
import com.alralin.mvvm.viewmodel.viewmodel.MhxqViewModel

class OcrPhotoSelectDialog : BaseMvvmBottomSheetDialog<MhxqViewModel>() {

    var recordImgListener: (() -> Unit)? = null

    var pickerImgListener: (() -> Unit)? = null

    override fun getLayoutId(): Int = R.layout.dialog_ocr_photo_select

    /**
     * -2 is the platform value of ViewGroup.LayoutParams.WRAP_CONTENT.
     */
    override fun getHeight(): Int = -2

    override fun initView(view: View) {
        // The layout has a close icon and a photo row. The icon is hidden and the row is shown, so
        // only the three text choices are active.
        this.view?.findViewById<ImageView>(R.id.iv_close)?.visibility = View.GONE
        this.view?.findViewById<LinearLayout>(R.id.ll_photo)?.visibility = View.VISIBLE

        initPhotoView()
    }

    override fun initData() {}

    override fun initAction() {}

    override fun initObserver() {}

    private fun initPhotoView() {
        //相机
        view?.findViewById<TextView>(R.id.tv_camera)?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it, 1000L)) return@setOnClickListener
            // The callback runs before the dismissal. If no listener was set, the click only
            // closes the sheet.
            recordImgListener?.invoke()
            dismissAllowingStateLoss()
        }
        //相册
        view?.findViewById<TextView>(R.id.tv_photo)?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it, 1000L)) return@setOnClickListener
            pickerImgListener?.invoke()
            dismissAllowingStateLoss()
        }
        // 取消按钮
        view?.findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it, 1000L)) return@setOnClickListener
            dismissAllowingStateLoss()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): OcrPhotoSelectDialog {
            return OcrPhotoSelectDialog().apply {
                arguments = Bundle()
            }
        }
    }
}
