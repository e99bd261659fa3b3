/*
 * Attaches one shared touch listener to every tab view of a material TabLayout, so a single
 * handler serves all tabs.
 */
package com.alralin.view

import android.view.View
import com.google.android.material.tabs.TabLayout

object TabLayoutAddOnClickHelper {
    /** Hands the touches of each tab to [listener]; a tab's view carries its position as tag. */
    fun AddOnClick(tabLayout: TabLayout?, listener: View.OnTouchListener?) {
        if (tabLayout == null) return
        for (i in 0 until tabLayout.tabCount) {
            // Only tabs that exist now are covered: tabs added later get no listener or tag.
            val view = tabLayout.getTabAt(i)?.view ?: continue
            view.tag = i
            view.setOnTouchListener(listener)
        }
    }
}
