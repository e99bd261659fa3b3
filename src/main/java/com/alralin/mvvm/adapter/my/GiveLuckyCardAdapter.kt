/*
 * Shows lucky cards as cover images, each labelled with its number, with a checked icon and a
 * visible border on selected cards. Selection is read from each item's isChecked flag rather than
 * from a stored position. The adapter adds its own decoration when attached, giving every item a
 * right offset of dpRight.
 */
package com.alralin.mvvm.adapter.my

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.MyLuckCardListModel

import unnamed.getDp

class GiveLuckyCardAdapter(data: MutableList<MyLuckCardListModel>?) : BaseAdapter<MyLuckCardListModel>(R.layout.item_give_lucky_card, data) {

    val dpBottom = 12.getDp()
    val dpRight = 8.getDp()

    override fun convert(holder: BaseViewHolder?, item: MyLuckCardListModel?) {
        if (holder != null && item != null) {

            // Relative picture paths are prefixed with the CDN address
            var mCoverUrl = if (item.blessingPic?.startsWith("http") == false) {
                "${LocalCacheUtil.getCdnUrl()}${item.blessingPic}"
            } else {
                item.blessingPic
            }
            ImageManager.getInstance().load(
                mCoverUrl,
                holder.itemView.findViewById<ImageView>(R.id.iv_cover)
            )


            holder.itemView.findViewById<TextView>(R.id.tv_name)?.run {
                // The number is followed by 号, so number 7 shows as 7号.
                text= "${item?.number}号"
            }

            // This adapter keeps the default view types, so holders are reused across rows, and
            // both branches must set the icon and the border.
            if (item.isChecked){
                holder.itemView.findViewById<ImageView>(R.id.iv_checked)?.setImageResource(R.drawable.ic_luck_card_give_checked)
                holder.itemView.findViewById<View>(R.id.view_border)?.visibility = View.VISIBLE
            } else {
                holder.itemView.findViewById<ImageView>(R.id.iv_checked)?.setImageResource(R.drawable.ic_luck_card_give_normal)
                holder.itemView.findViewById<View>(R.id.view_border)?.visibility = View.GONE
            }

        }
    }


    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        if (recyclerView.itemDecorationCount < 1){
            recyclerView.addItemDecoration(mDec)
        }
    }


    inner class Dec: BaseRecyclerViewDec({position, outRect ->
        outRect?.run {
                right = dpRight
        }
    }){


    }

    val mDec by lazy { Dec() }

}
