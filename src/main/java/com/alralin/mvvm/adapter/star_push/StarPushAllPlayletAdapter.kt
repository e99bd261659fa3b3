/*
 * Binds PlayletInfoModel items into cells with a rounded cover, a task name, an exclusive tag, a
 * platform name and at most one of three platform logos. dataType decides whether any logo may
 * show. Dec adds right and bottom spacing and is attached once per RecyclerView. Each position is
 * its own view type.
 */
package com.alralin.mvvm.adapter.star_push

import android.view.View
import android.widget.ImageView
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

class StarPushAllPlayletAdapter(data: MutableList<PlayletInfoModel>?) :
    BaseAdapter<PlayletInfoModel>(R.layout.item_star_push_all_playlet, data) {
    /**
     * When this is 1, the logo picked by model.type is shown; any other value keeps all three
     * logos hidden.
     */
    private var dataType = 1

    val dpBottom = 10.getDp()
    val dpRight = 10.getDp()

    override fun convert(holder: BaseViewHolder?, item: PlayletInfoModel?) {
        holder?.let { it ->
            item?.let { model ->
                val cover =
                    if (model.cover?.startsWith("http") == false) LocalCacheUtil.mhxqCdnUrl + model.cover else model.cover
                ImageManager.getInstance().loadImgWithRadius(
                    context,
                    if (model.cover.isNullOrEmpty()) "${model.taskIcon}" else cover,
                    it.itemView.findViewById<SimpleDraweeView>(R.id.iv_fengmian),
                    6
                )
                it.itemView.findViewById<TextView>(R.id.tv_juming)?.text = model.taskName
                it.itemView.findViewById<TextView>(R.id.tv_exclusive_tag)?.apply {
                    visibility = if (model.isExclusive == 1) View.VISIBLE else View.GONE
                }
                it.itemView.findViewById<TextView>(R.id.tv_platform_name)?.apply {
                    // A null appName falls back to a fixed default name.
                    text = model.appName ?: "密盒剧场"
                }
                // All three logos are hidden first so that a rebind cannot leave a logo from
                // earlier data visible; at most one is then shown below.
                it.itemView.findViewById<ImageView>(R.id.iv_logo_dy)?.visibility = View.GONE
                it.itemView.findViewById<ImageView>(R.id.iv_logo_videoId)?.visibility = View.GONE
                it.itemView.findViewById<ImageView>(R.id.iv_logo_kuaishou)?.visibility = View.GONE
                if (dataType == 1) {
                    // Type 1 shows iv_logo_dy, 2 shows iv_logo_videoId and 3 shows
                    // iv_logo_kuaishou; any other type shows none.
                    when (model.type) {
                        1 -> {
                            it.itemView.findViewById<View>(R.id.iv_logo_dy)?.visibility = View.VISIBLE
                        }
                        2 -> {
                            it.itemView.findViewById<View>(R.id.iv_logo_videoId)?.visibility =
                                View.VISIBLE
                        }
                        3 -> {
                            it.itemView.findViewById<View>(R.id.iv_logo_kuaishou)?.visibility =
                                View.VISIBLE
                        }
                    }
                }
            }
        }
    }

    inner class Dec :
        BaseRecyclerViewDec({ _, item ->
                item?.let {
                    // Each cell gets right and bottom offsets of 10.getDp().
                    item.right = dpRight
                    item.bottom = dpBottom
                }
            }
        )

    /**
     * This does not rebind, so the new value applies only to rows bound after the call.
     */
    fun setDataType(dataType: Int) {
        this.dataType = dataType
    }

    val mDec by lazy { Dec() }
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Dec is added only when the RecyclerView has no decoration yet, so reattaching does not
        // stack offsets; any existing decoration also blocks it.
        if (recyclerView.itemDecorationCount < 1) {
            recyclerView.addItemDecoration(mDec)
        }
    }

    override fun getDefItemViewType(position: Int): Int {
        // Position as view type keeps holders from being shared between positions.
        return position
    }
}
