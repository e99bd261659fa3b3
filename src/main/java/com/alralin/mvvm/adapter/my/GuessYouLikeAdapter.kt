/*
 * Shows playlets, each with a cover loaded through Fresco and its name. Attaching to a
 * RecyclerView adds the adapter's decoration, which gives every item the same right and bottom
 * offsets.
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
import com.alralin.mvvm.model.response.PlayletInfoModel

import unnamed.getDp

class GuessYouLikeAdapter(data: MutableList<PlayletInfoModel>?) : BaseAdapter<PlayletInfoModel>(R.layout.item_recharge_guess_you_like, data) {

    val dpBottom = 10.getDp()
    val dpRight = 10.getDp()

    override fun convert(holder: BaseViewHolder?, item: PlayletInfoModel?) {
        if (holder != null && item != null) {

            // The cover is always prefixed with the CDN address, with no check for a full http URL
            // as GiveLuckyCardAdapter makes.
            ImageManager.getInstance().loadForFresco(
            "${LocalCacheUtil.getCdnUrl()}${item?.cover}",
            holder.itemView.findViewById<SimpleDraweeView>(R.id.iv_fengmian))

            holder.itemView.findViewById<TextView>(R.id.tv_juming)?.run {
                text = item.playletName
            }
        }
    }


    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        if (recyclerView.itemDecorationCount < 1){
            recyclerView.addItemDecoration(mDec)
        }
    }

    /**
     * Returning the position gives each row its own view type, so a holder is reused only for the
     * same position.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }

    inner class Dec: BaseRecyclerViewDec({position, outRect ->
        outRect?.run {
                right = dpRight
            // Every item, the last included, gets dpRight on the right and dpBottom on the bottom.
            bottom = dpBottom
        }
    }){


    }

    val mDec by lazy { Dec() }

}
