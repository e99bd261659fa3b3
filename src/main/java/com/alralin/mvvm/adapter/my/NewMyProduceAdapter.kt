/*
 * Binds NewPreparePlayletInfoModel items into cards. Each card shows a rounded cover image, the
 * playlet name, a share count, sales progress for the schedule, the claim window's start and end
 * times, and a claim button. The button's text and color follow state. The owner handles taps by
 * setting two optional callbacks. The reward callback receives the item and the row position, and
 * the record callback receives only the item. This adapter defines no item decoration.
 */
package com.alralin.mvvm.adapter.my

import android.text.TextUtils
import android.widget.TextView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.util.ColorUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.NewPreparePlayletInfoModel

class NewMyProduceAdapter(data: MutableList<NewPreparePlayletInfoModel>? = null) :
    BaseAdapter<NewPreparePlayletInfoModel>(R.layout.item_new_my_produce, data) {
        
        /**
         * When this is null, taps on tv_record do nothing. It is looked up with a safe call at tap
         * time, so it can be assigned after rows are bound.
         */
        var onClickRecordListener: ((item: NewPreparePlayletInfoModel) -> Unit)? = null
        /**
         * The position is taken from the holder when the tap happens, not when the row is bound.
         */
        var onClickRewardListener: ((item: NewPreparePlayletInfoModel, position: Int) -> Unit)? =
            null
            
        override fun convert(holder: BaseViewHolder?, item: NewPreparePlayletInfoModel?) {
            if (holder == null || item == null) return
            
            var newAvatar = item.cover
            // The same rule as the avatars applies: a relative cover path gets getCdnUrl() in
            // front of it, and "http" URLs or null stay as they are.
            if (newAvatar != null && !newAvatar.startsWith("http")) {
                newAvatar = LocalCacheUtil.getCdnUrl() + item.cover
            }
            // The value 8 is the corner radius passed to loadImgWithRadius.
            ImageManager.getInstance().loadImgWithRadius(
                context, newAvatar, holder.itemView.findViewById<SimpleDraweeView>(R.id.iv_cover), 8
            )
            holder.itemView.findViewById<TextView>(R.id.tv_playlet_name)?.text = item.playletName
            holder.itemView.findViewById<TextView>(R.id.tv_num)?.text = "份数:${item.num}"
            // With scheduleName "A", soldNum 3 and sellNum 10, this line reads "A 3/10".
            holder.itemView.findViewById<TextView>(R.id.tv_sale_count)?.text =
                "${item.scheduleName} ${item.soldNum}/${item.sellNum}"
                
            // TextUtils.isEmpty treats null and "" the same way, so both show the not-started
            // placeholder instead of a time.
            if (!TextUtils.isEmpty(item.startPurseTime)) {
                holder.itemView.findViewById<TextView>(R.id.tv_progress_start)?.text =
                    "本次领取开始:${item.startPurseTime}"
            } else {
                holder.itemView.findViewById<TextView>(R.id.tv_progress_start)?.text =
                    "本次领取开始:未开始"
            }
            if (!TextUtils.isEmpty(item.endPurseTime)) {
                holder.itemView.findViewById<TextView>(R.id.tv_progress_end)?.text =
                    "本次领取截止:${item.endPurseTime}"
            } else {
                holder.itemView.findViewById<TextView>(R.id.tv_progress_end)?.text =
                    "本次领取截止:未开始"
            }
            // State 1 and any unlisted state, such as 0, share the same claim text but use
            // different colors. Only state 2 shows the claimed text in green.
            when (item.state) {
                //红包状态 0：已结束 1：已开启待领取 2：已领取过
                1 -> {
                    holder.itemView.findViewById<TextView>(R.id.tv_get).text = "领红包"
                    holder.itemView.findViewById<TextView>(R.id.tv_get)
                        .setTextColor(ColorUtils.getColor(R.color.color_FFE9D0A6))
                }
                2 -> {
                    holder.itemView.findViewById<TextView>(R.id.tv_get).text = "已领取"
                    holder.itemView.findViewById<TextView>(R.id.tv_get)
                        .setTextColor(ColorUtils.getColor(R.color.color_8019CB76))
                }
                else -> {
                    holder.itemView.findViewById<TextView>(R.id.tv_get).text = "领红包"
                    holder.itemView.findViewById<TextView>(R.id.tv_get)
                        .setTextColor(ColorUtils.getColor(R.color.color_80_FFFFFF))
                }
            }
            // The listener is reassigned on every bind, so a recycled view reports its current
            // item. The position is read from holder.position when the tap happens.
            holder.itemView.findViewById<TextView>(R.id.tv_get)?.setOnClickListener {
                onClickRewardListener?.invoke(item, holder.position)
            }
            // Record taps pass only the item, with no position.
            holder.itemView.findViewById<TextView>(R.id.tv_record)?.setOnClickListener {
                onClickRecordListener?.invoke(item)
            }
        }
        
    }
