/*
 * Shows a row of text tabs. The tab at selectPosition is drawn dark and fake-bold, and the other
 * tabs are drawn grey with plain paint flags. setSelectPosition stores the new index and binds
 * every row again, which is how the highlight moves. Dec adds 8dp of right spacing after each tab
 * whenever it is used as a decoration.
 */
package com.alralin.mvvm.adapter.star_push

import android.graphics.Paint

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.belretix.ylde.R

import kotlinx.android.synthetic.main.item_star_push_order_tab.view.*

import unnamed.getDp

class StarPushOrderTabAdapter(data: MutableList<String>?) : BaseAdapter<String>(R.layout.item_star_push_order_tab, data) {

    private var selectPosition = 0

    override fun convert(baseViewHolder: BaseViewHolder?, tab: String?) {
        baseViewHolder ?: return
        tab ?: return
        baseViewHolder.itemView.tv_tab_name?.let {
            it.text = tab
        }
        // The holder's position is compared with the stored index. Index 0 is highlighted until
        // setSelectPosition is called.
        if (baseViewHolder.position == selectPosition) {
            baseViewHolder.itemView.tv_tab_name?.let {
                it.setTextColor(ColorUtils.getColor(R.color.color_333333))
            }
            baseViewHolder.itemView.tv_tab_name?.let {
                // Assigning paintFlags replaces all earlier flags, anti-aliasing included. The
                // next line therefore turns anti-aliasing back on.
                it.paintFlags = Paint.FAKE_BOLD_TEXT_FLAG
            }
            baseViewHolder.itemView.tv_tab_name?.paint?.isAntiAlias = true
        } else {
            baseViewHolder.itemView.tv_tab_name?.let {
                it.setTextColor(ColorUtils.getColor(R.color.color_aaaaaa))
            }
            baseViewHolder.itemView.tv_tab_name?.let {
                // Replacing the flags removes fake-bold from a reused holder that was highlighted
                // before. Anti-aliasing is then restored, just as in the selected branch.
                it.paintFlags = Paint.LINEAR_TEXT_FLAG
            }
            baseViewHolder.itemView.tv_tab_name?.paint?.isAntiAlias = true
        }
    }

    val dpRight = getDp(8)
    val mDec by lazy {
        Dec()
    }

    fun setSelectPosition(selectPosition: Int) {
        this.selectPosition = selectPosition
        // notifyDataSetChanged binds every tab again, so both the old and the new selection are
        // redrawn.
        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.itemDecorationCount
    }

    // Adds right spacing after every tab
    inner class Dec : BaseRecyclerViewDec({ position, outRect ->
        outRect?.let { rect ->
            rect.right = dpRight
        }
    })
}
