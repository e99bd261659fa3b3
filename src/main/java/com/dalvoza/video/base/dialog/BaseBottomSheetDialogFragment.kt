/*
 * Bottom-sheet dialog fragment that, in onStart, finds the sheet's FrameLayout and sets its height
 * from getHeight. It opens the sheet expanded and keeps it from being dragged shut by small
 * slides. It also hides the soft keyboard and sets the window dim. A shared state field, written
 * by the sheet callback, lets onSlide know whether the sheet is settling.
 */
package com.dalvoza.video.base.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dalvoza.video.R

open class BaseBottomSheetDialogFragment : BottomSheetDialogFragment() {
    private var behavior: BottomSheetBehavior<FrameLayout>? = null
    private var state: Int? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // With a context available, the dialog uses the transparent sheet style, and otherwise
        // falls back to the default dialog.
        return context?.let {
            BottomSheetDialog(requireContext(), R.style.TransparentBottomSheetStyle)
        } ?: kotlin.run {
            super.onCreateDialog(savedInstanceState)
        }
    }

    /**
     * The sheet view is looked up here because the dialog content has been set by this point.
     */
    override fun onStart() {
        super.onStart()
        //setContentView执行完毕之后才执行，并且可以获得View及其父布局
        val dialog: Dialog? = dialog
        val bottomSheetDialog = if (dialog is BottomSheetDialog) {
            dialog
        } else {
            null
        }
        var bottomSheet: FrameLayout? = null
        if (bottomSheetDialog != null) {
            bottomSheet = bottomSheetDialog.delegate.findViewById(com.google.android.material.R.id.design_bottom_sheet)
        }
        if (bottomSheet != null) {
            val layoutParams =
                bottomSheet.layoutParams as CoordinatorLayout.LayoutParams
            // Defaults to WRAP_CONTENT, and subclasses may return a fixed pixel height.
            layoutParams.height =
                getHeight()
            //初始化BottomSheetBehavior
            behavior = BottomSheetBehavior.from(bottomSheet)
            behavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
            behavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onSlide(
                    bottomSheet: View,
                    slideOffset: Float
                ) {
                    // If the sheet is settling and has moved at most 0.3 of its range, it is
                    // pushed back to expanded. For example, a release at slideOffset -0.2 snaps
                    // open again instead of closing.
                    if (state != null && state == BottomSheetBehavior.STATE_SETTLING && Math.abs(
                            slideOffset
                        ) <= 0.3f
                    ) {
                        behavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
                    }
                }

                override fun onStateChanged(
                    bottomSheet: View,
                    newState: Int
                ) {
                    // Records every state so onSlide can tell when the sheet is settling.
                    state = newState
                }
            })
        }
        //下面设置软键盘和dialog阴影
        if (bottomSheetDialog != null) {
            val window = bottomSheetDialog.window
            if (window != null) {
                // Keeps the soft keyboard hidden when the sheet appears.
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)

                val attrs = window.attributes
                // Defaults to 0.5, and subclasses can override dimAmount to change the shade
                // behind the sheet.
                attrs.dimAmount = dimAmount() //阴影透明度
                window.attributes = attrs
            }
        }
    }

    open fun dimAmount(): Float {
        return 0.5f
    }

    /**
     * 底部sheet的高度
     *
     * @return 高度int
     */
    open fun getHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }
}
