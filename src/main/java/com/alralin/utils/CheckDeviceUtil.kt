/*
 * Tells whether the system accessibility manager reports itself enabled; a context that has no
 * such service counts as disabled.
 */
package com.alralin.utils

import android.content.Context
import android.view.accessibility.AccessibilityManager

object CheckDeviceUtil {
    /** Whether an accessibility service (such as an auto-clicker) is on. */
    fun isAccessibilityEnabled(context: Context): Boolean {
        val manager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
        return manager?.isEnabled == true
    }
}
