/*
 * Resolves the snap target through the layout manager; a missing layout manager or no snap view
 * returns NO_POSITION early.
 */
package com.dalvoza.video.mvvm.common

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

/**
 * Adapter position of the view the snap helper settles on, or RecyclerView.NO_POSITION.
 */
fun getSnapPosition(snapHelper: SnapHelper, recyclerView: RecyclerView): Int {
    val layoutManager = recyclerView.layoutManager ?: return RecyclerView.NO_POSITION
    val snapView = snapHelper.findSnapView(layoutManager) ?: return RecyclerView.NO_POSITION
    return layoutManager.getPosition(snapView)
}
