/*
 * Shows a row of VIP class names with one entry highlighted: checkedPosition holds the selected
 * index, and convert compares it with each holder's position to pick the highlighted or plain
 * background and text color. setCheckedPosition redraws every row through notifyDataSetChanged, so
 * the old and new selection both update in one pass.
 */
package com.dalvoza.video.mvvm.adapter.self

import android.graphics.Rect
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalvoza.video.R
import com.dalvoza.video.base.adapter.BaseAdapter
import com.dalvoza.video.extension.dp
import com.dalvoza.video.mvvm.common.BaseRecyclerViewDec
import com.dalvoza.video.mvvm.model.TheatreVipClassModel
import com.dalvoza.video.utils.ColorUtils

class SelfPlayletVipClassAdapter constructor(data : MutableList<TheatreVipClassModel>?) :
    BaseAdapter<TheatreVipClassModel>(R.layout.item_mhxq_theatre_playlet_class,data) {

    /**
     * Starts at 0, so the first class is highlighted before any selection; an index past the end
     * leaves every row plain.
     */
    private var checkedPosition = 0
    val dpBottom = 10.dp
    val dpRight = 10.dp

    fun setCheckedPosition(position: Int) {
        this.checkedPosition = position
        notifyDataSetChanged()
    }

    val mDec by lazy {
        Dec()
    }

    override fun convert(holder: BaseViewHolder?, item: TheatreVipClassModel?) {
        if(holder != null && item != null){
            DataHolder(holder.itemView).tvName?.text = item.name
            // Both branches set background and text color, so a recycled view never keeps the
            // highlight of the row it showed before.
            if(checkedPosition== holder.position){
                DataHolder(holder.itemView).tvName?.setBackgroundResource(R.drawable.shape_ec5c6b_ec5c6b_4dp)
                DataHolder(holder.itemView).tvName?.setTextColor(ColorUtils.getColor(R.color.white))
            }else{
                DataHolder(holder.itemView).tvName?.setBackgroundResource(R.drawable.shape_ececec_ececec_4dp)
                DataHolder(holder.itemView).tvName?.setTextColor(ColorUtils.getColor(R.color.color_aaaaaa))

            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.itemDecorationCount
    }


    /**
     * Position as view type gives each row its own type, so holders are not shared between
     * positions.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }


    inner class DataHolder(itemView : View?) : BaseViewHolder(itemView!!){
        var tvName: TextView? = itemView!!.findViewById<TextView>(R.id.tv_name)
    }

    inner class Dec : BaseRecyclerViewDec({ _: Int, outRect: Rect?
        ->
        outRect?.right = dpRight
    });
    
}
