/*
 * Binds the user's debris entries to selectable cards with a cover image, a name, a total count, a
 * batch and a quality icon, and marks one position as selected. setPosition changes the selected
 * position and redraws every row. While binding the selected row, convert also stores that item's
 * batchId in LocalCacheUtil.debrisID, so the cached id follows the selection only after the
 * selected row has been bound.
 */
package com.alralin.mvvm.adapter.my

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.MyDebrisModel

/**
 * desc： debris list
 */
class MyDebrisAdapter(data: MutableList<MyDebrisModel>?) :
    BaseAdapter<MyDebrisModel>(R.layout.item_my_debris_new, data) {

    /**
     * Starts at 0, so the first row is selected until setPosition is called.
     */
    private var mSelectedItem = 0

    fun setPosition(position: Int) {
        mSelectedItem = position
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder?, item: MyDebrisModel?) {
        if (holder == null || item == null) {
            return
        }

        var url = item.cover

        // Paths that do not start with http, a check that also covers https, get the CDN base from
        // LocalCacheUtil in front; a null cover stays null.
        if (url != null && !url.startsWith("http")) {
            url = LocalCacheUtil.getCdnUrl() + item.cover
        }

        ImageManager.getInstance().loadImgWithRadius(
            context,
            url,
            holder.itemView.findViewById<ImageView>(R.id.iv_cover),
            3
        )

        holder.itemView.findViewById<TextView>(R.id.tv_name)?.apply {
            text = item.playletName
        }

        holder.itemView.findViewById<TextView>(R.id.tv_current_num)?.apply {
            text = item.total.toString()
        }


        holder.itemView.findViewById<TextView>(R.id.tv_batch)?.apply {
            text = "第${item.batch}期"
        }

        // The frame is set in both branches because rows are recycled; without the else branch, a
        // row that was once selected would keep its frame. INVISIBLE keeps the frame's layout
        // space, unlike GONE.
        if (holder.position == mSelectedItem) {
            LocalCacheUtil.debrisID = item.batchId.toString()
            holder.itemView.findViewById<ImageView>(R.id.iv_frame).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<ImageView>(R.id.iv_frame).visibility = View.INVISIBLE
        }

        // Quality 1 to 5 picks the matching icon; any other value, null included, falls back to
        // the type 1 icon.
        when (item.quality) {
            1 -> {
                holder.itemView.findViewById<ImageView>(R.id.iv_type)?.apply {
                    setImageResource(R.drawable.ic_debris_type_1)
                }
            }

            2 -> {
                holder.itemView.findViewById<ImageView>(R.id.iv_type)?.apply {
                    setImageResource(R.drawable.ic_debris_type_2)
                }
            }

            3 -> {
                holder.itemView.findViewById<ImageView>(R.id.iv_type)?.apply {
                    setImageResource(R.drawable.ic_debris_type_3)
                }
            }

            4 -> {
                holder.itemView.findViewById<ImageView>(R.id.iv_type)?.apply {
                    setImageResource(R.drawable.ic_debris_type_4)
                }
            }

            5 -> {
                holder.itemView.findViewById<ImageView>(R.id.iv_type)?.apply {
                    setImageResource(R.drawable.ic_debris_type_5)
                }
            }

            else -> {
                holder.itemView.findViewById<ImageView>(R.id.iv_type)?.apply {
                    setImageResource(R.drawable.ic_debris_type_1)
                }
            }
        }
    }
}
