/*
 * Gives every RecyclerView item equal insets, so neighbouring items end up twice the spacing
 * apart; 8 px each gives 16 px.
 */
package com.dalvoza.video.mvvm.common

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The same spacing, in pixels, on every side of every item.
 */
class ItemSpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(spacing, spacing, spacing, spacing)
    }
}
