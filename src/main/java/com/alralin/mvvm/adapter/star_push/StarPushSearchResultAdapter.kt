/*
 * Binds each PlayletInfoModel to one search result row: a cover image, the task name and
 * description, and an app name that falls back to a fixed label. When the adapter is attached,
 * mDec is added to the RecyclerView, but only if that view has no item decoration yet.
 */
package com.alralin.mvvm.adapter.star_push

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

import unnamed.dp

/**
 * 星推搜索结果数据源适配器
 */
class StarPushSearchResultAdapter(
    data: MutableList<PlayletInfoModel?>?,
) : BaseAdapter<PlayletInfoModel?>(
    R.layout.item_star_push_search_result,
    data
) {

    var onClickDouyinListener:((PlayletInfoModel?)->Unit)? = null

    var onClickRecommendListener:((PlayletInfoModel?)->Unit)? = null

    /**
     * Bottom inset that Dec writes for each row.
     */
    val dpBottom = 10.dp
    val dpRight = 10.dp
    val mDec: Dec by lazy { Dec() }

    inner class Dec : BaseRecyclerViewDec({ position, outRect ->
        outRect?.bottom = dpBottom
    })

    override fun convert(holder: BaseViewHolder?, item: PlayletInfoModel?) {
        // A null holder or item leaves the row untouched.
        holder?.let {
            item?.let { info ->
                val playletUrl = "${LocalCacheUtil.mhxqCdnUrl}${info.cover}".let {
                    if (info.cover == null || info.cover?.startsWith("http") == true) {
                        info.cover
                    } else it
                }

                // A null or empty cover switches the image to taskIcon turned into a string;
                // otherwise playletUrl from above is used.
                ImageManager.getInstance().loadForFresco(
                    if (info.cover.isNullOrEmpty()) info.taskIcon + "" else playletUrl,
                    holder.itemView.findViewById<SimpleDraweeView>(R.id.iv_cover)
                )
                holder.itemView.findViewById<TextView?>(R.id.tv_playlet_name)?.text = info.taskName
                holder.itemView.findViewById<TextView?>(R.id.tv_playlet_desc)?.text = info.taskDesc
                holder.itemView.findViewById<TextView?>(R.id.tv_playlet_platform)?.text = info.appName ?: "密盒剧场"
            }

        } ?: return
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Adding the decoration only when the count is below 1 keeps repeated attaches from
        // stacking gaps, and it also skips it when some other decoration is already present.
        if(recyclerView.itemDecorationCount < 1){
            recyclerView.addItemDecoration(mDec)
        }
    }
}
