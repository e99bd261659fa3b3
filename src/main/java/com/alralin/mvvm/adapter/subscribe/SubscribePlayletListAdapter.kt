/*
 * Binds each playlet into a schedule row: a rounded cover, name, formatted play count, producer
 * line and a SubscribeItemView. Each row also gets a header title and icon chosen by the tabName
 * fixed at construction. Relative cover paths get the cached CDN prefix, and play counts of ten
 * thousand or more are shown in units of 万.
 */
package com.alralin.mvvm.adapter.subscribe

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.PreparePlayletInfoModel
import com.alralin.mvvm.ui.subscribe.view.SubscribeItemView

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

/**
 * @ClassName: SubscribePlayletListAdapter
 * @Description:追剧表分类列表的adapter
 */
class SubscribePlayletListAdapter(
    data: MutableList<PreparePlayletInfoModel>?,
    private val tabName: String
) :
    BaseAdapter<PreparePlayletInfoModel>(R.layout.item_subscribe_playlet_v2, data) {

    var onClickJoinListener: ((subscribe: PreparePlayletInfoModel) -> Unit)? =
        null

    override fun convert(holder: BaseViewHolder?, item: PreparePlayletInfoModel?) {
        if (holder != null && item != null) {

            val cover = holder.itemView.findViewById<ImageView>(R.id.iv_fengmian)
            val coverUrl = item.cover
            val finalUrl = if (coverUrl != null && !coverUrl.startsWith("http")) {
                LocalCacheUtil.getCdnUrl() + item.cover
            } else {
                coverUrl
            }
            // The radius of 6 is applied to the left corners only.
            ImageManager.getInstance().loadImgWithRadiusAndCornerType(
                context,
                finalUrl,
                cover,
                6,
                RoundedCornersTransformation.CornerType.LEFT
            )
            holder.itemView.findViewById<TextView>(R.id.tv_playlet_name)?.text =
                item.playletName
            holder.itemView.findViewById<TextView>(R.id.tv_play_hot)?.text =
                getHot(item.playNum)
            holder.itemView.findViewById<TextView>(R.id.tv_production)?.text =
                item.production + " 出品"
            // Each lookup returns the same subscribe_item view. It receives the item first, then
            // two fixed display arguments.
            holder.itemView.findViewById<SubscribeItemView>(R.id.subscribe_item)
                ?.setTextData(item)
            holder.itemView.findViewById<SubscribeItemView>(R.id.subscribe_item)
                ?.setImage(1)
            holder.itemView.findViewById<SubscribeItemView>(R.id.subscribe_item)
                ?.setText(2)

            // The header depends only on tabName, so every row of one adapter shows the same title
            // and icon. For any other tab name these views are not touched and keep what the
            // layout or a recycled holder last set.
            when (tabName) {
                "新剧热播" -> {
                    holder.itemView.findViewById<TextView>(R.id.tv_title)?.text =
                        "新剧热播"
                    holder.itemView.findViewById<ImageView>(R.id.iv_title)
                        ?.setImageResource(R.drawable.new_hot)
                }
                "新剧上映" -> {
                    holder.itemView.findViewById<TextView>(R.id.tv_title)?.text =
                        "新剧上映"
                    holder.itemView.findViewById<ImageView>(R.id.iv_title)
                        ?.setImageResource(R.drawable.new_subscribe)
                }
                "预约排期" -> {
                    holder.itemView.findViewById<TextView>(R.id.tv_title)?.text =
                        "预约排期"
                    holder.itemView.findViewById<ImageView>(R.id.iv_title)
                        ?.setImageResource(R.drawable.subscribe_wait)
                }
            }
        }
    }



    /**
     * Expects a non-null count. Below 10000 the raw number is shown, so 9999 gives "9999".
     * Otherwise the count is divided by 10000 and formatted to two decimals, so 12345 gives 1.2345
     * and then "1.23万".
     */
    private fun getHot(hot: Int?): String {
        return if (hot!! < 10000) {
            hot.toString()
        } else {
            val hotValue = (hot / 10000f)
            String.format("%.2f", hotValue) + "万"
        }
    }
}
