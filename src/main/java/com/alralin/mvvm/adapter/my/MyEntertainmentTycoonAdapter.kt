/*
 * Binds each tycoon item to a cover image, a goods name, a creation date, an institution, a level
 * and a numbering string. On first attach, it adds a decoration that puts space only above the
 * first row. Cover paths that do not start with http get LocalCacheUtil.cdnUrl in front before
 * loading.
 */
package com.alralin.mvvm.adapter.my

import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.util.DateUtil
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.TycoonInfoItemModel

import unnamed.getDp

class MyEntertainmentTycoonAdapter(data: MutableList<TycoonInfoItemModel>?) :
    BaseAdapter<TycoonInfoItemModel>(R.layout.item_my_entertainment_tycoon, data) {
    val dpBottom = 12.getDp()
    val dpRight = 12.getDp()

    override fun convert(helper: BaseViewHolder?, item: TycoonInfoItemModel?) {
        helper?.let { itemHelper ->
            item?.let { itemBean ->
                var pic: String? = itemBean.pic
                // A null pic skips the prefix and is passed to load as null. A pic of /p.png
                // becomes cdnUrl followed by /p.png, and any value that starts with http or https
                // stays unchanged.
                if (pic != null && !pic.startsWith("http")) {
                    pic = "${LocalCacheUtil.cdnUrl}${itemBean.pic}"
                }
                ImageManager.getInstance().load(pic, itemHelper.itemView.findViewById(R.id.iv_cover))
                itemHelper.itemView.findViewById<TextView>(R.id.tv_tycoon_name)?.text = itemBean.goodsName
                // The tv_birthday label shows createTime after DateUtil.getDateYmdFromDatetime has
                // converted it.
                itemHelper.itemView.findViewById<TextView>(R.id.tv_birthday)?.text =
                    DateUtil.getDateYmdFromDatetime(itemBean.createTime)
                itemHelper.itemView.findViewById<TextView>(R.id.tv_jigou_name)?.text = itemBean.institutionName
                itemHelper.itemView.findViewById<TextView>(R.id.tv_level_name)?.text = itemBean.levelName
                itemHelper.itemView.findViewById<TextView>(R.id.tv_num_string)?.text = itemBean.numbering
            }
        }
    }

    val mDec by lazy { Dec() }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The count covers every decoration on the list, not just mDec. A second attach does not
        // add a duplicate, but neither does a list that already holds some other decoration.
        if (recyclerView.itemDecorationCount < 1) {
            recyclerView.addItemDecoration(mDec)
        }
    }

    /**
     * Position 0 gets a top offset of 12 dp, and every later position passes through without a
     * change to outRect.
     */
    inner class Dec : BaseRecyclerViewDec({ position, outRect ->
        if (position < 1) {
            outRect?.top = 12.getDp()
        }
    }) {
    }
}
