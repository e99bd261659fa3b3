/*
 * Binds poster images into a list, each drawn with the same app QR code image. Every poster except
 * the one at selectPosition is scaled to 91%, so the selected poster stands out at full size.
 * setAppQrcodeUrl and setSelectPosition each store their value and rebind all rows, since convert
 * reads both fields for every row.
 */
package com.alralin.mvvm.adapter.star_push

import android.graphics.Rect
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.LibCore
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.util.LogUtil
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.belretix.ylde.R
import unnamed.dp

class StarPushInvitePosterAdapter(
    data: MutableList<String?>?
) : BaseAdapter<String>(R.layout.item_star_push_invite_poster,data) {

    val dpRight = 12.dp

    val mDec by lazy {
        Dec()
    }

    override fun convert(
        holder: BaseViewHolder?,
        item: String?
    ) {
        if (null == holder || null == item) return

        var imgUrl = item
        // A value such as "a.png" becomes the CDN base plus "a.png". Anything starting with
        // "http", which includes "https", is used unchanged.
        if (!imgUrl.startsWith("http")) {
            imgUrl = LocalCacheUtil.getMhxqCdnUrl()+item
        }
        ImageManager.getInstance().load(imgUrl,holder.itemView.findViewById<ImageView>(R.id.iv_poster))
        LogUtil.e("请求---海报--"+imgUrl)

        // Scale is set in both branches so a recycled view never keeps the size from its previous
        // row.
        if(selectPosition == holder.bindingAdapterPosition){
            holder.itemView.scaleX = 1f
            holder.itemView.scaleY = 1f
        }else{
            holder.itemView.scaleX = 0.91f
            holder.itemView.scaleY = 0.91f
        }

        ImageManager.getInstance().load(LibCore.mContext,appQrcodeUrl,holder.itemView.findViewById<ImageView>(R.id.iv_app_qrcode), com.dalvoza.video.R.drawable.shape_ffffff_ffffff_8dp)
    }

    private var selectPosition = 0

    /**
     * Shared by every row; the QR image is reloaded from this value on each bind.
     */
    private var appQrcodeUrl: String? = ""

    fun setAppQrcodeUrl(qrcodeUrl:String?){
        appQrcodeUrl = qrcodeUrl
        notifyDataSetChanged()
    }

    fun setSelectPosition(position:Int){
        selectPosition = position
        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        if (recyclerView.itemDecorationCount < 1) {
            // spacing decoration is not applied to this list
        }
    }


    inner class Dec : BaseRecyclerViewDec({ _: Int, rect: Rect? ->
        rect?.right = dpRight
    })

}
