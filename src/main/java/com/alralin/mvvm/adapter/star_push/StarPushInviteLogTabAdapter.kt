/*
 * Shows the sort tabs of the invite log, each with its name. The tab at selectPosition gets a
 * highlighted background, red text and a direction arrow, while the others are greyed with a
 * neutral arrow. setSelectPosition stores the index and that tab's sort flag, then rebinds every
 * row so both the old and new selection repaint. onAttachedToRecyclerView adds Dec once to give
 * each tab a right offset of dpRight.
 */
package com.alralin.mvvm.adapter.star_push

import android.graphics.Rect
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.StarInviteLogTabBean
import unnamed.dp

class StarPushInviteLogTabAdapter(
    data: MutableList<StarInviteLogTabBean?>?
) : BaseAdapter<StarInviteLogTabBean>(R.layout.item_star_push_invite_log_tab,data) {
    val dpRight = 8.dp

    val mDec by lazy {
        Dec()
    }

    override fun convert(
        holder: BaseViewHolder?,
        item: StarInviteLogTabBean?
    ) {
        if (null == holder || null == item) return
        holder.itemView.findViewById<TextView>(R.id.tv_tab_default)?.text = item.tabName

        // Both branches set the background, text colour and icon, so a recycled view never keeps
        // the styling of the row it showed before.
        if(holder.position == selectPosition){
            holder.itemView.findViewById<LinearLayout>(R.id.ll_default)?.setBackgroundResource(R.drawable.shape_ed3921_ffffff_4dp_w)
            holder.itemView.findViewById<TextView>(R.id.tv_tab_default)?.setTextColor(ColorUtils.getColor(com.dalvoza.video.R.color.color_ed3921))
            // A true isPositive shows the down arrow, and false or null shows the up arrow.
            if(item.isPositive == true){
                holder.itemView.findViewById<ImageView>(R.id.iv_default_sort)?.setImageResource(R.drawable.ic_star_sort_select_down)
            }else{
                holder.itemView.findViewById<ImageView>(R.id.iv_default_sort)?.setImageResource(R.drawable.ic_star_sort_select_up)
            }
        }
        else{
            holder.itemView.findViewById<LinearLayout>(R.id.ll_default)?.setBackgroundResource(R.drawable.shape_ececec_ececec_4dp)
            holder.itemView.findViewById<TextView>(R.id.tv_tab_default)?.setTextColor(ColorUtils.getColor(R.color.color_aaaaaa))
            holder.itemView.findViewById<ImageView>(R.id.iv_default_sort)?.setImageResource(R.drawable.ic_star_sort_unselect_down)
        }
    }

    /**
     * Starts at 0, so the first tab is drawn as selected before setSelectPosition is ever called.
     */
    private var selectPosition = 0
    fun setSelectPosition(position:Int,sort:Boolean){
        selectPosition = position
        // Writes the flag onto the chosen tab's bean, where convert reads it; if safeGet yields
        // null, no flag is stored but the selected index still changes.
        data.safeGet(position)?.isPositive = sort
        // A full refresh is used because both the previously selected row and the newly selected
        // row need rebinding.
        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        if (recyclerView.itemDecorationCount < 1) {
            recyclerView.addItemDecoration(mDec)
        }
    }


    inner class Dec : BaseRecyclerViewDec({ _: Int, rect: Rect? ->
        rect?.right = dpRight
    })

}
