/*
 * Shows string tabs in which one selected index is drawn highlighted. setSelectPosition stores
 * that index and rebinds all rows. convert then compares each holder's position with it to choose
 * the text colour and background. A shared decoration adds dpRight to the right of every tab.
 */
package com.alralin.mvvm.adapter.star_push

import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.belretix.ylde.R

import unnamed.getDp

class StarPushDataDouyinTabAdapter(data: MutableList<String>?) :
    BaseAdapter<String>(
        R.layout.item_star_push_data_douyin_tab,
        data
    ) {

    private var selectPosition = 0

    override fun convert(helper: BaseViewHolder?, item: String?) {
        helper ?: return
        item ?: return
        helper.itemView.findViewById<TextView>(R.id.tv_tab_name)?.text = item
        // Both branches set colour and background, so a recycled view never keeps the look of its
        // last row. For example, with selectPosition 2 only the row at position 2 gets
        // color_ed3921 and the ed3921 shape.
        if (helper.position == selectPosition) {
            helper.itemView.findViewById<TextView>(R.id.tv_tab_name)
                ?.setTextColor(ColorUtils.getColor(com.dalvoza.video.R.color.color_ed3921))
            helper.itemView.findViewById<TextView>(R.id.tv_tab_name)
                ?.setBackgroundResource(R.drawable.shape_ed3921_ffffff_4dp_w)
        } else {
            helper.itemView.findViewById<TextView>(R.id.tv_tab_name)
                ?.setTextColor(ColorUtils.getColor(R.color.color_aaaaaa))
            helper.itemView.findViewById<TextView>(R.id.tv_tab_name)
                ?.setBackgroundResource(R.drawable.shape_ececec_ececec_4dp)
        }
    }

    fun setSelectPosition(selectPosition: Int) {
        this.selectPosition = selectPosition
        // A full rebind is needed because both the old and the new selected rows must redraw.
        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        if (recyclerView.itemDecorationCount < 1) {
            recyclerView.addItemDecoration(mDec)
        }
    }

    val dpRight = 8.getDp()

    val mDec: Dec by lazy { Dec() }

    inner class Dec : BaseRecyclerViewDec({ _, item ->
        item?.right = dpRight
    })
}
