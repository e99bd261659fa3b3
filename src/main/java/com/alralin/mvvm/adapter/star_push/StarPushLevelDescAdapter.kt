/*
 * Renders a three-column level table from LevelDescBean rows, where each row's three TextViews
 * show name1, name2 and name3. Row 0 is styled as a header with grey text on a tinted background,
 * and all later rows get dark text on white. The bottom divider is hidden only on the last row, so
 * the table ends without a trailing line. Styling depends only on the row's position, not on the
 * bean's content.
 */
package com.alralin.mvvm.adapter.star_push

import android.graphics.Rect
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.LevelDescBean
import unnamed.dp

class StarPushLevelDescAdapter(
    data: MutableList<LevelDescBean?>?
) : BaseAdapter<LevelDescBean>(R.layout.item_star_push_level_desc,data) {

    val dp_bottom = 10.dp

    val mDec by lazy {
        Dec()
    }

    override fun convert(
        holder: BaseViewHolder?,
        item: LevelDescBean?
    ) {
        if (null == holder || null == item) return
        holder.itemView.findViewById<TextView>(R.id.tv_name1)?.text = item.name1
        holder.itemView.findViewById<TextView>(R.id.tv_name2)?.text = item.name2
        holder.itemView.findViewById<TextView>(R.id.tv_name3)?.text = item.name3
        // Every column's text colour and background are set in both branches, so a recycled view
        // moving between row 0 and a body row never carries the wrong styling.
        if(holder.position==0){
            holder.itemView.findViewById<TextView>(R.id.tv_name1)?.setTextColor(ColorUtils.getColor(com.dalvoza.video.R.color.color_777777))
            holder.itemView.findViewById<TextView>(R.id.tv_name2)?.setTextColor(ColorUtils.getColor(com.dalvoza.video.R.color.color_777777))
            holder.itemView.findViewById<TextView>(R.id.tv_name3)?.setTextColor(ColorUtils.getColor(com.dalvoza.video.R.color.color_777777))

            holder.itemView.findViewById<TextView>(R.id.tv_name1)?.setBackgroundColor(ColorUtils.getColor(R.color.color_10p_ed3921))
            holder.itemView.findViewById<TextView>(R.id.tv_name2)?.setBackgroundColor(ColorUtils.getColor(R.color.color_10p_ed3921))
            holder.itemView.findViewById<TextView>(R.id.tv_name3)?.setBackgroundColor(ColorUtils.getColor(R.color.color_10p_ed3921))
        }else{
            holder.itemView.findViewById<TextView>(R.id.tv_name1)?.setTextColor(ColorUtils.getColor(R.color.color_333333))
            holder.itemView.findViewById<TextView>(R.id.tv_name2)?.setTextColor(ColorUtils.getColor(R.color.color_333333))
            holder.itemView.findViewById<TextView>(R.id.tv_name3)?.setTextColor(ColorUtils.getColor(R.color.color_333333))

            holder.itemView.findViewById<TextView>(R.id.tv_name1)?.setBackgroundColor(ColorUtils.getColor(com.tb.mob.R.color.white))
            holder.itemView.findViewById<TextView>(R.id.tv_name2)?.setBackgroundColor(ColorUtils.getColor(com.tb.mob.R.color.white))
            holder.itemView.findViewById<TextView>(R.id.tv_name3)?.setBackgroundColor(ColorUtils.getColor(com.tb.mob.R.color.white))
        }

        // Checked against data.size - 1, so with 4 items rows 0 to 2 show the line and row 3 hides
        // it. GONE also removes the line's space from the layout, so the last row is shorter by
        // the divider's height.
        holder.itemView.findViewById<View>(R.id.line_bottom)?.visibility = if(holder.position==data.size-1) View.GONE else View.VISIBLE
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        if (recyclerView.itemDecorationCount < 1) {
            // spacing decoration is not applied to this list
        }
    }


    inner class Dec : BaseRecyclerViewDec({ _: Int, rect: Rect? ->
        rect?.bottom = dp_bottom
    })
}
