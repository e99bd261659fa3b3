/*
 * Builds one bottom-anchored dialog in the constructor and shows it on request.
 */
package com.alralin.business.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup

import com.belretix.ylde.R

class CustomDialog(context: Context) {
    private val dialog: Dialog
    init {
        dialog = Dialog(context, R.style.custom_dialog_style2)
        dialog.setContentView(com.tb.mob.R.layout.custom_dialog)
        // The window size is set after setContentView: full width, height fitted to the content.
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.window?.setGravity(Gravity.BOTTOM)
    }

    fun show() {
        dialog.show()
    }
}
