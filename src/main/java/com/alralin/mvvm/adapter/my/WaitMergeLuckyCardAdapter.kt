/*
 * Shows lucky cards waiting to be merged in a two-column grid. Each cell shows a cover image, the
 * card name and a line listing the playlet fragments it needs. convert builds the image URL and
 * the fragment text from the item. Dec, added once on attach, sizes each gap from the position and
 * the current data size, so the last row gets extra room at the bottom.
 */
package com.alralin.mvvm.adapter.my

import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.facebook.drawee.view.SimpleDraweeView
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.DebrisMergeLuckCardRowsModel

import unnamed.getDp

class WaitMergeLuckyCardAdapter(data: MutableList<DebrisMergeLuckCardRowsModel>?) :
    BaseAdapter<DebrisMergeLuckCardRowsModel>(R.layout.item_wait_merge_lucky_card, data) {
    val dpBottom = getDp(12)
    override fun convert(holder: BaseViewHolder?, item: DebrisMergeLuckCardRowsModel?) {
        if (holder == null || item == null) return
        val blessingPic = item.blessingPic
        // Relative paths are prefixed with the CDN host
        val url = if (item.blessingPic?.startsWith("http") == false) {
            "${LocalCacheUtil.getCdnUrl()}${item.blessingPic}"
        } else {
            // A picture that already starts with http is passed through unchanged, and so is a
            // null picture.
            blessingPic
        }
        ImageManager.getInstance().loadForFresco(
            url,
            holder.itemView.findViewById<SimpleDraweeView?>(R.id.iv_cover)
        )
        holder.itemView.findViewById<TextView?>(R.id.tv_name)?.setText(item.name)

        // Joins every fragment's playletName with 、 and then drops the trailing mark. For example,
        // names A and B give "A、B、" and then "A、B". A null or empty list leaves the text after the
        // label empty.
        val stringBuilder = StringBuilder()
        item.blindBoxBlessingDebrisList?.let { blindBoxBlessingDebrisList ->
            for (debrisListModel in blindBoxBlessingDebrisList) {
                val playletName = "${debrisListModel.playletName}、"
                stringBuilder.append(playletName)
            }
        }
        var debrisContent = stringBuilder.toString()
        if (stringBuilder.endsWith("、")) {
            debrisContent =
                stringBuilder.substring(0, stringBuilder.length - 1).toString()
        }
        holder.itemView.findViewById<TextView?>(R.id.tv_debris_desc)?.setText("所需碎片：$debrisContent")
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        if (recyclerView.itemDecorationCount < 1) recyclerView.addItemDecoration(mDec)
    }

    /**
     * Right gap given to every cell, in both columns alike.
     */
    val dpRight = getDp(12)
    val mDec by lazy {
        Dec()
    }

    // Two-column grid: top spacing on the first row, larger bottom spacing on the last row
    inner class Dec : BaseRecyclerViewDec({ position, outRect ->
        outRect?.let {
            // Positions 0 and 1 form the first row of two, so only they get a top gap.
            if (position < 2) {
                it.top = getDp(12)
            }
            it.right = dpRight
            // data is read when spacing is computed, so the current list size decides which cells
            // form the last row. That row holds two cells when the size is even and one when it is
            // odd. With 4 items, positions 2 and 3 get 100dp at the bottom; with 5 items, only
            // position 4 does. All other cells get dpBottom.
            if (data.size % 2 == 0) {
                if (position == data.size - 1 || position == data.size - 2) {
                    it.bottom = getDp(100)
                } else {
                    it.bottom = dpBottom
                }
            } else {
                if (position == data.size - 1) {
                    it.bottom = getDp(100)
                } else {
                    it.bottom = dpBottom
                }
            }
        }
    })
}
