/*
 * Shows the user's luck cards, each with a cover rounded only at the top, a name and a current
 * count, spaced as if laid out two per row. Attaching to a RecyclerView installs the lazily built
 * Dec decoration. It pads the first row on top and leaves extra room under the last row.
 */
package com.alralin.mvvm.adapter.my

import android.graphics.Rect
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.facebook.drawee.view.SimpleDraweeView
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.MyLuckCardListModel

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

import unnamed.dp

/**
 * 我的页面
 *   福卡adapter
 * */
class MyLuckyCardAdapter(data: MutableList<MyLuckCardListModel>?) :
    BaseAdapter<MyLuckCardListModel>(R.layout.item_my_lucky_card, data) {

    val dpBottom = 12.dp
    val dpRight = 12.dp
    val mDec by lazy { Dec() }

    override fun convert(holder: BaseViewHolder?, item: MyLuckCardListModel?) {
        if (holder == null || item == null) return
        //http过滤
        val drawUrl = item.blessingPic
        // Relative paths get the CDN base prepended, so "card/a.png" becomes the CDN base plus
        // "card/a.png". A value starting with http, or null, passes through unchanged.
        val url =
            if (drawUrl != null && !drawUrl.startsWith("http")) LocalCacheUtil.getCdnUrl() + item.blessingPic else drawUrl
        ImageManager.getInstance().loadImgWithRadiusAndCornerType(
            context, url,
            holder.itemView.findViewById<SimpleDraweeView>(R.id.iv_cover), 12,
            RoundedCornersTransformation.CornerType.TOP
        )
        holder.itemView.findViewById<TextView>(R.id.tv_name)?.text = item.name
        holder.itemView.findViewById<TextView>(R.id.tv_current_num)?.text = item.num
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The decoration is added only when the list has none, so reattaching does not stack the
        // spacing. A list that already has some other decoration gets no spacing from here.
        if (recyclerView.itemDecorationCount < 1) {
            recyclerView.addItemDecoration(mDec)
        }
    }


    inner class Dec : BaseRecyclerViewDec({ position: Int, outRect: Rect? ->
        outRect?.apply {
            if (position < 2) {
                top = 12.dp
            }
            right = dpRight
            // With 6 items, positions 4 and 5 form the last row and get a 100dp bottom. With 5
            // items only position 4 does, and all other items get 12dp.
            if (data.size % 2 == 0) {//偶数数据
                if (position == data.size - 1 || position == data.size - 2) {
                    bottom = 100.dp
                } else {
                    bottom = dpBottom;
                }
            } else {
                if (position == data.size - 1) {
                    bottom = 100.dp
                } else {
                    bottom = dpBottom;
                }
            }
        }
    })
}
