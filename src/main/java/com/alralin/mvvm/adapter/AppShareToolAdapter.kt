/*
 * Binds share-tool items to rows of item_app_share_tool, setting the name text and picking an icon
 * from the item's type code. When the adapter is attached to a RecyclerView, it adds one shared
 * decoration, created lazily, whose lambda sets the bottom offset to dp_bottom. It adds that
 * decoration only if the list has no decorations yet.
 */
package com.alralin.mvvm.adapter

import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.AppShareToolModel

import unnamed.getDp

/**
 * 说明：分享工具适配器
 */
class AppShareToolAdapter(data: MutableList<AppShareToolModel>?) :
    BaseAdapter<AppShareToolModel>(R.layout.item_app_share_tool, data) {
    /**
     * Computed once per adapter from 10.getDp() and read by the decoration lambda.
     */
    val dp_bottom: Int = 10.getDp()

    /**
     * Lazy, so one Dec instance is built on first attach and reused after that.
     */
    val mDec by lazy { Dec() }

    inner class Dec : BaseRecyclerViewDec({ _, outRect ->
        outRect?.bottom = dp_bottom
    })

    /**
     * Does nothing when holder or item is null, and the safe calls skip any view that is missing.
     */
    override fun convert(holder: BaseViewHolder?, item: AppShareToolModel?) {
        holder?.apply {
            item?.apply {
                itemView.findViewById<TextView>(R.id.tv_name)?.text = name
                // Codes 1 and 11 share a drawable, as do 2 and 12; any other code leaves the icon
                // view untouched.
                when (type) {
                    1 -> itemView.findViewById<ImageView>(R.id.iv_icon)
                        ?.setImageResource(
                            R.drawable.ic_share_wx
                        )
                    2 -> itemView.findViewById<ImageView>(R.id.iv_icon)?.setImageResource(
                        R.drawable.ic_share_wx_circle
                    )
                    3 -> itemView.findViewById<ImageView>(R.id.iv_icon)?.setImageResource(
                        R.drawable.ic_share_copy_link
                    )
                    4 -> itemView.findViewById<ImageView>(R.id.iv_icon)?.setImageResource(
                        R.drawable.ic_share_save_poster
                    )
                    11 -> itemView.findViewById<ImageView>(R.id.iv_icon)?.setImageResource(
                        R.drawable.ic_share_wx
                    )
                    12 -> itemView.findViewById<ImageView>(R.id.iv_icon)?.setImageResource(
                        R.drawable.ic_share_wx_circle
                    )
                    13 -> itemView.findViewById<ImageView>(R.id.iv_icon)?.setImageResource(
                        R.drawable.ic_share_download_applet
                    )
                }
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Skips adding when any decoration already exists, so reattaching does not stack offsets.
        if (recyclerView.itemDecorationCount < 1) {
            recyclerView.addItemDecoration(mDec)
        }
    }

}
