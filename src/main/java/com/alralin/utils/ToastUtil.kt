/*
 * Shows a short toast, and silently skips a null context or an empty message.
 */
package com.alralin.utils

import android.content.Context
import android.widget.Toast

object ToastUtil {
    fun showToast(context: Context?, msg: String?) {
        if (context == null || msg.isNullOrEmpty()) return
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }
}
