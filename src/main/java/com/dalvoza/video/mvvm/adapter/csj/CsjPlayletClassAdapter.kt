/*
 * Binds category chips for a RecyclerView. Each chip shows its title, and the checked flag picks
 * either a filled background with white text or a grey background with grey text.
 */
package com.dalvoza.video.mvvm.adapter.csj

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalvoza.video.R
import com.dalvoza.video.base.adapter.BaseAdapter
import com.dalvoza.video.extension.getDp
import com.dalvoza.video.mvvm.common.BaseRecyclerViewDec
import com.dalvoza.video.mvvm.ui.csj.CategoryInfo
import com.dalvoza.video.utils.ColorUtils

class CsjPlayletClassAdapter(data: MutableList<CategoryInfo>) :
    BaseAdapter<CategoryInfo>(R.layout.item_csj_playlet_class, data) {

    /**
     * Both offsets are pixel values converted from 10 dp.
     */
    val dpBottom = 10.getDp()
    val dpRight = 10.getDp()

    /**
     * Built on first access. It sets each item's right offset to dpRight, but it is not attached
     * to any RecyclerView here.
     */
    val mDec: Dec by lazy { Dec() }

    override fun convert(h: BaseViewHolder?, item: CategoryInfo?) {

        h ?: return
        item ?: return

        // Each call wraps the item view in a new DataHolder, so the TextView is looked up again
        // each time.
        DataHolder(h.itemView).tvName?.text = item.title
        if (item.checked) {
            DataHolder(h.itemView).tvName?.setBackgroundResource(R.drawable.shape_ec5c6b_ec5c6b_4dp)
            DataHolder(h.itemView).tvName?.setTextColor(ColorUtils.getColor(R.color.white))
        } else {
            DataHolder(h.itemView).tvName?.setBackgroundResource(R.drawable.shape_ececec_ececec_4dp)
            DataHolder(h.itemView).tvName?.setTextColor(ColorUtils.getColor(R.color.color_aaaaaa))
        }
    }


    /**
     * A null view throws at v!! before findViewById runs.
     */
    inner class DataHolder(v: View?) : BaseViewHolder(v!!) {
        var tvName: TextView? = v!!.findViewById(R.id.tv_name)
    }


    inner class Dec : BaseRecyclerViewDec( { i, k ->
        k?.right = dpRight
    })

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.itemDecorationCount
    }

    /**
     * Returning the position gives each position its own view type, so holders are not reused
     * between positions.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }
}
