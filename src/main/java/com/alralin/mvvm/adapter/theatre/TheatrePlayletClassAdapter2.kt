/*
 * Binds each CategoryInfo into an item_theatre_playlet_class2 row, showing the title in tv_name
 * and switching its look on the checked flag. A checked item gets a gradient background and white
 * text, and an unchecked one a translucent white shape with translucent white text. The base
 * adapter calls convert for each row it binds.
 */
package com.alralin.mvvm.adapter.theatre

import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.belretix.ylde.R
import com.alralin.mvvm.ui.theatre.CategoryInfo

import unnamed.dp

class TheatrePlayletClassAdapter2(mData: MutableList<CategoryInfo>?) : BaseAdapter<CategoryInfo>(R.layout.item_theatre_playlet_class2, mData) {
    val dpBottom = 10.dp
    val dpRight = 10.dp//item右边距
    /**
     * Created lazily on the first access, giving one Dec per adapter.
     */
    val mDec by lazy {
        Dec()
    }

    override fun convert(holder: BaseViewHolder?, item: CategoryInfo?) {
        if (holder != null && item != null) {
            holder.itemView.findViewById<TextView>(R.id.tv_name)?.text = item.title
            // Background and text colour are both set in each branch, so a reused holder cannot
            // show a mix of the two styles.
            if(item.checked){
                holder.itemView.findViewById<TextView>(R.id.tv_name)?.setBackgroundResource(R.drawable.gradient_b2086d_3e0f6c_20dp)
                holder.itemView.findViewById<TextView>(R.id.tv_name)?.setTextColor(ColorUtils.getColor(com.tb.mob.R.color.white))
            }else{
                holder.itemView.findViewById<TextView>(R.id.tv_name).setBackgroundResource(R.drawable.shape_20p_ffffff_ffffff_16dp)
                holder.itemView.findViewById<TextView>(R.id.tv_name)?.setTextColor(ColorUtils.getColor(R.color.color_70p_ffffff))
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        if (recyclerView.itemDecorationCount < 1) {
        }
    }

    /**
     * Each position maps to a distinct view type, so holders are pooled per position.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }

    /**
     * The offset lambda only sets the right inset to dpRight, which is 10 dp here.
     */
    inner class Dec : BaseRecyclerViewDec({ it, outRect ->
        outRect?.right = dpRight
    })


}
