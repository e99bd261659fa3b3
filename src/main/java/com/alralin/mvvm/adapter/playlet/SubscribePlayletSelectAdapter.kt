/*
 * Lists episodes in a selection grid. Each cell is numbered from 1, shows a lock icon when its
 * item is flagged needVip, and the one cell at mSelectedItem is highlighted. setPosition moves the
 * highlight and rebinds every row, and the selection starts at 0. Spacing for a four-column grid
 * comes from a decoration added when the adapter attaches.
 */
package com.alralin.mvvm.adapter.playlet

import android.graphics.Rect
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.SubVideoInfoModel

import unnamed.getDp

class SubscribePlayletSelectAdapter(data: MutableList<SubVideoInfoModel>?) :
    BaseAdapter<SubVideoInfoModel>(R.layout.item_playlet_select_dialog, data) {

    val dpRight = getDp(5)
    val dpBottom = getDp(3)

    // 选中position
    private var mSelectedItem = 0

   /**
    * Rebinding all rows is what clears the old highlight, since each convert picks the background
    * purely by comparing positions.
    */
   fun setPosition (position: Int){
        mSelectedItem = position
       notifyDataSetChanged()
    }
    override fun convert(holder: BaseViewHolder?, item: SubVideoInfoModel?) {
        if (holder == null || item == null) return
        var reSelect = holder.itemView.findViewById<RelativeLayout>(R.id.re_select)
        var tvIndex = holder.itemView.findViewById<TextView>(R.id.tv_index)
        var llUnbind = holder.itemView.findViewById<ImageView>(R.id.ll_unbind)

        tvIndex.text = (holder.position+1).toString()
        if (item.needVip){
            llUnbind.visibility = View.VISIBLE
        }else{
            llUnbind.visibility = View.GONE
        }


        // An index outside the list, for example from setPosition(-1), leaves every cell
        // unselected.
        if (holder.position == mSelectedItem){
            //设置选中背景
            reSelect.setBackgroundResource(R.drawable.bg_select_bind)
        }else{
            //设置未选中
            reSelect.setBackgroundResource(R.drawable.bg_select_unbind)
        }
    }

    override fun getDefItemViewType(position: Int): Int {
        return position
    }

    /*
       * 适配器绑定到RecyclerView，在这一步设置分割线
       */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        if (recyclerView.itemDecorationCount < 1) {
            recyclerView.addItemDecoration(mDec)
        }
    }

    val mDec by lazy {
        Dec()
    }

    /**
     * Positions 3, 7 and 11 end a row and get no right gap. All cells get the bottom gap.
     */
    inner class Dec : BaseRecyclerViewDec(fun(position: Int, outRect: Rect?) {
        if (outRect == null) return
        if (position%4 != 3){
            outRect.right = dpRight
        }//默认每四个物品一行
        outRect.bottom = dpBottom
    }) {
    }
}
