/*
 * Finds which adapter position a SnapHelper has snapped to; the plain function delegates to the
 * extension.
 */
package com.alralin.mvvm.common

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

/** The adapter position of the item that [snapHelper] snaps [recyclerView] to, or NO_POSITION. */
fun getSnapPosition(snapHelper: SnapHelper, recyclerView: RecyclerView): Int = snapHelper.getSnapPosition(recyclerView)

/**
 * Both functions compile to a static getSnapPosition(SnapHelper, RecyclerView) in the same file
 * class, so the extension needs another JVM name to avoid a clash.
 */
@JvmName("snapPositionOf")
fun SnapHelper.getSnapPosition(recyclerView: RecyclerView): Int {
    val layoutManager = recyclerView.layoutManager ?: return RecyclerView.NO_POSITION
    val snapView = findSnapView(layoutManager) ?: return RecyclerView.NO_POSITION
    return layoutManager.getPosition(snapView)
}
