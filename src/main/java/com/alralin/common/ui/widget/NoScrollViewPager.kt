/*
 * Disables swiping between pages: it returns false from both touch hooks, so the pager neither
 * intercepts nor consumes touches.
 */
package com.alralin.common.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * 功能 : viewpager 坏境下不可滑动
 */
class NoScrollViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) :ViewPager(context, attrs){
    /**
     * Touches still reach child views, so pages change only when set from code.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return false
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return false
    }
}
