/*
 * Binds tab title strings, marking one position as selected with white text and a visible
 * indicator while dimming the rest. setCheckedPosition stores the choice and rebinds every item,
 * so convert repaints both the old and the new tab.
 */
package com.alralin.mvvm.adapter.my

import android.view.View
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.belretix.ylde.R

import unnamed.getDp

class MyPagerTabAdapter(data: MutableList<String>) :
  BaseAdapter<String>(R.layout.item_my_pager_tab, data) {
  val dpBottom = getDp(10)
  val dpRight = getDp(10)
  private var checkedPosition = 0
  val mDec by lazy {
    Dec()
  }

  override fun convert(holder: BaseViewHolder?, item: String?) {
    holder ?: return
    item ?: return
    holder.itemView.findViewById<TextView>(R.id.tv_name)?.text = item
    // Unselected rows use INVISIBLE rather than GONE, so the indicator keeps its space and titles
    // do not shift when the selection moves.
    if (checkedPosition == holder.bindingAdapterPosition) {
      holder.itemView.findViewById<TextView>(R.id.tv_name)
        ?.setTextColor(ColorUtils.getColor(com.tb.mob.R.color.white))
      holder.itemView.findViewById<View>(R.id.iv_indicator)?.isVisible = true
    } else {
      holder.itemView.findViewById<View>(R.id.iv_indicator)?.visibility = View.INVISIBLE
      holder.itemView.findViewById<TextView>(R.id.tv_name)
        ?.setTextColor(ColorUtils.getColor(com.dalvoza.video.R.color.color_50p_ffffff))
    }
  }

  /**
   * Returning the position gives every item its own view type, so a view is only reused for the
   * same position.
   */
  override fun getDefItemViewType(position: Int): Int {
    return position
  }

  /**
   * Sets each item's right offset to dpRight, spacing the tabs apart.
   */
  inner class Dec : BaseRecyclerViewDec({ position, rect ->
    rect?.apply {
      right = dpRight
    }
  })

  fun setCheckedPosition(position: Int) {
    this.checkedPosition = position
    notifyItemRangeChanged(0, itemCount)
  }

  override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
    super.onAttachedToRecyclerView(recyclerView)
    if (recyclerView.itemDecorationCount < 1) {
    }
  }
}
