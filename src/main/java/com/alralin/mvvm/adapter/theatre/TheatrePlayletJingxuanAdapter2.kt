/*
 * Binds DPDrama entries into item_theatre_playlet_jingxuan2 rows with a title, a status line and a
 * rounded cover, like the first featured adapter. When the adapter attaches, it also adds its own
 * Dec to the RecyclerView, and Dec puts 90 dp of space under the last row.
 */
package com.alralin.mvvm.adapter.theatre

import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bytedance.sdk.dp.DPDrama
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.belretix.ylde.R

import unnamed.dp

class TheatrePlayletJingxuanAdapter2(mData: MutableList<DPDrama>?) : BaseAdapter<DPDrama>(R.layout.item_theatre_playlet_jingxuan2, mData) {
    val dpBottom = 10.dp
    val dpRight = 10.dp//item右边距
    /**
     * The lazy Dec is created on the first attach that finds no decorations, and that same
     * instance is added to the RecyclerView.
     */
    val mDec by lazy {
        Dec()
    }

    override fun convert(holder: BaseViewHolder?, item: DPDrama?) {
        if (holder != null && item != null) {
            holder.itemView.findViewById<TextView>(R.id.tv_juming)?.text = item.title
            // Status 0 shows finished with the full count, and any other status shows ongoing.
            if(item.status==0){
                //已完结
                holder.itemView.findViewById<TextView>(R.id.tv_current_num)?.text = "已完结 | 全${item.total}集"
            }else{
                //更新中
                holder.itemView.findViewById<TextView>(R.id.tv_current_num)?.text = "更新中 | 共${item.total}集"
            }
            ImageManager.getInstance().loadImgWithRadius(
                context, item.coverImage,
                holder.itemView.findViewById(R.id.iv_fengmian),6
            )
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Adding the decoration only when none is present keeps a reattach from stacking a second
        // copy. It also means nothing is added if some other decoration is already there.
        if (recyclerView.itemDecorationCount < 1) {
           recyclerView.addItemDecoration(mDec)
        }
    }

    /**
     * Returning the position makes every row a separate view type.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }

    /**
     * The lambda's first argument is compared with the last index of data, so with 5 items only
     * index 4 gets the 90 dp bottom offset. With no items the target index is -1.
     */
    inner class Dec : BaseRecyclerViewDec({ it, outRect ->
        if (outRect != null && it == data.size-1) {
            outRect.bottom = 90.dp
        }
    })


}
