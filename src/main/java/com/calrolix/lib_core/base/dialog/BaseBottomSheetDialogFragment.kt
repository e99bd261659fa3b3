/*
 * Base bottom sheet that uses a transparent style. On each start it sizes the sheet with
 * getHeight, opens it fully expanded and applies dimAmount to the window. A callback records the
 * latest sheet state. While the sheet settles at a slide offset between -0.3 and 0.3, it forces
 * the expanded state again. For example, if the sheet is dragged to offset 0.2 and released, it
 * springs back to expanded, where the offset is 1.
 */
package com.calrolix.lib_core.base.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.calrolix.lib_core.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * <pre>
 *     @desc    : bottomSheetDialog基类
-----------------------------
 */
open class BaseBottomSheetDialogFragment : BottomSheetDialogFragment() {

    private var behavior: BottomSheetBehavior<FrameLayout>? = null
    private var state: Int? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Without a context, the default dialog is used instead of the styled one.
        val dialog = if (context == null) {
            super.onCreateDialog(savedInstanceState)
        } else {
            BottomSheetDialog(requireContext(), R.style.TransparentBottomSheetStyle)
        }

        return dialog
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        var bottomSheet: FrameLayout? = null
        if (dialog is BottomSheetDialog) {
            // design_bottom_sheet is the Material container that holds the sheet content.
            bottomSheet =
                dialog.delegate?.findViewById(com.google.android.material.R.id.design_bottom_sheet)
        }
        if (bottomSheet != null) {
            val layoutParams = bottomSheet.layoutParams as CoordinatorLayout.LayoutParams
            // The default is WRAP_CONTENT; subclasses may return a pixel height or MATCH_PARENT.
            layoutParams.height = getHeight()
            behavior = BottomSheetBehavior.from(bottomSheet)
            behavior?.state = BottomSheetBehavior.STATE_EXPANDED
            behavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    state = newState
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    // slideOffset runs from -1 when hidden, through 0 when collapsed, to 1 when
                    // expanded, so this range is near the collapsed point.
                    if (state != null && state == BottomSheetBehavior.STATE_SETTLING) {
                        if (Math.abs(slideOffset) <= 0.3f) {
                            behavior?.state = BottomSheetBehavior.STATE_EXPANDED
                        }
                    }
                }
            })
        }

        //设置弹框之外的背景是否透明
        val window =
            (dialog as? BottomSheetDialog)?.window
        // Keeps the soft keyboard hidden when the sheet appears.
        window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
        )
        val lp = window?.attributes
        // 0 gives no dimming and 1 gives full dimming; the default is 0.5.
        lp?.dimAmount = dimAmount()
        window?.attributes = lp
    }


    open fun dimAmount(): Float {
        return 0.5f
    }

    open fun getHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }
}
